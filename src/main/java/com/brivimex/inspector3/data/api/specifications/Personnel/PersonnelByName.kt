/*
 * Queries personnel whose ExtendedFullname contains the given name, sending with the filter a
 * Basic authorization value built from that same name and the password.
 */
package com.brivimex.inspector3.data.api.specifications.Personnel

import android.util.Base64
import com.brivimex.inspector3.data.api.PersonnelDao
import com.brivimex.inspector3.data.api.model.Filter
import com.brivimex.inspector3.data.api.model.PersonnelOverview
import com.brivimex.inspector3.data.base.RetrofitSpecification
import io.reactivex.Flowable

class PersonnelByName(private val name: String, private val password: String): RetrofitSpecification<PersonnelOverview, PersonnelDao> {
    override fun getResults(retroDao: PersonnelDao): Flowable<PersonnelOverview> {

        val filter = Filter.FilterBuilder()
            .extendFilter("\"%s\":{\"contains\":\"%s\"}", "ExtendedFullname", name)
            .build().filter()

        // HTTP Basic authorization header from name and password
        val authKey:ByteArray=(name+":"+password).toByteArray()
        // NO_WRAP keeps the Base64 text on one line, as a header value needs it; for name "ann"
        // and password "pw", the bytes of "ann:pw" become "Basic YW5uOnB3".
        val authEncoded: String =  "Basic " + Base64.encodeToString(authKey, Base64.NO_WRAP)

        return retroDao.getPersonnel(authEncoded, filter)
    }
}
