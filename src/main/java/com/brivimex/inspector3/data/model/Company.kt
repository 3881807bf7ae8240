/*
 * Holds company settings read by Gson, with currency fields readable but set only inside the class
 * or by deserialization.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName

class Company {
    @SerializedName("Name")
    private var name: String = ""

    @SerializedName("Currency")
    var currency: String = ""
        private set

    @SerializedName("CurrencyCode")
    var currencyCode: String = ""
        private set

    @SerializedName("Version")
    private var version: Int = 1
}
