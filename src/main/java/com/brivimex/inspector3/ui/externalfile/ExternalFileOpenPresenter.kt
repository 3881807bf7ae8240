/*
 * Finds a file named by an external link. It looks in the local store first. If the file is not
 * there, it asks the server and saves any files it gets back locally. It then tells the view to
 * open the file, or to close with a not-found message. loadData must set fileId before the stream
 * starts, because both private loaders read it. Every error path finishes the view after the base
 * handling.
 */
package com.brivimex.inspector3.ui.externalfile

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.model.ErrorEvent
import com.brivimex.inspector3.data.api.model.ExportErrorEvent
import com.brivimex.inspector3.data.api.model.NetworkErrorEvent
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.FileRepository as RemoteFileRepository
import com.brivimex.inspector3.data.api.specifications.file.FileById as RemoteFileById
import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.repository.FileRepository
import com.brivimex.inspector3.data.specifications.file.FileById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign

class ExternalFileOpenPresenter(
    private val fileRepository: FileRepository,
    private val remoteFileRepository: RemoteFileRepository,
    private val errorUtils: ErrorUtils,
    rxEventBus: RxEventBus,
    apiConfigRepository: ApiConfigRepository
) : BasePresenter<ExternalFileOpenView>(rxEventBus, apiConfigRepository) {

    /**
     * Zero until loadData runs. Afterwards it holds the parsed id that both loaders query.
     */
    var fileId: Int = 0
        private set

    fun loadData(fileId: String) {
        this.fileId = fileId.asInt()
        // An id that parses to zero or less closes the view at once, without querying either
        // source.
        if (this.fileId <= 0) {
            view.close()
            return
        }
        // Fall back to the server when the file isn't stored locally
        disposables += loadFileLocal()
            .concatMap { files ->
                if (files.isEmpty()) loadFileRemote()
                else Flowable.fromCallable { files }
            }
            .subscribe({ files ->
                if (files.isEmpty()) {
                    // An empty list here means neither the local store nor the server has the
                    // file.
                    view.showErrorMessage(R.string.file_external_not_found)
                    view.close()
                } else {
                    // Uses the parsed id rather than anything from the result list.
                    view.showFileView(this.fileId)
                }
            }, errorUtils::onError)
    }

    private fun loadFileLocal(): Flowable<List<File>> {
        return fileRepository.query(FileById(fileId))
    }

    /**
     * Non-empty server results are written through fileRepository.add, and what that emits flows
     * on. An empty result passes through unchanged, so loadData reports the file as not found.
     */
    private fun loadFileRemote(): Flowable<List<File>> {
        return remoteFileRepository.query(RemoteFileById(fileId))
            .concatMap { overview ->
                if (overview.files.isNotEmpty()) fileRepository.add(overview.files)
                else Flowable.fromCallable { overview.files }
            }
    }

    /**
     * This and the three error hooks below do the base handling first and then finish the view, so
     * every failure ends this screen.
     */
    override fun unknownError(errorEvent: ErrorEvent) {
        super.unknownError(errorEvent)
        view.close()
    }

    override fun exportError(exportErrorEvent: ExportErrorEvent) {
        super.exportError(exportErrorEvent)
        view.close()
    }

    override fun authError() {
        super.authError()
        view.close()
    }

    override fun networkError(networkErrorEvent: NetworkErrorEvent) {
        super.networkError(networkErrorEvent)
        view.close()
    }
}
