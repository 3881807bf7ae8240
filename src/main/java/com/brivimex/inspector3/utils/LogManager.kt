/*
 * Keeps a local log in Realm and uploads it in batches to a log endpoint when remote settings
 * allow it. checkForExport fetches the settings first, which export later reads for its limits. It
 * then stores the two bridge tokens and asks shouldExport whether to send. After a successful
 * upload, export deletes the sent batch and calls checkForExport again. That loop repeats until
 * the conditions fail. Every request adds its Disposable to the shared list, which stopExport
 * cancels. The companion functions write new entries, each with the next free id.
 */
package com.brivimex.inspector3.utils

import com.brivimex.inspector3.data.api.ApiStatuses
import com.brivimex.inspector3.data.api.model.PlanManagerLogSettingsResponse
import com.brivimex.inspector3.data.api.repository.PlanManagerLogRepository
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository
import com.brivimex.inspector3.data.model.AppLog
import com.brivimex.inspector3.data.model.PlanManagerLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.util.ArrayList

class LogManager(
    private val preferencesUtil: PreferencesUtil,
    private val planManagerLogRepository: PlanManagerLogRepository,
    private val planManagerLogSettingsRepository: PlanManagerLogSettingsRepository
) {
    /**
     * Grows by one entry per request started by checkForExport or export, until stopExport clears
     * it.
     */
    private val subscriptions = ArrayList<Disposable>()
    /**
     * Starts with only an OK status, so export limits are meaningful only after a settings
     * response has replaced it.
     */
    private var settings = PlanManagerLogSettingsResponse(ApiStatuses.OK.toString())

    fun checkForExport() {
        subscriptions.add(
            planManagerLogSettingsRepository.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    settings = response

                    // Tokens are saved on each successful settings response, even when no export
                    // follows.
                    preferencesUtil.setPmBridgeTokenProd(response.prodToken)
                    preferencesUtil.setPmBridgeTokenTest(response.devToken)

                    if (!shouldExport()) {
                        return@subscribe
                    }

                    export()
                }, {

                })
        )
    }

    /**
     * Checks run in order: the extended logging preference, then settings status and the enabled
     * flag, then count and age. With maxLogLines 500, a count of 500 exports at once. With a count
     * of 10, maxAgeSeconds 3600 and an oldest entry two hours old, 7,200,000 ms > 3,600,000 ms
     * exports.
     */
    private fun shouldExport(): Boolean {
        if (!preferencesUtil.load(PreferencesUtil.KEY_SETTINGS_EXTENDED_LOGGING, false)) {
            return false
        }

        if (ApiStatuses.isNotOk(settings.status) || !settings.enabled) {
            return false
        }

        val count = AppLog.count()

        if (count == 0L) {
            return false
        }

        if (count >= settings.maxLogLines) {
            return true
        }

        val oldest = AppLog.oldest() ?: return false

        return System.currentTimeMillis() - oldest.timestamp > settings.maxAgeSeconds*1000
    }

    private fun export() {
        // The same list is deleted after upload, so only the entries actually sent are removed.
        val logs = AppLog.getLogsForExport(settings.maxLogLines, settings.maxLogLength)

        val planManagerLog = PlanManagerLog(
            getApiBaseUrl(),
            logs.joinToString("\n") { it.toLine() }
        )

        subscriptions.add(
            planManagerLogRepository.create(planManagerLog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A false result keeps the logs stored for the next check.
                    if (!it) {
                        return@subscribe
                    }

                    AppLog.delete(logs)

                    // Re-fetching settings lets the remaining logs go out in further batches while
                    // they still meet the conditions.
                    checkForExport()
                }, {

                })
        )
    }

    /**
     * Cancels pending settings or upload callbacks, and afterwards checkForExport can be started
     * again.
     */
    fun stopExport() {
        for (subscription in subscriptions) {
            subscription.dispose()
        }

        subscriptions.clear()
    }

    private fun getApiBaseUrl(): String {
        return preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "[default]https://test.backend.example/api/v3/")
    }

    companion object {
        fun d(tag: String, message: String) {
            createAndStore("debug", tag, message)
        }

        private fun createAndStore(level: String, tag: String, message: String) {
            val appLog = AppLog.create(level, tag, message)

            appLog.log()

            store(appLog)
        }

        private fun store(appLog: AppLog) {
            // Opens the default Realm per entry and closes it after the transaction.
            val realm = Realm.getDefaultInstance()

            realm.executeTransaction {
                // The id is computed inside the transaction as max + 1, so an empty table gives 1
                // and a max of 41 gives 42.
                if (appLog.id == null) {
                    val id = it.where(AppLog::class.java).max("id")

                    appLog.id = if (id == null) 1 else id.toLong() + 1
                }

                // An existing row with the same id is overwritten rather than duplicated.
                it.copyToRealmOrUpdate(appLog)
            }

            realm.close()
        }
    }
}
