package com.brivimex.inspector3.ui.file

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.MakeRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
    private val server = BackendServer()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        val app = Device.startApp()
        PreferencesUtil(app).save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        // the synced locations, shaped as the server sends them
        val locations = server.store.table("locations").map { Gson().fromJson(it, Location::class.java) }
        LocationRepository().add(locations).subscribe()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    private fun filesWithPlate(plate: String) = Realm.getDefaultInstance().use { realm ->
        realm.where(File::class.java).findAll().filter { it.vehicle?.licensePlate == plate }.size
    }

    @Test
    fun newFileFromTheFabIsSavedAndListed() {
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        files.get().findViewById<android.view.View>(R.id.fabAdd).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val intent = shadowOf(files.get()).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)

        val fileScreen = Robolectric.buildActivity(FileActivity::class.java, intent).setup()
        val activity = fileScreen.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etLicensePlate).setText("1-new-001")
        val vat = activity.findViewById<EditText>(R.id.etVATDeduct)
        vat.setText("150")
        assertEquals("", vat.text.toString())
        vat.setText("21")

        // no location picked: nothing is saved, the screen stays
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, filesWithPlate("1-NEW-001"))
        assertTrue(!activity.isFinishing)

        activity.findViewById<Spinner>(R.id.spLocation).setSelection(2)
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val saved = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(File::class.java).findAll()).single { it.vehicle?.licensePlate == "1-NEW-001" }
        }
        assertEquals(2, saved.getLocationId())
        assertEquals(21.0, saved.vehicle!!.vatDeductability!!, 0.0)

        fileScreen.pause().stop().destroy()
        files.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val list = files.get().findViewById<RecyclerView>(R.id.rvFiles)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun licenceDiskScanOfAZarCompanyPrefillsANewFile() {
        server.store.table("company")[0].addProperty("CurrencyCode", "ZAR")
        val makes = server.store.table("makes").map { Gson().fromJson(it, Make::class.java) }
        MakeRepository().add(makes).subscribe()
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        val fab = files.get().findViewById<android.view.View>(R.id.fabLicenseDisk)
        // shown in the FAB menu (which keeps its closed buttons hidden) and bound to the scan
        waitFor("licence disk button") { fab.visibility != android.view.View.GONE && fab.hasOnClickListeners() }

        fab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val scan = shadowOf(files.get()).nextStartedActivityForResult
        assertEquals(3, scan.requestCode)
        val fields = MutableList(16) { "x" }
        fields[6] = " CA 123-456 "; fields[8] = "Hatch back / Luikrug"; fields[9] = "AUDI"; fields[10] = "A3"
        fields[11] = "White / Wit"; fields[12] = "WAUZZZ8P0AA123456"
        shadowOf(files.get()).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", fields.joinToString("%")))

        val activity = Robolectric.buildActivity(FileActivity::class.java, shadowOf(files.get()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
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
        var added = false
        FileRepository(PreferencesUtil(Device.startApp())).add(File().apply {
            orderNr = 301
            vehicle = Vehicle().apply { id = -301; licensePlate = "3-OLD-301"; make = "Audi"; model = "A3" }
            setLocationId(2)
        }).subscribe { added = true }
        waitFor("file stored") { added }
        val files = Robolectric.buildActivity(FilesActivity::class.java).setup()
        val rv = files.get().findViewById<RecyclerView>(R.id.rvFiles)
        waitFor("one row") { rv.adapter!!.itemCount == 1 }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
        rv.getChildAt(0).findViewById<android.view.View>(R.id.cvWrapper).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(files.get()).nextStartedActivity
        assertEquals(FileActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(FileActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3-OLD-301", activity.findViewById<EditText>(R.id.etLicensePlate).text.toString())
        activity.findViewById<EditText>(R.id.etMileage).setText("123456")
        activity.findViewById<EditText>(R.id.etRemarks).setText("dent left")
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val saved = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(File::class.java).findAll()).single()
        }
        assertEquals("123456", saved.getMileage())
        assertEquals("dent left", saved.getRemarks())
    }

    @Test
    fun licenceDiskDataWithoutSixteenFieldsGivesNoPrefill() {
        for (data in listOf(List(15) { "x" }, List(17) { "x" }).map { it.joinToString("%") }) {
            val intent = FileActivity.createFromLicenseDisk(Device.startApp(), data)
            val activity = Robolectric.buildActivity(FileActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("", activity.findViewById<EditText>(R.id.etLicensePlate).text.toString())
            assertEquals("", activity.findViewById<EditText>(R.id.etVIN).text.toString())
        }
    }

    @Test
    fun ownerFoundOnlineIsLinkedOnSave() {
        var added = false
        FileRepository(PreferencesUtil(Device.startApp())).add(File().apply {
            orderNr = 302
            vehicle = Vehicle().apply { id = -302; licensePlate = "3-OWN-302"; make = "Audi"; model = "A3" }
            setLocationId(2)
        }).subscribe { added = true }
        waitFor("file stored") { added }
        // the synced languages, so the owner's language can be picked
        com.brivimex.inspector3.data.repository.LanguageRepository().add(server.store.table("language")
            .map { Gson().fromJson(it, com.brivimex.inspector3.data.model.Language::class.java) }).subscribe()
        val id = Realm.getDefaultInstance().use { it.where(File::class.java).findFirst()!!.id }
        val activity = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(Device.startApp(), id!!)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val owner = activity.findViewById<PersonView<*>>(R.id.pvOwner)
        owner.findViewById<android.view.View>(R.id.ibAction).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val search = owner.findViewById<android.widget.AutoCompleteTextView>(R.id.etSearchObject)
        search.setText("Sophie")
        waitFor("owner results") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (search.adapter?.count ?: 0) > 0
        }
        assertEquals("Sophie Martin", (search.adapter!!.getItem(0) as com.brivimex.inspector3.data.model.Person).getName())
        search.onItemClickListener.onItemClick(null, search, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sophie Martin", owner.findViewById<EditText>(R.id.etName).text.toString())
        activity.findViewById<android.view.View>(R.id.btnSaveFile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val saved = Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(File::class.java).findFirst()!!) }
        assertEquals("Sophie Martin", saved.owner!!.getName())
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
