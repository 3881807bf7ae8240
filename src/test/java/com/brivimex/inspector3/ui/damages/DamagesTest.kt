/*
 * Runs the damages screens end to end against a local BackendServer. Each test first fills the
 * reference data by running the app's own SyncWorker. openDamages then saves a sedan file and
 * reaches DamagesActivity through the file screen's menu, keeping the controller in damagesScreen
 * for later pause and resume. Taps on the vehicle map create Point rows in Realm; the tests read
 * those rows, the started intents and the stored Instruction and Estimation rows to check each
 * step. The io scheduler is replaced by trampoline, so repository work finishes on the calling
 * thread before the next step. Every wait is done by idling the paused main looper.
 */
package com.brivimex.inspector3.ui.damages

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.TestListenableWorkerBuilder
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.ui.custom.MyCurrencyEditText
import com.brivimex.inspector3.ui.custom.imagemap.ImageMapLayout
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity
import com.brivimex.inspector3.ui.damageprice.DamagePriceDialog
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.workers.SyncWorker
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/** The damages menu of a file: the vehicle map, its points and their instructions, the prices. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DamagesTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own server and data.
     */
    private val server = BackendServer()
    private lateinit var prefs: PreferencesUtil
    private lateinit var damagesScreen: ActivityController<DamagesActivity>

    @Before
    fun setUp() {
        // With trampoline, anything scheduled on io runs at once on the calling thread. Saves and
        // queries are therefore finished when the next line of a test runs. tearDown undoes this
        // with RxJavaPlugins.reset().
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.start()
        val app = Device.startApp()
        prefs = PreferencesUtil(app)
        // The database URL must point at the test server before the sync worker below runs, or the
        // sync has nothing to fetch.
        prefs.save(PreferencesUtil.KEY_DB_URL, BackendServer.DB_URL)
        // the reference data, through the app's own sync
        TestListenableWorkerBuilder<SyncWorker>(app).build().doWork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task due by then.
     * With the default 0 it runs only what is already due, while delays such as 500 let
     * postDelayed work fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A file of the test's own, saved as the app saves it, then the file screen's damages menu. */
    private fun openDamages(): DamagesActivity {
        val app = Device.startApp()
        val file = File().apply {
            orderNr = 7001
            setLocationId(1)
            vehicle = Vehicle().apply { licensePlate = "1-TST-001"; bodyType = "sedan" }
        }
        // Under the trampoline scheduler the add finishes here. The file.id read two lines down
        // depends on the add having set it on this same object.
        FileRepository(prefs).add(file).subscribe()
        idle()
        val fileScreen = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(app, file.id!!)).setup().get()
        idle()
        // The menu click records the damages intent rather than starting it. Building the screen
        // from that intent gives it the extras the file screen put in.
        shadowOf(fileScreen).clickMenuItem(R.id.menu_damages)
        val next = shadowOf(fileScreen).nextStartedActivity
        // Kept in a field so that a test can pause and resume this screen later, as when coming
        // back from another screen.
        damagesScreen = Robolectric.buildActivity(DamagesActivity::class.java, next).setup()
        idle(500)
        return damagesScreen.get()
    }

    /**
     * Fails if the last screen started was not of the given type. If nothing was started at all,
     * the null intent makes the component lookup throw.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        val activity = Robolectric.buildActivity(type, next).setup().get()
        idle(500)
        return activity
    }

    /** A finger tap at a fraction of the map's size. */
    private fun tap(map: ImageMapLayout, fx: Float, fy: Float) {
        // Both events share one down time, and the up comes 50 ms later, so the map sees a short
        // press at one spot. For example, fx 0.1 on a 1000 px wide map gives x = 100.
        val t = SystemClock.uptimeMillis()
        val x = map.width * fx
        val y = map.height * fy
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // A full second of looper time lets any delayed handling of the tap run, including
        // starting the next screen.
        idle(1000)
    }

    /**
     * A null zoneId sorts as 0, so a free part comes before the map's points.
     */
    private fun points(): List<Point> = Realm.getDefaultInstance().where(Point::class.java).findAll().sortedBy { it.zoneId ?: 0 }

    /**
     * Depth-first over the whole view tree. EditText is a TextView too, so typed fields are
     * included in the result.
     */
    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it is TextView) listOf(it.text.toString()) else if (it is ViewGroup) texts(it) else emptyList() }

    private fun chip(activity: Activity, text: String): View {
        val picker = activity.findViewById<ViewGroup>(R.id.collection_item_picker)
        // Every child of the picker is cast to TextView, so any other kind of view there throws.
        // The first chip whose text begins with the label is used, because chip texts carry a
        // suffix such as ": 15 AE".
        return (0 until picker.childCount).map { picker.getChildAt(it) as TextView }.first { it.text.startsWith(text) }
    }

    /**
     * The work unit pad is the last added fragment tagged "test_tag"; fragments tagged so but
     * already removed are skipped.
     */
    private fun pad(activity: AppCompatActivity): View =
        activity.supportFragmentManager.fragments.last { it.tag == "test_tag" && it.isAdded }.requireView()

    /**
     * Focus is taken before setText and given up after it, as when typing by hand, so the field
     * handles the edit as a user's input.
     */
    private fun type(field: MyCurrencyEditText, text: String) = field.findViewById<EditText>(R.id.etCurrency).run {
        requestFocus()
        setText(text)
        clearFocus()
        // paint.measureText gives the drawn width of the text. It must fit inside the field's
        // width less its padding. This is only measured meaningfully under NATIVE graphics, as in
        // damagePricesAreStoredForTheFile.
        assertTrue("$text fits", paint.measureText(text) <= width - totalPaddingLeft - totalPaddingRight) // as typed, it shows
    }

    @Test
    fun tappingMapZonesAddsDamagePointsByColour() {
        val damages = openDamages()
        val map = damages.findViewById<ImageMapLayout>(R.id.imlDamages)

        // The fractions fall on coloured regions of the vehicle picture; the colour under the tap
        // decides the zone.
        tap(map, 0.1f, 0.5f) // red: front
        val subZones = shadowOf(damages).nextStartedActivity
        assertEquals(DamageInstructionsActivity::class.java.name, subZones.component!!.className)
        // A tap on a colour with no zone adds no point, and the marker it shows is taken away
        // again.
        tap(map, 0.5f, 0.5f) // magenta: no zone, the marker goes again
        tap(map, 0.9f, 0.5f) // green: rear

        // Two points for the two zoned taps only; the magenta tap left no row.
        assertEquals(listOf(101, 102), points().map { it.zoneId })
        assertEquals(listOf("exterior", "exterior"), points().map { it.context })
        // The sub-zones screen is started with the id of the point just made, passed in the intent
        // extra "key_point_id".
        assertEquals(points().single { it.zoneId == 101 }.id, subZones.getIntExtra("key_point_id", 0))
        // The map's children are its picture plus one marker per exterior point.
        assertEquals(3, map.childCount) // the picture and two markers

        // inside the car: the dashboard opens its one instruction
        damages.findViewById<View>(R.id.isInteriorExterior).performClick()
        idle(1000)
        // The same spot of the map means another zone inside the car. The dashboard has a single
        // instruction, so the instruction screen opens directly rather than the sub-zones list.
        tap(map, 0.1f, 0.5f) // purple: dashboard
        val dashboard = shadowOf(damages).nextStartedActivity
        assertEquals(DamageInstructionActivity::class.java.name, dashboard.component!!.className)
        assertEquals("interior", points().single { it.zoneId == 104 }.context)
        // back outside: the two markers, once each
        damages.findViewById<View>(R.id.isInteriorExterior).performClick()
        idle(1000)
        // Switching back redraws the exterior markers. The count is still 3, so none was added
        // twice, and the interior point shows no marker here.
        assertEquals(3, map.childCount)

        // a free part: a point on no zone
        damages.findViewById<View>(R.id.fabFreePartsSmall).performClick()
        idle(500)
        assertEquals(DamageInstructionActivity::class.java.name, shadowOf(damages).nextStartedActivity.component!!.className)
        // A free part is stored as a Point with a null zoneId and freePart set.
        assertTrue(points().single { it.zoneId == null }.freePart)

        // another body type takes the points away, once confirmed
        damages.findViewById<Spinner>(R.id.spBodyTypes).setSelection(1)
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle(500)
        // Only the free part remains: both exterior points and the interior point were deleted
        // with the body type change.
        assertEquals(listOf(true), points().map { it.freePart }) // the map's points; the free part is no map point
        // The spinner's second entry is stored as the vehicle's new body type.
        assertEquals("hatchback", Realm.getDefaultInstance().where(Vehicle::class.java).findAll().single().bodyType)
    }

    @Test
    @Config(qualifiers = "small")
    fun aDoubleTapZoomsTheMapOnASmallScreen() {
        val map = openDamages().findViewById<ImageMapLayout>(R.id.imlDamages)
        val (width, height) = map.width to map.height
        val t = SystemClock.uptimeMillis()
        // A down-up pair, then a second down-up pair 100 ms after the first up, all at the same
        // point: a double tap as the map's gesture handling sees it.
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, width * 0.1f, height * 0.5f, 0))
        }
        idle(1000)
        // The actual size matches the layout parameters, so the zoom set a new size through them
        // rather than scaling the drawing.
        assertEquals(map.layoutParams.width to map.layoutParams.height, map.width to map.height)
        // Only a height that grew shows the map zoomed.
        assertTrue(map.height > height)
    }

    @Test
    fun subZonesOfAPointChangeTheDamageDetailAndDeleteThePoint() {
        val damages = openDamages()
        tap(damages.findViewById(R.id.imlDamages), 0.1f, 0.5f)
        val subZones = started(damages, DamageInstructionsActivity::class.java)

        // Only these two sub-zone names are kept from all the texts on the screen, and they must
        // appear in this order.
        assertEquals(listOf("Bonnet", "Bumper front"), texts(subZones.findViewById(R.id.llWrapper)).filter { it == "Bonnet" || it == "Bumper front" })

        subZones.findViewById<View>(R.id.llDamageDetail).performClick()
        idle()
        val details = (subZones.supportFragmentManager.findFragmentByTag("damageDetails") as SelectDamagesDialog).dialog!!
            .findViewById<RecyclerView>(R.id.rvDamageDetails)
        // The list sits in a dialog that nothing lays out under Robolectric. A RecyclerView
        // creates its row views only on layout, so measure and layout are called by hand here.
        details.measure(0, 0); details.layout(0, 0, 1000, 2000)
        (0 until details.childCount).map { details.getChildAt(it).findViewById<TextView>(R.id.tvDamageDetail) }.first { it.text == "Dent" }.performClick()
        idle()
        // The label "Dent" shown in the list stores the detail named "dent" on the point.
        assertEquals("dent", points().single().damageDetail?.name)
        assertEquals("Dent", subZones.findViewById<TextView>(R.id.tvDamageDetail).text.toString())

        // Deleting asks for confirmation; the dialog clicked below is the one this opens.
        shadowOf(subZones).clickMenuItem(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        assertTrue(points().isEmpty())
        // The screen ends with RESULT_CANCELED, so the caller can tell that the point is gone.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(subZones).resultCode)
        assertTrue(subZones.isFinishing)
    }

    @Test
    fun oneInstructionWithTheWorkUnitPad() {
        val damages = openDamages()
        tap(damages.findViewById(R.id.imlDamages), 0.1f, 0.5f)
        val subZones = started(damages, DamageInstructionsActivity::class.java)
        // The cards are tagged with their sub-zone id; tag 1 is the bumper front, as the saved
        // subZone id below confirms.
        val card = subZones.findViewById<ViewGroup>(R.id.llWrapper).findViewWithTag<View>(1) // Bumper front
        card.performClick()
        val instruction = started(subZones, DamageInstructionActivity::class.java)

        // Saving without any instruction type shows an error and stores nothing. The next check
        // finds no instruction with a comment.
        instruction.findViewById<View>(R.id.btnSave).performClick() // no type chosen yet
        idle()
        assertEquals(instruction.getString(R.string.item_subzone_no_instructiontypes),
            instruction.findViewById<TextView>(R.id.tvSelectInstructionError).text.toString())
        assertTrue(Realm.getDefaultInstance().where(Instruction::class.java).findAll().none { it.comment != null })

        // the chips in the types' order
        val picker = instruction.findViewById<ViewGroup>(R.id.collection_item_picker)
        // Chip texts read like "Paint: 15 AE"; splitting at the colon keeps just the type's name.
        assertEquals(listOf("Repair", "Replace", "Paint", "Smart repair"), (0 until picker.childCount).map { (picker.getChildAt(it) as TextView).text.split(":")[0] })

        chip(instruction, "Repair").performClick()
        idle(300)
        var pad = pad(instruction)
        pad.findViewById<View>(R.id.llBodywork).performClick()
        // Bodywork with the twenty button gives the repair 20 work units.
        pad.findViewById<View>(R.id.btnTwentyAe).performClick()
        pad.findViewById<View>(R.id.btnClassicOk).performClick()
        idle()
        chip(instruction, "Paint").performClick()
        idle(300)
        pad = pad(instruction)
        pad.findViewById<View>(R.id.llPaint).performClick()
        pad.findViewById<View>(R.id.btnOther).performClick()
        val more = pad.findViewById<EditText>(R.id.etMore)
        more.setText("15")
        // The done action on the "more" field enters the typed 15 before OK is pressed.
        more.onEditorAction(EditorInfo.IME_ACTION_DONE)
        pad.findViewById<View>(R.id.btnClassicOk).performClick()
        idle()
        assertEquals("Paint: 15 AE", chip(instruction, "Paint").let { (it as TextView).text.toString() })
        instruction.findViewById<EditText>(R.id.etComment).setText("scraped")
        instruction.findViewById<View>(R.id.btnSave).performClick()
        idle()

        // The saved instruction is found by its comment, since the comment is the only value this
        // test sets on it that sets it apart.
        val saved = Realm.getDefaultInstance().where(Instruction::class.java).findAll().single { it.comment == "scraped" }
        assertEquals(1, saved.subZone?.id)
        // Each chosen type becomes one InstructionTypeInstruction with its own work units: repair
        // 20 and paint 15.
        assertEquals(mapOf("repair" to 20, "paint" to 15), saved.instructionTypeInstructions.associate { it.instructionType!!.name!! to it.ae })
        val estimation = Realm.getDefaultInstance().where(Estimation::class.java).findAll().single()
        // Saving also links the instruction to the file's estimation, the only one stored.
        assertTrue(estimation.instructions.any { it.id == saved.id })

        // back on the map: the summary of the zone with its instruction chips
        damagesScreen.pause().resume()
        idle(500)
        val summary = texts(damages.findViewById(R.id.rvDamagesSummary))
        assertTrue(summary.toString(), summary.any { it.startsWith("Repair") })

        // reopened, with prices on: a changed comment and amount are stored
        prefs.save(PreferencesUtil.KEY_DAMAGES_PRICING, true)
        // The sub-zones screen is still alive, so its card can start the same instruction screen
        // again.
        subZones.findViewById<ViewGroup>(R.id.llWrapper).findViewWithTag<View>(1).performClick()
        val reopened = started(subZones, DamageInstructionActivity::class.java)
        idle(600)
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.ivComment).visibility)
        val amount = reopened.findViewById<MyCurrencyEditText>(R.id.etAmount)
        amount.findViewById<View>(R.id.ibEdit).performClick()
        // The amount is typed with a comma decimal and stored in hundredths: "123,45" becomes
        // 12345.
        amount.findViewById<EditText>(R.id.etCurrency).setText("123,45")
        reopened.findViewById<EditText>(R.id.etComment).setText("dented")
        reopened.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val edited = Realm.getDefaultInstance().where(Instruction::class.java).findAll().single { it.id == saved.id }
        assertEquals("dented", edited.comment)
        assertEquals(12345L, edited.amountRaw)
    }

    /** Text measured as on a device: every field takes input on Robolectric's 320 dp screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun damagePricesAreStoredForTheFile() {
        prefs.save(PreferencesUtil.KEY_DAMAGES_PRICING, true)
        val damages = openDamages()
        damages.findViewById<View>(R.id.fabDamagePrices).performClick()
        idle(500)
        // The price dialog fragment is found by its tag. Its custom view holds the fields checked
        // below.
        val dialog = (damages.supportFragmentManager.findFragmentByTag("test_tag") as DamagePriceDialog).dialog as MaterialDialog
        val wage = dialog.customView!!.findViewById<MyCurrencyEditText>(R.id.etHourWage)
        // Raw values are in hundredths: 5500 stands for 55.00 and 750 below for 7.50.
        assertEquals(5500L, wage.getRawValue()) // the location's default wage, 55.00

        val prices = dialog.customView!!
        assertEquals("Anti-rust (10%)", prices.findViewById<TextView>(R.id.tvAntiRust).text.toString())
        assertEquals(750L, prices.findViewById<MyCurrencyEditText>(R.id.etEnvironment).getRawValue())

        type(wage, "62,50")
        val paintWage = prices.findViewById<MyCurrencyEditText>(R.id.etHourWagePaint)
        type(paintWage, "70,00")
        // Reset puts back the default paint wage, 6000, discarding the typed 70,00.
        paintWage.findViewById<View>(R.id.ibReset).performClick()
        assertEquals(6000L, paintWage.getRawValue())
        type(paintWage, "65,00")
        type(prices.findViewById(R.id.etSmallMaterial), "12,00")
        type(prices.findViewById(R.id.etEnvironment), "8,25")
        type(prices.findViewById(R.id.etPaintProducts), "30,00")
        type(prices.findViewById(R.id.etAntiRust), "4,10")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        var estimation = Realm.getDefaultInstance().where(Estimation::class.java).findAll().single()
        // Each typed amount is stored in hundredths in the estimation, in the order: wage, paint
        // wage, small material, environment, paint products, anti-rust.
        assertEquals(listOf(6250L, 6500L, 1200L, 825L, 3000L, 410L),
            estimation.run { listOf(workRateRaw, paintRateRaw, smallMaterialRaw, environmentRaw, paintProductRaw, antiRustRaw) })

        // a price list instead of wages
        damages.findViewById<View>(R.id.fabDamagePrices).performClick()
        idle(500)
        // The first dialog fragment may still be in the fragment manager, so the last
        // DamagePriceDialog is taken rather than the first one found by tag.
        val again = (damages.supportFragmentManager.fragments.last { it is DamagePriceDialog } as DamagePriceDialog).dialog as MaterialDialog
        again.customView!!.findViewById<View>(R.id.btnSelectPriceList).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView
        // As with the damage details, the list is laid out by hand so that its rows exist as child
        // views.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it as ViewGroup).contains("Fleet") }.performClick()
        idle()
        again.getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        estimation = Realm.getDefaultInstance().where(Estimation::class.java).findAll().single()
        // Choosing the "Fleet" list stores its pricing id, 2, and clears the file's own wage.
        assertEquals(2, estimation.pricingId)
        assertNull(estimation.workRateRaw)
    }
}
