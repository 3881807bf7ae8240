/*
 * Creates, updates and queries vehicles through the dao. Create and update send a clone of the
 * vehicle and reject any response whose status is not OK with UpdateCreateFailedException.
 * Otherwise they emit the first vehicle in the response, while query emits the whole vehicles
 * list. Requests are subscribed on the IO scheduler and results are observed on the Android main
 * thread.
 */
package com.brivimex.inspector3.data.api.repository

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.VehicleDao
import com.brivimex.inspector3.data.api.model.VehicleOverview
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.RetrofitSpecification
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Vehicle
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VehicleRepository(private val vehicleDao: VehicleDao) : Repository<Vehicle, VehicleOverview> {
  fun add(item: Vehicle): Flowable<Vehicle> {
    // The create request then carries no id, and the caller's own object is changed as well.
    item.id = null
    return vehicleDao.createVehicle(item.clone())
        .map {
            // This check runs on the IO thread because map comes before subscribeOn, and the
            // thrown exception reaches subscribers as onError.
            if (it.status != ApiStatuses.OK.toString()) {
                throw Repository.UpdateCreateFailedException(it.code, it.message)
            }
          // If an OK response has an empty vehicles list, first() throws NoSuchElementException.
          it.vehicles.first()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  override fun add(items: List<Vehicle>): Flowable<List<Vehicle>> {
    TODO("not implemented")
  }

  fun update(item: Vehicle): Flowable<Vehicle> {
    // A null id throws NullPointerException here, when update is called, rather than through the
    // Flowable.
    return vehicleDao.updateVehicle(item.id!!, item.clone())
        .map {
            if (it.status != ApiStatuses.OK.toString()) {
                throw Repository.UpdateCreateFailedException(it.code, it.message)
            }
            it.vehicles.first()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  override fun remove(items: List<Vehicle>): Flowable<List<Vehicle>> {
    TODO("not implemented")
  }

  override fun query(specification: Specification<VehicleOverview>): Flowable<List<Vehicle>> {
      // The specification must be a RetrofitSpecification over VehicleDao, and because map follows
      // observeOn, the vehicles list is unwrapped on the main thread.
      return (specification as RetrofitSpecification<VehicleOverview, VehicleDao>)
              .getResults(vehicleDao)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .map {
                  it.vehicles
              }
  }
}
