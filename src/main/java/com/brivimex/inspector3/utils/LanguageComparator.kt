/*
 * Orders Language values with nulls last and two nulls equal. Non-null pairs are delegated to
 * Language.compareTo with the context.
 */
package com.brivimex.inspector3.utils

import android.content.Context

import com.brivimex.inspector3.data.model.Language

import java.util.Comparator

class LanguageComparator(private val context: Context) : Comparator<Language> {
    override fun compare(o1: Language?, o2: Language?): Int {
        if (o2 == null) {
            return if (o1 == null) {
                0
            } else {
                -1
            }
        }

        if (o1 == null) {
            return 1
        }

        return o1.compareTo(o2, context)
    }
}
