/*
 * Runs the repositories, specifications, cache and log helpers against the default Realm that
 * setUp configures with schema version 28 and the app's migration. The io and main-thread
 * schedulers are swapped for trampoline, so a blockingFirst() returns only after its write or
 * query is done. The repositories hand out the ids the tests read back: files, vehicles, persons
 * and points get ids from -1 downward, while pictures and instruction type entries get ids from 1
 * upward. Lookups such as fileById(-1) depend on each test starting with nothing stored.
 */
package com.brivimex.inspector3.data

import android.app.Application
import com.brivimex.inspector3.RealmMigration
import com.brivimex.inspector3.data.cache.Cache
import com.brivimex.inspector3.data.cache.CachePeriod
import com.brivimex.inspector3.data.model.AppLog
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.InstructionTypeInstruction
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.model.Zone
import com.brivimex.inspector3.data.repository.EstimationRepository
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.InstructionRepository
import com.brivimex.inspector3.data.repository.PointRepository
import com.brivimex.inspector3.data.repository.ZoneRepository
import com.brivimex.inspector3.data.specifications.estimation.EstimationByFile
import com.brivimex.inspector3.data.specifications.file.AllFiles
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.data.specifications.file.FilesToExport
import com.brivimex.inspector3.data.specifications.instruction.InstructionById
import com.brivimex.inspector3.data.specifications.point.PointByFile
import com.brivimex.inspector3.data.specifications.point.PointByFileAndPosition
import com.brivimex.inspector3.data.specifications.zone.ZoneByColor
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Realm data layer as the app uses it: repositories and specifications over a fresh store per test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmDataLayerTest {
    /**
     * Built again in each setUp, after Realm is configured.
     */
    private lateinit var files: FileRepository

    @Before
    fun setUp() {
        // Trampoline runs scheduled work on the calling thread. Reads and writes therefore stay on
        // the test thread, and each blocking call returns after the work is done.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // As InspectorApplication.initRealm does.
        Realm.init(RuntimeEnvironment.getApplication())
        // The tests' own Realm.getDefaultInstance() calls open with this configuration.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(28).migration(RealmMigration()).compactOnLaunch().build())
        // Only FileRepository takes PreferencesUtil, and the other repositories are created
        // without arguments where they are used.
        files = FileRepository(PreferencesUtil(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() {
        // Clears both scheduler hooks, so trampoline scheduling does not carry over into later
        // tests in the same process.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * A file with a driver, an owner and one general picture but no vehicle, so adding it shows
     * how ids are given to each nested object.
     */
    private fun newFile(orderNr: Int) = File().apply {
        this.orderNr = orderNr
        driver = Person()
        owner = Person()
        generalPictures.add(Picture())
    }

    /**
     * single() throws unless exactly one file has the id, so a missing or duplicated id fails the
     * test here.
     */
    private fun fileById(id: Int) = files.query(FileById(id)).blockingFirst().single()

    @Test
    fun addedFileGetsIdsAndReadsBackAsDetachedCopy() {
        // Blocking on the first emission makes the write finish before the reads below.
        files.add(newFile(100)).blockingFirst()

        // The first file stored gets id -1.
        val file = fileById(-1)
        assertEquals(100, file.orderNr)
        // newFile sets no vehicle, yet one reads back with the file's id -1, so adding a file also
        // creates its vehicle.
        assertEquals(-1, file.vehicle!!.id)
        // Persons are numbered apart from files: the driver gets -1 and the owner -2.
        assertEquals(listOf(-1, -2), listOf(file.driver!!.id, file.owner!!.id))
        // Pictures count up from 1, unlike the negative ids.
        assertEquals(1, file.generalPictures.single().id)
        // Adding the file also stored an estimation linked to it by fileId -1.
        assertEquals(-1, EstimationRepository().query(EstimationByFile(-1)).blockingFirst().single().fileId)

        // A second file counts down from the stored ids.
        files.add(newFile(200)).blockingFirst()
        // The second file and its vehicle both get -2.
        assertEquals(-2, fileById(-2).vehicle!!.id)

        // Changing the copy changes nothing stored until it is written back, which replaces the file.
        file.orderNr = 101
        file.vehicle!!.licensePlate = "1-ABC-123"
        // The read-back file is detached, so the edits above do not show in the store yet.
        assertEquals(100, fileById(-1).orderNr)
        // Writing the copy back stores the file and its changed vehicle together.
        files.update(file).blockingFirst()
        assertEquals(101, fileById(-1).orderNr)
        assertEquals("1-ABC-123", fileById(-1).vehicle!!.licensePlate)
        // The update replaced file -1 in place, so there are still exactly two files.
        assertEquals(2, files.query(AllFiles()).blockingFirst().size)
    }

    @Test
    fun eachFileKeepsItsOwnInsurer() {
        // one repository adds both files, as the file screen's presenter does
        files.add(newFile(100).apply { insurer = Insurer().apply { name = "First" } }).blockingFirst()
        // A bare file without persons or pictures also gets its own insurer stored.
        files.add(File().apply { orderNr = 200; insurer = Insurer().apply { name = "Second" } }).blockingFirst()
        // Each file reads back its own insurer name, so adding the second insurer did not relink
        // the first file.
        assertEquals(listOf("First", "Second"), listOf(fileById(-1).insurer!!.name, fileById(-2).insurer!!.name))
    }

    @Test
    fun filesToExportAreCommittedAndUnexportedOrPartlyExported() {
        // Order numbers with their flags: 1 has export only, 2 export and exported, 3 export,
        // exported and partly exported, 4 partly exported without export.
        val flags = listOf(
            1 to { f: File -> f.setExport(true) },
            2 to { f: File -> f.setExport(true); f.setExported(true) },
            3 to { f: File -> f.setExport(true); f.setExported(true); f.setPartlyExported(true) },
            4 to { f: File -> f.setPartlyExported(true) }
        )
        // All four files go in through the list form of add.
        files.add(flags.map { (nr, set) -> newFile(nr).apply { set(this) } }).blockingFirst()

        // Files 1 and 3 qualify. File 2 is fully exported and file 4 never had export set.
        // Comparing lists also checks the order.
        assertEquals(listOf(1, 3), files.query(FilesToExport()).blockingFirst().map { it.orderNr })
    }

    @Test
    fun newPointOnExportedFileMarksItPartlyExported() {
        // The file starts fully exported, with export and exported both set.
        files.add(newFile(100).apply { setExport(true); setExported(true) }).blockingFirst()

        // Adding this point to file -1 is what changes the file's flags checked below.
        PointRepository().add(Point().apply { fileId = -1; position = "front-left" }).blockingFirst()

        val point = PointRepository().query(PointByFileAndPosition(-1, "front-left")).blockingFirst().single()
        // Points also get ids from -1 downward.
        assertEquals(-1, point.id)
        val file = fileById(-1)
        assertTrue(file.getPartlyExported())
        // With export cleared, a partly exported file is not picked by FilesToExport, as file 4
        // showed above.
        assertFalse(file.getExport())
    }

    @Test
    fun instructionKeepsItsTypeEntriesLinkedBackAndDropsThoseMarkedForDeletion() {
        val instructions = InstructionRepository()
        // Two entries go in without ids, and the add numbers them.
        instructions.add(Instruction().apply {
            instructionTypeInstructions.addAll(listOf(InstructionTypeInstruction(), InstructionTypeInstruction()))
        }).blockingFirst()

        val stored = instructions.query(InstructionById(-1)).blockingFirst().single()
        // The entries get ids 1 and 2 in list order.
        assertEquals(listOf(1, 2), stored.instructionTypeInstructions.map { it.id })
        // Each entry's back-reference is the very instruction object read back (===), not another
        // copy.
        assertTrue(stored.instructionTypeInstructions.all { it.instruction === stored })

        // Marking an entry ACTION_DELETE is how an update removes it.
        stored.instructionTypeInstructions[0].action = InstructionTypeInstruction.ACTION_DELETE
        instructions.update(stored).blockingFirst()

        // The instruction read back now lists only entry 2.
        assertEquals(listOf(2), instructions.query(InstructionById(-1)).blockingFirst().single().instructionTypeInstructions.map { it.id })
        val realm = Realm.getDefaultInstance()
        // A direct query over all entries shows that entry 1 is gone from the store, not merely
        // unlinked.
        assertEquals(listOf(2), realm.where(InstructionTypeInstruction::class.java).findAll().map { it.id })
        // Every getDefaultInstance() is closed, because Realm counts open instances.
        realm.close()
    }

    @Test
    fun removingFileDeletesItsVehicleEstimationAndPoints() {
        // Files -1 and -2, and each gets one point below.
        files.add(listOf(newFile(100), newFile(200))).blockingFirst()
        PointRepository().add(Point().apply { fileId = -1 }).blockingFirst()
        PointRepository().add(Point().apply { fileId = -2 }).blockingFirst()

        // The file is removed through its read-back copy.
        files.remove(fileById(-1)).blockingFirst()

        // Only file -2 is left.
        assertEquals(listOf(-2), files.query(AllFiles()).blockingFirst().map { it.id })
        assertTrue(EstimationRepository().query(EstimationByFile(-1)).blockingFirst().isEmpty())
        // The points of file -1 went with it, while the point of file -2 stays.
        assertTrue(PointRepository().query(PointByFile(-1)).blockingFirst().isEmpty())
        assertEquals(1, PointRepository().query(PointByFile(-2)).blockingFirst().size)
        val realm = Realm.getDefaultInstance()
        // Only vehicle -2 is left, so removing a file deletes its vehicle too.
        assertEquals(listOf(-2), realm.where(Vehicle::class.java).findAll().map { it.id })
        realm.close()
    }

    @Test
    fun zoneIsFoundByColourWhateverTheCaseOfItsCode() {
        // The code is stored in lower-case hex.
        ZoneRepository().add(listOf(Zone().apply { id = 3; code = "00ff00" })).blockingFirst()

        // The ARGB value 0xFF00FF00 has RGB 00FF00 in upper case and still finds the zone coded
        // 00ff00.
        assertEquals(3, ZoneRepository().query(ZoneByColor(0xFF00FF00.toInt())).blockingFirst().single().id)
        // RGB 0000FF matches no stored code, so the result is empty, not an error.
        assertTrue(ZoneRepository().query(ZoneByColor(0x0000FF)).blockingFirst().isEmpty())
    }

    @Test
    fun cacheItemsExpire() {
        // Valid for one hour.
        Cache.set("zones", "[1]", CachePeriod.hours(1))
        // A period of -1 has already run out, so the item is expired at once.
        Cache.set("makes", "[2]", -1)

        assertTrue(Cache.hasItem("zones"))
        // An expired item counts as absent, and get returns null for it.
        assertFalse(Cache.hasItem("makes"))
        assertNull(Cache.get("makes"))

        // Setting an existing key replaces its data.
        Cache.set("zones", "[3]", CachePeriod.hours(1))
        assertEquals("[3]", Cache.get("zones")!!.data)
    }

    @Test
    fun logsAreExportedOldestFirstWithinTheLength() {
        val realm = Realm.getDefaultInstance()
        // Times 30, 10 and 20 go in under ids 1, 2 and 3, so id order and time order differ.
        realm.executeTransaction { r ->
            listOf(30L, 10L, 20L).forEachIndexed { i, time ->
                r.copyToRealmOrUpdate(AppLog.create("debug", "T", "at $time").apply { id = i + 1L; timestamp = time })
            }
        }
        realm.close()

        // oldest() goes by timestamp, not by id: it returns id 2, stored at time 10.
        assertEquals("at 10", AppLog.oldest()!!.message)
        // Two lines are asked for with a limit of 10000, which both fit, so they come oldest
        // first.
        val batch = AppLog.getLogsForExport(2, 10_000)
        assertEquals(listOf("at 10", "at 20"), batch.map { it.message })
        // over the length fewer lines go, and one always, even when it alone is too long
        assertEquals(listOf("at 10"), AppLog.getLogsForExport(3, 1).map { it.message })
        // Deleting the batch leaves only the log at time 30.
        AppLog.delete(batch)
        assertEquals(1, AppLog.count())
    }
}
