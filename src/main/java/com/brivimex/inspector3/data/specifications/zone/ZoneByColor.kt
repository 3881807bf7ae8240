/*
 * Finds the zone whose code equals the given color as six hex digits, emitting a list of zero or
 * one detached copy.
 */
package com.brivimex.inspector3.data.specifications.zone

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.model.Zone
import io.reactivex.Flowable
import io.realm.Case
import io.realm.Realm

class ZoneByColor(private val color: Int) : RealmSpecification<List<Zone>> {
    override fun getResults(): Flowable<List<Zone>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            // Masking drops the alpha byte: color -16711936 (opaque green) becomes 0x00FF00,
            // formatted as "00FF00"; case-insensitive matching also accepts a stored "00ff00".
            val zone = realm.where(Zone::class.java).equalTo("code", String.format("%06X", 0xFFFFFF and color), Case.INSENSITIVE).findFirst()
            if (zone != null)
            {
                val zoneCopy = realm.copyFromRealm(zone)
                realm.close()
                return@fromCallable listOf(zoneCopy)
            } else {
                realm.close()
                return@fromCallable ArrayList<Zone>()
            }
        }
    }
}
