/*
 * Gson fills the DamageDetails list from the key "damagedetails"; because the class has a
 * no-argument constructor, a missing key leaves the initial empty list.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.annotations.SerializedName
import com.brivimex.inspector3.data.model.DamageDetails

class DamageDetailsOverview {
    @SerializedName("damagedetails")
    val damageDetails: List<DamageDetails> = ArrayList()
}
