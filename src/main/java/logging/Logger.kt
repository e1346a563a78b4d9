/*
 * Routes the app's logging to android.util.Log. The Logger object fixes one tag, and each method
 * chooses a priority: debug, info, warn or error. The top-level functions at the end forward to
 * those methods for Kotlin callers.
 */
package logging

import android.util.Log

/**
 * The app's log, written to android.util.Log under one tag. Format variants use String.format.
 */
object Logger {
    private const val TAG = "HRD"

    /**
     * Calling toString() on a Kotlin Any? gives "null" for a null message instead of throwing.
     */
    @JvmStatic fun log(msg: Any?) { Log.d(TAG, msg.toString()) }

    @JvmStatic fun log(tag: String, msg: Any?) { Log.d(tag, msg.toString()) }

    @JvmStatic fun d(msg: Any?) { Log.d(TAG, msg.toString()) }

    @JvmStatic fun debug(msg: Any?) { Log.d(TAG, msg.toString()) }

    /**
     * String.format uses the default locale. It throws IllegalFormatException when the format and
     * the args do not match.
     */
    @JvmStatic fun debug(format: String, vararg args: Any?) { Log.d(TAG, String.format(format, *args)) }

    @JvmStatic fun logFormat(format: String, vararg args: Any?) { Log.d(TAG, String.format(format, *args)) }

    @JvmStatic fun info(msg: Any?) { Log.i(TAG, msg.toString()) }

    @JvmStatic fun warn(msg: Any?) { Log.w(TAG, msg.toString()) }

    @JvmStatic fun e(msg: Any?) { Log.e(TAG, msg.toString()) }

    @JvmStatic fun error(msg: Any?) { Log.e(TAG, msg.toString()) }

    @JvmStatic fun logError(msg: Any?) { Log.e(TAG, msg.toString()) }
}

fun log(msg: Any?) = Logger.log(msg)

fun d(msg: Any?) = Logger.d(msg)

fun logd(msg: Any?) = Logger.debug(msg)

fun logi(msg: Any?) = Logger.info(msg)

fun logw(msg: Any?) = Logger.warn(msg)

fun logError(msg: Any?) = Logger.logError(msg)
