/*
 * Checks the person cards (PersonView) of the file screen against a local BackendServer. It covers
 * unlinking an owner, the VAT check box that governs the business number, a driver who needs a
 * language, each card's own server search, and taking an expert from search results. openFile
 * stores a file with an optional owner and opens FileActivity. save clicks the save button and
 * reads back the first File in Realm. search clicks a card's action, types a term and waits until
 * the server has seen a request containing it. Tests that save also check whether the activity
 * finishes, which tells a save that went through from one that was refused.
 */
package com.brivimex.inspector3.ui.file

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivimex.inspector3.Device
import com.brivimex.inspector3.OnServer
import com.brivimex.inspector3.OnServer.idle
import com.brivimex.inspector3.OnServer.waitFor
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Language
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.TranslatedLanguage
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.repository.LanguageRepository
import com.brivimex.inspector3.data.repository.LocationRepository
import com.brivimex.inspector3.utils.PreferencesUtil
import com.google.gson.Gson
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The person cards of a file: unlink, VAT liable and business number, language, the search per card type, the expert's own path. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PersonCardTest {
    /**
     * One backend per test instance, started in setUp and shut down in tearDown.
     */
    private val server = BackendServer()
    private lateinit var prefs: PreferencesUtil

    @Before
    fun setUp() {
        OnServer.runRxInline()
        server.start()
        // Taken from the app started here. Tests write feature keys into it before openFile so the
        // screen is built with them.
        prefs = OnServer.startApp().applicationComponent.preferencesUtil()
        // the synced locations and languages, shaped as the server sends them
        LocationRepository().add(server.store.table("locations").map { Gson().fromJson(it, Location::class.java) }).subscribe()
        LanguageRepository().add(server.store.table("language").map { Gson().fromJson(it, Language::class.java) }).subscribe()
    }

    @After
    fun tearDown() {
        OnServer.resetRx()
        server.shutdown()
    }

    /** A stored file (with [owner], if any) opened in the file screen. */
    private fun openFile(owner: Person? = null): FileActivity {
        val file = File().apply {
            orderNr = 401
            vehicle = Vehicle().apply { id = -401; licensePlate = "4-PER-401"; make = "Audi"; model = "A3" }
            this.owner = owner
            setLocationId(2)
        }
        var added = false
        // add is subscribed and polled with waitFor instead of blocked on. The file.id!! below
        // relies on the repository having set the id on this same object; a null id throws.
        FileRepository(prefs).add(file).subscribe { added = true }
        waitFor { added }
        val activity = Robolectric.buildActivity(FileActivity::class.java, FileActivity.getStartIntent(Device.startApp(), file.id!!)).setup().get()
        idle(0)
        return activity
    }

    /**
     * Builds the person with Id 1 from the server's owners table in the server's JSON shape, so a
     * card can start with a linked person. first throws if no row has that id.
     */
    private fun karel() = Gson().fromJson(server.store.table("owners").first { it["Id"].asInt == 1 }, Person::class.java)

    private fun save(activity: FileActivity): File {
        activity.findViewById<View>(R.id.btnSaveFile).performClick()
        idle(0)
        // Each test stores exactly one file, so findFirst is that file. copyFromRealm detaches it,
        // so it can still be read after use closes the Realm.
        return Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(File::class.java).findFirst()!!) }
    }

    /** Types [term] in the card's search field and returns what the dropdown offers once the server answered. */
    private fun search(card: PersonView<*>, term: String): List<Any?> {
        // The card's action button opens its search field, and the idle lets it appear before the
        // field is used.
        card.findViewById<View>(R.id.ibAction).performClick()
        idle(500)
        val field = card.findViewById<AutoCompleteTextView>(R.id.etSearchObject)
        // Counts the requests made so far, so only requests made after typing are checked.
        val asked = server.requests.size
        field.setText(term)
        // Polls, running the looper in between, until a new request path contains the term. The
        // dropdown is read only after that request has been seen.
        waitFor { idle(100); server.requests.drop(asked).any { it.path!!.contains(term) } }
        idle(0)
        // Returns each adapter item as it is: Insurer or Person objects, depending on the card.
        return List(field.adapter.count) { field.adapter.getItem(it) }
    }

    private fun pickLanguage(card: PersonView<*>, id: Int) {
        val spinner = card.findViewById<Spinner>(R.id.spLanguage)
        // Selects the first position whose item is a TranslatedLanguage with that id. Items of
        // other types are passed over by as?, and first throws if nothing matches.
        spinner.setSelection((0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as? TranslatedLanguage)?.id == id })
    }

    @Test
    fun unlinkedOwnerIsGoneFromTheFileOnSave() {
        // The linked owner has a business number but is not VAT liable.
        val activity = openFile(karel().apply { businessNr = "BE0444555666" })
        val owner = activity.findViewById<PersonView<*>>(R.id.pvOwner)
        val name = owner.findViewById<EditText>(R.id.etName)
        val businessNr = owner.findViewById<EditText>(R.id.etBusinessNr)
        assertEquals("Karel Janssens", name.text.toString())
        // A linked person's name cannot be edited on the card.
        assertFalse(name.isEnabled)
        // not VAT liable, but a business number already there stays editable
        assertTrue(businessNr.isEnabled)

        // ibActionTwo unlinks the person after a confirmation dialog.
        owner.findViewById<View>(R.id.ibActionTwo).performClick()
        idle(0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle(0)
        // the card is emptied and takes a new name; a blank number waits for VAT liable
        assertEquals("", name.text.toString())
        assertTrue(name.isEnabled)
        assertEquals("", businessNr.text.toString())
        assertFalse(businessNr.isEnabled)

        // Saving with the emptied owner card still finishes the screen and stores no owner.
        val saved = save(activity)
        assertTrue(activity.isFinishing)
        assertNull(saved.owner)
    }

    @Test
    fun vatLiableOwnerIsSavedWithBusinessNumber() {
        val activity = openFile(karel())
        val owner = activity.findViewById<PersonView<*>>(R.id.pvOwner)
        val businessNr = owner.findViewById<EditText>(R.id.etBusinessNr)
        assertFalse(businessNr.isEnabled)
        // performClick toggles the check box, which enables the number field.
        owner.findViewById<CheckBox>(R.id.cbVat).performClick()
        assertTrue(businessNr.isEnabled)
        businessNr.setText("be0444555666")

        val saved = save(activity)
        assertTrue(activity.isFinishing)
        // Id 1 shows the linked owner was kept, not replaced by a new person.
        assertEquals(1, saved.owner!!.id)
        assertTrue(saved.owner!!.vatLiable)
        assertEquals("BE0444555666", saved.owner!!.businessNr)
    }

    @Test
    fun newDriverNeedsALanguageAndIsSavedWithIt() {
        val activity = openFile()
        val driver = activity.findViewById<PersonView<*>>(R.id.pvDriver)
        driver.findViewById<EditText>(R.id.etName).setText("Bert Claes")

        // a name without a language: nothing is saved
        assertNull(save(activity).driver)
        // The screen stays open when a save is refused.
        assertFalse(activity.isFinishing)

        // Language id 3 is saved as the code fr, so the card stores the picked language's code,
        // not its id.
        pickLanguage(driver, 3)
        val saved = save(activity)
        assertTrue(activity.isFinishing)
        assertEquals("Bert Claes", saved.driver!!.getName())
        assertEquals("fr", saved.driver!!.language)
    }

    @Test
    fun eachCardSearchesItsOwnKindAndShowsItsOwnResults() {
        // Turned on before openFile, so it is set when the screen is built with the insurer card
        // used below.
        prefs.save(PreferencesUtil.KEY_FILE_INSURER, true)
        val activity = openFile()
        val owner = activity.findViewById<PersonView<*>>(R.id.pvOwner)
        val driver = activity.findViewById<PersonView<*>>(R.id.pvDriver)
        val insurer = activity.findViewById<PersonView<*>>(R.id.pvInsurer)

        // no owner is called so: nothing offered
        assertEquals(listOf<Any?>(), search(owner, "Safe"))
        // The same term that found nothing for the owner finds an insurer here, so each card asks
        // for its own kind.
        assertEquals(listOf("Safe Insurance"), search(insurer, "Safe").map { (it as Insurer).name })
        assertEquals(listOf("Karel Janssens"), search(driver, "Karel").map { (it as Person).getName() })
        // the driver's results stay in the driver card
        assertEquals(0, owner.findViewById<AutoCompleteTextView>(R.id.etSearchObject).adapter.count)
    }

    @Test
    fun expertFoundOnlineIsSavedWithTheJob() {
        // Turned on before openFile, so it is set when the screen is built with the expert card
        // used below.
        prefs.save(PreferencesUtil.KEY_FILE_EXPERT, true)
        val activity = openFile()
        val expert = activity.findViewById<PersonView<*>>(R.id.pvExpert)
        search(expert, "Noord")
        val field = expert.findViewById<AutoCompleteTextView>(R.id.etSearchObject)
        // Calls the dropdown's item click listener for position 0 directly, as a tap on the first
        // result would.
        field.onItemClickListener.onItemClick(null, field, 0, 0)
        idle(0)
        assertEquals("Expertise Bureau Noord", expert.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals("IX100", expert.findViewById<EditText>(R.id.etExpertInformexNumber).text.toString())
        // Typed on the card, and read back after save as the expert field of type 1.
        expert.findViewById<EditText>(R.id.etExpertJob).setText("hail damage")

        val saved = save(activity)
        assertTrue(activity.isFinishing)
        // the expert found online is linked, not a new one made from the card
        assertEquals(1, saved.expert!!.id)
        assertEquals("Expertise Bureau Noord", saved.expert!!.name)
        assertEquals("IX100", saved.expert!!.informexNumber)
        assertEquals("hail damage", saved.getExpertFieldByTypeId(1))
    }
}
