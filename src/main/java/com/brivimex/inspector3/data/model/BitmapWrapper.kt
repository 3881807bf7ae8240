/*
 * Wraps an Android Bitmap as the object exposed through Wrapper.
 */
package com.brivimex.inspector3.data.model

import android.graphics.Bitmap

class BitmapWrapper(override val wrapObject: Bitmap) : Wrapper<Bitmap>
