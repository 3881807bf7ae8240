/*
 * Wraps one message string, set at construction and not changeable afterwards.
 */
package com.brivimex.inspector3.data.api.model

class RealmErrorEvent(val message: String)
