/*
 * Lists damage details as translated labels and passes the tapped detail to the listener set
 * through bind. Each label's string resource name is built from the detail's name and looked up
 * through a context held weakly from onCreateViewHolder. A failed lookup is recorded to
 * Crashlytics and the row shows "?".
 */
package com.brivimex.inspector3.ui.damages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.utils.getStringByName

import java.lang.ref.WeakReference

class DamagesAdapter : RecyclerView.Adapter<DamagesAdapter.DamageDetailsViewHolder>() {

    private val damageDetails by lazy { arrayListOf<DamageDetails>() }
    private var context: WeakReference<Context>? = null
    private var damageDetailsActionListener: DamageDetailsActionListener? = null

    fun bind(damageDetailsActionListener: DamageDetailsActionListener) {
        this.damageDetailsActionListener = damageDetailsActionListener
    }

    fun unbind() {
        this.damageDetailsActionListener = null
    }

    fun showDamageDetails(damageDetails: List<DamageDetails>) {
        this.damageDetails.clear()
        this.damageDetails.addAll(damageDetails)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageDetailsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_damages, parent, false)
        context = WeakReference(view.context)
        return DamageDetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: DamageDetailsViewHolder, position: Int) {
        // Uses the same name rule as the summary rows, so "Dent > 5 cm" gives
        // "damages_Dent_greater_5_cm"; a null name throws here, outside the try.
        var title: String? = "damages_" + damageDetails[position].name!!.replace(" ".toRegex(), "_").replace("<".toRegex(), "less").replace(">".toRegex(), "greater")
        try {
            // If the context has been collected, title becomes null and the row shows no text.
            title = context?.get()?.let { getStringByName(it, title!!) }
        } catch (e: Exception) {
            val message = "Could not find string resource $title"
            FirebaseCrashlytics.getInstance().recordException(Exception(message, e))
            // A lookup failure still leaves the row usable, with "?" as its label.
            title = "?"
        }
        holder.tvDamageDetail.text = title
        // The handler is set again on every bind and reads adapterPosition at click time, so
        // recycled holders report the item they currently show.
        holder.addListeners()
    }

    override fun getItemCount() = damageDetails.size

    inner class DamageDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDamageDetail: TextView = itemView.findViewById(R.id.tvDamageDetail)

        fun addListeners() {
            tvDamageDetail.setOnClickListener {
                // This skips clicks on a holder whose item was removed or whose layout is not yet
                // done.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    damageDetailsActionListener?.onDamageDetailSelected(damageDetails[adapterPosition])
                }
            }
        }
    }

    interface DamageDetailsActionListener {
        fun onDamageDetailSelected(damageDetails: DamageDetails)
    }
}
