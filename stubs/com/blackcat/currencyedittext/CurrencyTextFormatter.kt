// Stand-in for CurrencyEditText's CurrencyTextFormatter (com.blackcat.currencyedittext, not served here):
// formats a number given as text as an amount in the currency of the locale.
package com.blackcat.currencyedittext

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

object CurrencyTextFormatter {

    @JvmStatic
    fun formatText(value: String, locale: Locale): String =
        NumberFormat.getCurrencyInstance(locale).format(BigDecimal(value.trim()))
}
