/*
 * Groups five values of independent types into one immutable data object.
 */
package com.brivimex.inspector3.ui.damageinstruction

data class Quint<A, B, C, D, E>(
  val a: A,
  val b: B,
  val c: C,
  val d: D,
  val e: E
)
