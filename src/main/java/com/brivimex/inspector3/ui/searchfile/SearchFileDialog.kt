/*
 * Shows a search dialog where the user looks up a file by license plate, order number or date, and
 * passes each query to an injected presenter. The presenter then drives the dialog through the
 * SearchFileView callbacks, swapping its content between the search form, a loading overlay, a
 * list of several matching files and a prompt to create a new file. The three inputs exclude one
 * another: text in any one of them hides the other two. The presenter is injected and attached in
 * onStart and detached in onStop. Network state is checked again at each lifecycle step to enable
 * or disable the action buttons. On dismissal, the presenter's fileId is handed to the hosting
 * activity.
 */
package com.brivimex.inspector3.ui.searchfile

import android.animation.LayoutTransition
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.VehicleRepository
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.base.BaseDialog
import com.brivimex.inspector3.ui.overview.FilesView
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.dialog_search.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.textChangedListener
import java.util.Calendar
import javax.inject.Inject

class SearchFileDialog : BaseDialog(), SearchFileView, SearchFilesAdapter.OnFileSelectedCallback {

    /**
     * Null until onCreateDialog builds it. Most helpers dereference it with !!, so they may only
     * run after the dialog exists.
     */
    private var dialog: MaterialDialog? = null

    private lateinit var adapter: SearchFilesAdapter

    /**
     * Injected in onStart, not here, which is why onDismiss checks whether it is initialized
     * before using it.
     */
    @Inject
    lateinit var searchFilePresenter: SearchFilePresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Refers to the fragment itself; the remove-date click handler uses it to reach the
        // fragment's dialog field.
        @Suppress("LocalVariableName") val SearchDialog = this

        val view = View.inflate(activity, R.layout.dialog_search, null)

        adapter = SearchFilesAdapter()
        adapter.bind(this)
        // rvFiles stays hidden until showMultipleOptionsList makes it visible; rows get a vertical
        // divider.
        view.findViewById<RecyclerView>(R.id.rvFiles).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rvFiles).adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(view.findViewById<RecyclerView>(R.id.rvFiles).context, DividerItemDecoration.VERTICAL)
        view.findViewById<RecyclerView>(R.id.rvFiles).addItemDecoration(dividerItemDecoration)

        (view as FrameLayout).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // With autoDismiss(false), the buttons never close the dialog on their own; closing goes
        // through presenter.close(), which calls back into close(). With cancelable(false),
        // outside touches are ignored, and the key listener below handles back.
        dialog = MaterialDialog.Builder(activity!!)
            .customView(view, false)
            .cancelable(false)
            .autoDismiss(false)
            .title(R.string.files_search_title)
            .positiveText(R.string.files_search_positive)
            .negativeText(R.string.close)
            .onPositive { materialDialog, _ ->
                materialDialog.apply {
                    // Reads whatever each field holds, including an empty string when a field was
                    // left blank.
                    val licensePlate = this.view.etLicensePlate.text.toString()
                    val orderNr = this.view.etOrderNr.text.toString()
                    val date = this.view.etDatePicker.text.toString()

                    searchFilePresenter.searchFile(licensePlate, orderNr, date)
                }
            }
            .onNegative { _, _ ->
                searchFilePresenter.close()
            }
            .build()

        // The picker always opens on the date the dialog was created
        val currentYear = currentDateCalendar.get(Calendar.YEAR)
        // Calendar months are zero-based, which is the form DatePickerDialog expects, so they are
        // passed through unchanged.
        val currentMonth = currentDateCalendar.get(Calendar.MONTH)
        val currentDay = currentDateCalendar.get(Calendar.DAY_OF_MONTH)

        // The picker reports a zero-based month, so one is added for display; a month of 2 and a
        // day of 5 give text "5/3/" followed by the year, with no zero padding.
        val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val monthToShow = month + 1

            dialog?.view?.etDatePicker?.setText("$day/$monthToShow/$year")
        }

        // TYPE_NULL keeps the soft keyboard closed, so this field is filled only by the picker or
        // cleared by btnRemoveDate.
        dialog?.view?.etDatePicker?.inputType = InputType.TYPE_NULL

        // The picker opens from both click and focus. The first tap on an unfocused field only
        // gives it focus, so the focus listener covers that tap, and later taps arrive as clicks.
        dialog?.view?.etDatePicker?.setOnClickListener {
            DatePickerDialog(activity as BaseActivity, listener, currentYear, currentMonth, currentDay)
                .show()
        }

        // Guards against a detached fragment, where activity would be null.
        dialog?.view?.etDatePicker?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && activity != null) {
                DatePickerDialog(activity as BaseActivity, listener, currentYear, currentMonth, currentDay)
                    .show()
            }
        }

        // Add animation to dialog
        (dialog?.view as ViewGroup).layoutTransition = LayoutTransition()
        (dialog?.view as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The keyboard's search action runs the same search as the positive button; any other
        // action returns false so the default handling still applies.
        val listenerEditText = TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchFilePresenter.searchFile(dialog?.view?.etLicensePlate?.text.toString(), dialog?.view?.etOrderNr?.text.toString(), dialog?.view?.etDatePicker?.text.toString())
                    true
                }
                else                         -> false
            }
        }

        // Only the two typed fields get this listener, since the date field never shows a
        // keyboard.
        dialog?.view?.etOrderNr?.setOnEditorActionListener(listenerEditText)
        dialog?.view?.etLicensePlate?.setOnEditorActionListener(listenerEditText)

        // Returning true consumes back, so the dialog is not cancelled directly and closing is
        // left to the presenter.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    searchFilePresenter.close()
                    true
                }
                else                  -> false
            }
        }

        // Clearing the text fires the date watcher, which shows the license and order fields
        // again.
        dialog?.view?.btnRemoveDate?.onClick {
            SearchDialog.dialog!!.view.etDatePicker.setText("")
        }

        // The watchers need dialog!!.view, so they are attached only after build().
        addLicenseListener()
        addDatePickerListener()
        addOrderNrListener()
        // When offline, both buttons are disabled, leaving the back key as the only way to close.
        checkInternet()

        return dialog!!
    }

    /**
     * Runs repeatedly because other methods re-enable buttons, for example dismissLoading and
     * askCreateFile.
     */
    private fun checkInternet() {
        if (!NetworkUtil.hasNetworkConnection(context!!)) {
            Toasty.error(context!!, getString(R.string.files_status_no_internet)).show()
            dialog?.getActionButton(DialogAction.POSITIVE)!!.isEnabled = false
            dialog?.getActionButton(DialogAction.NEGATIVE)!!.isEnabled = false
        } else {
            dialog?.getActionButton(DialogAction.POSITIVE)!!.isEnabled = true
            dialog?.getActionButton(DialogAction.NEGATIVE)!!.isEnabled = true
        }
    }

    /**
     * Gone removes the view from layout, and the CHANGING transition enabled above animates the
     * resulting resize.
     */
    private fun enableLicense() {
        dialog!!.view.etLicensePlate.setVisible()
    }

    private fun disableLicense() {
        dialog!!.view.etLicensePlate.setGone()
    }

    private fun enableOrderNumber() {
        dialog!!.view.etOrderNr.setVisible()
    }

    private fun disableOrderNumber() {
        dialog!!.view.etOrderNr.setGone()
    }

    private fun enableDatePicker() {
        dialog!!.view.etDatePicker.setVisible()
        dialog!!.view.btnRemoveDate.setVisible()
    }

    private fun disableDatePicker() {
        dialog!!.view.etDatePicker.setGone()
        dialog!!.view.btnRemoveDate.setGone()
    }

    /**
     * Text is trimmed before the check, so a plate of only spaces counts as empty and keeps the
     * other two fields visible.
     */
    private fun addLicenseListener() {
        dialog!!.view.etLicensePlate.textChangedListener {
            onTextChanged { text, _, _, _ ->
                if (text?.trim().toString() == "") {
                    enableDatePicker()
                    enableOrderNumber()
                } else {
                    disableDatePicker()
                    disableOrderNumber()
                }
            }
        }
    }

    /**
     * Any set date hides the plate and order fields until btnRemoveDate clears it.
     */
    private fun addDatePickerListener() {
        dialog!!.view.etDatePicker.textChangedListener {
            onTextChanged { text, _, _, _ ->
                if (text?.trim().toString() == "") {
                    enableLicense()
                    enableOrderNumber()
                } else {
                    disableLicense()
                    disableOrderNumber()
                }
            }
        }
    }

    /**
     * Any order number hides the plate and date fields; clearing it shows them again.
     */
    private fun addOrderNrListener() {
        dialog!!.view.etOrderNr.textChangedListener {
            onTextChanged { text, _, _, _ ->
                if (text?.trim().toString() == "") {
                    enableLicense()
                    enableDatePicker()
                } else {
                    disableDatePicker()
                    disableLicense()
                }
            }
        }
    }

    /**
     * Injection must come before attachView and loadData, since both use the presenter.
     */
    override fun onStart() {
        super.onStart()

        (activity as BaseActivity).activityComponent.inject(this)

        searchFilePresenter.attachView(this)
        // The adapter is bound again here because onStop unbinds it, and a restarted dialog skips
        // onCreateDialog.
        adapter.bind(this)
        searchFilePresenter.loadData()
        checkInternet()
    }

    override fun onResume() {
        super.onResume()
        searchFilePresenter.resumed()
        checkInternet()
    }

    override fun onPause() {
        super.onPause()
        checkInternet()
        searchFilePresenter.paused()
    }

    /**
     * Unbinds the adapter and detaches the view, so the presenter no longer calls into this dialog
     * once it is stopped.
     */
    override fun onStop() {
        super.onStop()

        adapter.unbind()
        checkInternet()
        searchFilePresenter.detachView()
    }

    /**
     * Disables only the positive button; dismissLoading re-enables it without re-checking the
     * network.
     */
    override fun showLoading() {
        dialog?.let {
            it.findViewById(R.id.flLoading).visibility = View.VISIBLE
            it.getActionButton(DialogAction.POSITIVE).isEnabled = false
        }
    }

    override fun dismissLoading() {
        dialog?.let {
            it.findViewById(R.id.flLoading).visibility = View.GONE
            it.getActionButton(DialogAction.POSITIVE).isEnabled = true
        }
    }

    /**
     * Clears the plate and order fields, which fires their watchers and shows every field again;
     * the date field keeps its text.
     */
    override fun showSearchForm() {
        dialog?.let {
            it.findViewById(R.id.llSearchForm).visibility = View.VISIBLE
            (it.findViewById(R.id.etLicensePlate) as EditText).setText("")
            (it.findViewById(R.id.etOrderNr) as EditText).setText("")
            it.findViewById(R.id.rvFiles).visibility = View.GONE
            it.titleView.text = getString(R.string.files_search_title)
            it.getActionButton(DialogAction.POSITIVE).text = getString(R.string.files_search_positive)
            it.getActionButton(DialogAction.NEUTRAL).text = ""
            checkInternet()
        }
    }

    /**
     * Replaces the positive button's click listener, so from here on it creates a new file through
     * the presenter instead of running the onPositive search.
     */
    override fun showMultipleOptionsList() {
        dialog?.let {
            it.getActionButton(DialogAction.POSITIVE).text = getString(R.string.files_search_positive_new)
            it.getActionButton(DialogAction.POSITIVE).setOnClickListener {
                searchFilePresenter.createNewFileAndClose()
            }
            it.titleView.text = getString(R.string.files_search_multiple)
            it.findViewById(R.id.rvFiles).visibility = View.VISIBLE
            it.findViewById(R.id.llSearchForm).visibility = View.GONE
            checkInternet()
        }
    }

    override fun showMultipleFiles(files: List<File>) {
        adapter.addFiles(files)
    }

    /**
     * Uses the custom view's window token, which belongs to this dialog's window.
     */
    override fun hideKeyboard() {
        dialog?.let {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.view.windowToken, 0)
        }
    }

    /**
     * Reports the selected file id to a FilesView host, then clears it in the presenter so a later
     * dismissal does not report it again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (activity is FilesView && ::searchFilePresenter.isInitialized) {
            (activity as FilesView).dialogDismissed(searchFilePresenter.fileId)
            searchFilePresenter.fileId = null
        }
    }

    override fun close() {
        dismiss()
    }

    companion object {
        fun newInstance() = SearchFileDialog()

        /**
         * Each access builds a new Calendar set to the current moment; onCreateDialog reads it
         * once per dialog.
         */
        val currentDateCalendar: Calendar
            get() = Calendar.getInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the adapter when a row is tapped; the presenter decides what happens next.
     */
    override fun onFileSelected(file: File) {
        searchFilePresenter.fileSelected(file)
    }

    /**
     * Hides the form, loading overlay and list, then shows a message containing the searched
     * plate. Both buttons get new listeners and are re-enabled regardless of network state; No
     * dismisses the dialog directly instead of going through the presenter.
     */
    fun askCreateFile(licensePlate: String) {
        dialog?.let {
            it.titleView.setText(R.string.dialog_title_no_job_found)
            it.findViewById(R.id.llSearchForm).visibility = View.GONE
            it.findViewById(R.id.flLoading).visibility = View.GONE
            it.findViewById(R.id.rvFiles).visibility = View.GONE
            (it.findViewById(R.id.tvMessage) as TextView).text = activity?.getString(R.string.dialog_message_no_job_found, licensePlate)
            it.findViewById(R.id.tvMessage).visibility = View.VISIBLE

            it.getActionButton(DialogAction.POSITIVE).apply {
                setText(R.string.yes)
                setOnClickListener {
                    createAndOpenNewFile(licensePlate)
                }
                isEnabled = true
            }

            it.getActionButton(DialogAction.NEGATIVE).apply {
                setText(R.string.no)
                setOnClickListener {
                    dialog?.dismiss()
                }
                isEnabled = true
            }
        }
    }

    /**
     * Builds a File whose new Vehicle gets a fresh id from VehicleRepository, is marked not
     * exported and carries the searched plate.
     */
    private fun createAndOpenNewFile(licensePlate: String) {
        val file = File()
        val vehicle = Vehicle()
        vehicle.id = VehicleRepository.newId()
        vehicle.exported = false
        vehicle.licensePlate = licensePlate
        file.vehicle = vehicle

        searchFilePresenter.createAndOpenNewFile(file)
    }

    /**
     * Left empty on purpose, because this dialog shows progress through the flLoading overlay
     * instead.
     */
    override fun hideProgressDialog() {
        // Do nothing
    }

}
