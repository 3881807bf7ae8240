/*
 * Stores, reads and deletes File records in the default Realm, giving each Flowable-returning
 * write its own Realm instance and transaction, running it on the io scheduler and delivering on
 * the Android main thread. Adding runs addItem, which gives the file and any new linked vehicle,
 * persons, insurer, expert and general pictures an id, creates an Estimation when none exists, and
 * saves the file. Removing deletes the file's linked objects, then any persons, experts and
 * insurers no File links to, then the file's preference keys, then the file. newPersonId is shared
 * between setDriver and setOwner, so setDriver must run first.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Estimation
import com.brivimex.inspector3.data.model.Expert
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Insurer
import com.brivimex.inspector3.data.model.Person
import com.brivimex.inspector3.data.model.PhotoRoundAction
import com.brivimex.inspector3.data.model.Picture
import com.brivimex.inspector3.data.model.Point
import com.brivimex.inspector3.data.model.Vehicle
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.decrementId
import com.brivimex.inspector3.utils.incrementId
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class FileRepository(private val preferencesUtil: PreferencesUtil) : Repository<File, List<File>> {
    /**
     * Person id handed out by setDriver during the current addItem call, or 0 when it handed out
     * none; setOwner reads it.
     */
    private var newPersonId = 0

    /**
     * Returns a detached copy from copyFromRealm so the object stays usable after realm.close();
     * returns null when no File has this id.
     */
    fun find(id: Int): File? {
        val realm = Realm.getDefaultInstance()

        val file = realm.where(File::class.java).equalTo("id", id).findFirst()

        val ret = if (file == null) null else realm.copyFromRealm(file)

        realm.close()

        return ret
    }

    /**
     * Must run inside a transaction, as both remove methods do. It re-reads the managed File by
     * item.id, so an unknown id deletes nothing and leaves the preference keys in place.
     */
    private fun removeFile(realm: Realm, item: File) {
        val file = realm.where(File::class.java).equalTo("id", item.id).findFirst()

        file?.let {
            // Remove vehicle specs.
            file.vehicle?.deleteFromRealm()
            // Each field's type object is deleted while the list still holds the field, because it
            // can no longer be reached once the list rows are gone.
            file.customFields?.let { fields ->
                fields.expertFields?.let {
                    it.forEach { field ->
                        field.type?.deleteFromRealm()
                    }
                    it.deleteAllFromRealm()
                }
                fields.insurerFields?.let {
                    it.forEach { field ->
                        field.type?.deleteFromRealm()
                    }
                    it.deleteAllFromRealm()
                }
                fields.deleteFromRealm()
            }
            // Remove all pics of general step.
            it.generalPictures.deleteAllFromRealm()

            // Remove all the pictureStepsAnswer.
            it.pictureStepsAnswer.deleteAllFromRealm()

            // Remove estimation.
            val estimation = realm.where(Estimation::class.java).equalTo("fileId", file.id).findFirst()
            estimation?.instructions?.let { instructions ->
                if (instructions.isNotEmpty()) {
                    // For each instruction, from last to first, its own lists and exported point
                    // are deleted before the instruction rows themselves.
                    for (i in instructions.size - 1 downTo 0) {
                        val instruction = instructions[i]
                        instruction.let {
                            it.instructionTypeInstructions.deleteAllFromRealm()
                            it.pictures.deleteAllFromRealm()
                            it.exportedPoint?.deleteFromRealm()
                        }
                    }
                }
                instructions.deleteAllFromRealm()
            }
            estimation?.deleteFromRealm()

            // Remove all points.
            realm.where(Point::class.java).equalTo("fileId", file.id).findAll().deleteAllFromRealm()

            // Remove persons no longer linked to any file.
            realm.where(Person::class.java).lessThan("id", 0).findAll().createSnapshot()
            // Iterates over a snapshot so that deleting rows does not change the collection being
            // walked. A person is deleted when the count of Files naming it as owner, driver or
            // sentBy is zero.
            realm.where(Person::class.java).findAll().createSnapshot().reversed().forEach { person ->
                val nbFile = realm.where(File::class.java).equalTo("owner.id", person.id)
                        .or().equalTo("driver.id", person.id)
                        .or().equalTo("sentBy.id", person.id)
                        .count()

                if (nbFile == 0L) {
                    person.deleteFromRealm()
                }
            }

            // Remove experts no longer linked to any file.
            realm.where(Expert::class.java).findAll().createSnapshot().reversed().forEach { expert ->
                val nbFile = realm.where(File::class.java).equalTo("expert.id", expert.id).count()

                if (nbFile == 0L) {
                    expert.deleteFromRealm()
                }
            }

            // Remove insurers no longer linked to any file.
            realm.where(Insurer::class.java).findAll().createSnapshot().reversed().forEach { insurer ->
                val nbFile = realm.where(File::class.java).equalTo("insurer.id", insurer.id).count()

                if (nbFile == 0L) {
                    insurer.deleteFromRealm()
                }
            }

            // Preference keys are built by formatting each key pattern with the file id, so only
            // this file's entries are cleared.
            preferencesUtil.remove(String.format(PreferencesUtil.KEY_PM_SIGNATURES, item.id))
            preferencesUtil.remove(String.format(PreferencesUtil.KEY_PM_TEMPLATE, item.id))
            preferencesUtil.remove(String.format(PreferencesUtil.KEY_USE_AE, item.id))
            preferencesUtil.remove(String.format(PreferencesUtil.KEY_FILE_SELECTED_LOCATION, item.id))

            // DELETE FILE
            file.deleteFromRealm()
        }
    }

    /**
     * Returns the same instance it was given, which addItem has already filled with any newly
     * assigned ids.
     */
    fun add(item: File): Flowable<File> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                addItem(item, it)
            }
            realm.close()
            item
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
     }

    /**
     * Creates an empty Estimation linked by fileId only when the lookup found none, so repeated
     * saves do not duplicate it; file.id must already be set.
     */
    private fun setEstimation(estimation: Estimation?, file: File, realm: Realm) {
         if (estimation == null) {
            val est = Estimation()

            est.id = realm.decrementId(Estimation::class.java)

            est.fileId = file.id

            realm.copyToRealmOrUpdate(est)
        }
    }

    /**
     * Gives a file without a vehicle a new, empty Vehicle with an id from realm.decrementId.
     */
    private fun setVehicle(file: File, realm: Realm) {
        if (file.vehicle == null) {
            file.vehicle = Vehicle()
            file.vehicle?.id = realm.decrementId(Vehicle::class.java)
        }
    }

    /**
     * Stores the id it hands out in newPersonId, which the following setters read. The value
     * is reset at the start of each call.
     */
    private fun setDriver(file: File, realm: Realm) {
        newPersonId = 0
        // Only a driver that exists but has no id gets one; an existing driver id is kept and
        // newPersonId stays 0.
        if (file.driver != null && file.driver?.id == null) {
            newPersonId = realm.decrementId(Person::class.java)
            file.driver?.id = newPersonId
        }
    }

    /**
     * If setDriver just handed out an id, the owner takes one less instead of asking Realm again:
     * a driver given -5 makes the owner -6. Otherwise the owner gets its own id from
     * realm.decrementId.
     */
    private fun setOwner(file: File, realm: Realm) {
        if (file.owner != null && file.owner?.id == null) {
            if (newPersonId < 0) {
                file.owner?.id = newPersonId - 1
            } else {
                newPersonId = realm.decrementId(Person::class.java)
                file.owner?.id = newPersonId
            }
        }
    }

    private fun setInsurer(file: File, realm: Realm) {
        if (file.insurer != null && file.insurer?.id == null) {
            file.insurer?.id = realm.decrementId(Insurer::class.java)
        }
    }

    private fun setExpert(file: File, realm: Realm) {
        if (file.expert != null && file.expert?.id == null) {
            file.expert?.id = realm.decrementId(Expert::class.java)
        }
    }

    /**
     * Order matters: the file id is set first because the estimation lookup and setEstimation use
     * it, and setDriver comes before setOwner because of newPersonId.
     */
    private fun addItem(file: File, realm: Realm) {
        if (file.id == null) {
            file.id = realm.decrementId(File::class.java)
        }

        val estimation = realm.where(Estimation::class.java).equalTo("fileId", file.id).findFirst()

        setEstimation(estimation, file, realm)

        setVehicle(file, realm)

        setDriver(file, realm)

        setOwner(file, realm)

        setInsurer(file, realm)

        setExpert(file, realm)

        // A file with no picture steps gets detached copies of every stored PhotoRoundAction.
        if (file.pictureSteps.isEmpty()) {
            file.pictureSteps.addAll(realm.copyFromRealm(realm.where(PhotoRoundAction::class.java).findAll()))
        }

        // Picture ids count up from the value incrementId returns. With a start of 10 and three
        // general pictures lacking ids, they get 10, 11 and 12, and pictures that already have an
        // id keep it.
        var pictureCount = realm.incrementId(Picture::class.java)

        file.generalPictures.forEach {
            if (it.id == null) {
                it.id = pictureCount++
            }
        }

        // Inserts the file or overwrites the row with the same primary key, together with the
        // linked objects set above.
        realm.copyToRealmOrUpdate(file)
    }

    /**
     * Every item is saved in one transaction, so a failure in any item rolls back the whole batch;
     * setDriver resets newPersonId for each item.
     */
    override fun add(items: List<File>): Flowable<List<File>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                items.forEach { item ->
                    addItem(item, it)
                }
            }
            realm.close()
            items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as add, because copyToRealmOrUpdate overwrites an existing row with the same id.
     */
    fun update(item: File): Flowable<File> {
        return add(item)
    }

    fun remove(item: File): Flowable<File> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                removeFile(it, item)
            }
            realm.close()
            item
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun remove(items: List<File>): Flowable<List<File>> {
        // An empty list is emitted at once, without opening a Realm or switching schedulers.
        return if (items.isEmpty()) {
            Flowable.just(items)
        } else Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                items.forEach { item ->
                    removeFile(it, item)
                }
            }
            realm.close()
            items
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only works with a RealmSpecification; any other Specification throws ClassCastException, and
     * a null result from getResults throws at the !! operator.
     */
    override fun query(specification: Specification<List<File>>): Flowable<List<File>> {
        return (specification as RealmSpecification<List<File>>).getResults()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
