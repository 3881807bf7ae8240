/*
 * Shows one person's details as a card section. The fields are name, phone, e-mail, VAT and
 * business number, language, and the fields for insurers and experts. The header holds a search
 * view that can be opened to look up a person of type T. init inflates the layout, fills the
 * language spinner, adds the search view to the title and wires the click handlers. After that,
 * callers push values in with the show methods, read them back with the getters, and pick the
 * visible rows with showOwner, showInsurer or showExpert. Opening the search depends on the
 * internet flag, which setHasInternet keeps up to date; onSaveInstanceState and
 * onRestoreInstanceState carry the field contents across recreation.
 */
package com.brivimex.inspector3.ui.file

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.model.Language
import com.brivimex.inspector3.data.model.NothingSelectedSpinnerAdapter
import com.brivimex.inspector3.data.model.TranslatedLanguage
import com.brivimex.inspector3.data.repository.LanguageRepository
import com.brivimex.inspector3.ui.custom.CardSection
import com.brivimex.inspector3.ui.custom.CardSectionPersonSearchView
import com.brivimex.inspector3.ui.custom.CardSectionTitle
import com.brivimex.inspector3.ui.custom.DelayedAutoCompleteTextView
import com.brivimex.inspector3.utils.LanguageComparator
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.hideKeyboard
import com.brivimex.inspector3.utils.setEditId
import com.brivimex.inspector3.utils.setGone
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showKeyboard
import es.dmoral.toasty.Toasty
import java.util.Calendar

class PersonView<T>(context: Context, attrs: AttributeSet?) : CardSection(context, attrs) {

    //region Variables
    private lateinit var allLanguages: List<Language>
    /**
     * True while the search view is open. togglePersonSearch flips it, and setHasInternet reads it
     * to close an open search when the connection drops.
     */
    private var isSearchingPerson: Boolean = false
    /**
     * Last value passed to setHasInternet. While it is false, togglePersonSearch only shows a
     * warning and changes nothing.
     */
    private var internet: Boolean = false

    var personSearchId: Int? = null
        set(value) {
            // Reads personSearchView, which is assigned in init, so the anchors can only be
            // applied once the view is built. The given id becomes the edit id of the search
            // view's line and the anchor of the search results dropdown.
            val searchView: CardSectionPersonSearchView<T>? = personSearchView
            // set anchor for line
            searchView?.findViewById<View>(R.id.vLine)?.setEditId(value!!)
            // set anchor for search dropdown results
            searchView
                    ?.findViewById<DelayedAutoCompleteTextView?>(R.id.etSearchObject)
                    ?.setDropDownAnchor(value!!)
            field = value
        }

    /**
     * Setting this enables or disables the name field directly. The edit-name button toggles it.
     */
    var nameEnabled: Boolean = false
        set(value) {
            findViewById<EditText>(R.id.etName).isEnabled = value
            field = value
        }
    //endregion

    //region Listeners
    private var onPersonClearClicked: OnClearPersonListener? = null
    private var onEditNameClicked: OnEditNameListener? = null
    private var personSearchView: CardSectionPersonSearchView<T>? = null

    interface OnClearPersonListener {
        fun personClearClicked()
    }

    interface OnEditNameListener {
        fun editNameClicked()
    }
    //endregion

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        // Each value is stored under its view's id turned into a string, and
        // onRestoreInstanceState reads it back with the same keys. The super state goes under its
        // own key so it can be handed back to the parent.
        bundle.putString(findViewById<EditText>(R.id.etName).id.toString(), findViewById<EditText>(R.id.etName).text.toString())
        bundle.putString(findViewById<EditText>(R.id.etPhone).id.toString(), findViewById<EditText>(R.id.etPhone).text.toString())
        bundle.putString(findViewById<EditText>(R.id.etMail).id.toString(), findViewById<EditText>(R.id.etMail).text.toString())
        bundle.putInt(findViewById<Spinner>(R.id.spLanguage).id.toString(), findViewById<Spinner>(R.id.spLanguage).selectedItemPosition)

        bundle.putBoolean(findViewById<CheckBox>(R.id.cbVat).id.toString(), findViewById<CheckBox>(R.id.cbVat).isChecked)
        // The enabled state of the business number field is not text, so it is stored under a
        // fixed key. It has to be kept separately because it follows the VAT checkbox.
        bundle.putBoolean("business_nr_enabled", findViewById<EditText>(R.id.etBusinessNr).isEnabled)
        bundle.putString(findViewById<EditText>(R.id.etBusinessNr).id.toString(), findViewById<EditText>(R.id.etBusinessNr).text.toString())

        bundle.putString(findViewById<EditText>(R.id.etDamageDate).id.toString(), findViewById<EditText>(R.id.etDamageDate).text.toString())
        bundle.putString(findViewById<EditText>(R.id.etDamageClaim).id.toString(), findViewById<EditText>(R.id.etDamageClaim).text.toString())

        bundle.putString(findViewById<EditText>(R.id.etExpertJob).id.toString(), findViewById<EditText>(R.id.etExpertJob).text.toString())

        return bundle
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        var state = savedState

        // Only a Bundle made by onSaveInstanceState is unpacked. Any other state gives the parent
        // null.
        if (state is Bundle) {
            findViewById<EditText>(R.id.etName).setText(state.getString(findViewById<EditText>(R.id.etName).id.toString()))
            findViewById<EditText>(R.id.etPhone).setText(state.getString(findViewById<EditText>(R.id.etPhone).id.toString()))
            findViewById<EditText>(R.id.etMail).setText(state.getString(findViewById<EditText>(R.id.etMail).id.toString()))

            findViewById<EditText>(R.id.etDamageClaim).setText(state.getString(findViewById<EditText>(R.id.etDamageClaim).id.toString()))
            findViewById<EditText>(R.id.etDamageDate).setText(state.getString(findViewById<EditText>(R.id.etDamageDate).id.toString()))

            findViewById<EditText>(R.id.etExpertJob).setText(state.getString(findViewById<EditText>(R.id.etExpertJob).id.toString()))


            findViewById<CheckBox>(R.id.cbVat).isChecked = state.getBoolean(findViewById<CheckBox>(R.id.cbVat).id.toString())
            // The enabled state is restored directly rather than through the VAT click listener,
            // because setting isChecked does not fire that listener.
            findViewById<EditText>(R.id.etBusinessNr).isEnabled = state.getBoolean("business_nr_enabled")
            findViewById<EditText>(R.id.etBusinessNr).setText(state.getString(findViewById<EditText>(R.id.etBusinessNr).id.toString()))

            // Restores the saved spinner position as it is, so it assumes the adapter was filled
            // the same way in init.
            findViewById<Spinner>(R.id.spLanguage).setSelection(state.getInt(findViewById<Spinner>(R.id.spLanguage).id.toString()))

            // Unwraps the parent's own state so super gets the Parcelable it produced, not this
            // bundle.
            state = state.getParcelable("superState")

        } else {
            state = null
        }

        super.onRestoreInstanceState(state)
    }

    private fun init() {
        View.inflate(context, R.layout.view_person, this)

        // The sorted list is kept because getIndex and getLanguage search it later.
        allLanguages = LanguageRepository.getAll().sortedWith(LanguageComparator(context))

        // set icons
        val personIcon: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_person_grey_400_24dp, null)
        titleDrawable = personIcon
        val searchIcon: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_search_grey_400_36dp, null)
        actionDrawable = searchIcon
        // set second action
        val deleteIcon: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_delete_forever_grey_400_36dp, null)
        actionTwoDrawable = deleteIcon


        // Built here and added to the title wrapper. Its hint copies the current card title text,
        // so the title must already be inflated.
        val searchEditText = CardSectionPersonSearchView<T>(context)
        personSearchView = searchEditText
        // set hint on search field to correct title
        searchEditText.setHint((findViewById<TextView>(R.id.tvTitleCardSection)).text.toString())
        findViewById<CardSectionTitle>(R.id.flTitleWrapper).addView(searchEditText)

        // fill language spinner, starting with a NONE entry
        val spinnerAdapter = ArrayAdapter<TranslatedLanguage>(context, android.R.layout.simple_spinner_item)
        // Index 0 of the inner adapter is a NONE entry with id -1, ahead of the real languages.
        spinnerAdapter.add(TranslatedLanguage(-1, context.getString(R.string.NONE)))
        // Languages without an id are left out of the spinner.
        val languages: List<TranslatedLanguage> = allLanguages.filter { it.getId() != null }.map {
            TranslatedLanguage(it.getId()!!, it.getTranslation(context))
        }
        spinnerAdapter.addAll(languages)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // The inner adapter is wrapped in NothingSelectedSpinnerAdapter. showLanguageError casts
        // the spinner's adapter back to this type.
        findViewById<Spinner>(R.id.spLanguage).adapter = NothingSelectedSpinnerAdapter(spinnerAdapter, R.layout.item_no_language, context)

        // Listeners are added last because they capture personSearchView, which is assigned above.
        addListeners()
    }

    private fun addListeners() {
        // set searching person
        val searchTap = OnClickListener { togglePersonSearch() }
        findViewById<ImageButton>(R.id.ibAction).setOnClickListener(searchTap)

        // add all listeners in search dropdown
        val searchEditText: CardSectionPersonSearchView<T>? = personSearchView
        searchEditText?.run {
            findViewById<ImageButton?>(R.id.ibClose)?.setOnClickListener(searchTap)
        }
        // set close/clear person
        findViewById<ImageButton>(R.id.ibActionTwo).setOnClickListener {
            onPersonClearClicked?.personClearClicked()
        }
        // set get incident date
        findViewById<EditText>(R.id.etDamageDate).setOnClickListener {
            // The dialog opens on today's date each time, not on the date already in the field.
            val c = Calendar.getInstance()

            val mYear = c.get(Calendar.YEAR)
            val mMonth = c.get(Calendar.MONTH)
            val mDay = c.get(Calendar.DAY_OF_MONTH)

            // The picker's month is zero-based, hence the +1. For example, day 5 with monthOfYear
            // 2 is shown as "5/3/year".
            val dpd = DatePickerDialog(context, { _, year, monthOfYear, dayOfMonth ->
                showIncidentDate(String.format("%d/%d/%d", dayOfMonth, monthOfYear + 1, year))
            }, mYear, mMonth, mDay)
            dpd.show()
        }
        // set edit name
        findViewById<ImageButton>(R.id.btnEditName).setOnClickListener {
            val etName = findViewById<EditText>(R.id.etName)
            // The setter flips the field's enabled state first, so the isEnabled check below sees
            // the new state. It shows the keyboard with the cursor at the end when editing starts,
            // and hides it when editing ends.
            nameEnabled = !etName.isEnabled
            if (etName.isEnabled) {
                etName.requestFocus()
                etName.setSelection(etName.length())
                etName.context.showKeyboard(etName)
            } else {
                etName.context.hideKeyboard(etName)
            }
            onEditNameClicked?.editNameClicked()
        }

        // set VAT switch
        findViewById<CheckBox>(R.id.cbVat).setOnClickListener {
            // The business number is editable only while the VAT box is checked.
            val isVatLiable: Boolean = findViewById<CheckBox>(R.id.cbVat).isChecked
            findViewById<EditText>(R.id.etBusinessNr).isEnabled = isVatLiable
        }
    }

    /**
     * Maps a locale to a spinner position by finding it in allLanguages and adding 2. For example,
     * the first language gives 0 + 2 = 2. A locale that is not found gives -1 + 2 = 1.
     */
    private fun getIndex(locale: String): Int {
        var index = allLanguages.indexOfFirst { it.getLocale() == locale }
        index += 2

        return index
    }

    fun setHasInternet(hasInternet: Boolean) {
        // The search is closed before the flag is updated. togglePersonSearch returns early while
        // internet is false, so it has to run while the old value is still set.
        if (!hasInternet && isSearchingPerson) {
            togglePersonSearch()
        }

        internet = hasInternet
    }

    //region search person
    fun togglePersonSearch() {
        // Without internet, neither opening nor closing the search is possible, and the flags stay
        // unchanged.
        if (!internet) {
            Toasty.warning(context, R.string.warning_no_internet).show()
            return
        }
        var removeSearchTerm = false
        if (isSearchingPerson) { // if were searching and closing the search - close keyboard
            personSearchView?.run {
                // When the search is open and has text, this call only clears the text and keeps
                // the search open. Only a second call, with the field empty, hides the keyboard
                // and fades the title and actions back in.
                removeSearchTerm = findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject).text.isNotEmpty()
                findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject).setText("")
                // remove typed string if there is one
                if (!removeSearchTerm) {
                    findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject).clearFocus()
                    this@PersonView.context.hideKeyboard(findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject))

                    fadeOutAnimation()
                    this@PersonView.findViewById<TextView>(R.id.tvTitleCardSection).fadeInAnimation(startDelay = 125L)
                    this@PersonView.findViewById<ImageButton>(R.id.ibAction).fadeInAnimation(startDelay = 125L)
                    this@PersonView.findViewById<ImageButton>(R.id.ibActionTwo).fadeInAnimation(startDelay = 125L)
                }
            }
        } else { // if were opening / showing the search - open keyboard
            // The title and both actions fade out, and the search view fades in 125 ms later.
            // Focus and the keyboard are given only once its fade has ended.
            personSearchView?.run {
                this@PersonView.findViewById<TextView>(R.id.tvTitleCardSection).fadeOutAnimation()
                this@PersonView.findViewById<ImageButton>(R.id.ibAction).fadeOutAnimation()
                this@PersonView.findViewById<ImageButton>(R.id.ibActionTwo).fadeOutAnimation()
                fadeInAnimation(startDelay = 125L)
                        .withEndAction {
                            findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject).requestFocus()
                            this@PersonView.context.showKeyboard(findViewById<DelayedAutoCompleteTextView>(R.id.etSearchObject))
                        }
            }
        }

        // a non-empty search term is only cleared, the search stays open
        if (!isSearchingPerson || !removeSearchTerm) {
            // The flag flips on every open, and on every close of an empty search. It stays true
            // when the call only cleared a typed term.
            isSearchingPerson = !isSearchingPerson
        }
    }

    fun showName(name: String?) {
        findViewById<EditText>(R.id.etName).run {
            setText(name)
            // The hint is set to the same value, so if the user clears the field, the last shown
            // value is still visible as a hint. The same applies to phone and e-mail below.
            hint = name
        }
    }

    fun showPhone(phone: String?) {
        findViewById<EditText>(R.id.etPhone).run {
            setText(phone)
            hint = phone
        }
    }

    fun showEmail(email: String?) {
        findViewById<EditText>(R.id.etMail).run {
            setText(email)
            hint = email
        }
    }

    fun showIncidentDate(date: String?) {
        findViewById<EditText>(R.id.etDamageDate).setText(date)
    }

    fun showDamageClaim(claim: String?) {
        findViewById<EditText>(R.id.etDamageClaim).setText(claim)
    }

    fun showPolicyNumber(policyNumber: String?) {
        findViewById<EditText>(R.id.etPolicyNumber).setText(policyNumber)
    }

    fun showInformexNumber(informexNumber: String?) {
        findViewById<EditText>(R.id.etExpertInformexNumber).setText(informexNumber)
    }

    fun showJob(job: String?) {
        findViewById<EditText>(R.id.etExpertJob).setText(job)
    }

    fun showLanguage(locale: String?) {
        // A null or blank locale selects position 0.
        if (locale.isNullOrBlank()) {
            findViewById<Spinner>(R.id.spLanguage).setSelection(0, true)
            return
        }

        val index: Int = getIndex(locale)
        findViewById<Spinner>(R.id.spLanguage).setSelection(index, true)
    }

    fun getName(): String = findViewById<EditText>(R.id.etName).text.toString()
    fun getPhone(): String = findViewById<EditText>(R.id.etPhone).text.toString()
    fun getEmail(): String = findViewById<EditText>(R.id.etMail).text.toString()
    fun getDamageDate(): String = findViewById<EditText>(R.id.etDamageDate).text.toString()
    fun getDamageClaim(): String = findViewById<EditText>(R.id.etDamageClaim).text.toString()
    fun getPolicyNumber(): String = findViewById<EditText>(R.id.etPolicyNumber).text.toString()
    fun getLanguage(): Language? {
        // The selected item is cast to TranslatedLanguage inside the try. Any other item type ends
        // up in the catch and gives null. The NONE entry gives null as well, unless a language
        // happens to have id -1.
        val translatedLanguage: Any? = findViewById<Spinner>(R.id.spLanguage).selectedItem

        if (translatedLanguage != null) {
            try {
                return allLanguages.firstOrNull {
                    it.getId() == (translatedLanguage as TranslatedLanguage).id
                }
            } catch (ignored: Exception) {
            }
        }

        return null
    }

    fun isVatLiable(): Boolean = findViewById<CheckBox>(R.id.cbVat).isChecked
    fun getBusinessNr(): String = findViewById<EditText>(R.id.etBusinessNr).text.toString()
    fun getInformexNumber(): String = findViewById<EditText>(R.id.etExpertInformexNumber).text.toString()
    fun getJob(): String = findViewById<EditText>(R.id.etExpertJob).text.toString()

    fun addPersonSearchWatcher(handler: (String) -> Unit) {
        // Both this and the other search hooks do nothing if personSearchView is null.
        personSearchView?.addSearchWatcher(handler)
    }

    fun addPersonSelectListener(handler: (T) -> Unit) {
        // After the caller's handler runs, togglePersonSearch is called. It follows its own rules:
        // with a typed term still in the field, it clears the term instead of closing the search.
        personSearchView?.addPersonSelectListener {
            handler(it)

            togglePersonSearch()
        }
    }

    fun showPersonSearchResults(persons: List<T>) {
        personSearchView?.showSearchResults(persons)
    }


    fun addPersonClearClickListener(handler: () -> Unit) {
        // Stored listener that the delete action button calls. Setting a new handler replaces the
        // previous one.
        onPersonClearClicked = object : OnClearPersonListener {
            override fun personClearClicked() {
                handler()
            }
        }
    }
    //endregion

    fun showNameError(error: String) {
        findViewById<EditText>(R.id.etName).error = error
    }

    fun showLanguageError(error: String) {
        (findViewById<Spinner>(R.id.spLanguage).adapter as NothingSelectedSpinnerAdapter).setError(findViewById<Spinner>(R.id.spLanguage), error)
    }

    fun show(vararg views: View) {
        views.forEach {
            it.setVisible()
        }
    }

    private fun hide(vararg views: View) {
        views.forEach {
            it.setGone()
        }
    }

    /**
     * The name row is not in this list, so these layouts never hide it.
     */
    private fun hideAll() {
        hide(
                findViewById<TableRow>(R.id.trPhone),
                findViewById<TableRow>(R.id.trVat),
                findViewById<TableRow>(R.id.trEmail),
                findViewById<TableRow>(R.id.trLanguage),
                findViewById<TableRow>(R.id.trInsurerIncidentDate),
                findViewById<TableRow>(R.id.trInsurerDamageClaim),
                findViewById<TableRow>(R.id.trInsurerPolicyNumber),
                findViewById<TableRow>(R.id.trExpertInformexNumber),
                findViewById<TableRow>(R.id.trExpertJob)
        )
    }

    private fun showOnly(vararg views: View) {
        // Everything is hidden first, so the rows from an earlier layout do not stay visible.
        hideAll()
        show(*views)
    }

    fun showOwner() {
        showOnly(
                findViewById<TableRow>(R.id.trPhone),
                findViewById<TableRow>(R.id.trVat),
                findViewById<TableRow>(R.id.trEmail),
                findViewById<TableRow>(R.id.trLanguage)
        )
    }

    /**
     * Uses the same rows as the owner layout.
     */
    fun showSentBy() {
        showOwner()
    }

    /**
     * Uses the same rows as the owner layout.
     */
    fun showDriver() {
        showOwner()
    }

    fun showInsurer() {
        showOnly(
                findViewById<TableRow>(R.id.trInsurerIncidentDate),
                findViewById<TableRow>(R.id.trInsurerDamageClaim),
                findViewById<TableRow>(R.id.trInsurerPolicyNumber)
        )
    }

    fun showExpert() {
        showOnly(
                findViewById<TableRow>(R.id.trExpertInformexNumber),
                findViewById<TableRow>(R.id.trExpertJob)
        )
    }

    /**
     * This block runs after the property initializers above it. If it came before the
     * personSearchView declaration, that declaration's null initializer would run after init() and
     * wipe out the search view it built.
     */
    init {
        init()
    }
}
