/*
 * Activity that shows a stored picture under a drawing layer and lets the user draw on it, clear
 * the drawing, delete the picture or save. It works as a passive view: button taps and drawing
 * events go to the injected PicturePresenter, and the overridden PictureView methods render the
 * picture, dialogs and results for it. The presenter is attached in onCreate and again in
 * onResume, and detached in onDestroy. Start intents carry either a picture id or a path plus
 * identifier, and the matching closeResult overload puts the same extras in the result.
 */
package com.brivimex.inspector3.ui.picture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.dd.processbutton.FlatButton
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.custom.picturedraw.DrawImageView
import com.brivimex.inspector3.ui.custom.picturedraw.DrawView
import com.brivimex.inspector3.utils.getStatusBarHeight
import com.brivimex.inspector3.utils.getWindowHeight
import com.brivimex.inspector3.utils.setVisible
import com.squareup.picasso.Picasso
import es.dmoral.toasty.Toasty
import java.io.File
import javax.inject.Inject

class PictureViewActivity : BaseActivity(), PictureView {

    @Inject
    lateinit var picturePresenter: PicturePresenter

    private var restoredBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_picture_view)
        activityComponent.inject(this)

        picturePresenter.attachView(this)
        // A missing key falls back to the given default, but if the intent has no extras at all
        // these values are null and the non-null assertions in the loadData call throw.
        val id = intent?.extras?.getInt(EXTRA_PICTURE_ID, 0)
        val path = intent?.extras?.getString(EXTRA_PICTURE_PATH, "")
        val identifier = intent?.extras?.getInt(EXTRA_IDENTIFIER, 0)


        // This only runs when the activity is recreated. onSaveInstanceState always writes this
        // key, so the delete-drawing button starts enabled here.
        if (savedInstanceState != null && savedInstanceState.containsKey("drawEnabled")) {
            setButtonsEnabled()
        }

        // The last argument tells the presenter whether the activity is being recreated from saved
        // state.
        picturePresenter.loadData(id!!, path!!, identifier!!,savedInstanceState!=null)

        // This runs after loadData, so the button ends up disabled whenever the presenter reports
        // no drawing, even if it was enabled above.
        if (!picturePresenter.isDrawnOn()) {
            setButtonsDisabled()
        }

        addListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the delete-drawing button state so onCreate can check for it after recreation.
        outState.putBoolean("drawEnabled", findViewById<FlatButton>(R.id.btnDeleteDrawing).isEnabled)
    }

    override fun onResume() {
        super.onResume()

        // Attaches again on every resume, not only in onCreate.
        picturePresenter.attachView(this)
        picturePresenter.resumed()
    }

    override fun onPause() {
        super.onPause()

        picturePresenter.paused()
    }

    override fun onDestroy() {
        super.onDestroy()

        restoredBitmap?.recycle()

        picturePresenter.detachView()
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly; the presenter decides
        // based on whether the picture was drawn on.
        picturePresenter.openBackPressedDialog(picturePresenter.isDrawnOn())
    }

    override fun addListeners() {
        val drawView = findViewById<DrawView>(R.id.vDraw)
        // Slide the buttons below the screen while drawing and back up when drawing stops
        drawView.addOnStartDrawingListener {
            val buttonsLayout = findViewById<LinearLayout>(R.id.llButtons)
            // The target y lies below the visible area. For example, window 1920, status bar 72
            // and buttons 150 give y = 2142.
            buttonsLayout.animate().y((getWindowHeight(this@PictureViewActivity) + getStatusBarHeight(this@PictureViewActivity)).toFloat() + buttonsLayout.measuredHeight).start()
        }
        drawView.addOnStopDrawingListener {
            val buttonsLayout = findViewById<LinearLayout>(R.id.llButtons)
            buttonsLayout.setVisible()
            // With the same numbers, y = 1920 - 72 - 150 = 1698, which places the button row back
            // at the bottom of the window.
            buttonsLayout.animate().y((getWindowHeight(this@PictureViewActivity) - getStatusBarHeight(this@PictureViewActivity)).toFloat() - buttonsLayout.measuredHeight).start()
        }
        drawView.addOnDrawListener {
            picturePresenter.drawnOnDrawing()
        }

        findViewById<FlatButton>(R.id.btnDeletePicture).setOnClickListener {
            // Passes false; the confirmation dialog's positive button calls the same method with
            // true.
            picturePresenter.deletePicture(false)
        }
        findViewById<FlatButton>(R.id.btnDeleteDrawing).setOnClickListener {
            picturePresenter.deleteDrawing()
        }
        findViewById<FlatButton>(R.id.btnSave).setOnClickListener {
            // Saving without any drawing returns RESULT_CANCELED without asking.
            if (picturePresenter.isDrawnOn()) {
                picturePresenter.openSaveDialog()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun showPicture(picturePath: String?) {
        val pictureFile = File(picturePath)
        if (pictureFile.exists()) {
            val ivDraw = findViewById<DrawImageView>(R.id.ivDraw)
            ivDraw.setImageUri(picturePath!!)
        } else {
            Toasty.error(this, getString(R.string.picture_error_deleted), Toast.LENGTH_LONG).show()
        }
    }

    override fun setDrawViewSize() {
        // Sizes the drawing layer to the image's dimensions so strokes line up with the picture.
        findViewById<DrawView>(R.id.vDraw).setViewSize(findViewById<DrawImageView>(R.id.ivDraw).getImageDimensions())
    }

    override fun restoreDrawing() {
        // Restores the drawing layer using the stored bitmap and the current image dimensions.
        findViewById<DrawView>(R.id.vDraw).restoreView(restoredBitmap, findViewById<DrawImageView>(R.id.ivDraw).getImageDimensions())
    }

    /**
     * Result for the id-based start intent: it returns the picture id under the same extra key.
     */
    override fun closeResult(id: Int?) {
        val result = Intent()
        result.putExtra(EXTRA_PICTURE_ID, id)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Result for the path-based start intent: it echoes the caller's identifier together with the
     * path.
     */
    override fun closeResult(identifier: Int?, path: String) {
        val result = Intent()
        result.putExtra(EXTRA_IDENTIFIER, identifier)
        result.putExtra(EXTRA_PICTURE_PATH, path)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun close() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


    override fun showConfirmationDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.picture_delete_title))
                .content(getString(R.string.picture_delete_content))
                .positiveText(getString(R.string.dialog_positive))
                .negativeText(getString(R.string.dialog_negative))
                .onPositive { _, _ ->
                    picturePresenter.deletePicture(true)
                }
                .show()
    }

    /**
     * Confirming discards the changes and closes with RESULT_CANCELED; the negative button only
     * dismisses the dialog.
     */
    override fun showChangesBackDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.picture_finish_changes_title))
                .content(getString(R.string.picture_finish_changes_content))
                .positiveText(getString(R.string.dialog_positive))
                .negativeText(getString(R.string.dialog_negative))
                .onPositive { _, _ ->
                    close()
                }
                .show()
    }

    /**
     * Only the positive button triggers the presenter's save.
     */
    override fun showSaveDialog() {
        MaterialDialog.Builder(this)
                .title(getString(R.string.picture_save_title))
                .content(getString(R.string.picture_save_content))
                .positiveText(getString(R.string.dialog_positive))
                .negativeText(getString(R.string.dialog_negative))
                .onPositive { _, _ ->
                    picturePresenter.executeSave()
                }
                .show()
    }

    override fun deleteDrawing() {
        findViewById<DrawView>(R.id.vDraw)?.deleteDrawing()
    }

    override fun setButtonsDisabled() {
        // Sets both enabled and activated so the button's look follows its state.
        findViewById<FlatButton>(R.id.btnDeleteDrawing)?.isEnabled = false
        findViewById<FlatButton>(R.id.btnDeleteDrawing)?.isActivated = false
    }

    override fun setButtonsEnabled() {
        findViewById<FlatButton>(R.id.btnDeleteDrawing)?.isEnabled = true
        findViewById<FlatButton>(R.id.btnDeleteDrawing)?.isActivated = true
    }

    override fun getBitmapImage(): Bitmap {
        // Passes the drawing layer's bitmap to the image view's getBitmap and returns that result
        // as the image to save.
        return findViewById<DrawImageView>(R.id.ivDraw).getBitmap(findViewById<DrawView>(R.id.vDraw).getBitmap())
    }

    override fun invalidatePicture(picture: File) {
        // Drops Picasso's cached copy of this file so the next load reads the updated file from
        // disk.
        Picasso.get().invalidate(picture)
    }

    override fun hideProgressDialog() {
    }

    companion object {
        private const val EXTRA_PICTURE_ID = "picture_id"
        private const val EXTRA_PICTURE_PATH = "picture_path"
        private const val EXTRA_IDENTIFIER = "identifier"

        /**
         * This intent sets only the id, so onCreate reads the default values for the path and
         * identifier.
         */
        fun getStartIntent(context: Context, pictureId: Int): Intent {
            val intent = Intent(context, PictureViewActivity::class.java)
            intent.putExtra(
                EXTRA_PICTURE_ID,
                pictureId
            )
            return intent
        }

        /**
         * This intent sets no id, so onCreate reads 0 for it.
         */
        fun getStartIntent(context: Context, picturePath: String, identifier: Int): Intent {
            val intent = Intent(context, PictureViewActivity::class.java)
            intent.putExtra(
                EXTRA_PICTURE_PATH,
                picturePath
            )
            intent.putExtra(
                EXTRA_IDENTIFIER,
                identifier
            )
            return intent
        }
    }
}
