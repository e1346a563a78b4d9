package crashreport

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Where the app's crash, ANR and error reports are kept (a folder of the cache directory) and how
 * they are uploaded (a POST to the instruments edge of the app in the Graph API).
 */
object CrashReportUtils {
    private const val REPORT_DIRECTORY = "instrument"

    /**
     * The app's own code. A crash or a frozen thread is reported only when one of its frames lies
     * here, so failures inside the platform or a library alone are left out.
     */
    private val APP_PACKAGES = arrayOf("com.talsazo.", "app.")

    private fun isAppFrame(frame: StackTraceElement) = APP_PACKAGES.any { frame.className.startsWith(it) }

    @JvmStatic
    fun shouldReport(e: Throwable?): Boolean {
        var current = e
        while (current != null) {
            if (current.stackTrace.any { isAppFrame(it) }) return true
            // A cause that is its own cause would loop forever.
            current = if (current.cause === current) null else current.cause
        }
        return false
    }

    @JvmStatic
    fun isInterestingThread(thread: Thread): Boolean = thread.stackTrace.any { isAppFrame(it) }

    /**
     * The thread's frames, innermost first, as a JSON array of strings.
     */
    @JvmStatic
    fun getThreadStack(thread: Thread): String = JSONArray(thread.stackTrace.map { it.toString() }).toString()

    /**
     * The frames of the throwable and then of each cause, as a JSON array of strings.
     */
    @JvmStatic
    fun getStackTrace(e: Throwable): String {
        val frames = JSONArray()
        var current: Throwable? = e
        while (current != null) {
            current.stackTrace.forEach { frames.put(it.toString()) }
            current = if (current.cause === current) null else current.cause
        }
        return frames.toString()
    }

    /**
     * Created on first use; null when it can't be created.
     */
    @JvmStatic
    fun getReportDirectory(): File? {
        val directory = File(FacebookSdk.getApplicationContext().cacheDir, REPORT_DIRECTORY)
        return if (directory.isDirectory || directory.mkdirs()) directory else null
    }

    /**
     * Crash reports, including those of the crash guard.
     */
    @JvmStatic
    fun listCrashFiles(): Array<File> = listFiles(CrashReport.CRASH_PREFIX, CrashReport.CRASH_SHIELD_PREFIX)

    /**
     * ANR reports.
     */
    @JvmStatic
    fun listReportFiles(): Array<File> = listFiles(CrashReport.ANR_PREFIX)

    private fun listFiles(vararg prefixes: String): Array<File> =
        getReportDirectory()?.listFiles { _, name -> name.endsWith(".json") && prefixes.any { name.startsWith(it) } }
            ?: emptyArray()

    @JvmStatic
    fun writeReport(name: String, content: String) {
        getReportDirectory()?.let { File(it, name).writeText(content) }
    }

    /**
     * Null when the file can't be read or holds no JSON object.
     */
    @JvmStatic
    fun readReport(file: File): JSONObject? = try {
        JSONObject(file.readText())
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun deleteReport(name: String) {
        getReportDirectory()?.let { File(it, name).delete() }
    }

    /**
     * Posts the reports under key; the callback gets the server's answer.
     */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: GraphRequest.Callback) {
        val params = JSONObject().put(key, reports.toString())
        GraphRequest.newPostRequest(null, FacebookSdk.getApplicationId() + "/instruments", params, callback)
            .executeAsync()
    }
}
