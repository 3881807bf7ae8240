/*
 * Adapter that lists File records for a RecyclerView, filling each row with order number, plate,
 * vehicle, owner and one export status picked from the file's flags. It also relays export
 * broadcasts: an ExportUpdateReceiver is registered on a context captured from the first inflated
 * row, and its callbacks update per-position export progress, order numbers, failure flags (also
 * written to Realm) and per-plate image upload progress, then redraw the affected rows. A
 * plate-to-index map is rebuilt whenever the list changes so that plate-based updates can redraw a
 * single row. Callers pair bind with unbind so the receiver is unregistered and the listener
 * dropped.
 */
package com.brivimex.inspector3.ui.overview

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible

import io.reactivex.disposables.Disposable
import io.realm.Realm

import java.lang.ref.WeakReference

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class FilesAdapter : RecyclerView.Adapter<FilesAdapter.FilesViewHolder>(), ExportUpdateReceiver.ExportUpdateListener {
    interface FilesActionListener {
        fun onClickFile(file: File)
        fun onFileCheckChanged(file: File, isChecked: Boolean)
        fun onFilesExported()
    }

    /**
     * Replaces the whole position-to-percentage map read by setSending and redraws every row,
     * since any position may have changed.
     */
    override fun onProgressChanged(progressValue: HashMap<Int, Int>) {
        setProgress(progressValue)
        notifyDataSetChanged()
    }

    private var context: WeakReference<Context>? = null
    private var files = ArrayList<File>()
    private var filesActionListener: FilesActionListener? = null
    private var exportUpdateReceiver: ExportUpdateReceiver? = null
    private var disposable: Disposable? = null
    /**
     * Keyed by adapter position, not by file, so it only matches the right rows while the list
     * order is unchanged.
     */
    private var progressStatus: HashMap<Int, Int> = HashMap()
    /**
     * Plate mapped to (progress, total); an entry exists only while an upload is still running,
     * because onImageUploadChanged removes it when progress reaches total.
     */
    private val imageUploadProgressMap: HashMap<String, Pair<Int, Int>> = hashMapOf()
    /**
     * Rebuilt from scratch on every list change; if two files share a plate the later index wins,
     * and files without a vehicle or plate get no entry.
     */
    private var licencePlatePositions: HashMap<String, Int> = hashMapOf()

    /**
     * Recomputed on every onBindViewHolder by scanning the whole list, so it reflects the list as
     * of the latest row bind, and stays false until a row is bound.
     */
    var sending: Boolean = false
        private set

    fun bind(filesActionListener: FilesActionListener) {
        // If no row has been created yet the context is still null, so this creates the receiver
        // but registers nothing; onCreateViewHolder registers it later.
        startExportUpdateReceiver()
        this.filesActionListener = filesActionListener
    }

    fun unbind() {
        stopExportUpdateReceiver()
        this.filesActionListener = null

        // Releases the subscription only if it is still live.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun showFiles(files: List<File>) {
        // Copies into a new list, so later changes to the caller's list don't reach the adapter.
        this.files = ArrayList(files)
        updateLicencePlatePositions()
        notifyDataSetChanged()
    }

    fun refreshFiles(files: List<File>) {
        // Mutates the existing list in place instead of swapping the reference; the plate map must
        // then be rebuilt because indices may have moved.
        this.files.clear()
        this.files.addAll(files)
        updateLicencePlatePositions()
        notifyDataSetChanged()
    }

    private fun updateLicencePlatePositions() {
        licencePlatePositions = hashMapOf()
        files.forEachIndexed { index, file ->
            file.vehicle?.licensePlate?.let {
                licencePlatePositions[it] = index
            }
        }
    }

    private fun isConnected(): Boolean {
        // Throws if no row has been created yet or the context was collected; it is only called
        // from onBindViewHolder, which runs after onCreateViewHolder has set the context.
        return NetworkUtil.hasNetworkConnection(context?.get()!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file, parent, false)
        // Only the first inflation (or one after the context was collected) captures the context
        // and registers the receiver; later inflations skip both.
        if (context?.get() == null) {
            context = WeakReference(view.context)
            startExportUpdateReceiver()
        }
        return FilesViewHolder(view)
    }

    private fun startExportUpdateReceiver() {
        // Reuses an existing receiver; bind(this) routes its callbacks back to this adapter.
        if (exportUpdateReceiver == null) {
            exportUpdateReceiver = ExportUpdateReceiver()
        }
        exportUpdateReceiver?.bind(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction("updateProgress")
        intentFilter.addAction("itemChanged")
        intentFilter.addAction("exportFinished")
        intentFilter.addAction("exportFailed")
        intentFilter.addAction("imageUploadChanged")

        context?.get()?.let {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
            ContextCompat.registerReceiver(it, exportUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private fun stopExportUpdateReceiver() {
        if (exportUpdateReceiver == null) {
            return
        }
        // Unregistering a receiver that was never registered, e.g. when bind ran before any
        // context existed, throws IllegalArgumentException, which is swallowed here.
        try {
            context?.get()?.unregisterReceiver(exportUpdateReceiver)
        } catch (ignored: IllegalArgumentException) {
        }

        exportUpdateReceiver = null
    }

    /**
     * Each status setter below sets the status text and colour and toggles the checkbox, progress
     * bar and failure icon; this one and setNoLicense hide the checkbox, so those rows can't be
     * selected.
     */
    private fun setPriceListError(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_no_pricelist)
        holder.tvStatus.setTextColor(Color.parseColor("#FFB71C1C"))
        holder.pbExporting.setGone()
        holder.cbCheck.setGone()
        holder.ivFailed.setVisible()
    }

    private fun setNotConnected(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_no_internet)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.file_partly_exported))

        // Whatever the row showed before, the checkbox ends up visible and the progress bar
        // hidden.
        if (holder.pbExporting.visibility == View.VISIBLE) {
            holder.pbExporting.setGone()
            holder.cbCheck.setVisible()
        }
        holder.cbCheck.setVisible()
        holder.ivFailed.setGone()
    }

    private fun setExported(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_exported)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.file_exported))
        holder.cbCheck.setVisible()
        holder.cbCheck.isEnabled
        if (holder.pbExporting.visibility == View.VISIBLE) {
            holder.pbExporting.setGone()
        }
        if (holder.ivFailed.visibility == View.VISIBLE) {
            holder.ivFailed.setGone()
        }
    }

    private fun setPartlyExported(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_partly_exported)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.file_partly_exported))
        if (holder.pbExporting.visibility == View.VISIBLE) {
            holder.pbExporting.setGone()
            holder.cbCheck.setVisible()
        }
        holder.cbCheck.setVisible()
        holder.ivFailed.setGone()
    }

    private fun setNoLicense(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_failed_validation)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.files_licenseplate))
        holder.pbExporting.setGone()
        holder.cbCheck.setGone()
        holder.ivFailed.setVisible()
    }

    private fun setFailed(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_failed)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.files_licenseplate))
        holder.pbExporting.setGone()
        holder.cbCheck.setVisible()
        holder.ivFailed.setGone()
    }

    private fun setSending(holder: FilesViewHolder, position: Int) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_exporting)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.files_sending))
        holder.cbCheck.setGone()
        holder.pbExporting.setVisible()
        holder.ivFailed.setGone()

        // Without an entry for this position the bar keeps its current value; e.g. {3 to 40} sets
        // row 3's bar to 40, while {3 to 100} switches row 3 to the exported look.
        val percentageExported = progressStatus[position] ?: return
        if (percentageExported == 100) {
            setExported(holder)
        } else {
            holder.pbExporting.progress = percentageExported
        }
    }

    private fun setInspection(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_inspection)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.files_inspection))
        holder.cbCheck.setVisible()
        holder.pbExporting.setGone()
        holder.ivFailed.setGone()
    }

    private fun setNew(holder: FilesViewHolder) {
        holder.tvStatus.text = context?.get()?.getString(R.string.files_status_new)
        holder.tvStatus.setTextColor(ContextCompat.getColor(context?.get()!!, R.color.files_new))
        holder.cbCheck.setVisible()
        holder.pbExporting.setGone()
        holder.ivFailed.setGone()
    }

    override fun onBindViewHolder(holder: FilesViewHolder, position: Int) {
        this.sending = false
        val file = files[position]
        holder.tvFile.text = file.orderNr?.toString() ?: "---"
        val licencePlate = file.vehicle?.licensePlate ?: ""
        holder.tvLicensePlate.text = "$licencePlate  ·  ${file.vehicle?.toString() ?: ""}"
        holder.tvPerson.text = file.owner?.toString() ?: "---"
        holder.cbCheck.isChecked = file.isSelected

        // The first matching branch wins, so order matters: no network overrides every state, and
        // a price list error comes before any export state. Example: a file that is exported,
        // marked for export and partly exported fails the branches at 244 and 246 and, if valid,
        // lands on sending; if not valid it fails 254 too and shows as new.
        when {
            !isConnected() ->
                setNotConnected(holder)
            file.getPriceListError() ->
                setPriceListError(holder)
            file.getExported() && file.getExport() && !file.getPartlyExported() ->
                setExported(holder)
            !file.getExport() && file.getPartlyExported() ->
                setPartlyExported(holder)
            // Matches only an empty plate string; a null vehicle or null plate does not match.
            file.vehicle?.licensePlate == "" ->
                setNoLicense(holder)
            file.getExport() && file.getFailedToExport() ->
                setFailed(holder)
            // && binds tighter than ||, so this is either (export, not yet exported, valid) or
            // (exported, export, partly exported, valid).
            file.getExport() && !file.getExported() && file.valid() || file.getExported() && file.getExport() && file.getPartlyExported() && file.valid() ->
                setSending(holder, position)
            file.getInspectionStarted() && !file.getExport() && !file.getExported() ->
                setInspection(holder)
            else ->
                setNew(holder)
        }
        // Listeners are set on every bind, replacing those of the row previously shown in this
        // holder.
        holder.addListeners()

        // Uses the same condition as the sending branch above, applied to every file.
        for (fileItem in files) {
            if (fileItem.getExport() && !fileItem.getExported() && fileItem.valid()
                    || fileItem.getExported() && fileItem.getExport() && fileItem.getPartlyExported() && fileItem.valid()) {
                this.sending = true
            }
        }

        // Rows whose plate has no running upload, including rows without a plate, hide the upload
        // indicator.
        val imageUploadProgress = imageUploadProgressMap[file.vehicle?.licensePlate]
        if (imageUploadProgress == null) {
            holder.hideImageUploadProgress()
        } else {
            holder.setImageUploadProgress(imageUploadProgress.first, imageUploadProgress.second)
        }
    }

    /**
     * Stops any animation still running on a row leaving the screen.
     */
    override fun onViewDetachedFromWindow(holder: FilesViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }

    private fun setProgress(progressStatus: HashMap<Int, Int>) {
        this.progressStatus = progressStatus
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Targeted redraw through the plate map; a plate not in the list does nothing.
     */
    private fun notifyItemChanged(licencePlate: String) {
        val position = licencePlatePositions[licencePlate]
        position?.let { notifyItemChanged(it) }
    }

    override fun onItemChanged(licencePlate: String, orderNr: Int) {
        if (files.isEmpty()) return

        // Only the first file with the plate gets the new order number and is redrawn.
        for (i in 0 until files.size) {
            if (licencePlate == files[i].vehicle?.licensePlate) {
                files[i].orderNr = orderNr
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onExportFailed(licencePlate: String) {
        if (files.isEmpty()) return

        // Flags the first in-memory file with this plate as failed, then writes the same flags to
        // every stored File with that plate in one Realm transaction before redrawing the row.
        for (i in 0 until files.size) {
            if (licencePlate == files[i].vehicle?.licensePlate) {
                files[i].setExport(true)
                files[i].setFailedToExport(true)
                val realm = Realm.getDefaultInstance()
                // Loads all stored files that have a vehicle and filters by plate in memory, since
                // the plate sits inside the vehicle object.
                realm.executeTransaction { r ->
                    val rows = r.where(File::class.java)
                            .isNotNull("vehicle").findAll().toList()
                            .filter { licencePlate == it.vehicle?.licensePlate }
                    rows.forEach { file ->
                        file.setExport(true)
                        file.setFailedToExport(true)
                        // Writes each modified row back inside the transaction.
                        r.copyToRealmOrUpdate(file)
                    }
                }
                // The instance obtained above is closed here, once the transaction has run.
                realm.close()
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onFilesExported() {
        filesActionListener?.onFilesExported()
    }

    /**
     * Example: progress 3 of total 10 stores (3, 10) and shows the bar; progress 10 of total 10
     * removes the entry so the row hides it.
     */
    override fun onImageUploadChanged(licencePlate: String, total: Int, progress: Int) {
        if (progress == total) {
            imageUploadProgressMap.remove(licencePlate)
        } else {
            imageUploadProgressMap[licencePlate] = progress to total
        }
        notifyItemChanged(licencePlate)
    }

    /**
     * Inner class so its listeners can read the adapter's list and listener directly.
     */
    inner class FilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFile: TextView = itemView.findViewById(R.id.tvFile)
        val tvLicensePlate: TextView = itemView.findViewById(R.id.tvLicensePlate)
        val tvPerson: TextView = itemView.findViewById(R.id.tvPerson)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val cvWrapper: CardView = itemView.findViewById(R.id.cvWrapper)
        val cbCheck: CheckBox = itemView.findViewById(R.id.cbCheck)
        val ivFailed: ImageView = itemView.findViewById(R.id.ivFailed)
        val pbExporting: ProgressBar = itemView.findViewById<MaterialProgressBar>(R.id.pbExporting)
        private val containerImageUploadProgress: View =
            itemView.findViewById<ConstraintLayout>(R.id.container_image_upload_progress)
        private val labelImageUploadProgress: TextView =
            itemView.findViewById(R.id.label_image_upload_progress)
        private val progressImageUpload: ProgressBar = itemView.findViewById(R.id.progress_image_upload)

        fun addListeners() {
            cvWrapper.setOnClickListener {
                // adapterPosition is -1 while the row has no valid position (e.g. during removal
                // or pending layout); the click then refreshes the whole list instead of opening a
                // file.
                if (adapterPosition != -1) {
                    filesActionListener?.onClickFile(files[adapterPosition])
                } else notifyDataSetChanged()
            }
            cbCheck.setOnCheckedChangeListener { _, checked ->
                if (adapterPosition < 0) return@setOnCheckedChangeListener
                val file = files[adapterPosition]
                file.isSelected = checked
                filesActionListener?.onFileCheckChanged(file, checked)
            }

            cvWrapper.setOnLongClickListener {
                // A long press toggles the checkbox, which runs the checked-change listener;
                // returning true consumes the event so no normal click follows.
                cbCheck.performClick()
                return@setOnLongClickListener true
            }
        }

        private fun showImageUploadProgress() {
            containerImageUploadProgress.setVisible()
        }

        fun hideImageUploadProgress() {
            containerImageUploadProgress.setGone()
        }

        fun setImageUploadProgress(progress: Int, total: Int) {
            labelImageUploadProgress.text = itemView.resources.getString(
                R.string.label_image_upload_progress,
                progress,
                total
            )

            // max is set before progress because the bar clamps progress to the current max; e.g.
            // 150 of 200 would be cut to the default 100 if set the other way round.
            progressImageUpload.max = total
            progressImageUpload.progress = progress

            showImageUploadProgress()
        }
    }
}
