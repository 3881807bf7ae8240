/*
 * Carries status, code, message and a person list named owners.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Person

data class PersonOverview(
    val status: String,
    val code: String,
    val message: String,
    val owners: List<Person>
)
