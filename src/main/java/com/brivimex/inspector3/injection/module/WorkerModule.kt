/*
 * Dagger module built around the WorkManager Worker passed to its constructor.
 */
package com.brivimex.inspector3.injection.module

import androidx.work.Worker
import dagger.Module

@Module
class WorkerModule(private val worker: Worker) {

}
