/*
 * A single photo step inside a stepper flow, acting as a passive view whose logic sits in an
 * injected PictureStepPresenter. onCreate injects and attaches the presenter, and onViewCreated
 * hands it the Bundle ids from newInstance. The presenter then calls back into the show and hide
 * methods to fill the title and image. The capture button asks the presenter to prepare a
 * directory and open the camera, which comes back through showCamera. Tapping the image leads to
 * openPictureView, and each activity result is routed back to the presenter through
 * onActivityResult.
 */
package com.brivimex.inspector3.ui.pictureround

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseFragment
import com.brivimex.inspector3.ui.custom.FadingTextView
import com.brivimex.inspector3.ui.picture.PictureViewActivity
import com.brivimex.inspector3.utils.getStringByName
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showImage
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

import es.dmoral.toasty.Toasty

import java.io.File
import javax.inject.Inject

class PictureStepFragment : BaseFragment(), Step, PictureStepView {
    @Inject
    lateinit var pictureStepPresenter: PictureStepPresenter

    /**
     * Injection has to run before attachView, because pictureStepPresenter is lateinit and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        pictureStepPresenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_picture_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the fragment was built without arguments, so it should come from
        // newInstance; any missing key reads as 0.
        val fileId = arguments!!.getInt(KEY_FILE_ID, 0)
        val pictureRoundId = arguments!!.getInt(KEY_PICTURE_ROUND_ID, 0)
        val position = arguments!!.getInt(KEY_POSITION, 0)

        // The presenter answers through showLocation, showPicture or showExamplePicture, so the
        // layout must already be inflated here.
        pictureStepPresenter.loadData(fileId, pictureRoundId, position)

        view.findViewById<FadingTextView>(R.id.tvTitlePicture)?.setFade(true)
        addListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled camera or viewer changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PICTURES) {
            pictureStepPresenter.pictureTaken()
        }
        else if(resultCode == Activity.RESULT_OK && requestCode == 12365){
            // When the viewer returns no extras or no picture_path, an empty string is passed to
            // pictureChanged.
            val path = data?.extras?.getString("picture_path", "") ?: ""
            pictureStepPresenter.pictureChanged(path)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with attachView in onCreate, so the presenter stays bound across
        // onDestroyView and view recreation.
        pictureStepPresenter.detachView()
    }

    // ------------------------
    // region BaseFragment
    // ------------------------

    override fun addListeners() {
        requireView().findViewById<ImageButton>(R.id.btnTakePictures).setOnClickListener {
            // The directory is the external storage root plus the Pictures folder name, e.g.
            // "/storage/emulated/0" + "/" + "Pictures". It is handed over before openCamera, which
            // in turn reaches showCamera with the target file.
            pictureStepPresenter.prepareTakePicture(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES)
            pictureStepPresenter.openCamera()
        }

        requireView().findViewById<RoundedImageView>(R.id.ivPictureStep)
            .setOnClickListener { pictureStepPresenter.pictureClicked() }
    }

    // endregion

    // ------------------------
    // region Step
    // ------------------------

    override fun onSelected() { }

    /**
     * The stepper calls this before leaving the step; a null return lets it advance.
     */
    override fun verifyStep(): VerificationError? {
        return pictureStepPresenter.verifyStep()
    }

    override fun onError(error: VerificationError) {
        // A null or empty message shows no toast, so the error is silent.
        if (error.errorMessage != null && error.errorMessage.isNotEmpty()) {
            Toasty.error(context!!, error.errorMessage, Toast.LENGTH_LONG, true).show()
        }
    }

    // endregion

    // ------------------------
    // region PictureView
    // ------------------------

    override fun hideProgressDialog() { }

    override fun showLocation(location: String) {
        // The resource is looked up by a built name, so location "front" reads the string
        // "file_photo_round_front".
        view?.findViewById<FadingTextView>(R.id.tvTitlePicture)?.text =
            context!!.getStringByName("file_photo_round_${location}")
    }

    override fun showCamera(file: File?) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority packageName + ".provider" must match the FileProvider declared in the
        // manifest, and file!! throws if the presenter passes null.
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                context!!,
                context!!.applicationContext.packageName + ".provider",
                file!!
            )
        )
        // The camera app writes into the content URI from EXTRA_OUTPUT, so the result intent
        // carries no image and pictureTaken only needs the notification.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        startActivityForResult(cameraIntent, REQUEST_TAKE_PICTURES)
    }

    override fun showPicture(path: File) {

        // A taken photo is cropped to fill the rounded frame, while example pictures use
        // FIT_CENTER instead.
        view?.findViewById<RoundedImageView>(R.id.ivPictureStep)?.scaleType =
            ImageView.ScaleType.CENTER_CROP

        view?.findViewById<RoundedImageView>(R.id.ivPictureStep)?.showImage(path)


    }

    override fun showExamplePicture(file: Int) {
        // Returns early once the view is destroyed, since the later !! lookups would throw.
        if (view?.findViewById<RoundedImageView>(R.id.ivPictureStep) == null) return

        view!!.findViewById<RoundedImageView>(R.id.ivPictureStep)!!.scaleType =
            ImageView.ScaleType.FIT_CENTER

        // The Int is a resource id; the "example" label is made visible only after Picasso reports
        // a successful load.
        Picasso.get()
            .load(file).fit().centerInside()
            .into(view!!.findViewById<RoundedImageView>(R.id.ivPictureStep)!!, object : Callback {
                override fun onSuccess() {
                    showExampleLabel()
                }

                override fun onError(e: Exception) {

                }
            })

    }

    override fun hideExampleLabel() {
        view?.findViewById<TextView>(R.id.tvExample)?.setInvisible()
    }

    fun showExampleLabel() {
        view?.findViewById<TextView>(R.id.tvExample)?.setVisible()
    }

    /**
     * The request code here is the same one onActivityResult checks before reading picture_path.
     */
    override fun openPictureView(pictureId: Int, path: String) {
        startActivityForResult(
            PictureViewActivity.getStartIntent(context!!, path, pictureId), 12365)
    }

    // endregion

    // ------------------------
    // region StepperView
    // ------------------------

    override fun reloadAnswers(nextStep: Boolean) {
        (activity as PictureRoundActivity).reloadAnswers(nextStep)
    }

    /**
     * Only a non-null error is forwarded, and the cast throws ClassCastException if the host is
     * not PictureRoundActivity.
     */
    override fun validate(error: VerificationError?) {
        if (error != null) (activity as PictureRoundActivity).showStepperError(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion

    companion object {

        private const val KEY_FILE_ID = "key_file_id"
        private const val KEY_PICTURE_ROUND_ID = "key_picture_round_id"
        private const val KEY_POSITION = "key_position"
        /**
         * The code onActivityResult matches to tell camera results from picture-viewer results.
         */
        private const val REQUEST_TAKE_PICTURES = 1337

        /**
         * The three ids are stored in the arguments Bundle, so they survive fragment recreation
         * and are read back in onViewCreated.
         */
        fun newInstance(fileId: Int, roundId: Int, position: Int): PictureStepFragment {
            val fragment = PictureStepFragment()
            val args = Bundle()
            args.putInt(KEY_FILE_ID, fileId)
            args.putInt(KEY_PICTURE_ROUND_ID, roundId)
            args.putInt(KEY_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }
}
