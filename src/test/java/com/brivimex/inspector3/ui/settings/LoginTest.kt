/*
 * Drives the account dialog under Robolectric against a local BackendServer. setUp starts the
 * server, points the app's database URL at it and stores a sync time of now. It then opens the
 * account entry of FilesActivity's menu and keeps the dialog's content view in form. Each test
 * fills that form through submit, then polls with waitFor until the outcome shows. It checks the
 * Personnel rows in Realm, the dialog's views, the latest toast and the import preference.
 * tearDown stops the server after every test.
 */
package com.brivimex.inspector3.ui.settings

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** Linking an inspector account in LoginDialog, opened from FilesActivity's menu. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {

    private val server = BackendServer()
    private lateinit var form: View

    @Before
    fun setUp() {
        server.start()
        val app = Device.startApp()
        // Saved before FilesActivity is built, so the dialog's requests go to the test server
        // rather than to a stored address.
        PreferencesUtil(app).save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        // A sync time of now marks the reference data as fresh, so opening the overview is not
        // expected to start a sync of its own.
        PreferencesUtil(app).save(PreferencesUtil.KEY_SYNC, System.currentTimeMillis().toString())
        val activity = Robolectric.buildActivity(FilesActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_account)
        // Runs the main looper so the fragment shown by the menu click is committed before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found under the tag "test_tag". If no fragment has that tag, the cast to
        // LoginDialog fails and the setup fails with it.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("test_tag") as LoginDialog).dialog as MaterialDialog
        assertTrue(dialog.isShowing)
        form = dialog.view
    }

    @After
    fun tearDown() = server.shutdown()

    private fun submit(name: String, password: String) {
        // Clears earlier toasts, so a toast read after this submit can only come from this submit.
        ShadowToast.reset()
        form.findViewById<EditText>(R.id.etUserName).setText(name)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
        form.findViewById<View>(R.id.btnSubmitAccount).performClick()
    }

    /**
     * Queries the default Realm for every stored Personnel row; an empty result means no account
     * was linked.
     */
    private fun linked() = Realm.getDefaultInstance().where(Personnel::class.java).findAll()

    @Test
    fun rightPasswordLinksTheInspector() {
        submit("Jan Peeters", "jan-secret")
        // The login answer arrives asynchronously, so this waits until both the stored row and the
        // visible import section are there.
        waitFor { linked().isNotEmpty() && form.findViewById<View>(R.id.llImport).visibility == View.VISIBLE }
        // One more idle lets UI updates still posted to the main looper finish before the text
        // views are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Jan Peeters", form.findViewById<TextView>(R.id.tvImportUserName).text.toString())
        assertEquals(View.GONE, form.findViewById<View>(R.id.llLoginForm).visibility)
        // The default passed is false, so this only passes if the login really wrote true.
        assertTrue(PreferencesUtil(form.context).load(PreferencesUtil.KEY_IMPORT_ENABLED, false))
    }

    /** A wrong password, an empty field and an account that may not inspect are refused with the message the code shows. */
    @Test
    fun refusedLoginsShowWhyAndLinkNobody() {
        val context = form.context
        val cases = listOf(
            Triple("Jan Peeters", "wrong", R.string.error_user_pass_incorrect),
            Triple("Jan Peeters", "", R.string.error_no_username_pass_given),
            Triple("Tom Smith", "tom-secret", R.string.settings_account_invalid_no_inspection)
        )
        for ((name, password, message) in cases) {
            submit(name, password)
            // This wait depends on submit resetting the toasts; otherwise the previous case's
            // toast would end it at once.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            // The name and password together serve as the assertion message, so a failure says
            // which of the three cases broke.
            assertEquals(name + password, context.getString(message), ShadowToast.getTextOfLatestToast())
            assertTrue(name + password, linked().isEmpty())
            // The import preference must stay false after every refused case, not only the first.
            assertFalse(PreferencesUtil(context).load(PreferencesUtil.KEY_IMPORT_ENABLED, false))
        }
    }
}
