package logging

import android.util.Log

/** The app's log facade over android.util.Log (its callers name it under several packages). */
object Logger {
    private const val TAG = "Logger"

    private fun format(message: String?, args: Array<out Any?>): String =
        if (args.isEmpty() || message == null) message.toString() else String.format(message, *args)

    @JvmStatic fun log(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun log(tag: String, message: String?) { Log.d(tag, message.toString()) }
    @JvmStatic fun logFormat(message: String?, vararg args: Any?) { Log.d(TAG, format(message, args)) }
    @JvmStatic fun debug(message: String?, vararg args: Any?) {
        val error = args.lastOrNull() as? Throwable
        if (error != null) Log.d(TAG, message.toString(), error) else Log.d(TAG, format(message, args))
    }
    @JvmStatic fun d(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun info(message: String?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun messageCustom(message: String?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun warn(message: String?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun error(message: String?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun e(message: String?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun logError(message: String?) { Log.e(TAG, message.toString()) }
}

fun log(message: String?) = Logger.log(message)
fun logd(message: String?) = Logger.d(message)
fun logi(message: String?) = Logger.info(message)
fun logw(message: String?) = Logger.warn(message)
fun logError(message: String?) = Logger.logError(message)
