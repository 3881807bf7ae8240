/*
 * Loads pricings by letting a specification query the dao, then emits the pricings list from the
 * overview response. The request runs on the IO scheduler, and the list is unwrapped and delivered
 * on the Android main thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.PricingDao
import com.brivimex.inspector3.data.api.model.PricingOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Pricing
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PricingRepository(private val pricingDao: PricingDao) : Repository<Pricing, PricingOverview> {

  override fun add(items: List<Pricing>): Flowable<List<Pricing>> {
    TODO("not implemented")
  }

  override fun remove(items: List<Pricing>): Flowable<List<Pricing>> {
    TODO("not implemented")
  }

  override fun query(specification: Specification<PricingOverview>): Flowable<List<Pricing>> {
    // Only a RetrofitSpecification over PricingDao is accepted, and other specifications fail this
    // cast with ClassCastException when query is called.
    return (specification as RetrofitSpecification<PricingOverview, PricingDao>)
        .getResults(pricingDao)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map {
        it.pricings
      }
  }
}
