package app.errorreport

import crashreport.CrashReportUtils
import org.json.JSONObject
import java.io.File

/**
 * One error report: a message and when it was made, kept as error_log_<time>.json in the report
 * directory until the server confirms its upload.
 */
class ErrorLog {
    private val filename: String
    private var message: String? = null
    private var timestamp: Long? = null

    constructor(message: String?) {
        this.message = message
        val now = System.currentTimeMillis()
        timestamp = now
        filename = "error_log_$now.json"
    }

    constructor(file: File) {
        filename = file.name
        // An unreadable file leaves message and time null, so the log is not valid.
        CrashReportUtils.readReport(file)?.let {
            message = it.optString("error_message", null)
            timestamp = if (it.has("timestamp")) it.optLong("timestamp") else null
        }
    }

    fun isValid(): Boolean = message != null && timestamp != null

    fun write() {
        if (isValid()) {
            CrashReportUtils.writeReport(filename, toString())
        }
    }

    fun clear() {
        CrashReportUtils.deleteReport(filename)
    }

    /**
     * Newest first; a log without a time sorts after the others.
     */
    fun compareWith(other: ErrorLog): Int {
        val time = timestamp ?: return if (other.timestamp == null) 0 else 1
        val otherTime = other.timestamp ?: return -1
        return otherTime.compareTo(time)
    }

    override fun toString(): String =
        JSONObject().put("timestamp", timestamp).put("error_message", message).toString()
}
