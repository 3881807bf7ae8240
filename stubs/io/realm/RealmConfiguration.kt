/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration, RealmMigration and Case. Realm's engine
 * is a native library built for Android only, so here each RealmConfiguration owns one in-memory
 * store (Store.kt).
 */
package io.realm

/** A new configuration starts with an empty store at its schemaVersion, so the migration never has to run. */
class RealmConfiguration private constructor(val schemaVersion: Long, val migration: RealmMigration?) {
    val store = Store()

    class Builder {
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun compactOnLaunch() = this
        fun build() = RealmConfiguration(schemaVersion, migration)
    }
}

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

enum class Case { SENSITIVE, INSENSITIVE }
