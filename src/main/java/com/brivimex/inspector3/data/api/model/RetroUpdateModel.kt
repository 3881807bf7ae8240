/*
 * Checks a fixed download server for a newer app version and fetches the package into the app's
 * external files directory. checkForUpdate trims and parses the server's version text, then emits
 * whether it exceeds a built-in constant. downloadUpdate listens on the shared event bus for
 * progress events tagged with the package file name and forwards them to the caller while the
 * response body is streamed to disk. That bus subscription is disposed when the download emits or
 * terminates.
 */
package com.brivimex.inspector3.data.api.model

import android.content.Context
import android.util.Log
import com.brivimex.inspector3.data.api.UpdateDao
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.asInt
import com.brivimex.inspector3.utils.isInt
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okio.Okio
import java.io.File
import java.io.IOException

class RetroUpdateModel(
        private val updateDao: UpdateDao,
        private val rxEventBus: RxEventBus,
        private val preferencesUtil: PreferencesUtil,
        private val applicationContext: Context
) {
    fun checkForUpdate(manual: Boolean): Flowable<Boolean> {
        return updateDao.getVersion("https://downloads.example/android/INSPECTOR3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap {
                    // Text that doesn't parse as an integer becomes 0, so a blank or malformed
                    // reply never reports an update.
                    val version = if (it.trim().isInt()) it.trim().asInt() else 0
                    // Compare the server version against the installed version code
                    if (2123112818 < version) {
                        // Only automatic checks record the newer version in preferences.
                        if (!manual) {
                            preferencesUtil.save(PreferencesUtil.KEY_NEW_VERSION, version)
                        }
                        Flowable.fromCallable { true }
                    } else {
                        Flowable.fromCallable { false }
                    }
                }
    }

    fun downloadUpdate(onNext: Consumer<ProgressEvent>, onError: Consumer<Throwable>,
                       alreadyDownloaded: Boolean, forceDownload: Boolean): Flowable<File> {
        val file = File(applicationContext.getExternalFilesDir(null),
                "inspector3.apk")

        // A previous download is reused without any network call unless forceDownload is set.
        if (alreadyDownloaded && !forceDownload) {
            return Flowable.just(file)
        }

        // The subscription starts before the request, so progress published during it can reach
        // onNext; errors from the bus go to onError.
        val eventBus = rxEventBus.filteredObservable(ProgressEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    Log.d("ProgressEvent", "Received")
                    if (it.downloadIdentifier == "inspector3.apk") {
                        onNext.accept(it)
                    }
                }, onError)

        val url = "https://downloads.example/android/inspector3.apk"
        return updateDao.getNewApk("inspector3.apk", url)
                .flatMap { responseBody ->
                    try {
                        eventBus.dispose()
                        responseBody.body()?.let {
                            val sink = Okio.buffer(Okio.sink(file))
                            // use closes the buffered sink even if writeAll throws, and the catch
                            // below turns an IOException into an error emission.
                            sink.use { out -> out.writeAll(it.source()) }
                            return@flatMap Flowable.just(file)
                        }
                        return@flatMap Flowable.just(File(""))
                    } catch (e: IOException) {
                        return@flatMap Flowable.error<File>(e)
                    }
                }
                .doFinally { eventBus.dispose() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
