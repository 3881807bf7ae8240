// Stand-in for Anko's `imageResource` (org.jetbrains.anko, not served here): sets an ImageView's drawable.
package org.jetbrains.anko

import android.widget.ImageView

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource can only be set")
    set(value) = setImageResource(value)
