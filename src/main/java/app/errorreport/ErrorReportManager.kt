/*
 * Gathers error-log files from the crash report directory, keeps the valid ones, sorts them and
 * sends up to 1000 of them to the "error_reports" endpoint in one request. Sending happens only
 * when automatic event logging is on and data processing is not restricted. When the server
 * answers without error and with success true, each sent log is cleared. sendReport is separate:
 * it builds and writes one new log from an identifier.
 */
package app.errorreport

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility

import crashreport.CrashReportUtils

import java.io.File
import java.io.FilenameFilter
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

object ErrorReportManager {

    @JvmStatic
    fun sendReportsIfEnabled() {
        // Sending happens only while automatic event logging is on.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            sendErrorReports()
        }
    }

    @JvmStatic
    fun getReportFiles() : Array<File> {
        // A null directory yields an empty array, so sendErrorReports simply loops zero times.
        val logDirectory = CrashReportUtils.getReportDirectory()
        if (logDirectory != null) {
            return logDirectory.listFiles(ErrorLogFilter)
        }
        return arrayOf<File>()
    }

    @JvmStatic
    fun sendReport(identifier: String?) {
        try {
            // Any Exception thrown while building or writing the log is swallowed, so callers
            // never see it.
            val errorLog  = ErrorLog(identifier)
            errorLog.write()
        } catch (ignored : Exception) {}
    }

    @JvmStatic
    fun sendErrorReports() {
        // While data processing is restricted, nothing is read, sent or cleared.
        if (Utility.isDataProcessingRestricted) return
        val reportFiles = getReportFiles()
        val errorReports = ArrayList<ErrorLog>()
        for (reportFile in reportFiles) {
            val errorLog = ErrorLog(reportFile)

            // Files that fail isValid are left out of the request and are not cleared.
            if (errorLog.isValid()) errorReports.add(errorLog)
        }

        // The order comes from ErrorLog.compareWith, and it decides which reports fall inside the
        // 1000 limit.
        errorReports.sortWith(ReportComparator)

        // At most 1000 reports are sent in one request
        val extraData = JSONArray()
        var i = 0
        // With 1500 valid reports, indices 0 to 999 are sent and the other 500 wait for a later
        // call.
        while (i < errorReports.size && i < 1000) {
            extraData.put(errorReports[i])
            i++
        }

        CrashReportUtils.sendReports("error_reports", extraData, object : GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse) {
                try {
                    if (response.error==null && response.jsonObject?.getBoolean("success")==true) {
                        // take(1000) picks the same sorted reports that went into extraData, so
                        // only sent logs are cleared.
                        for (errorReport in errorReports.take(1000)) {
                            errorReport.clear()
                        }
                    }
                } catch (ignored : JSONException) {}
            }
        })
    }

    private object ErrorLogFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            // Names such as error_log_42.json match; error_log_.json does not, because at least
            // one digit is needed.
            return name.matches(String.format("^%s[0-9]+.json$", "error_log_").toRegex())
        }
    }

    private object ReportComparator : Comparator<ErrorLog> {
        override fun compare(lhs: ErrorLog, rhs: ErrorLog): Int {
            return lhs.compareWith(rhs)
        }
    }
}
