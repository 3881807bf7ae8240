/*
 * A one-field holder whose message is fixed when the object is built.
 */
package com.brivimex.inspector3.data.api.model

class UnresolvedHostEvent(val message: String)
