/*
 * Shows a PDF document with a slide-up signature pad and hands each user action to an injected
 * SignPresenter, which calls back through the SignView methods to load the document, move the pad
 * and switch screens. onCreate attaches the view and reads the intent extras before loadData runs,
 * because loadData receives fileId and the reload flag from them. When a name is given, the
 * captured signature is scaled into a 300-pixel-wide box, and the name and the current date are
 * drawn beneath it. The single dialog field holds whichever dialog was shown last, so onDestroy
 * can dismiss it.
 */
package com.brivimex.inspector3.ui.sign

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AccelerateDecelerateInterpolator
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.BitmapWrapper
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.model.Wrapper
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.email.MailActivity
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.getActionBarHeight
import com.brivimex.inspector3.utils.getStatusBarHeight
import com.brivimex.inspector3.utils.getWindowHeight
import com.brivimex.inspector3.utils.NetworkUtil
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import kotlinx.android.synthetic.main.activity_sign.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SignActivity: BaseActivity(), SignView {
    @Inject
    lateinit var signPresenter: SignPresenter
    /**
     * Only the latest dialog is kept, because showing another one replaces the reference, so
     * onDestroy dismisses only the most recent one.
     */
    private var dialog: Dialog? = null

    private var fileId: Int = 0
    private var agreementTitle: String = ""
    override var agreementType: String? = null
        private set
    override var agreementName: String? = null
        private set
    private var agreementReload = false

    companion object {
        /**
         * Only the file id is set, so onCreate later reads the agreement fields as null and the
         * title as empty.
         */
        fun getStartIntent(context: Context, fileId: Int): Intent {
            val intent = Intent(context, SignActivity::class.java)

            intent.putExtra("key_file", fileId)

            return intent
        }

        fun getStartIntent(context: Context,
                fileId: Int,
                agreementType: String,
                agreementName: String,
                agreementTitle: String,
                agreementReload: Boolean
        ): Intent {
            val intent = Intent(context, SignActivity::class.java)
            intent.putExtra("key_file", fileId)
            intent.putExtra("key_agreement", agreementType)
            intent.putExtra("key_agreement_name", agreementName)
            intent.putExtra("key_agreement_title", agreementTitle)
            intent.putExtra("key_agreement_reload", agreementReload)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign)

        activityComponent.inject(this)
        signPresenter.attachView(this)

        setSupportActionBar(toolbar)

        // A missing title extra gives an empty toolbar title rather than null.
        agreementTitle = intent?.extras?.getString("key_agreement_title") ?: ""
        supportActionBar?.title = agreementTitle
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.extras?.let {
            // Without a key_file extra the id stays 0, and loadData then receives 0.
            fileId = if (it.containsKey("key_file")) it.getInt("key_file") else 0
            agreementType = it.getString("key_agreement")
            agreementName = it.getString("key_agreement_name")
            agreementReload = it.getBoolean("key_agreement_reload")
        }

        addListeners()
        // Runs last, so the presenter starts with the fileId, the reload flag and the click
        // listeners already in place.
        signPresenter.loadData(fileId, agreementReload, filesDir)
    }

    override fun hideProgressDialog() = Unit

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.sign_menu, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
        signPresenter.resumed()
    }

    override fun onPause() {
        super.onPause()
        signPresenter.paused()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> close()
            R.id.menu_send_mail -> showMailOption()
            R.id.menu_edit -> signPresenter.editClicked()
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        signPresenter.detachView()
        dialog?.dismiss()
    }

    override fun sendMail() {
        // Without a connection nothing happens and no message is shown.
        if (NetworkUtil.hasNetworkConnection(this)) {
            showMailOption()
        }
    }

    fun showMailOption(): Dialog? {
        // The dialog can't be cancelled, so the user must press a button, and only the positive
        // one opens MailActivity for the current fileId.
        dialog = MaterialDialog.Builder(this)
            .title(R.string.email_send)
            .cancelable(false)
            .content(R.string.email_send_content)
            .positiveText(getString(R.string.dialog_positive))
            .negativeText(getString(R.string.dialog_negative))
            .onPositive { _, _ -> chooseMail(fileId) }
            .show()

        return dialog
    }

    fun chooseMail(fileId: Int) {
        val intent = Intent(this, MailActivity::class.java)
        intent.putExtra("key_file", fileId)
        startActivity(intent)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The mail item's visibility changes only once the document is signed; until then it keeps
        // what the menu resource declares. removePad calls invalidateOptionsMenu, which runs this
        // check again.
        if(signPresenter.documentSigned()) {
            menu?.findItem(R.id.menu_send_mail)?.isVisible = NetworkUtil.hasNetworkConnection(this)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun addListeners() {
        ibSign.setOnClickListener { signPresenter.openPadClicked() }
        ibClosePad.setOnClickListener { signPresenter.closePadClicked() }
        ibDeleteSignature.setOnClickListener { spSign.clear() }
        ibConfirmSignature.setOnClickListener { signPresenter.signClicked() }
        // Retry passes -1 instead of the stored fileId and forces a reload.
        btnRetry.setOnClickListener { signPresenter.loadData(-1, true, filesDir) }
    }

    /**
     * Window height minus the action bar and status bar, which is the area below the toolbar.
     */
    override fun getHeight() = getWindowHeight(this) - getActionBarHeight(this) - getStatusBarHeight(this)

    override fun showFileView(fileId: Int) {
        val fileView = FileActivity.getStartIntent(this, fileId)
        // If a FileActivity is already in the task, CLEAR_TOP removes the activities above it, and
        // finish removes this screen in every case.
        fileView.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(fileView)
        finish()
    }

    override fun showNotLoaded404() {
        tvNotLoaded404.setVisible()
    }

    override fun showNotLoaded() {
        noConnection.setVisible()
    }

    override fun hasSignature() = !spSign.isEmpty

    override fun showSelectPersonnelToSignDialog(personnel: List<Personnel>) {
        dialog = MaterialDialog.Builder(this)
            .title(R.string.sign_personnel_title)
            .items(personnel)
            .autoDismiss(false)
            .itemsCallbackSingleChoice(-1) { dialog, _, which, _ ->
                if (which != -1) {
                    dialog.dismiss()
                    signPresenter.employeeSelected(which)
                }

                true
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .positiveText(R.string.OK)
            .negativeText(R.string.cancel)
            .show()
    }

    /**
     * Falls back to a 1x1 transparent bitmap when the pad is missing or returns no bitmap, so
     * callers always get a wrapper. With an empty name the pad's bitmap is returned without the
     * name and date.
     */
    override fun getSignature(nameToDraw: String): Wrapper<Bitmap> {
        if (spSign == null) {
            return BitmapWrapper(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }

        val signature = spSign.getTransparentSignatureBitmap(true) ?: return BitmapWrapper(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

        val signatureWithName =
            if (nameToDraw.isEmpty()) {
                signature
            } else {
                drawNameOnBitmap(signature, nameToDraw)
            }

        return BitmapWrapper(signatureWithName)
    }

    override fun showSignatureTitle(signatureTitle: String) {
        tvSignatureTitle.text = signatureTitle
    }

    override fun showSignatureLoading() {
        ibConfirmSignature.fadeOutAnimation()
        pbSignProgress.fadeInAnimation()
    }

    override fun hideSignatureLoading() {
        pbSignProgress.fadeOutAnimation()
        ibConfirmSignature.fadeInAnimation()
    }

    override fun clearSignature() {
        spSign.clear()
    }

    /**
     * Slides the pad down to screenHeight, below the visible area, and sets it to GONE only when
     * the animation ends, so it stays visible while moving.
     */
    override fun closePad(screenHeight: Int) {
        ibSign.fadeInAnimation()
        llSign.animate()
            .y(screenHeight.toFloat())
            .setDuration(250)
            .also {
                it.withEndAction {
                    llSign.setGone()
                }
            }
            .setInterpolator(AccelerateDecelerateInterpolator())
    }

    override fun openPad(screenHeight: Int) {
        ibSign.fadeOutAnimation()
        // The pad starts just below the visible area and rises by its own measured height, so its
        // bottom edge ends at screenHeight. If measuredHeight is still 0, the target equals the
        // start and the pad stays off screen.
        llSign.y = screenHeight.toFloat()
        llSign.setVisible()
        llSign.animate()
            .y((screenHeight - llSign.measuredHeight).toFloat())
            .setDuration(250)
            .setInterpolator(AccelerateDecelerateInterpolator())
    }

    /**
     * With animate, the pad button and the pad both fade to GONE; otherwise they disappear at
     * once. The menu is rebuilt first so onPrepareOptionsMenu can re-check the mail item.
     */
    override fun removePad(animate: Boolean) {
        invalidateOptionsMenu()
        if(animate) {
            ibSign.fadeOutAnimation(endVisibility = GONE)
            llSign.fadeOutAnimation(endVisibility = GONE)
        } else {
            ibSign.setGone()
            llSign.setGone()
        }
    }

    override fun addPad() {
        // A pad that is already visible is left alone, so its fade-in does not restart.
        if(llSign.visibility == VISIBLE) return
        llSign.fadeInAnimation()
    }

    override fun showLoading() {
        pdfDocument.fadeInAnimation()
        pbProgress.fadeInAnimation()
    }

    override fun showDocument(document: File, page: Int) {
        // The progress bar is hidden on the first render callback, and every page change is
        // reported to the presenter.
        pdfDocument.fromFile(document)
            .defaultPage(page)
            .onRender { hideLoading() }
            .onPageChange { page, _ -> signPresenter.pageChanged(page) }
            .load()
    }

    override fun dismissLoading() {
        hideLoading()
        // Unlike hideLoading, this also fades out the PDF view itself.
        pdfDocument.fadeOutAnimation(endVisibility = GONE)
    }

    private fun drawNameOnBitmap(bitmap: Bitmap, employeeName: String): Bitmap {
        var alteredBitmap: Bitmap?

        val scale = resources.displayMetrics.density
        val paint = Paint()
        paint.color = Color.BLACK
        paint.textSize = 24f
        val bounds = Rect()
        paint.getTextBounds(employeeName, 0, employeeName.length, bounds)

        val width = 300
        val height = 160
        // room below the signature for the name and date lines
        val spaceForSubscript = -(bounds.height() + (16 * scale).toInt())
        // spaceForSubscript is negative, so doubling it takes room for two text lines out of the
        // 160 box. Example: density 2 and a 18 px text height give -(18 + 32) = -50, so the
        // signature box is 160 - 100 = 60 and the canvas is 60 + 100 = 160 high.
        val signatureHeight = if (height + spaceForSubscript * 2 > 0) height + spaceForSubscript * 2 else height
        alteredBitmap = Bitmap.createBitmap(width, signatureHeight - spaceForSubscript * 2, Bitmap.Config.ARGB_8888)
        val signatureCanvas = Canvas(alteredBitmap)
        // CLEAR mode makes the whole canvas fully transparent, whatever the colour argument.
        signatureCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)

        val signaturePaint = Paint()
        signaturePaint.isAntiAlias = true
        signaturePaint.isFilterBitmap = true
        signaturePaint.isDither = true
        // If the doubled offset reaches 160 or more, the signature keeps the full 160 box and
        // the canvas grows below it to hold the name and date lines.
        val signatureBitmap = resize(bitmap, width, signatureHeight)

        signatureCanvas.drawBitmap(signatureBitmap, 0f, 0f, signaturePaint)

        // Uses the device locale and the current time, so the date records when this bitmap is
        // built.
        val date = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(Date())
        // Text is placed from the scaled bitmap's real height, which can be less than
        // signatureHeight after the aspect-ratio fit. Each baseline sits one text height plus 10
        // dp below the line above it.
        val yPos = signatureBitmap.height + bounds.height() + (10 * scale).toInt()
        val secondYPos = yPos + bounds.height() + (10 * scale).toInt()
        signatureCanvas.drawText(employeeName, 0f, yPos.toFloat(), paint)
        signatureCanvas.drawText(date, 0f, secondYPos.toFloat(), paint)

        return alteredBitmap
    }

    private fun resize(bitmap: Bitmap, desiredWidth: Int, desiredHeight: Int): Bitmap {
        // A target size that is zero or negative leaves the bitmap unscaled.
        if (desiredHeight <= 0 || desiredWidth <= 0) {
            return bitmap
        }

        var newWidth = desiredWidth
        var newHeight = desiredHeight
        val ratio = bitmap.width.toFloat() / bitmap.height

        // Fits the bitmap inside the box while keeping its aspect ratio: if the box is relatively
        // wider than the bitmap, the width shrinks; otherwise the height shrinks. Example: 600x200
        // (ratio 3) in 300x60 (ratio 5) becomes 180x60, and 900x100 (ratio 9) becomes 300x33.
        if ((newWidth.toFloat() / newHeight) > ratio) {
            newWidth = (newHeight * ratio).toInt()
        } else {
            newHeight = (newWidth / ratio).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    fun hideLoading() {
        // Only the progress bar fades out, with a duration of 100, and the document stays visible.
        pbProgress.fadeOutAnimation(duration = 100)
    }

    override fun close() {
        finish()
    }
}
