package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private var enabled = false

    /**
     * Held weakly, so marking an object ignored does not keep it alive.
     */
    private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    // Crashes are never rethrown on the main thread in this build.
    @JvmStatic
    fun shouldRethrow(): Boolean = false

    @JvmStatic
    fun reportCrash(e: Throwable?, o: Any) {
        // Until enable() is called, every report is dropped and the object is not marked ignored.
        if (!enabled) {
            return
        }
        ignoredObjects.add(o)
        // The object is marked ignored and postCrash runs whether or not automatic event logging is
        // on; only logging and sending depend on it.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            crashreport.CrashLogger.log(e)
            crashreport.CrashReport
                .Builder
                .report(e, crashreport.CrashReport.Feature.FensaTix)
                .send()
        }
        postCrash(e)
    }

    @JvmStatic
    fun isIgnored(o: Any): Boolean = ignoredObjects.contains(o)

    @JvmStatic
    fun postCrash(e: Throwable?) {
        // shouldRethrow() always returns false, so nothing is ever posted to the main looper.
        if (shouldRethrow()) {
            Handler(Looper.getMainLooper())
                .post(object : Runnable {
                    override fun run() {
                        if (isIgnored(this)) {
                            return
                        }
                        try {
                            throw RuntimeException(e)
                        } catch (t: Throwable) {
                            reportCrash(t, this)
                        }
                    }
                })
        }
    }
}
