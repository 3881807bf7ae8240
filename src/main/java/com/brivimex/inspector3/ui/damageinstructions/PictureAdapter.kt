package com.brivimex.inspector3.ui.damageinstructions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.utils.showImage
import com.makeramen.roundedimageview.RoundedImageView
import es.dmoral.toasty.Toasty
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference

/**
 * Adapter to hold a pictures
 */
class PictureAdapter(
    private val resId: Int,
    private val isPreview: Boolean
) :
    RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {
    private var pictures: ArrayList<Picture> = ArrayList()
    private var context: WeakReference<Context>? = null
    private var pictureSelectListener: PictureSelectListener? = null
    private var disposable: Disposable? = null

    interface PictureSelectListener {
        fun onPictureSelected(picture: Picture)
        fun onInvalidPictureSelected(picture: Picture)
    }

    /**
     * Add a click listener
     *
     * @param pictureSelectListener
     */
    fun bind(pictureSelectListener: PictureSelectListener) {
        this.pictureSelectListener = pictureSelectListener
    }

    /**
     * Unbind any listener that might still exist and dispose the pending work
     */
    fun unbind() {
        pictureSelectListener = null
        // Disposes only work that is still active.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * Add a list of pictures to the adapter. This will reset the pictures list
     *
     * @param pictureStepAnswers
     */
    fun showPictures(pictureStepAnswers: List<Picture>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.pictures = ArrayList(pictureStepAnswers)
        notifyDataSetChanged()
    }

    /**
     * Remove a picture from the local adapter [pictures] list
     *
     * @param picture
     */
    fun removePicture(picture: Picture) {
        pictures.remove(picture)
    }

    /**
     * Create a picture view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(this.resId, parent, false)
        // Held weakly so the adapter does not keep the context alive. It is the context of the
        // most recently created view.
        context = WeakReference(view.context)

        return PictureViewHolder(view)
    }

    /**
     * Bind a picture response to a view
     */
    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val picture = pictures[position]
        // A missing file shows the warning icon and makes clicks report an invalid picture. The
        // toast repeats on every bind of that row.
        if (!File(picture.path).exists()) {
            holder.ivWarning.visibility = View.VISIBLE
            holder.isValid = false
            // Requires onCreateViewHolder to have run and the context to still be alive.
            Toasty.error(context!!.get()!!, R.string.error_pictures_not_found).show()
        } else {
            holder.ivWarning.visibility = View.GONE
            holder.isValid = true
        }
        holder.ivPictureStepAns.showImage(File(picture.path))
        holder.addListeners(picture)
    }

    /**
     * Get the count of pictures
     */
    override fun getItemCount(): Int {
        return pictures.size
    }

    /**
     * Use the position as item id
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Use the position as view type
     */
    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position;
        // each bind sets its isValid flag for the picture now at that position.
        return position
    }

    inner class PictureViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val flWrapper: FrameLayout = view.findViewById(R.id.flWrapper)
        val ivPictureStepAns: RoundedImageView = view.findViewById(R.id.ivPictureStep)
        val ivWarning: ImageView = view.findViewById(R.id.ivWarning)
        var isValid = true

        /**
         * Add a click listener to the item
         *
         * @param picture
         */
        fun addListeners(picture: Picture) {
            // The listener field is read at click time, so after unbind() clicks do nothing.
            if (isValid) {
                flWrapper.setOnClickListener {
                    pictureSelectListener?.onPictureSelected(picture)
                }
            } else {
                flWrapper.setOnClickListener {
                    pictureSelectListener?.onInvalidPictureSelected(picture)
                }
            }
        }
    }
}
