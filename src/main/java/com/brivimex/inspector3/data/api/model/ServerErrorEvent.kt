/*
 * Carries one immutable message string; the class defines nothing else.
 */
package com.brivimex.inspector3.data.api.model

class ServerErrorEvent(val message: String)
