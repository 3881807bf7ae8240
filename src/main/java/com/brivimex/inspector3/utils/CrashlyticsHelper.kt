/*
 * Tags Crashlytics reports with an "env" key and a user id from SerialUtil.getUuid().
 */
package com.brivimex.inspector3.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsHelper{

    fun setEnvironment(url: String){
        FirebaseCrashlytics.getInstance().setCustomKey("env", url)
    }

    fun setUserId(){
        FirebaseCrashlytics.getInstance().setUserId(SerialUtil.getUuid())
    }

}
