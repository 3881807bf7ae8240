package com.brivimex.inspector3.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A scroll view whose scrolling can be locked.
 */
class LockableScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(
  context, attrs) {

  // true if we can scroll (not locked)
  // false if we cannot scroll (locked)
  private var isScrollable = true

  fun setScrollable(isScrollable: Boolean){
    this.isScrollable = isScrollable
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    return when (ev.action) {
      // Returning false on ACTION_DOWN while locked declines the whole gesture, so the later
      // events of that touch are not delivered here.
      MotionEvent.ACTION_DOWN -> if (isScrollable) {
        super.onTouchEvent(ev)
      } else {
        false
      }
      else -> super.onTouchEvent(ev)
    }
  }

  // Don't intercept touch events while locked
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return if(isScrollable){
      super.onInterceptTouchEvent(ev)
    }else{
      false
    }
  }

}
