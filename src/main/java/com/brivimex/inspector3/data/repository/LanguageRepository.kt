/*
 * Maintains the Language table in the default Realm: a batch upsert through add, a full read
 * through getAll, and truncate, which deletes every Language.
 */
package com.brivimex.inspector3.data.repository

import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.base.Specification
import com.brivimex.inspector3.data.model.Language

import io.reactivex.Flowable
import io.realm.Realm

class LanguageRepository : Repository<Language, List<Language>> {

    /**
     * Has no subscribeOn or observeOn, so the transaction runs on whichever thread subscribes.
     */
    override fun add(items: List<Language>): Flowable<List<Language>> = Flowable
        .fromCallable {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                it.copyToRealmOrUpdate(items)
            }
            realm.close()
            items
        }

    /**
     * copyFromRealm detaches the results, so the returned list stays readable after the Realm is
     * closed.
     */
    fun getAll(): List<Language> {
        val realm = Realm.getDefaultInstance()
        val languages = realm.where(Language::class.java)
        val language = realm.copyFromRealm(languages.findAll())
        realm.close()
        return language
    }

    override fun remove(items: List<Language>): Flowable<List<Language>> {
        TODO("Not yet implemented")
    }

    override fun query(specification: Specification<List<Language>>): Flowable<List<Language>> {
        TODO("Not yet implemented")
    }

    /**
     * Runs synchronously on the calling thread and empties the Language table in one transaction.
     */
    fun truncate() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.delete(Language::class.java)
        }
        realm.close()
    }

    companion object {
        /**
         * Same read as the instance getAll, callable without a repository instance.
         */
        fun getAll(): List<Language> {
            val realm = Realm.getDefaultInstance()
            val languages = realm.where(Language::class.java)
            val language = realm.copyFromRealm(languages.findAll())
            realm.close()
            return language
        }
    }
}
