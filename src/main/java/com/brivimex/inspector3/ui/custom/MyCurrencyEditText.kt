/*
 * Wraps a numeric EditText, a currency label and edit and reset buttons in a LinearLayout, and
 * stores amounts as whole hundredths. The layout is inflated first, then the symbol is read from
 * preferences and the listeners are attached; every later lookup depends on that inflation.
 * getRawValue turns the typed text into hundredths and setRawValue writes hundredths back as
 * comma-separated text. CurrencyTextWatch rewrites each edit so that only one decimal separator,
 * always a comma, remains.
 */
package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.brivimex.inspector3.R
import com.brivimex.inspector3.utils.fadeInAnimation
import com.brivimex.inspector3.utils.fadeOutAnimation
import com.brivimex.inspector3.utils.setInvisible
import com.brivimex.inspector3.utils.setVisible
import com.brivimex.inspector3.utils.showKeyboard
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class MyCurrencyEditText
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  var isnull: Long? = null

  init {
    init(attrs)
  }

  var canBeNull : Boolean = false

  fun getRawValue() : Long?{
    var value: Long? = null

    // When null is allowed, an empty field is cleared and yields null rather than 0.
    if(canBeNull == true){
      if (findViewById<EditText>(R.id.etCurrency).text.isEmpty() && (findViewById<EditText>(R.id.etCurrency).text.isNullOrBlank() || canBeNull != true)) {
        findViewById<EditText>(R.id.etCurrency).text = null
        return null
      }
    }

    val nf: NumberFormat = NumberFormat.getInstance(Locale.US)
    nf.maximumFractionDigits = 2
    nf.minimumFractionDigits = 2
    nf.roundingMode = RoundingMode.HALF_UP

    try {
      // An unparsable or empty string becomes null here and is formatted as 0 below, giving 0.
      var double = findViewById<EditText>(R.id.etCurrency).text.toString().replace(",", ".").toDoubleOrNull()
      // The amount comes back in hundredths: "12,345" parses as 12.345, formats with two decimals
      // rounded half up as "12.35" (US digits and separators, whatever the device's locale), and
      // stripping ',' and '.' gives 1235.
      value = nf.format(double?:0).replace(",", "").replace(".", "").toLong()
    }catch (e: NumberFormatException) {}

    return value
  }

  fun setRawValue(value: Long?) {
    var value = value?.toString()
    // With canBeNull true, both null and 0 clear the field; with it false, both fall through to
    // "0,00".
    if ((value.isNullOrEmpty() || value == "0" || value == "") && canBeNull == true) {
      value = null
    } else if(!value.isNullOrEmpty() && value != "0" && value != "") {
      if(value.isNotEmpty() && value.startsWith(",")){
        value = "0${value}"
      }
      if (!value.isNullOrEmpty()) {
        // Pad with zeros so that there are always two decimals after the comma
        if (value.length < 3 && !value.startsWith("-")) {
          value = value.padStart(3, '0')
        } else if (value.length < 4 && value.startsWith("-")) {
          value = "-" + value.substring(1).padStart(3, '0')
        }
        value = StringBuilder(value).insert(value.length - 2, ",").toString()
      }
    } else{
      value = "0,00"
    }
    if (value == null) {
      findViewById<EditText>(R.id.etCurrency).text.clear()
    } else {
      findViewById<EditText>(R.id.etCurrency).setText(value)
    }
  }

  var inputEnabled: Boolean
    get() = findViewById<EditText>(R.id.etCurrency).isEnabled
    set(value) {
      // The edit button is only shown while the field is locked, so enabling fades it out.
      if (value) {
        findViewById<ImageButton>(R.id.ibEdit).fadeOutAnimation()
      } else {
        findViewById<ImageButton>(R.id.ibEdit).fadeInAnimation()
      }
      findViewById<EditText>(R.id.etCurrency).isEnabled = value
    }

  // A method to keep all the functional initialisations together
  private fun init(attributeSet: AttributeSet?) {
    // Must run before setCurrencies and addListeners, which look up the inflated child views.
    View.inflate(context, R.layout.view_my_currency, this)
    setCurrencies()
    addListeners()

    attributeSet?.let {
      // Set configuration from xml
      val attrArray = context.theme.obtainStyledAttributes(
        it,
        R.styleable.MyCurrencyEditText,
        0,
        0
      )
      // Going through the property setter also sets the edit button's fade state, not just the
      // enabled flag; the default is editable.
      inputEnabled = attrArray.getBoolean(
        R.styleable.MyCurrencyEditText_inputEnabled,
        true)
      attrArray.recycle()

    }
  }

  private fun setCurrencies(){
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    // The symbol is read only once, at construction, so later preference changes need a new view.
    val selectedCurrency = sharedPreferences.getString("company_currency", "€")
    findViewById<TextView>(R.id.tvCurrency).text = selectedCurrency
  }

  private fun addListeners() {

    findViewById<EditText>(R.id.etCurrency).addTextChangedListener(CurrencyTextWatch(this))
    // The two flags occupy separate bits, so adding them gives the same value as a bitwise or.
    findViewById<EditText>(R.id.etCurrency).inputType =
      InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL

    // Toggles locking, then focuses the field with the cursor at the end and opens the keyboard.
    findViewById<ImageButton>(R.id.ibEdit).setOnClickListener { view ->
      inputEnabled = !findViewById<EditText>(R.id.etCurrency).isEnabled
      findViewById<EditText>(R.id.etCurrency).requestFocus()
      findViewById<EditText>(R.id.etCurrency).setSelection(
        findViewById<EditText>(R.id.etCurrency).text.length
      )
      context.showKeyboard(findViewById<EditText>(R.id.etCurrency))
    }

  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  fun setResetVisible(){
    findViewById<ImageButton>(R.id.ibReset).setVisible()
  }

  fun setResetInvisible(){
    findViewById<ImageButton>(R.id.ibReset).setInvisible()
  }

  fun showHint(hint: String = "0,00"){
    findViewById<EditText>(R.id.etCurrency).hint = hint
  }

  fun clearValue(){
    findViewById<EditText>(R.id.etCurrency).setText("")
  }

  /**
   * It will remove all duplicate Commas and duplicate Dots
   * and replace dots by commas.
   */
  class CurrencyTextWatch(private val currencyEditText: MyCurrencyEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
      val length = currencyEditText.findViewById<EditText>(R.id.etCurrency).text.length
      // Detaching before setText keeps the rewrite from re-entering afterTextChanged; it is
      // re-attached at the end.
      currencyEditText.findViewById<EditText>(R.id.etCurrency).removeTextChangedListener(this)
      val cursorPosition = currencyEditText.findViewById<EditText>(R.id.etCurrency).selectionStart
      val string = removeDuplicateCommas(editable)
      currencyEditText.findViewById<EditText>(R.id.etCurrency).setText(changeDotByComma(string))
      val currentLength = currencyEditText.findViewById<EditText>(R.id.etCurrency).text.length
      //Keep the edittext cursor position
      currencyEditText.findViewById<EditText>(R.id.etCurrency)
        .setSelection(cursorPosition + (currentLength - length))
      currencyEditText.findViewById<EditText>(R.id.etCurrency).addTextChangedListener(this)
    }

    /**
     * The first '.' or ',' is kept and every later one is dropped, so "1.2,3.4" records indices 3
     * and 5 and becomes "1.234".
     */
    private fun removeDuplicateCommas(editable: Editable?): StringBuilder {
      val string = editable.toString()
      val builder = StringBuilder(string)
      val duplicateCommaIndexLists: MutableList<Int> = ArrayList()
      var index = 0
      var isCommaEncountered = false
      while (index < builder.length) {
        val currentChar = builder[index]
        val isComma =
          currentChar.toString() == "." || currentChar.toString() == ","
        if (isCommaEncountered && (isComma)) {
          duplicateCommaIndexLists.add(index)
        }
        if (isComma) {
          isCommaEncountered = true
        }
        index++
      }
      // Deleting from the highest index down keeps the lower recorded indices pointing at the
      // right characters.
      duplicateCommaIndexLists.sortedDescending().forEach { builder.deleteCharAt(it) }
      return builder
    }

    private fun changeDotByComma(text: StringBuilder) : String {
      // Applied after deduplication, so the single remaining separator is always shown as a comma,
      // for example "1.234" becomes "1,234".
      return text.toString().replace(".", ",")
    }
  }
}
