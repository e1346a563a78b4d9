package crashreport

import android.util.Log

/**
 * Writes a crash that is about to be reported to the device log.
 */
object CrashLogger {

    @JvmStatic
    fun log(e: Throwable?) {
        Log.e("CrashLogger", "Reporting a crash", e)
    }
}
