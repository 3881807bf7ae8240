/*
 * Immutable bundle of a point, sub-zone, instruction types, instruction, estimation and its
 * config; every field except the list is nullable.
 */
package com.brivimex.inspector3.data.model

import com.brivimex.inspector3.ui.custom.collectionitempicker.Item

data class ZoneDamageSummary (val point: Point?, val subZone: SubZone?, val instructionTypes: List<Item>,
                              val instruction: Instruction?, val estimation: Estimation?,
                              val estimationConfig: EstimationConfig?)
