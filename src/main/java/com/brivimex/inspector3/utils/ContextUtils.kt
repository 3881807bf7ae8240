package com.brivimex.inspector3.utils

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes

/**
 * The string resource with this name; throws Resources.NotFoundException when the app has no such string.
 */
fun Context.getStringByName(name: String): String {
    val id = resources.getIdentifier(name, "string", packageName)
    if (id == 0) throw Resources.NotFoundException(name)
    return getString(id)
}

@JvmName("getStringByNameOf")
fun getStringByName(context: Context, name: String): String = context.getStringByName(name)

/**
 * The drawable resource id with this name, 0 when there is none.
 */
fun Context.getDrawableIdByName(name: String): Int = resources.getIdentifier(name, "drawable", packageName)

@JvmName("getDrawableIdByNameOf")
fun getDrawableIdByName(context: Context, name: String): Int = context.getDrawableIdByName(name)

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

fun Context.showKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(context: Context, view: View) = context.showKeyboard(view)

fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/**
 * Height of the theme's action bar, 0 when the theme defines none.
 */
fun getActionBarHeight(context: Context): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    else 0
}

fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id == 0) 0 else context.resources.getDimensionPixelSize(id)
}

/**
 * Inflates the layout after the current main-thread work, adds it to parent and then hands it to
 * onInflated.
 */
fun Context.loadAsync(@LayoutRes layout: Int, parent: ViewGroup, onInflated: (View) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        val view = LayoutInflater.from(this).inflate(layout, parent, false)
        parent.addView(view)
        onInflated(view)
    }
}
