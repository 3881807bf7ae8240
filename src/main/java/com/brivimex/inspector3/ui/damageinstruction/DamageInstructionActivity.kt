/*
 * Hosts a damage instruction screen. Intents from getStartIntent carry subzone, point and
 * instruction ids, and onCreate reads them and binds them, along with the injected presenter, to
 * the DamageInstructionSelectionView. Lifecycle callbacks pass resume, pause and detach on to the
 * presenter and the view. Back presses go to presenter.closing, and reallyClose performs the real
 * back action. For pictures, openCamera creates a file, keeps its path in filePath (saved across
 * recreation) and launches the system capture app. onActivityResult then reports that path, or
 * reports changes coming back from the image view request.
 */
package com.brivimex.inspector3.ui.damageinstruction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.camera.CameraActivity
import com.brivimex.inspector3.ui.damageinstructionselection.DamageInstructionHolder
import com.brivimex.inspector3.ui.damageinstructionselection.DamageInstructionSelectionView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DamageInstructionActivity : BaseActivity(), DamageInstructionHolder
{
    @Inject
    lateinit var damageInstructionPresenter: DamageInstructionPresenter

    // Absolute path of the most recently created capture file; null until prepareTakePicture has
    // run.
    private var filePath: String? = null

    companion object
    {
        private const val KEY = "key"
        private const val ARG_SUBZONE_ID = "subzone_id"
        private const val ARG_POINT_ID = "point_id"
        private const val ARG_INSTRUCTION_ID = "key_instruction_id"
        private const val REQUEST_CODE_CAMERA = 1338
        private const val REQUEST_CODE_IMAGE_VIEW = 12365
        private const val KEY_FILE_PATH = "file_path"

        // Opens the screen from an instruction, so the subzone is fixed at 0. A null pointId or
        // iInstructionId is stored as a null extra, and getInt in onCreate then falls back to 0.
        fun getStartIntent(context: Context, pointId: Int?, iInstructionId: Int?): Intent
        {
            val intent = Intent(context, DamageInstructionActivity::class.java)
            intent.putExtra(ARG_SUBZONE_ID, 0)
            intent.putExtra(ARG_POINT_ID, pointId)
            intent.putExtra(ARG_INSTRUCTION_ID, iInstructionId)
            return intent
        }

        // Opens the screen from a subzone point, so the instruction id is fixed at 0.
        fun getStartIntent(
                context: Context,
                subZoneId: Int,
                pointId: Int
        ): Intent
        {
            val intent = Intent(context, DamageInstructionActivity::class.java)
            intent.putExtra(ARG_SUBZONE_ID, subZoneId)
            intent.putExtra(ARG_POINT_ID, pointId)
            intent.putExtra(ARG_INSTRUCTION_ID, 0)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Restores the pending capture path after recreation so the camera result can still be
        // reported; without saved state the field keeps its current value.
        filePath = savedInstanceState?.getString(KEY_FILE_PATH) ?: filePath
        setContentView(R.layout.activity_damage_instruction)
        // Injection must happen before bind below, which uses the presenter.
        activityComponent.inject(this)
        supportPostponeEnterTransition()

        val subZoneId = intent.extras!!.getInt(ARG_SUBZONE_ID, 0)
        val pointId = intent.extras!!.getInt(ARG_POINT_ID, 0)
        val iInstructionId = intent.extras!!.getInt(ARG_INSTRUCTION_ID, 0)

        val selectionViewDamage = findViewById<DamageInstructionSelectionView>(R.id.damageIV)
        // The transition name comes from the subzone, so subzone 5 gives "cvSubZone5" for the
        // postponed shared element transition.
        selectionViewDamage.transitionName = "cvSubZone$subZoneId"
        // The last argument is true only on a fresh start, not when restoring from saved state.
        selectionViewDamage.bind(this, damageInstructionPresenter, subZoneId, pointId, iInstructionId, savedInstanceState == null)

    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILE_PATH, filePath)
    }

    override fun onDataLoaded()
    {
        // Releases the enter transition postponed in onCreate once the view reports its data is
        // ready.
        supportStartPostponedEnterTransition()
    }

    override fun onResume()
    {
        super.onResume()

        damageInstructionPresenter.resumed()
        findViewById<DamageInstructionSelectionView>(R.id.damageIV).resumed()

    }

    override fun onPause()
    {
        super.onPause()

        damageInstructionPresenter.paused()
        findViewById<DamageInstructionSelectionView>(R.id.damageIV).paused()
    }

    override fun onDestroy()
    {
        super.onDestroy()

        damageInstructionPresenter.detachView()

    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    )
    {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_CAMERA)
            {
                // filePath is set by prepareTakePicture right before the camera is launched, and
                // restored from saved state if the activity is recreated. The non-null assertion
                // depends on that.
                damageInstructionPresenter.pictureTaken(filePath!!)
                damageInstructionPresenter.pictureChanged()
            }

        }

        if (requestCode == REQUEST_CODE_IMAGE_VIEW && resultCode == Activity.RESULT_OK)
        {
            // A "picture_id" extra means a saved picture changed. Otherwise, "identifier" together
            // with "picture_path" reports an unsaved picture at that path. A null path string
            // becomes an empty path.
            if (data?.extras?.containsKey("picture_id") == true)
            {
                damageInstructionPresenter.pictureChanged()
            }
            else if (data?.extras?.containsKey("identifier") == true)
            {
                if (data.extras?.containsKey("picture_path") == true)
                {
                    val path = data.extras?.getString("picture_path") ?: ""
                    damageInstructionPresenter.unSavedPictureChanged(path)
                }
            }
        }
    }

    fun damageDetailSelected(damageDetails: DamageDetails?)
    {
        damageInstructionPresenter.damageDetailSelected(damageDetails)
    }

    override fun onBackPressed()
    {
        // Back does not finish the screen here; the activity only leaves through reallyClose,
        // which runs the default back behaviour.
        damageInstructionPresenter.closing()
    }

    override fun close()
    {
        // Takes the same route as a back press, so the presenter decides whether to really close.
        onBackPressed()
    }

    override fun reallyClose()
    {
        super.onBackPressed()
    }

    // Sends the presenter's current ids, which may be null, to CameraActivity. Because it is
    // started without a request code, onActivityResult gets nothing back from it.
    override fun listenForPicturesAndOpenCamera()
    {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra(ARG_INSTRUCTION_ID, damageInstructionPresenter.instruction?.id)
        intent.putExtra(ARG_SUBZONE_ID, damageInstructionPresenter.subZone?.id)
        intent.putExtra(ARG_POINT_ID, damageInstructionPresenter.point?.id)
        intent.putExtra(KEY, "damages")

        ContextCompat.startActivity(this, intent, null)

    }

    @Throws(IOException::class)
    private fun prepareTakePicture(): File
    {
        val storageDir = File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES)
        if (!storageDir.exists())
        {
            storageDir.mkdirs()
        }
        // createTempFile puts a generated number between prefix and suffix, so two captures within
        // the same timestamp still get different names.
        val image = File.createTempFile(
                SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.getDefault()).format(Date()) + ".jpg",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Stored before the capture intent is sent so that the result handler knows where the
        // image was written.
        filePath = image.absolutePath
        return image
    }

    override fun openCamera()
    {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Nothing happens when no installed app handles image capture.
        if (takePictureIntent.resolveActivity(packageManager) != null)
        {
            var photoFile: File? = null
            try
            {
                photoFile = prepareTakePicture()

            } catch (ex: IOException)
            {
                // Error occurred while creating the File
                Log.e("DamageInstruction", "Could not create image file", ex)
                // After a failure the user sees the message, the camera is not started and
                // filePath keeps its earlier value.
                showErrorMessage(ex.message ?: ex.toString())
            }

            if (photoFile != null)
            {
                // The authority is the package name plus ".provider"; for package a.b it would be
                // "a.b.provider".
                val photoURI = FileProvider.getUriForFile(this,
                        applicationContext.packageName + ".provider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA)
            }
        }
    }

    // Left empty, so requests to hide a progress dialog do nothing on this screen.
    override fun hideProgressDialog()
    {
    }

}
