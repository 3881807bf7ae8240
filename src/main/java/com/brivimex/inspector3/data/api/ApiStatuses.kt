/*
 * Checks API status strings against the known statuses.
 */
package com.brivimex.inspector3.data.api

enum class ApiStatuses(private val status: String) {
    WARNING("WARNING"),
    OK("OK"),
    ERROR("ERROR");

    companion object {

        /**
         * Matching is exact and case-sensitive against the enum's string, so "ok" or any unknown
         * text counts as not OK.
         */
        private fun isStatus(statuses: ApiStatuses, status: String): Boolean {
            return "$statuses" == status
        }

        fun isOk(status: String): Boolean {
            return isStatus(ApiStatuses.OK, status)
        }

        fun isNotOk(status: String): Boolean {
            return !isOk(status)
        }
    }

    override fun toString(): String {
        return status
    }
}
