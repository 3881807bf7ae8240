/*
 * Kotlin extension functions for views, text fields, images, the action bar and spinners; each one
 * acts only on its receiver. The text listeners wrap a lambda in a TextWatcher that passes the
 * current text as a String. The visibility helpers read or set View.visibility. The spinner
 * lookups scan items through reflection and return the first matching position or -1.
 */
package com.brivimex.inspector3.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.app.ActionBar
import androidx.core.graphics.drawable.DrawableCompat
import com.squareup.picasso.Picasso
import io.realm.RealmObject
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.InvocationTargetException
import kotlin.TypeCastException

fun View.setEditId(code: Int) {
    id = code
}

/**
 * Calls handler during onTextChanged on every edit, passing the whole current text rather than
 * only the changed span.
 */
fun EditText.addTextChangedListener(handler: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            handler(s.toString())
        }
    })
}

/**
 * Like the listener above, but fires in afterTextChanged, once the Editable holds the finished
 * change.
 */
fun EditText.addAfterTextChangedListener(handler: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            handler(editable.toString())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.moveCursorToEnd() {
    setSelection(this.text.length)
}

fun View.setVisible() {
    // Assigns only when the state differs, so an already visible view is left untouched;
    // setInvisible below assigns every time.
    if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

fun View.setGone() {
    if (this.visibility != View.GONE) this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Animates alpha to 0 and applies endVisibility only when the animation ends, so the view keeps
 * its layout space while it fades. The returned animator starts on its own, without a start call.
 */
@Suppress("unused")
fun View.fadeOutAnimation(
    duration: Long = 250,
    startDelay: Long = 0,
    endVisibility: Int = View.GONE
): ViewPropertyAnimator = animate().alpha(0f).withEndAction {
    this.visibility = endVisibility
}.setStartDelay(startDelay).setDuration(duration)

@Suppress("unused")
fun View.fadeInAnimation(
    duration: Long = 250,
    startDelay: Long = 0
): ViewPropertyAnimator {
    // Alpha is set to 0 before the view is made visible, so it does not flash at full opacity
    // before fading to 1.
    alpha = 0f
    visibility = View.VISIBLE
    return animate().alpha(1f).setDuration(duration).setStartDelay(startDelay)
}

@Throws(FileNotFoundException::class)
fun ImageView.showImage(file: File) {
    // fit() waits until the view is measured and resizes the image to its bounds; centerCrop()
    // then trims the overflow.
    Picasso.get().load(file).centerCrop().fit().into(this)
}

fun ActionBar.toggle() {
    if (this.isShowing) hide()
    else show()
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.isInvisibleOrGone(): Boolean {
    return this.visibility == View.INVISIBLE || this.visibility == View.GONE
}

fun View.isInvisible(): Boolean {
    return this.visibility == View.INVISIBLE
}

@Suppress("unused")
fun View.isGone(): Boolean {
    return this.visibility == View.GONE
}

/**
 * Compares each item's getId() result to id with equals. For example, id 5 matches an item at
 * position 2 whose getId returns the Int 5, so the result is 2. A null id or no match returns -1.
 */
fun Spinner.getPositionFromId(id: Int?): Int {
    if (id == null) return -1
    val realId = id
    for (i in 0 until count) {
        // A reflection or cast failure is logged and that item is skipped, so the scan goes on to
        // later positions.
        try {
            if (this.getItemAtPosition(i) != null) {
                val item = this.getItemAtPosition(i) as RealmObject
                val getId = item.javaClass.getMethod("getId")
                val currentId = getId.invoke(item)
                if (currentId == realId) {
                    return i
                }
            }
        } catch (e: IllegalAccessException) {
            Log.e("inspector", "exception", e)
        } catch (e: InvocationTargetException) {
            Log.e("inspector", "exception", e)
        } catch (e: NoSuchMethodException) {
            Log.e("inspector", "exception", e)
        } catch (e: TypeCastException) {
            Log.e("inspector", "exception", e)
        }
    }
    return -1
}

@Suppress("unused")
fun Spinner.getPositionFromMethod(method: String, value: String): Int {
    for (i in 0 until count) {
        try {
            val item = this.getItemAtPosition(i) as RealmObject
            val get = item.javaClass.getMethod(method)
            val current = get.invoke(item)
            // The getter result is compared with equals against a String, so only results that are
            // equal Strings match.
            if (current == value) {
                return i
            }
        } catch (e: IllegalAccessException) {
            Log.e("inspector", "exception", e)
        } catch (e: InvocationTargetException) {
            Log.e("inspector", "exception", e)
        } catch (e: NoSuchMethodException) {
            Log.e("inspector", "exception", e)
        } catch (e: TypeCastException) {
            Log.e("inspector", "exception", e)
        }
    }
    return -1
}

fun View.setBackgroundTint(color: Int) {
    // Wrapping yields a drawable that accepts setTint on older API levels; assigning it back as
    // the background makes the wrapped drawable the one that is drawn.
    val wrapped = DrawableCompat.wrap(this.background)
    wrapped.setTint(color)
    this.background = wrapped
}
