/*
 * Installs a process-wide uncaught-exception handler that logs reportable crashes and sends them,
 * then passes the exception on to whichever handler was installed before. enable is synchronized
 * and installs a single instance: the first call captures the previous default handler, and later
 * calls only log a warning. When automatic app-event logging is on, every enable call first
 * uploads up to five stored valid reports in ReportComparator order. CrashReportCallback then
 * deletes the reports it holds once the server confirms success.
 */
package crashreport2

import android.util.Log
import crashreport.CrashLogger
import crashreport.CrashReport
import crashreport.CrashReportUtils
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import org.json.JSONArray
import org.json.JSONException

internal class CrashHandler private constructor(
        private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Crashes are logged and sent only when shouldReport accepts the throwable; the previous
        // handler runs either way.
        if (CrashReportUtils.shouldReport(e)) {
            CrashLogger.log(e)
            CrashReport.Factory.create(e, CrashReport.Type.CrashReport).send()
        }
        // Delegating keeps the earlier handler's behaviour in the chain; when no default handler
        // existed, this call is skipped.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {

        private val TAG = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            // The upload runs on every enable call, including calls made after the handler is
            // already installed.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadCrashReports()
            }

            if (instance == null) {
                // The current handler is captured while no instance of this class is installed, so
                // the chain never points back to itself.
                val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
                instance = CrashHandler(currentHandler)
                Thread.setDefaultUncaughtExceptionHandler(instance)
            } else {
                Log.w(TAG, "Already enabled!")
            }
        }

        private fun uploadCrashReports() {
            // While data processing is restricted, nothing is read, sent or deleted, and stored
            // reports stay on disk.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            // List out legitimate crash reports
            val allValidReports = CrashReportUtils.listCrashFiles()
                    .map { CrashReport.Factory.load(it) }
                    .filter { it.isValid }
                    .sortedWith(ReportComparator)

            // Only the first five reports are uploaded
            val json = JSONArray()
            (0 until Math.min(allValidReports.size, 5)).forEach {
                // Math.min caps the loop: with 8 valid reports, indices 0 to 4 are added; with 3
                // reports, indices 0 to 2.
                json.put(allValidReports[it])
            }

            CrashReportUtils.sendReports("crash_reports", json,
                    CrashReportCallback(allValidReports))
        }
    }

    private class CrashReportCallback(private val reports: List<CrashReport>) : GraphRequest.Callback {
        override fun onCompleted(response: GraphResponse) {
            try {
                // Reports are deleted only when there is no error and the body has success true. Any
                // other response, or a JSONException, keeps them on disk for a later upload.
                if (response.error == null &&
                        response.jsonObject?.getBoolean("success") == true) {
                    // Delete the crash reports on success
                    reports.forEach {
                        it.delete()
                    }
                }
            } catch (e: JSONException) {
                // Ignore
            }
        }
    }

    private object ReportComparator : Comparator<CrashReport> {
        /**
         * The order comes from compareReport and decides which reports fill the five upload slots.
         */
        override fun compare(o1: CrashReport, o2: CrashReport) = o1.compareReport(o2)
    }
}
