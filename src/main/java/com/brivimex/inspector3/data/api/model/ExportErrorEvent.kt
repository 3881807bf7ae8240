/*
 * Holds a single read-only message string and has no behaviour.
 */
package com.brivimex.inspector3.data.api.model

class ExportErrorEvent(val message: String)
