package com.brivimex.inspector3.ui.custom.collectionitempicker

/**
 * One choice of a CollectionPicker.
 */
data class Item(var id: Int? = null, var text: String? = null, var isSelected: Boolean = false)
