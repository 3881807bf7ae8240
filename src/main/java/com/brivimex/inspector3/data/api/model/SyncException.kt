/*
 * A Throwable with no message or cause, told apart from others only by its type.
 */
package com.brivimex.inspector3.data.api.model

class SyncException : Throwable()
