/*
 * Lists search results in a RecyclerView, one row per File. A row shows order number, date,
 * vehicle and licence plate, a contact-direction marker rotated to the file's direction, and a
 * damage summary with a car diagram. Damage markers are chosen by substring matches on
 * damagedAreas. Callers set the list with addFiles and register a click listener with bind. unbind
 * clears the listener, after which row taps do nothing.
 */
package com.brivimex.inspector3.ui.searchfile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.ContactDirection
import com.brivimex.inspector3.data.model.File
import java.lang.ref.WeakReference

class SearchFilesAdapter : RecyclerView.Adapter<SearchFilesAdapter.SearchFilesViewHolder>() {

    /**
     * Refreshed with the context of each newly inflated row; a weak reference, so the adapter does
     * not keep that context alive.
     */
    private var context: WeakReference<Context>? = null

    /**
     * Starts empty, so getItemCount is 0 until addFiles is called.
     */
    private var files: List<File> = ArrayList()

    /**
     * Null before bind and after unbind; row clicks are then ignored through the safe call.
     */
    private var onFileSelectedCallback: OnFileSelectedCallback? = null

    interface OnFileSelectedCallback {
        fun onFileSelected(file: File)
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun bind(onFileSelectedCallback: OnFileSelectedCallback) {
        this.onFileSelectedCallback = onFileSelectedCallback
    }

    fun unbind() {
        this.onFileSelectedCallback = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_file, parent, false)

        context = WeakReference(view.context)

        return SearchFilesViewHolder(view)
    }

    override fun getItemCount(): Int = files.size

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    fun addFiles(files: List<File>) {
        this.files = files
        notifyDataSetChanged()
    }

    /**
     * Rows are recycled, so every visibility and text is set on both branches to clear state left
     * by an earlier file.
     */
    override fun onBindViewHolder(holder: SearchFilesViewHolder, position: Int) {
        val file = files[position]

        holder.tvOrderNr.text = file.orderNr.toString()
        holder.tvDate.text = file.getDateAppointmentString()
        // A file without a vehicle shows "---" in both the vehicle and plate fields.
        holder.tvVehicle.text = file.vehicle?.toString() ?: "---"
        holder.tvLicensePlate.text = file.vehicle?.licensePlate ?: "---"

        val contactDirection = file.contactDirection()

        // NONE hides both circle images. Any other direction rotates the section image by that
        // direction's rotation value and shows both.
        if (contactDirection == ContactDirection.NONE) {
            holder.ivCarCircle.visibility = View.INVISIBLE
            holder.ivCircleSection.visibility = View.INVISIBLE
        } else {
            holder.ivCircleSection.rotation = file.contactDirection().rotation.toFloat()
            holder.ivCarCircle.visibility = View.VISIBLE
            holder.ivCircleSection.visibility = View.VISIBLE
        }

        // The damage row is hidden only when both fields are blank. Otherwise the text is
        // whichever field is present, or both joined by a newline. For example, damage "Scratch"
        // and damagedAreas "Front left" give "Scratch\nFront left".
        if (file.damagedAreas.isNullOrBlank() && file.damage.isNullOrBlank()) {
            holder.rowDamagedAreas.visibility = View.GONE
            holder.hideDamages()
        } else {
            // The diagram depends on damagedAreas alone. If only damage is filled, showDamages
            // hides the diagram while the text row still shows.
            holder.showDamages(file.damagedAreas)
            holder.rowDamagedAreas.visibility = View.VISIBLE
            if (file.damage.isNullOrBlank()) {
                holder.tvDamagedAreas.text = file.damagedAreas
            } else {
                holder.tvDamagedAreas.text = if (file.damagedAreas.isNullOrBlank()) {
                    file.damage
                } else {
                    "${file.damage}\n${file.damagedAreas}"
                }
            }
        }

        // Set again on every bind so the listener captures this position's file, not a file from
        // an earlier use of the recycled row.
        holder.llWrapper.setOnClickListener {
            onFileSelectedCallback?.onFileSelected(file)
        }
    }

    /**
     * Looks up each child view once per holder so binding does not search the layout again.
     */
    inner class SearchFilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llWrapper: View = itemView.findViewById(R.id.flWrapper)
        val tvOrderNr: TextView = itemView.findViewById(R.id.tvOrderNr)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvVehicle: TextView = itemView.findViewById(R.id.tvVehicle)
        val tvLicensePlate: TextView = itemView.findViewById(R.id.tvLicensePlate)
        private val ivCar: ImageView = itemView.findViewById(R.id.ivCar)
        private val llDamageRight: View = itemView.findViewById(R.id.llDamageRight)
        private val ivDamageFrontRight: ImageView = itemView.findViewById(R.id.ivDamageFrontRight)
        private val ivDamageRight: ImageView = itemView.findViewById(R.id.ivDamageRight)
        private val ivDamageRearRight: ImageView = itemView.findViewById(R.id.ivDamageRearRight)
        private val llDamageCenter: View = itemView.findViewById(R.id.llDamageCenter)
        private val ivDamageFrontCenter: ImageView = itemView.findViewById(R.id.ivDamageFrontCenter)
        private val ivDamageCenter: ImageView = itemView.findViewById(R.id.ivDamageCenter)
        private val ivDamageRearCenter: ImageView = itemView.findViewById(R.id.ivDamageRearCenter)
        private val llDamageLeft: View = itemView.findViewById(R.id.llDamageLeft)
        private val ivDamageFrontLeft: ImageView = itemView.findViewById(R.id.ivDamageFrontLeft)
        private val ivDamageLeft: ImageView = itemView.findViewById(R.id.ivDamageLeft)
        private val ivDamageRearLeft: ImageView = itemView.findViewById(R.id.ivDamageRearLeft)
        val ivCarCircle: ImageView = itemView.findViewById(R.id.ivCarCircle)
        val ivCircleSection: ImageView = itemView.findViewById(R.id.ivCircleSection)
        val rowDamagedAreas: View = itemView.findViewById(R.id.rowDamagedAreas)
        val tvDamagedAreas: TextView = itemView.findViewById(R.id.tvDamagedAreas)

        /**
         * GONE collapses the car and all three marker columns so they take no space.
         */
        fun hideDamages() {
            ivCar.visibility = View.GONE
            llDamageRight.visibility = View.GONE
            llDamageCenter.visibility = View.GONE
            llDamageLeft.visibility = View.GONE
        }

        /**
         * Each marker is VISIBLE when its label appears anywhere in damagedAreas, otherwise
         * INVISIBLE so the diagram keeps its layout. For example, "Front left,Rear,Boot lid" shows
         * only the front-left and rear-centre markers. A blank but non-empty value, such as
         * spaces, reaches this branch and shows the car with no markers.
         */
        fun showDamages(damagedAreas: String?) {
            if (damagedAreas.isNullOrEmpty()) {
                hideDamages()
            } else {
                ivDamageFrontRight.visibility = if (damagedAreas.contains("Front right")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageRight.visibility = if (damagedAreas.contains("Front door right")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageRearRight.visibility = if (damagedAreas.contains("Rear right")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                llDamageRight.visibility = View.VISIBLE

                // Matches only the exact substring with a comma and no space, so "Front, Bonnet"
                // would not light this marker.
                ivDamageFrontCenter.visibility = if (damagedAreas.contains("Front,Bonnet")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageCenter.visibility = if (damagedAreas.contains("Interior")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageRearCenter.visibility = if (damagedAreas.contains("Rear,Boot lid")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                llDamageCenter.visibility = View.VISIBLE

                ivDamageFrontLeft.visibility = if (damagedAreas.contains("Front left")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageLeft.visibility = if (damagedAreas.contains("Front door left")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivDamageRearLeft.visibility = if (damagedAreas.contains("Rear left")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                llDamageLeft.visibility = View.VISIBLE

                // The car is shown last, after all three columns are set visible, whether or not
                // any marker matched.
                ivCar.visibility = View.VISIBLE
            }
        }
    }
}
