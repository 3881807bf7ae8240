/*
 * Dagger module built around the Activity passed to its constructor.
 */
package com.brivimex.inspector3.injection.module

import android.app.Activity
import dagger.Module

@Module
class ActivityModule(private val activity: Activity) {

}
