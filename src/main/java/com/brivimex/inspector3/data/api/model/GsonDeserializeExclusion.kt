/*
 * A Gson exclusion strategy that keeps every class and skips only fields declared as
 * SimpleDateFormat.
 */
package com.brivimex.inspector3.data.api.model

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import java.text.SimpleDateFormat

class GsonDeserializeExclusion : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }

    /**
     * Compares the declared type for exact equality, so a field declared as a SimpleDateFormat
     * subclass is still processed.
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.declaredClass == SimpleDateFormat::class.java
    }
}
