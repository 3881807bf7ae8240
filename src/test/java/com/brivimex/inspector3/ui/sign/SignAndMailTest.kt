/*
 * Runs the signing and mailing flow under Robolectric against a local BackendServer, which records
 * each request and keeps the rows the app posts. Each test seeds Realm with exported files and
 * user templates through store, then opens the overview and taps or clicks a file. The tests build
 * SignActivity and MailActivity themselves from the intents the screens start. Work happens off
 * the main thread and on the server, so most steps go through until, which here hands back the
 * first non-null value its block returns. Helpers make files and templates, name the agreement's
 * PDF copy, and draw strokes on the signature pad.
 */
package com.brivimex.inspector3.ui.sign

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.OnServer.await
import com.brivimex.inspector3.OnServer.until
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.LanguageRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import com.brivimex.inspector3.ui.email.MailActivity
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.github.barteksc.pdfviewer.PDFView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer

/** Sign an agreement for an exported file tapped in the overview, then mail the signed document. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignAndMailTest {

    /**
     * Set in setUp before each test; the helpers read preferences and strings through it.
     */
    private lateinit var app: InspectorApplication
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        app = Device.startApp()
        // apply starts the server and still yields it, so the field never holds an unstarted
        // server.
        server = BackendServer().apply { start() }
        val preferences = preferences()
        preferences.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        // synced today: the overview starts no sync that would replace the templates
        preferences.save(PreferencesUtil.KEY_SYNC, System.currentTimeMillis().toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun signTheAgreementOfAnExportedFile() {
        // File 1 belongs to an English-speaking owner and gets two English templates and one Dutch
        // one, so filtering by language should leave two.
        store(exportedFile(1, "en"), "repairagreement.en.html" to "en", "invoice.en.html" to "en", "repairagreement.nl.html" to "nl")
        // on the server too the file's owner speaks English (Fleet Lease)
        server.store.byId("files", 1)!!.addProperty("OwnerId", "3")
        val files = overview()
        // A tap on the first row's card starts the template choice for that file.
        files.findViewById<RecyclerView>(R.id.rvFiles).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.cvWrapper).performClick()

        // two templates in the file's language: the choice
        val choice = until { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.items?.size == 2 } }
        // Titles come from the template Title: "repairagreement.en.html" gives
        // "repairagreement.en", shown with its first letter capitalised.
        assertEquals(listOf("Repairagreement.en", "Invoice.en"), choice.items!!.map { it.toString() })
        pick(choice, 0)
        // Index 0 picked the English repair agreement, whose file name the SignActivity intent
        // must carry.
        val intent = startedSign(files)
        assertEquals("repairagreement.en.html", intent.getStringExtra("key_agreement_name"))

        val sign = Robolectric.buildActivity(SignActivity::class.java, intent).setup().get()
        // The PDF copy is only checked after the screen has asked the server for generate_pdf.
        until { server.requests.firstOrNull { it.path!!.contains("generate_pdf") } }
        until { sign.findViewById<View>(R.id.llSign).takeIf { it.visibility == View.VISIBLE } }
        // The copy written before any signature is read as text and must still hold the unsigned
        // marker.
        assertTrue(String(cacheFile().readBytes()).contains("Signed by: nobody yet"))
        assertEquals(1, sign.findViewById<PDFView>(R.id.pdfDocument).pageCount)
        // The mail item stays hidden until the document is signed.
        assertFalse(sign.sendItem().isVisible)

        // the employee signs first, chosen from personnel (in inspection: Jan and Marie)
        sign.findViewById<View>(R.id.ibSign).performClick()
        // draw waits until the pad is laid out, then strokes it; confirming with an empty pad
        // would not test a signature.
        draw(sign.findViewById(R.id.spSign))
        sign.findViewById<View>(R.id.ibConfirmSignature).performClick()
        // The personnel dialog is likewise recognised by its two items.
        val employees = until { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.items?.size == 2 } }
        assertEquals(listOf("Jan Peeters", "Marie Dubois"), employees.items!!.map { it.toString() })
        // Index 1 is the second person listed; the server later records PersonnelId "2", tying
        // that row to id 2.
        pick(employees, 1)
        employees.getActionButton(DialogAction.POSITIVE).performClick()
        // The first row the server stores in "signatures" is the employee's.
        val employee = until { server.store.table("signatures").firstOrNull() }
        assertEquals("2", employee["PersonnelId"].asString)
        // the server made the agreement in the file's language
        assertEquals("repairagreement.en.html", employee["TemplateName"].asString)
        // The employee's signature asks for no PDF; only the client's signature below carries
        // GeneratePdf.
        assertNull(employee["GeneratePdf"])
        // The title switching to the driver's label shows the screen has moved on to the client's
        // signature.
        until { sign.findViewById<TextView>(R.id.tvSignatureTitle).text.toString().takeIf { it == app.getString(R.string.sign_driver) } }

        // then the client: the signed PDF is made and shown, and the mail is offered
        draw(sign.findViewById(R.id.spSign))
        sign.findViewById<View>(R.id.ibConfirmSignature).performClick()
        val client = until { server.store.table("signatures").getOrNull(1) }
        assertEquals("signature", client["Type"].asString)
        // GeneratePdf holds the template Type, which template() takes as the name before the first
        // dot: "repairagreement".
        assertEquals("repairagreement", client["GeneratePdf"].asString)
        // The signed document is fetched from a path under /api/v3/documents/.
        until { server.requests.firstOrNull { it.path!!.startsWith("/api/v3/documents/") } }
        // Waits until the local copy has been rewritten with the signed text.
        until { cacheFile().takeIf { it.exists() && String(it.readBytes()).contains("Signed by: SIGUSER") } }
        // The mail offer is recognised by its title, since other MaterialDialogs were shown before
        // it.
        val mail = until { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.titleView.text.toString() == app.getString(R.string.email_send) } }
        assertTrue(mail.isShowing)
        until { sign.sendItem().takeIf { it.isVisible } }
        // Polls Realm until file 1 has the driver flag and an agreement; personnelId must then be
        // the 2 chosen above.
        val stored = until { storedFile(1).takeIf { it.expertiseSignatureDriver && it.agreement != null } }
        assertTrue(stored.expertiseSignatureEmployee)
        assertEquals(2, stored.personnelId)
    }

    @Test
    fun mailTheSignedDocumentToTheChosenAddresses() {
        // File 1 is stored already fully signed and with its agreement attached.
        store(exportedFile(1, "en").apply {
            expertiseSignatureDriver = true
            expertiseSignatureEmployee = true
            agreement = template("repairagreement.en.html", "en")
        })
        // a file signed on this device (its agreement kept): the agreement opens at once, and the menu offers the mail
        cacheFile().writeText("%PDF-")
        overview().let { files ->
            files.onClickFile(storedFile(1))
            startedSign(files)
        }.let { intent -> Robolectric.buildActivity(SignActivity::class.java, intent).setup().get() }.let { sign ->
            until { server.requests.firstOrNull { it.path!!.contains("generate_pdf") } }
            until { sign.sendItem().takeIf { it.isVisible } }
            // The mail item opens a dialog whose positive button starts MailActivity.
            shadowOf(sign).clickMenuItem(R.id.menu_send_mail)
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
            // Robolectric does not launch the started activity, so MailActivity is built from the
            // recorded intent.
            Robolectric.buildActivity(MailActivity::class.java, shadowOf(sign).nextStartedActivity).setup().get()
        }.let { mail ->
            // the driver's and the owner's addresses
            val list = mail.findViewById<RecyclerView>(R.id.rvAddressed)
            // Two rows: the driver's and the owner's addresses that exportedFile sets.
            until { list.adapter!!.itemCount.takeIf { it == 2 } }
            // Finds the row showing an address; first throws if none matches, so a lookup also
            // serves as an assertion.
            fun row(address: String) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .first { it.findViewById<TextView>(R.id.tvEmailAddressed).text.toString() == address }

            // an invalid address is refused and the dialog stays open
            mail.findViewById<View>(R.id.btnAddEmail).performClick()
            val add = ShadowDialog.getLatestDialog() as MaterialDialog
            // An address with nothing after "@" must be refused.
            add.inputEditText!!.setText("karel.janssens@")
            add.getActionButton(DialogAction.POSITIVE).performClick()
            // Idles so the refusal's toast is posted before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.invalid_mail), ShadowToast.getTextOfLatestToast())
            assertTrue(add.isShowing)
            // Still two rows, so the refused address was not added.
            assertEquals(2, list.adapter!!.itemCount)
            add.inputEditText!!.setText("karel.janssens@mail.test")
            add.getActionButton(DialogAction.POSITIVE).performClick()
            until { list.adapter!!.itemCount.takeIf { it == 3 } }

            // the owner's address edited
            row("owner@mail.test").findViewById<View>(R.id.btnEditEmail).performClick()
            val edit = ShadowDialog.getLatestDialog() as MaterialDialog
            edit.inputEditText!!.setText("owner.home@mail.test")
            edit.getActionButton(DialogAction.POSITIVE).performClick()
            // Waits until the row at position 1 is bound again after the edit.
            until { list.findViewHolderForAdapterPosition(1) }
            // Throws unless the edited address is now shown.
            row("owner.home@mail.test")
            // the added address unticked: it gets no mail
            row("karel.janssens@mail.test").findViewById<View>(R.id.cbAddressed).performClick()

            // After the edit and untick, two ticked addresses remain: the driver's and the owner's
            // edited one.
            mail.findViewById<View>(R.id.btnSend).performClick()
            val sent = until { server.store.table("communications").firstOrNull() }
            // The mail goes out as one communication with one address in To and one in Bcc;
            // comparing sets ignores which went where.
            assertEquals(setOf("driver@mail.test", "owner.home@mail.test"), setOf(sent["To"].asString, sent["Bcc"].asString))
            assertEquals("Your repair agreement", sent["Subject"].asString)
            assertEquals(1, sent["FileId"].asInt)
            assertEquals("driver", sent["Contact"].asString)
            until { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.email_sent) } }
            // A successful send ends MailActivity with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(mail).resultCode)
            assertTrue(mail.isFinishing)
        }
    }

    @Test
    fun theTemplateFollowsTheLanguageOfTheFile() {
        // File 1 has a French owner, and templates exist in Dutch and French only.
        store(exportedFile(1, "fr"), "repairagreement.nl.html" to "nl", "repairagreement.fr.html" to "fr")
        // File 2 has a German owner; no template in German is stored.
        store(exportedFile(2, "de"))
        val files = overview()
        // the overview loads the server's languages, which map a person's language to a template's
        until { LanguageRepository().getAll().takeIf { it.isNotEmpty() } }

        // French owner: the French template alone, no choice
        files.onClickFile(storedFile(1))
        assertEquals("repairagreement.fr.html", startedSign(files).getStringExtra("key_agreement_name"))
        // a language without a template (German; the device's English neither): all to choose from
        files.onClickFile(storedFile(2))
        assertEquals(listOf("Repairagreement.nl", "Repairagreement.fr"),
            until { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.items }.map { it.toString() })
        // an agreement already on the file is used as it is, whatever the language
        store(exportedFile(3, "nl").apply { agreement = template("repairagreement.fr.html", "fr") })
        files.onClickFile(storedFile(3))
        assertEquals("repairagreement.fr.html", startedSign(files).getStringExtra("key_agreement_name"))
    }

    /**
     * Ids are derived from the file id: file 1 gets owner 101, driver 201 and order number 5001.
     * Owner and driver share the language and the mail test's addresses.
     */
    private fun exportedFile(id: Int, ownerLanguage: String) = File().apply {
        this.id = id
        orderNr = 5000 + id
        setExport(true)
        setExported(true)
        owner = Person(100 + id, "Owner $id", email = "owner@mail.test", language = ownerLanguage)
        driver = Person(200 + id, "Driver $id", email = "driver@mail.test", language = ownerLanguage)
        ownerId = "${100 + id}"
        driverId = "${200 + id}"
    }

    /**
     * Builds a template from its file name, as the server's JSON would: "repairagreement.en.html"
     * gives Title "repairagreement.en", Type "repairagreement" and the name unchanged.
     */
    private fun template(name: String, language: String) = Gson().fromJson(
        """{"Title":"${name.removeSuffix(".html")}","Language":"$language","Type":"${name.substringBefore('.')}","Name":"$name"}""",
        UserTemplate::class.java
    )

    /**
     * Each add is awaited so the rows exist before an overview or sign screen reads them;
     * templates are added only when given.
     */
    private fun store(file: File, vararg templates: Pair<String, String>) {
        FileRepository(preferences()).add(file).await()
        if (templates.isNotEmpty())
            UserTemplateRepository(preferences()).add(templates.map { template(it.first, it.second) }).await()
    }

    private fun preferences() = app.applicationComponent.preferencesUtil()

    /**
     * The !! fails the test at once if the file is not in Realm.
     */
    private fun storedFile(id: Int) = FileRepository(preferences()).find(id)!!

    private fun overview(): FilesActivity {
        val files = Robolectric.buildActivity(FilesActivity::class.java, Intent(app, FilesActivity::class.java)).setup().get()
        // Returns only after the first row is bound, since the tests tap or read position 0.
        until { files.findViewById<RecyclerView>(R.id.rvFiles).findViewHolderForAdapterPosition(0) }
        return files
    }

    /** The sign screen's copy of file 1's agreement (SignActivity hands the presenter its filesDir). */
    private fun cacheFile() = java.io.File(app.filesDir, "repairagreement_1.pdf")

    /**
     * The toolbar's menu holds the send item; the !! fails if the toolbar is missing.
     */
    private fun SignActivity.sendItem() = findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.menu_send_mail)

    private fun startedSign(files: FilesActivity) = until {
        // Pulls started intents until one targets SignActivity, discarding the others it passes;
        // until retries while none has been started yet.
        generateSequence { shadowOf(files).nextStartedActivity }.firstOrNull { it.component?.className == SignActivity::class.java.name }
    }

    private fun pick(dialog: MaterialDialog, index: Int) =
        until { dialog.recyclerView.findViewHolderForAdapterPosition(index) }.itemView.performClick()

    /** A stroke across the pad, as a finger makes it. */
    private fun draw(view: SignaturePad?) {
        // A pad with no width yet would take no stroke, so this waits for layout.
        val pad = until { view?.takeIf { it.width > 0 } }
        val start = SystemClock.uptimeMillis()
        // Nine points: x runs from 20 to 260 in steps of 30, y cycles through 40, 65 and 90.
        val points = (0..8).map { 20f + it * 30f to 40f + (it % 3) * 25f }
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Every event shares the same down time and its event time advances 20 ms per point.
            val event = MotionEvent.obtain(start, start + i * 20L, action, x, y, 0)
            pad.dispatchTouchEvent(event)
            event.recycle()
        }
        // A non-empty pad shows the stroke was taken as a signature.
        assertFalse(pad.isEmpty)
    }
}
