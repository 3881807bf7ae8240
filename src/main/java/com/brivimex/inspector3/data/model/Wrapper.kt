/*
 * Gives access to a wrapped object of type T.
 */
package com.brivimex.inspector3.data.model

interface Wrapper<T> {
    val wrapObject: T
}
