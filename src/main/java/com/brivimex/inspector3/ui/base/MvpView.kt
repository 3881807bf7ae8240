/*
 * Defines the calls a presenter may make on its view. Implementations supply applicationContext(),
 * and the default methods build locale, string, drawable and file lookups on top of it. Loading,
 * message, dialog and shutdown handling are left to each implementor, as BaseWorker does for
 * background work.
 */
package com.brivimex.inspector3.ui.base

import android.content.Context
import android.os.Build
import com.brivimex.inspector3.utils.getDrawableIdByName
import com.brivimex.inspector3.utils.getStringByName
import java.io.File
import java.util.Locale

interface MvpView {

    fun showLoading() {}

    /**
     * show progress dialog.
     */
    fun showProgressDialog() {}

    /**
     * hide progress dialog.
     */
    fun hideProgressDialog();


    fun applicationContext(): Context

    fun getLocale(): Locale {
        val config = applicationContext().resources.configuration
        // On API 24 and later the first entry of the locale list is the primary locale, older
        // versions read the deprecated single locale, and any exception falls back to the JVM
        // default locale.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.locales[0]
            } else {
                @Suppress("DEPRECATION")
                config.locale
            }
        } catch (e: Exception) {
            Locale.getDefault()
        }
    }

    fun getBaseActivity(): Context?

    fun getStringByName(name: String): String {
        return applicationContext().getStringByName(name)
    }

    fun getDrawableIdByName(name: String): Int {
        return applicationContext().getDrawableIdByName(name)
    }

    fun getStringFormatted(resourceId: Int, vararg param: String): String {
        return applicationContext().getString(resourceId, *param)
    }

    fun getDocBaseDir(): File {
        // filesDir is the app's private internal storage directory, so documents kept here are
        // removed along with the app.
        return applicationContext().filesDir
    }

    fun showMessage(resourceId: Int)

    /**
     * show error [message] to user.
     */
    fun showErrorMessage(message: String)

    /**
     * show error message to user.
     */
    fun showErrorMessage(resourceId: Int)

    fun dismissLoading()

    fun addListeners() {}

    fun showDialogError(errorTitle: String, errorContent: String, onPositiveButtonClickListener: () -> Unit)

    fun getString(id: Int): String

    fun closeApplication()

}
