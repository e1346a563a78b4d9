package app.anr

import crashreport.CrashReport
import crashreport.CrashReportUtils
import app.fensatix.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReportSender {
    private class AnrReportComparator : Comparator<CrashReport> {
        override fun compare(val1: CrashReport, val2: CrashReport): Int {
            return val1.compareByTimestamp(val2)
        }
        companion object {
            val instance = AnrReportComparator()
        }
    }

    private val sent = AtomicBoolean(false)
    private const val MAX_NUM_REPORTS = 5

    /** Send the ANR reports. It will only do so once, even if called multiple times.  */
    @JvmStatic
    @Synchronized
    fun sendOnce() {
        if (CrashShieldHandler.isIgnored(this.javaClass)) return
        try {
            // getAndSet lets exactly one call pass, so repeated calls neither resend nor start the
            // detector again.
            if (sent.getAndSet(true)) {
                return
            }
            // Reports are posted only while automatic event logging is on, but the detector starts
            // either way.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendReports()
            }
            // Start looking for ANRs.
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashShieldHandler.reportCrash(t, this.javaClass)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashShieldHandler.isIgnored(this.javaClass)) return
        try {
            if (Utility.isDataProcessingRestricted) {
                return
            }
            var reports = CrashReportUtils.listReportFiles().map { CrashReport.fromFile(it) }
            reports = reports.filter { it.isValid() }
            // Only the first MAX_NUM_REPORTS sorted reports are sent.
            reports = reports.sortedWith(AnrReportComparator.instance)
            val paramArray = JSONArray()
            // Caps the upload, e.g. 8 valid reports post the first 5 after sorting.
            for (i in 0 until kotlin.math.min(reports.size, MAX_NUM_REPORTS)) {
                paramArray.put(reports[i])
            }
            CrashReportUtils.sendReports("anr_reports", paramArray) { response: GraphResponse ->
                try {
                    // Files stay on disk if the response carries an error, success is false,
                    // or "success" is missing.
                    if (response.error == null) {
                        val result = response.jsonObject
                        if (result != null && result.getBoolean("success")) {
                            // On success this deletes every valid report in the list, including
                            // any beyond the MAX_NUM_REPORTS that were posted.
                            for (report in reports) {
                                report.delete()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Ignore
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.reportCrash(t, this.javaClass)
        }
    }
}
