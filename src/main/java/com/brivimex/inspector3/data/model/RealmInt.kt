package com.brivimex.inspector3.data.model

import io.realm.RealmObject

/**
 * Wraps an int so it can be stored as a Realm object
 */
open class RealmInt() : RealmObject() {
  var value: Int = 0

  /**
   * Realm needs the no-argument constructor; this one only sets the value.
   */
  constructor(value: Int) : this() {
    this.value = value
  }

  override fun toString(): String {
    return value.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }

    other as RealmInt

    if (value != other.value) {
      return false
    }

    return true
  }

  /**
   * The value itself is the hash, matching equality by value.
   */
  override fun hashCode(): Int {
    return value
  }
}
