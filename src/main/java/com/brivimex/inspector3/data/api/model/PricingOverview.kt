/*
 * Holds a list of pricings with a status and code, and compares, hashes and prints instances by
 * all three fields.
 */
package com.brivimex.inspector3.data.api.model

import com.brivimex.inspector3.data.model.Pricing

class PricingOverview {
  lateinit var pricings: List<Pricing>
  private set

  private lateinit var status: String
  private lateinit var code: String

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is PricingOverview) return false

    if (status != other.status) return false
    if (code != other.code) return false
    if (pricings != other.pricings) return false

    return true
  }

  /**
   * Combines the three hashes with multiplier 31; every lateinit field must be set first, or
   * access throws UninitializedPropertyAccessException.
   */
  override fun hashCode(): Int {
    var result = status.hashCode()
    result = 31 * result + code.hashCode()
    result = 31 * result + pricings.hashCode()
    return result
  }

  override fun toString(): String {
    return "PricingOverview(status=$status, code=$code, pricings=$pricings)"
  }
}
