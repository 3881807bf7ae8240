package com.brivimex.inspector3.ui.custom.picturedraw

import android.graphics.Bitmap

/**
 * A bitmap together with the rotation in degrees that was applied to it.
 */
class RotatedBitmap(val bitmap: Bitmap, val rotation: Int)
