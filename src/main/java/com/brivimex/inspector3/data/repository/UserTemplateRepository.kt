/*
 * Stores and deletes user templates in the default Realm. Unlike the other stores, removal matches
 * a template by its name field, not by an id. Writes are upserts through copyToRealmOrUpdate, and
 * every operation is a lazy Flowable that runs on the IO scheduler and delivers on the main
 * thread.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class UserTemplateRepository(private val preferencesUtil: PreferencesUtil) : Repository<UserTemplate, List<UserTemplate>> {

    /**
     * All templates are written in one transaction, and the given list is emitted once it commits.
     */
    override fun add(items: List<UserTemplate>): Flowable<List<UserTemplate>> {
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                items.forEach { addUserTemplate(it, realm) }
            }
            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addUserTemplate(userTemplate: UserTemplate, realm: Realm) {
        realm.copyToRealmOrUpdate(userTemplate)
    }

    /**
     * Only the first template with this name is deleted. A name with no stored match is skipped
     * without error.
     */
    private fun removeUserTemplate(realm: Realm, userTemplate: UserTemplate) {
        val realData: UserTemplate? = realm.where(UserTemplate::class.java).equalTo("name", userTemplate.name)
            .findFirst()

        //Delete from database
        realData?.deleteFromRealm()
    }

    override fun remove(items: List<UserTemplate>): Flowable<List<UserTemplate>> {
        // An empty list is emitted at once on the subscribing thread, without opening Realm.
        if (items.isEmpty()) return Flowable.just(items)
        return Flowable.fromCallable {
            val realm = Realm.getDefaultInstance()

            realm.executeTransaction {
                items.forEach { template -> removeUserTemplate(it, template) }
            }

            realm.close()
            return@fromCallable items
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The cast and the !! throw unless a RealmSpecification with non-null results is given.
     */
    override fun query(specification: Specification<List<UserTemplate>>): Flowable<List<UserTemplate>> {
        return (specification as RealmSpecification<List<UserTemplate>>).getResults()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
