package com.talsazo.hrd

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.context.AppModule
import backend.Backend
import com.talsazo.hrd.data.remote.ServicesFactory
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: starts the backend stand-in and points the app at it through the saved
 * server setting (ServicesFactory.SERVER_URL) (before the app builds its services), then follows the screens
 * the app starts while the main looper runs.
 */
object StartChain {
    const val SEED = "stubs/seed/seed.json"

    fun backend(seed: String = File(SEED).readText()): Backend {
        FakeAndroidKeyStore.install()
        val backend = Backend(seed)
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppModule(app).getPreferences()
        prefs.edit().putString(ServicesFactory.SERVER_URL, backend.url()).commit()
        return backend
    }

    /** Runs the main looper (responses arrive from the io threads) until done or the timeout. */
    fun until(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** The next screen the app starts, or null when none comes within the timeout. */
    fun nextIntent(timeoutMs: Long = 15000): Intent? {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        until(timeoutMs) { started.nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    /** The next screen the app starts, built and shown. */
    fun next(timeoutMs: Long = 15000): Activity? = nextIntent(timeoutMs)?.let { launch(it) }

    /** The screen a caller's own launcher starts (run from a plain caller), built and shown. */
    fun startedFrom(start: (Activity) -> Unit): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return launch(shadowOf(caller).nextStartedActivity)
    }

    fun launch(intent: Intent): Activity = shown(intent).get()

    /** The screen this intent starts, built and shown, with its controller (to pause, resume or close it as the system would). */
    fun shown(intent: Intent): ActivityController<out Activity> {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().visible()
    }
}
