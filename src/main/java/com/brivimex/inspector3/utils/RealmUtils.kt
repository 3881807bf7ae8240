/*
 * Extensions that pick the next Realm id: decrementId gives one below the lowest negative id (min
 * -3 gives -4) or -1, and incrementId gives one above the highest positive id or 1.
 */
package com.brivimex.inspector3.utils

import io.realm.Realm
import io.realm.RealmModel

fun <E : RealmModel> Realm.decrementId(clazz: Class<E>): Int {
    val id = where(clazz).min("id")
    return if (id != null && id.toInt() < 0) {
        id.toInt() - 1
    } else {
        -1
    }
}

fun <E : RealmModel> Realm.incrementId(clazz: Class<E>): Int {
    val id = where(clazz).max("id")
    return if (id != null && id.toInt() > 0) {
        id.toInt() + 1
    } else {
        1
    }
}
