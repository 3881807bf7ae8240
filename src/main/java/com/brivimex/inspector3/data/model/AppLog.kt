/*
 * A Realm-stored log entry that can be formatted as a text line, echoed to Android Log, and
 * ordered by time. Each companion helper opens the default Realm, runs one query or transaction,
 * and closes it; copyFromRealm detaches the returned objects so they stay readable after the
 * close. create records each line's character length, and getLogLines sums these lengths to cap
 * how many of the oldest entries an export returns.
 */
package com.brivimex.inspector3.data.model

import android.util.Log

import io.realm.Realm
import io.realm.RealmObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class AppLog : RealmObject(), Comparable<AppLog> {

    var id: Long? = null

    var message: String = ""
    /**
     * The length of toLine() at creation; it is not updated if level, tag or message change later.
     */
    var length: Int = 0
    var level: String = "debug"
    var tag: String = ""
    var timestamp: Long = System.currentTimeMillis()

    object RealmColumn {
        val _TABLE = AppLog::class.java.simpleName
    }

    object Level {
        /**
         * Unknown levels give "?", while log() writes nothing for them.
         */
        fun getShort(level: String): String =
            when (level) {
                "verbose" -> "V"
                "debug" -> "D"
                "info" -> "I"
                "warn" -> "W"
                "error" -> "E"
                else -> "?"
            }
    }

    private fun dateTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date(timestamp))

    fun toLine(): String = "${dateTime()}/${Level.getShort(level)}\t$tag\t$message"

    fun log() {
        when (level) {
            "verbose" -> Log.v(tag, message)
            "debug" -> Log.d(tag, message)
            "info" -> Log.i(tag, message)
            "warn" -> Log.w(tag, message)
            "error" -> Log.e(tag, message)
        }
    }

    /**
     * Orders by timestamp using the sign of the Long difference, and uses the message text to
     * break ties between equal timestamps.
     */
    override fun compareTo(other: AppLog): Int {
        val timeDiff = timestamp - other.timestamp
        return when {
            timeDiff < 0L -> -1
            timeDiff > 0L -> 1
            else -> message.compareTo(other.message)
        }
    }

    companion object {

        fun create(level: String, tag: String, message: String): AppLog {
            return AppLog().apply {
                this.level = level
                this.tag = tag
                this.message = message
                this.length = toLine().length
            }
        }

        fun delete(logs: List<AppLog>) {
            val db = Realm.getDefaultInstance()
            db.executeTransaction {
                // Rows are matched by id, so the passed objects do not need to belong to this
                // Realm instance.
                val ids = logs.map { it.id }.toTypedArray()
                it.where(AppLog::class.java).`in`("id", ids).findAll().deleteAllFromRealm()
            }
            db.close()
        }

        fun oldest(): AppLog? {
            val db = Realm.getDefaultInstance()
            val oldest = db.where(AppLog::class.java).sort("timestamp").findFirst()?.let { log ->
                db.copyFromRealm(log)
            }
            db.close()
            return oldest
        }

        fun count(): Long {
            val db = Realm.getDefaultInstance()
            val count = db.where(AppLog::class.java).count()
            db.close()
            return count
        }

        /**
         * i is the number of oldest entries requested and length is the character budget;
         * getLogLines may reduce i.
         */
        fun getLogsForExport(i: Long, length: Long): List<AppLog> {
            val logLines = getLogLines(i, length)
            val db = Realm.getDefaultInstance()
            val logs = db.copyFromRealm(
                db.where(AppLog::class.java)
                    .sort("timestamp")
                    .limit(logLines)
                    .findAll()
            )
            db.close()
            return logs
        }

        // Scales the number of oldest lines down until their summed length fits within the given length.
        private fun getLogLines(i: Long, length: Long): Long {
            // Counts of 1 or less return 1, so at least one line is requested even when it exceeds
            // the budget.
            if (i <= 1) return 1
            val db = Realm.getDefaultInstance()
            val total =
                db.where(AppLog::class.java).sort("timestamp").limit(i).sum("length").toLong()
            db.close()

            return if (total <= length) {
                i
            } else {
                // The count is scaled by budget over total; e.g. i=100, length=5000, total=10000
                // gives 50, and this repeats until the oldest i lines fit.
                getLogLines(i * length / total, length)
            }
        }
    }
}
