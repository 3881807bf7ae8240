/*
 * Robolectric tests that drive the file list screen and the file edit screen against a local
 * BackendServer, then read the Realm database to check what was saved or deleted. Before each
 * test, setUp starts the server and the app, points the DB URL preference at the server and stores
 * the server's locations; individual tests add makes, models, languages, templates or files the
 * same way. Each test builds activities, clicks views, advances the main looper so posted work
 * runs, and then reads views or Realm. The helpers store, open, count and filesWithPlate are
 * shared by several tests, and tearDown undoes the Rx setup and stops the server.
 */
package com.brivimex.inspector3.ui.file

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.DamageFlowType
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.repository.ModelRepository
import com.brivimex.inspector3.data.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.repository.DamageFlowTypeRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import android.graphics.Color
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.MakeRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.google.gson.Gson
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import server.BackendServer
import java.time.Duration

/** A new file from the overview's FAB: VAT out of range refused, saving without a location refused, then saved and listed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FileEditTest {
    /**
     * A new server is created for each test instance, and its store tables are the source of every
     * row seeded below.
     */
    private val server = BackendServer()
    /**
     * Set in setUp by Device.startApp() and used for preferences and for building FileActivity
     * intents.
     */
    private lateinit var app: com.brivimex.inspector3.InspectorApplication

    @Before
    fun setUp() {
        // Rx is switched over before the server starts or anything subscribes, and resetRx in
        // tearDown undoes it.
        OnServer.runRxInline()
        server.start()
        app = Device.startApp()
        // Points the app's database URL at the test server, so screens that load data online reach
        // it.
        PreferencesUtil(app).save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        // the synced locations, shaped as the server sends them
        val locations = server.store.table("locations").map { Gson().fromJson(it, Location::class.java) }
        // The locations stored here are what the location spinner offers; the tests that select
        // position 1 or 2 and expect location id 2 rely on these rows.
        LocationRepository().add(locations).subscribe()
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /**
     * Filters in Kotlin after findAll, using an exact, case-sensitive plate match; returns 0 when
     * nothing matches, and use closes the Realm.
     */
    private fun filesWithPlate(plate: String) = Realm.getDefaultInstance().use { realm ->
        realm.where(File::class.java).findAll().filter { it.vehicle?.licensePlate == plate }.size
    }

    @Test
    fun newFileFromTheFabIsSavedAndListed() {
        // setup() takes the list screen through create, start and resume, so its views and FAB are
        // live.
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        files.get().findViewById<android.view.View>(R.id.fabAdd).performClick()
        // Advancing the clock by 400 ms lets any work the click posts with a delay run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val intent = shadowOf(files.get()).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)

        // The file screen is built from the exact intent the list started, so any extras it
        // carries arrive unchanged.
        val fileScreen = Robolectric.buildActivity(FileActivity::class.java, intent).setup()
        val activity = fileScreen.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etLicensePlate).setText("1-new-001")
        val vat = activity.findViewById<EditText>(R.id.etVATDeduct)
        // 150 is refused by the field itself: the next check expects the text to stay empty, while
        // 21 is kept.
        vat.setText("150")
        assertEquals("", vat.text.toString())
        vat.setText("21")

        // no location picked: nothing is saved, the screen stays
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The plate was typed in lower case but is looked up as "1-NEW-001", because the later
        // checks expect it to be saved in upper case; a zero count here means nothing was saved.
        assertEquals(0, filesWithPlate("1-NEW-001"))
        assertTrue(!activity.isFinishing)

        // Spinner position 2 is expected to map to location id 2, which is checked after the save.
        activity.findViewById<Spinner>(R.id.spLocation).setSelection(2)
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // copyFromRealm detaches the file so it can be read after use closes the Realm; single
        // throws unless exactly one file has this plate.
        val saved = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(File::class.java).findAll()).single { it.vehicle?.licensePlate == "1-NEW-001" }
        }
        assertEquals(2, saved.getLocationId())
        // A delta of 0.0 demands exactly 21.0, the value typed after 150 was refused.
        assertEquals(21.0, saved.vehicle!!.vatDeductability!!, 0.0)

        // The file screen is torn down and the list paused and resumed, so the list shows the new
        // file only if it reloads on resume.
        fileScreen.pause().stop().destroy()
        files.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val list = files.get().findViewById<RecyclerView>(R.id.rvFiles)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun licenceDiskScanOfAZarCompanyPrefillsANewFile() {
        // The served company row gets currency code ZAR before the list opens, because the
        // licence-disk button is expected to become visible and clickable only for that company.
        server.store.table("company")[0].addProperty("CurrencyCode", "ZAR")
        val makes = server.store.table("makes").map { Gson().fromJson(it, Make::class.java) }
        MakeRepository().add(makes).subscribe()
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        val fab = files.get().findViewById<android.view.View>(R.id.fabLicenseDisk)
        // shown in the FAB menu (which keeps its closed buttons hidden) and bound to the scan
        waitFor { fab.visibility != android.view.View.GONE && fab.hasOnClickListeners() }

        fab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val scan = shadowOf(files.get()).nextStartedActivityForResult
        // The scan is started for a result with request code 3, and the result is fed back with
        // that same intent.
        assertEquals(3, scan.requestCode)
        // A licence-disk result is 16 fields joined by "%": index 6 is the plate, 8 the type, 9
        // the make, 10 the model, 11 the colour and 12 the VIN; the other fields are filler "x".
        val fields = MutableList(16) { "x" }
        // The plate has spaces around it and the type is bilingual; the checks below expect " CA
        // 123-456 " trimmed and "Hatch back / Luikrug" cut to the part before " / ".
        fields[6] = " CA 123-456 "; fields[8] = "Hatch back / Luikrug"; fields[9] = "AUDI"; fields[10] = "A3"
        fields[11] = "White / Wit"; fields[12] = "WAUZZZ8P0AA123456"
        shadowOf(files.get()).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", fields.joinToString("%")))

        // Receiving the scan result is expected to start FileActivity with the parsed data, which
        // open builds and idles.
        val activity = open(shadowOf(files.get()).nextStartedActivity)
        fun text(id: Int) = activity.findViewById<EditText>(id).text.toString()
        assertEquals("CA 123-456", text(R.id.etLicensePlate))
        assertEquals("AUDI", text(R.id.etMake)) // the make field shows capitals
        assertEquals("A3", text(R.id.etModel))
        assertEquals("White", text(R.id.etColor))
        assertEquals("Hatch back", text(R.id.etType))
        assertEquals("WAUZZZ8P0AA123456", text(R.id.etVIN))
    }

    @Test
    fun fileOpenedFromTheListIsChangedAndSaved() {
        store(File().apply {
            orderNr = 301
            vehicle = Vehicle().apply { id = -301; licensePlate = "3-OLD-301"; make = "Audi"; model = "A3" }
            setLocationId(2)
        })
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        val rv = files.get().findViewById<RecyclerView>(R.id.rvFiles)
        // The adapter fills asynchronously, so the test waits for the one stored file before
        // laying out the list.
        waitFor { rv.adapter!!.itemCount == 1 }
        // RecyclerView only creates child views during layout, so without measure and layout
        // getChildAt(0) would be null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        rv.getChildAt(0).findViewById<android.view.View>(R.id.cvWrapper).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(files.get()).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)

        val activity = open(intent)
        assertEquals("3-OLD-301", activity.findViewById<EditText>(R.id.etLicensePlate).text.toString())
        activity.findViewById<EditText>(R.id.etMileage).setText("123456")
        activity.findViewById<EditText>(R.id.etRemarks).setText("dent left")
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // single() without a predicate demands exactly one file, which shows that the edit updated
        // the stored file instead of adding a second one.
        val saved = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(File::class.java).findAll()).single()
        }
        // The mileage is stored and compared as a string.
        assertEquals("123456", saved.getMileage())
        assertEquals("dent left", saved.getRemarks())
    }

    @Test
    fun licenceDiskDataWithoutSixteenFieldsGivesNoPrefill() {
        // One list of 15 fields and one of 17, each one off from the 16 a licence disk needs; both
        // must leave the plate and VIN empty.
        for (data in listOf(List(15) { "x" }, List(17) { "x" }).map { it.joinToString("%") }) {
            // The intent is built directly with the raw "%"-joined data, bypassing the scanner.
            val intent = FileActivity.createFromLicenseDisk(app, data)
            val activity = open(intent)
            assertEquals("", activity.findViewById<EditText>(R.id.etLicensePlate).text.toString())
            assertEquals("", activity.findViewById<EditText>(R.id.etVIN).text.toString())
        }
    }

    @Test
    fun ownerFoundOnlineIsLinkedOnSave() {
        val id = store(File().apply {
            orderNr = 302
            vehicle = Vehicle().apply { id = -302; licensePlate = "3-OWN-302"; make = "Audi"; model = "A3" }
            setLocationId(2)
        })
        // the synced languages, so the owner's language can be picked
        com.brivimex.inspector3.data.repository.LanguageRepository().add(server.store.table("language")
            .map { Gson().fromJson(it, com.brivimex.inspector3.data.model.Language::class.java) }).subscribe()
        val activity = open(FileActivity.getStartIntent(app, id))
        val owner = activity.findViewById<PersonView<*>>(R.id.pvOwner)
        owner.findViewById<android.view.View>(R.id.ibAction).performClick()
        // The action button opens the search; 500 ms of looper time lets its delayed work run
        // before the search field is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val search = owner.findViewById<android.widget.AutoCompleteTextView>(R.id.etSearchObject)
        search.setText("Sophie")
        // Each pass advances the looper by 100 ms so the online search can deliver results, and
        // waitFor stops once the adapter has at least one entry.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (search.adapter?.count ?: 0) > 0
        }
        assertEquals("Sophie Martin", (search.adapter!!.getItem(0) as com.brivimex.inspector3.data.model.Person).getName())
        // The listener is called directly with a null parent and position 0, as if the first
        // suggestion had been tapped.
        search.onItemClickListener.onItemClick(null, search, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sophie Martin", owner.findViewById<EditText>(R.id.etName).text.toString())
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // findFirst is enough because this test stores only one file.
        val saved = Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(File::class.java).findFirst()!!) }
        assertEquals("Sophie Martin", saved.owner!!.getName())
    }

    /**
     * Adds the file through FileRepository, captures the id the subscriber receives, and waits
     * until it is set, so callers get the stored id synchronously.
     */
    private fun store(file: File): Int {
        var id: Int? = null
        FileRepository(PreferencesUtil(app)).add(file).subscribe { id = it.id }
        waitFor { id != null }
        return id!!
    }

    /**
     * Builds and sets up FileActivity from the intent, then idles the main looper so the data it
     * posts on start is in its views before the caller reads them.
     */
    private fun open(intent: Intent): FileActivity =
        Robolectric.buildActivity(FileActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns a Long count of all rows of the given Realm type, which the delete test compares
     * against 1L and 0L.
     */
    private fun count(type: Class<out io.realm.RealmModel>) = Realm.getDefaultInstance().use { it.where(type).count() }

    @Test
    fun fileDeletedFromItsScreenIsGoneWithItsPicturesAndFromTheList() {
        val id = store(File().apply {
            orderNr = 303
            vehicle = Vehicle().apply { id = -303; licensePlate = "3-DEL-303" }
            setLocationId(2)
            // The picture only points to a path under filesDir; the test checks its Realm row, not
            // the image file.
            generalPictures.add(Picture().apply { name = "dent.jpg"; path = java.io.File(app.filesDir, "dent.jpg").path })
        })
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        val list = files.get().findViewById<RecyclerView>(R.id.rvFiles)
        waitFor { list.adapter!!.itemCount == 1 }

        val activity = open(FileActivity.getStartIntent(app, id))
        activity.findViewById<View>(R.id.btnDeleteFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is not a MaterialDialog, so the delete button must
        // show one.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(1L, count(File::class.java)) // nothing gone before the confirmation
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(0L, count(File::class.java))
        // The picture rows must go along with the file.
        assertEquals(0L, count(Picture::class.java))

        // Resuming the list must reload it, so that the deleted file drops out.
        files.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun scanResultsAreCutToAVinOrAPlateAndTheVinIsCounted() {
        // With no file id, the screen opens a new, empty file.
        val activity = open(FileActivity.getStartIntent(app))
        val screen = shadowOf(activity)
        val vin = activity.findViewById<EditText>(R.id.etVIN)
        val counter = activity.findViewById<TextView>(R.id.tvVINCount)
        // Clears earlier toasts, clicks the scan button, checks that the ZXing SCAN intent was
        // started, returns the given text as the scan result, and returns the toast it caused, or
        // null if there was none.
        fun scan(button: Int, text: String): String? {
            ShadowToast.reset()
            activity.findViewById<View>(button).performClick()
            val scanner = screen.nextStartedActivityForResult
            assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.action)
            screen.receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // VIN: 11 kept, 17 or more cut to 17, else the last two dropped; outside 11..20 also told invalid
        for ((text, shown, toast) in listOf(
                Triple(" ABCDEFGHJKL ", "ABCDEFGHJKL", null),
                Triple("WABACF1C5YP801909XY", "WABACF1C5YP801909", null),
                Triple("WABACF1C5YP801909XYZW", "WABACF1C5YP801909", "Not a valid VIN"),
                Triple("VF3LBHNZ0JS0XY", "VF3LBHNZ0JS0", null),
                Triple("VF3LBH%%", "VF3L", "Not a valid VIN"),
                Triple("X", "VF3L", "The VIN could not be read"))) {
            // The cases run in order, each checked against the triple: "WABACF1C5YP801909XY" has
            // 19 characters and is cut to 17 with no toast, while the 21-character one is also cut
            // to 17 but is told invalid; "VF3LBHNZ0JS0XY" has 14 characters and loses its last
            // two, leaving 12; the final "X" gives an unreadable-scan toast and leaves the
            // previous VIN in place.
            assertEquals(text, toast, scan(R.id.btnScanVin, text))
            assertEquals(text, shown, vin.text.toString())
            // The counter always shows the length of the VIN field.
            assertEquals(shown.length.toString(), counter.text.toString())
        }
        // 18 characters turn the counter red, and 17 characters turn it back, so the colour
        // follows typing as well as scanning.
        vin.setText("WABACF1C5YP8019092")
        assertEquals("18", counter.text.toString())
        assertEquals(Color.RED, counter.currentTextColor)
        vin.setText("WABACF1C5YP801909")
        assertTrue(counter.currentTextColor != Color.RED)

        // plate: a "+" marks a two-letter country code, else over six characters end in a five-character one; hyphens go
        val plate = activity.findViewById<EditText>(R.id.etLicensePlate)
        // "1-abc-123+BE" loses "+BE", its hyphens and its lower case to become "1ABC123";
        // "2-DEF-456BEL01" has 14 characters, so its last five are cut off, giving "2DEF456";
        // "AB-123" has exactly six characters, so only the hyphen goes.
        for ((text, shown) in listOf("1-abc-123+BE" to "1ABC123", "2-DEF-456BEL01" to "2DEF456", "AB-123" to "AB123")) {
            scan(R.id.btnScanLicensePlate, text)
            assertEquals(text, shown, plate.text.toString())
        }
    }

    @Test
    fun makeAndModelPickedFromTheSyncedListsAndTheSpinnersAreSaved() {
        val gson = Gson()
        // Makes, models, photo rounds and damage flow types are stored from the server tables; the
        // models come through the store's models view.
        MakeRepository().add(server.store.table("makes").map { gson.fromJson(it, Make::class.java) }).subscribe()
        ModelRepository().add(server.store.views("models", server.store.table("models")).map { gson.fromJson(it, Model::class.java) }).subscribe()
        PhotoRoundRepository().add(server.store.table("inspectorphotorounds").map { gson.fromJson(it, PhotoRound::class.java) }).subscribe()
        DamageFlowTypeRepository().add(server.store.table("damageflowtype").map { gson.fromJson(it, DamageFlowType::class.java) }).subscribe()
        // Turning on the photo-round preference is what puts the photo-round choice into play for
        // the save checked below.
        PreferencesUtil(app).save(PreferencesUtil.KEY_PHOTO_ROUND, true)
        val activity = open(FileActivity.getStartIntent(app))

        val make = activity.findViewById<AutoCompleteTextView>(R.id.etMake)
        // Finds the adapter position whose text is "Peugeot"; first throws if the synced makes do
        // not include it.
        val peugeot = (0 until make.adapter.count).first { make.adapter.getItem(it).toString() == "Peugeot" }
        make.onItemClickListener.onItemClick(null, make, peugeot, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val model = activity.findViewById<AutoCompleteTextView>(R.id.etModel)
        // After the make is picked, the model list holds only that make's models, in this order.
        assertEquals(listOf("208", "308"), (0 until model.adapter.count).map { model.adapter.getItem(it).toString() })
        // Position 1 picks "308".
        model.onItemClickListener.onItemClick(null, model, 1, 0)
        activity.findViewById<EditText>(R.id.etColor).setText("Blue")
        activity.findViewById<EditText>(R.id.etLicensePlate).setText("3-PIK-304")
        activity.findViewById<Spinner>(R.id.spLocation).setSelection(1)
        activity.findViewById<Spinner>(R.id.spinnerDamageFlowType).setSelection(2)
        activity.findViewById<Spinner>(R.id.spPhotoRound).setSelection(2)
        // 100 ms of looper time lets the spinners' selection callbacks run before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.findViewById<View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        val saved = Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(File::class.java).findFirst()!!) }
        // The make was picked as "Peugeot" but is saved in upper case.
        assertEquals("PEUGEOT", saved.vehicle!!.make)
        assertEquals("308", saved.vehicle!!.model)
        assertEquals("Blue", saved.vehicle!!.color)
        // Damage-flow spinner position 2 is expected to give id 2, and photo-round position 2 to
        // give the round named "Quick round".
        assertEquals(2, saved.damageFlowTypeId)
        assertEquals("Quick round", saved.photoRound!!.nameEn)
    }

    @Test
    fun saveRefusesABlankPlateOrAModelWithoutMakeThenKeepsTheOrderNumberAndDropsAnExportedFilesDocuments() {
        // User templates are stored because the document that should be dropped on save is named
        // after a template.
        UserTemplateRepository(PreferencesUtil(app)).add(server.store.table("usertemplate").map { Gson().fromJson(it, UserTemplate::class.java) }).subscribe()
        val id = store(File().apply {
            orderNr = 305
            vehicle = Vehicle().apply { id = -305; licensePlate = "3-EXP-305"; make = "Audi"; model = "A3" }
            setLocationId(2)
            setExported(true)
        })
        // A generated document for this file, named with the file id, is written to filesDir so
        // the test can see whether saving deletes it.
        val doc = java.io.File(app.filesDir, "repairagreement.nl.html_$id.pdf").apply { writeText("signed") }
        val activity = open(FileActivity.getStartIntent(app, id))
        // The stored order number is shown on the screen.
        assertEquals("305", activity.findViewById<TextView>(R.id.etOrderNumber).text.toString())
        val plate = activity.findViewById<EditText>(R.id.etLicensePlate)
        val make = activity.findViewById<EditText>(R.id.etMake)
        val model = activity.findViewById<EditText>(R.id.etModel)
        // A blank plate and a model without a make must both stop the save.
        plate.setText("")
        make.setText("")
        model.setText("A3")
        activity.findViewById<View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // The plate error is set on the input itself, while the make error is set on its label
        // view tvMake.
        assertEquals("Required", plate.error)
        assertNotNull(activity.findViewById<TextView>(R.id.tvMake).error)
        // A refused save leaves the exported file's document in place.
        assertTrue(doc.exists())

        plate.setText("3-EXP-305")
        make.setText("Audi")
        model.setText("A4")
        activity.findViewById<View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once valid, the save finishes the screen, keeps order number 305, stores the new model,
        // marks the exported file as partly exported and deletes its document.
        assertTrue(activity.isFinishing)
        val saved = Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(File::class.java).findFirst()!!) }
        assertEquals(305, saved.orderNr)
        assertEquals("A4", saved.vehicle!!.model)
        assertTrue(saved.getPartlyExported())
        assertFalse(doc.exists())
    }
}
