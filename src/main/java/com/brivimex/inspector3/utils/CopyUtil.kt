/*
 * Copies text to the system clipboard under a label, then confirms with an info toast. The toast
 * is built from the toast_copy string formatted with that same label.
 */
package com.brivimex.inspector3.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.brivimex.inspector3.R
import es.dmoral.toasty.Toasty

class CopyUtil {
    companion object {
        fun copyString(string: String, name: String, context: Context) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // The name becomes the clip's user-visible label, not part of the copied text.
            val clip = ClipData.newPlainText(name, string)
            clipboard.setPrimaryClip(clip)

            Toasty.info(context, context.getString(R.string.toast_copy, name)).show()
        }
    }
}
