/*
 * Shows a deduplicated list of email addresses in a RecyclerView, inflating each row from the
 * layout resource passed as id, with a checkbox and an edit button per row. Callers supply
 * addresses through updateMails and register a MailAddressListener through bind. Row events look
 * up the address by the holder's adapter position and forward it to that listener, and check
 * changes also copy the state into file when one is set.
 */
package com.brivimex.inspector3.ui.email

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File

import java.lang.ref.WeakReference

class MailAdapter(private val id: Int) :
    RecyclerView.Adapter<MailAdapter.MailAddressedViewHolder>() {

    private var mails = ArrayList<String>()
    var addressListener: MailAddressListener? = null
        private set
    private var context: WeakReference<Context>? = null
    var file: File? = null
        private set

    fun bind(addressListener: MailAddressListener) {
        this.addressListener = addressListener
    }

    /**
     * A null list leaves the current rows untouched, while any other list replaces them wholesale.
     */
    fun updateMails(mails: List<String>?) {
        if (mails != null) {
            this.mails.clear()
            // distinct keeps the first occurrence of each address in order, so the list a, b, a
            // shows two rows, a then b.
            this.mails.addAll(mails.distinct())
            notifyDataSetChanged()
        }
    }

    fun checkIfChecked(): Boolean {
        return true
    }

    interface MailAddressListener {
        fun onAddressCheckChanged(address: String, isChecked: Boolean)
        fun onClickEditMail(mail: String)
    }

    inner class MailAddressedViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvEmailAddressed: TextView = itemView.findViewById(R.id.tvEmailAddressed)
        val cbAddressed: CheckBox = itemView.findViewById(R.id.cbAddressed)
        private val llWrapper = itemView.findViewById<LinearLayout>(R.id.llWrapper)
        private val btnEditMail = itemView.findViewById<ImageButton>(R.id.btnEditEmail)

        fun addListeners() {
            // A long press on the row toggles the checkbox
            llWrapper?.setOnLongClickListener {
                cbAddressed?.performClick()
                true
            }

            btnEditMail.setOnClickListener {
                // A negative position means the holder is no longer tied to a row, so the click is
                // ignored instead of indexing mails with it.
                if (adapterPosition < 0) return@setOnClickListener
                val mail = mails[adapterPosition]
                // bind must have been called before an edit click, or this throws.
                addressListener!!.onClickEditMail(mail)
            }

            cbAddressed.setOnCheckedChangeListener { _, isChecked ->
                if (adapterPosition < 0) return@setOnCheckedChangeListener
                val mail = mails[adapterPosition]
                file?.isSelected = isChecked
                addressListener?.onAddressCheckChanged(mail, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MailAddressedViewHolder {
        val context = LayoutInflater.from(viewGroup.context).inflate(id, viewGroup, false)
        // Only a weak reference is kept, so the adapter does not hold the parent's context alive.
        this.context = WeakReference(context.context)
        return MailAddressedViewHolder(context)
    }

    override fun onBindViewHolder(holder: MailAddressedViewHolder, position: Int) {
        val mail = mails[position]
        with(holder) {
            tvEmailAddressed.text = mail
            // Non-empty addresses start checked and an empty string starts unchecked.
            cbAddressed.isChecked = mail.isNotEmpty()
            if (cbAddressed.isChecked) {
                checkIfChecked()
            }
            // On a newly created holder, listeners are attached after the initial checked state is
            // set, so that first state is not reported.
            addListeners()
        }
    }


    override fun getItemCount() = mails.size
}
