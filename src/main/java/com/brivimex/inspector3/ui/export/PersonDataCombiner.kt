/*
 * Packs five export results into one Quintuple in the fixed order owner, driver, sentBy, expert,
 * insurer, so later steps can take them as a single value.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.utils.Quintuple

internal object PersonDataCombiner : Function5<Person, Person, Person, Expert, Insurer, Quintuple<Person, Person, Person, Expert, Insurer>>{
    override fun invoke(
        owner: Person,
        driver: Person,
        sentBy: Person,
        expert: Expert,
        insurer: Insurer
    ): Quintuple<Person, Person, Person, Expert, Insurer> {
        // PersonDataExportStep reads these back by position, so this order must match its reads.
        return Quintuple(owner, driver, sentBy, expert, insurer)
    }

}
