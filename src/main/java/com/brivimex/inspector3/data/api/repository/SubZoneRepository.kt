/*
 * Queries sub-zones by passing the dao to a Retrofit specification and emitting the subZones list
 * of each overview response. Work starts on the IO scheduler, and the list is unwrapped and
 * delivered on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.SubZoneDao
import com.brivimex.inspector3.data.api.model.SubZoneOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.SubZone
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubZoneRepository(private val subZoneDao : SubZoneDao) : Repository<SubZone, SubZoneOverview> {
  override fun add(items: List<SubZone>): Flowable<List<SubZone>> {
    TODO("not implemented")
  }

  override fun remove(items: List<SubZone>): Flowable<List<SubZone>> {
    TODO("not implemented")
  }

  override fun query(specification: Specification<SubZoneOverview>): Flowable<List<SubZone>> {
    // The specification has to be a RetrofitSpecification over SubZoneDao, and any other type
    // fails this cast with ClassCastException.
    return (specification as RetrofitSpecification<SubZoneOverview, SubZoneDao>)
        .getResults(subZoneDao)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map {
        it.subZones
      }
  }
}
