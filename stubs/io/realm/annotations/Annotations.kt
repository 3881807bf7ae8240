/*
 * Stand-in for Realm Java's io.realm.annotations (PrimaryKey, Required, Ignore): read by the
 * in-memory store of stubs/io/realm at run time.
 */
package io.realm.annotations

/** The field that copyToRealmOrUpdate matches stored objects on. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required

/** A field that is neither stored nor copied. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
