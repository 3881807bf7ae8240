/*
 * Declares an inject overload for each of five worker classes; a worker passes itself in to
 * receive its dependencies, with the overload chosen by static type.
 */
package com.brivimex.inspector3.injection.component

import com.brivimex.inspector3.workers.ExportWorker
import com.brivimex.inspector3.workers.GalleryCleanupWorker
import com.brivimex.inspector3.workers.LogWorker
import com.brivimex.inspector3.workers.SearchFileWorker
import com.brivimex.inspector3.workers.SyncWorker

interface WorkerComponent {
    fun inject(worker: ExportWorker)
    fun inject(worker: SyncWorker)
    fun inject(worker: LogWorker)
    fun inject(worker: GalleryCleanupWorker)
    fun inject(worker: SearchFileWorker)
}
