/*
 * Declares the operations a host must provide: a data-loaded callback, launching an Intent with a
 * request code, a FragmentManager, two camera calls and two close calls.
 */
package com.brivimex.inspector3.ui.damageinstructionselection

import android.content.Intent
import androidx.fragment.app.FragmentManager

interface DamageInstructionHolder {

    fun onDataLoaded()
    fun startActivityForResult(intent: Intent, requestCode: Int)
    fun getSupportFragmentManager(): FragmentManager
    fun openCamera()
    fun listenForPicturesAndOpenCamera()
    fun close()
    fun reallyClose()
}
