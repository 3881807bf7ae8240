/*
 * Holds a message template that Realm stores and Gson fills from JSON, with a name, subject and
 * body text for seven languages alongside contact, direction and visibility data and a linked
 * Person. getBodyByLanguage and getSubjectByLanguage turn a locale string into the matching text
 * and fall back to another language when that text is missing. The class has no setters, so its
 * values come only from deserialization or Realm.
 */
package com.brivimex.inspector3.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CommunicationTemplate : RealmObject(), Cloneable {
    @SerializedName("Id")
    private var id: Int? = null

    @SerializedName("Type")
    private var type: String? = null

    @SerializedName("Contact")
    private var contact: String? = null

    @SerializedName("Direction")
    private var direction: String? = null

    @SerializedName("PrintableDocument")
    private var printableDocument: String? = null

    @SerializedName("Cc")
    private var cc: Boolean? = null

    @SerializedName("Visible")
    private var visible: String? = null

    /**
     * This field is a link to another Realm object rather than a plain value.
     */
    @SerializedName("Mailto")
    private var mailto: Person? = null

    @SerializedName("NameEn")
    private var nameEn: String? = null
    @SerializedName("SubjectEn")
    private var subjectEn: String? = null
    @SerializedName("TextEn")
    private var textEn: String? = null

    @SerializedName("NameDe")
    private var nameDe: String? = null
    @SerializedName("SubjectDe")
    private var subjectDe: String? = null
    @SerializedName("TextDe")
    private var textDe: String? = null

    @SerializedName("NameFr")
    private var nameFr: String? = null
    @SerializedName("SubjectFr")
    private var subjectFr: String? = null
    @SerializedName("TextFr")
    private var textFr: String? = null

    @SerializedName("NameNl")
    private var nameNl: String? = null
    @SerializedName("SubjectNl")
    private var subjectNl: String? = null
    @SerializedName("TextNl")
    private var textNl: String? = null

    @SerializedName("NameIt")
    private var nameIt: String? = null
    @SerializedName("SubjectIt")
    private var subjectIt: String? = null
    @SerializedName("TextIt")
    private var textIt: String? = null

    @SerializedName("NameEs")
    private var nameEs: String? = null
    @SerializedName("SubjectEs")
    private var subjectEs: String? = null
    @SerializedName("TextEs")
    private var textEs: String? = null

    @SerializedName("NamePl")
    private var namePl: String? = null
    @SerializedName("SubjectPl")
    private var subjectPl: String? = null
    @SerializedName("TextPl")
    private var textPl: String? = null

    /**
     * Matching is exact and case-sensitive, and anything unlisted uses English with no fallback,
     * so "fr_CA" gives textEn even when textFr is set. The English codes fall back to Dutch and
     * every other listed language falls back to English, so "de" with textDe null gives textEn.
     * The result can still be null when both texts are missing.
     */
    fun getBodyByLanguage(language: String?): String? {
        if (language == null) return textEn
        return when (language) {

            "en_UK", "en" ->
                this.textEn?:this.textNl

            "it", "it_IT" ->
                this.textIt?:this.textEn

            "fr_FR", "fr", "fr_BE", "fr_LU" ->
                this.textFr?:this.textEn

            "nl_NL", "nl", "nl_BE" ->
                this.textNl?:this.textEn

            "de_DE", "de" ->
                this.textDe?:this.textEn

            "pl_PL", "pl" ->
                this.textPl?:this.textEn

            "es_ES", "es" ->
                this.textEs?:this.textEn

            "en_GB" ->
                this.textEn?:this.textNl

            else -> this.textEn
        }
    }

    /**
     * This uses the same locale table and fallbacks as getBodyByLanguage, and both must change
     * together so a subject and body never come from different languages.
     */
    fun getSubjectByLanguage(language: String?): String? {
        if (language == null) return subjectEn
        return when (language) {

            "en_UK", "en" ->
                this.subjectEn?:this.subjectNl

            "it", "it_IT" ->
                this.subjectIt?:this.subjectEn

            "fr_FR", "fr", "fr_BE", "fr_LU" ->
                this.subjectFr?:this.subjectEn

            "nl_NL", "nl", "nl_BE" ->
                this.subjectNl?:this.subjectEn

            "de_DE", "de" ->
                this.subjectDe?:this.subjectEn

            "pl_PL", "pl" ->
                this.subjectPl?:this.subjectEn

            "es_ES", "es" ->
                this.subjectEs?:this.subjectEn

            "en_GB" ->
                this.subjectEn?:this.subjectNl

            else -> this.subjectEn
        }
    }

    /**
     * Made public so callers can copy a template, and the result must be cast back to
     * CommunicationTemplate.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
