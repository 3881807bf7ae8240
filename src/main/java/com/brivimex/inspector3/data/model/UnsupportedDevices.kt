package com.brivimex.inspector3.data.model

/**
 * List of device models that are not supported
 */
enum class UnsupportedDevices(val model: String) {
  /**
   * Each entry's model string, not its constant name, is the device model.
   */
  EKGC100("EK-GC100"),
  EKGS200("EK-GC200"),
  SMC115("SM-C115"),
  GTP5100("GT-P5100"),
  GTP5110("GT-P5110"),
  GTP5200("GT-P5200"),
  SMT530("SM-T530")
}
