/*
 * Shows a list of picture-step answers, one row per answer, with a one-based number, a location
 * label taken from string resources, and either the picture or an error icon. Callers hand over
 * the full list through showPictureStepAnswers, and tapping a row reports its position to the
 * listener registered with bind. unbind drops that listener so later taps are ignored.
 */
package com.brivimex.inspector3.ui.file

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.PictureStepAnswer
import com.brivimex.inspector3.utils.getStringByName
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showImage
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.disposables.Disposable

import java.io.File
import java.lang.ref.WeakReference

class PictureStepAnswerAdapter : RecyclerView.Adapter<PictureStepAnswerAdapter.PictureStepViewHolder>() {
    /**
     * Holds the context of the most recently inflated row so string resources can be looked up
     * without keeping the context alive.
     */
    private var context: WeakReference<Context>? = null
    private var pictureSelectListener: PictureSelectListener? = null
    private var pictureStepAnswers: List<PictureStepAnswer> = mutableListOf()
    private var disposable: Disposable? = null

    fun bind(pictureSelectListener: PictureSelectListener) {
        this.pictureSelectListener = pictureSelectListener
    }

    /**
     * After this, taps on existing rows still fire but reach no listener.
     */
    fun unbind() {
        pictureSelectListener = null
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing of old against new items.
     */
    fun showPictureStepAnswers(pictureStepAnswers: List<PictureStepAnswer>) {
        this.pictureStepAnswers = pictureStepAnswers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureStepViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_picture_step, parent, false)
        context = WeakReference(view.context)
        return PictureStepViewHolder(view)
    }

    override fun onBindViewHolder(holder: PictureStepViewHolder, position: Int) {
        val answer = pictureStepAnswers[position]

        // The resource name is built from the step name, so a null pictureStep gives
        // "file_photo_round_null". The label becomes null once the weak context has been cleared.
        holder.tvLocation.text = context?.get()?.getStringByName("file_photo_round_${answer.pictureStep?.name}")

        // Without a path, the progress bar and image are made invisible rather than gone, so the
        // row keeps its layout space while the error icon shows.
        if (answer.picturePath == null) {
            holder.ivError.setVisible()

            holder.pbPictureStep.setInvisible()
            holder.ivPictureStepAns.setInvisible()
        } else {
            holder.ivError.setGone()

            holder.pbPictureStep.setVisible()
            holder.ivPictureStepAns.setVisible()
            holder.ivPictureStepAns.showImage(File(answer.picturePath))
        }

        // Rows are numbered from one, so position 0 shows "1".
        holder.tvPosition.text = (position + 1).toString()
        // The click listener is set again on each bind because holders are recycled across rows.
        holder.addListeners()
    }

    override fun getItemCount(): Int = pictureStepAnswers.size

    inner class PictureStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flWrapper: FrameLayout = itemView.findViewById(R.id.flWrapper)
        val ivPictureStepAns: RoundedImageView = itemView.findViewById(R.id.ivPictureStep)
        val tvLocation: TextView = itemView.findViewById(R.id.tvLocation)
        val tvPosition: TextView = itemView.findViewById(R.id.tvPosition)
        val ivError: ImageView = itemView.findViewById(R.id.ivError)
        val pbPictureStep: ProgressBar = itemView.findViewById(R.id.pbPictureStep)

        fun addListeners() {
            // adapterPosition is read at tap time rather than at bind time, so the listener gets
            // the row's current position after the list changes.
            flWrapper.setOnClickListener { pictureSelectListener?.onPictureStepSelected(this.adapterPosition) }
        }
    }

    interface PictureSelectListener {
        fun onPictureStepSelected(position: Int)
    }
}
