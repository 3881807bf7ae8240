/*
 * Saves and deletes inspection points in the default Realm. Each operation is a lazy Flowable that
 * runs on the IO scheduler and delivers on the main thread. Adding a single point gives a new
 * point an id from decrementId and puts an exported parent File back into a partly exported state.
 * The list add only copies the points. Removing a point also deletes its instructions together
 * with their instruction-type entries and pictures, all inside the same transaction as the point
 * itself.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.utils.decrementId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PointRepository : Repository<Point, List<Point>> {

    /**
     * Unlike add(item), this assigns no ids and leaves the parent Files untouched; the points are
     * upserted exactly as given.
     */
    override fun add(items: List<Point>): Flowable<List<Point>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { _realm ->
                _realm.copyToRealmOrUpdate(items)
            }
            realm.close()

            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun add(item: Point): Flowable<Point> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { _realm ->
                if (item.id == null) item.id = _realm.decrementId(Point::class.java)

                //mark the exported parent file as partly exported again
                val parentFile = realm.where(File::class.java)
                    .equalTo("id", item.fileId)
                    .equalTo("exported", true)
                    .equalTo("partlyExported", false)
                    .findFirst()
                if (parentFile != null) {
                    parentFile.setPartlyExported(true)
                    parentFile.setExport(false)
                    realm.copyToRealmOrUpdate(parentFile)
                }

                _realm.copyToRealmOrUpdate(item)
            }
            realm.close()

            return@fromCallable item
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same path as add, so updating a point also reopens its exported parent File.
     */
    fun update(item: Point): Flowable<Point> {
        return add(item)
    }

    override fun remove(items: List<Point>): Flowable<List<Point>> {
        // An empty list is emitted immediately on the subscribing thread, without opening Realm.
        if (items.isEmpty()) return Flowable.just(items)
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()

            realm.executeTransaction {
                // All points are removed in one transaction, so a failure part way through leaves
                // every point in place.
                items.forEach { pt -> removePoint(it, pt) }
            }

            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs removePoint in a transaction of its own and emits the caller's point object afterwards.
     */
    fun remove(item: Point): Flowable<Point> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { _realm ->
                removePoint(_realm, item)
            }
            realm.close()
            return@fromCallable item
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A point that is no longer stored is tolerated: its instructions are still found by point.id
     * and deleted, and the null realData is skipped.
     */
    private fun removePoint(realm: Realm, item: Point) {
        val realData: Point? = realm.where(Point::class.java).equalTo("id", item.id).findFirst()

        //delete from realm all of the stuff associated with this point
        val instrforPoint = realm.where(Instruction::class.java).equalTo("point.id", item.id).findAll()
        // Each instruction's child lists are cleared while the instruction is still valid. Only
        // then are the instructions themselves deleted, since their fields cannot be read once
        // they are removed.
        for (i in instrforPoint.size - 1 downTo 0) {
            val instr = instrforPoint[i]
            instr!!.instructionTypeInstructions.deleteAllFromRealm()
            instr.pictures.deleteAllFromRealm()
        }
        instrforPoint.deleteAllFromRealm()

        //Delete from database
        realData?.deleteFromRealm()
    }

    /**
     * The cast and the !! throw unless a RealmSpecification with non-null results is passed.
     */
    override fun query(specification: Specification<List<Point>>): Flowable<List<Point>> {
        return (specification as RealmSpecification<List<Point>>).getResults()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
