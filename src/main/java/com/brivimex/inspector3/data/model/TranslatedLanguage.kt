/*
 * Pairs a numeric id with display text, which toString returns.
 */
package com.brivimex.inspector3.data.model

class TranslatedLanguage(val id: Int, private val translation: String) {
  override fun toString(): String {
    return translation
  }
}
