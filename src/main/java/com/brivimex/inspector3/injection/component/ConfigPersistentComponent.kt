/*
 * Creates the per-screen and per-worker child components, each from the module passed in.
 */
package com.brivimex.inspector3.injection.component

import com.brivimex.inspector3.injection.module.ActivityModule
import com.brivimex.inspector3.injection.module.FragmentModule
import com.brivimex.inspector3.injection.module.WorkerModule

interface ConfigPersistentComponent {

    fun activityComponent(activityModule: ActivityModule): ActivityComponent

    fun fragmentComponent(fragmentModule: FragmentModule): FragmentComponent

    /**
     * The WorkerComponent returned here injects the background workers.
     */
    fun workerComponent(workerModule: WorkerModule): WorkerComponent

}
