/*
 * Holds the log settings returned by the server, with defaults for every field except status.
 */
package com.brivimex.inspector3.data.api.model

data class PlanManagerLogSettingsResponse(
  val status: String,
  val prodToken: String = "",
  val devToken: String = "",
  val enabled: Boolean = false,
  val maxLogLines: Long = 1000L,
  val maxAgeSeconds: Long = 600L,
  val maxLogLength: Long = 100000L
)
