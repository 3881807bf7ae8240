/*
 * Carries a personnel list with code and seconds; status is private.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Personnel

data class PersonnelOverview(
    private val status: String,
    val code: String,
    val seconds: Int,
    val personnel: List<Personnel>
)
