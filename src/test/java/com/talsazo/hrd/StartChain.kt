package com.talsazo.hrd

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import app.context.AppModule
import backend.Backend
import com.talsazo.hrd.data.remote.ServicesFactory
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * Test helper: starts the backend stand-in and points the app at it through the saved
 * server setting (ServicesFactory.SERVER_URL) (before the app builds its services), sets the host up as a phone
 * (the shared storage's public folders such as Download in its root, a viewer for the files the app hands on),
 * then follows the screens the app starts while the main looper runs. When the test stops the stand-in, the app's work
 * still pending (a poll's timer, an answer on its way) is dropped, as Robolectric drops the test's
 * pending main-looper messages: no poll calls the stopped stand-in again and no answer lands in a
 * later test.
 */
object StartChain {
    const val SEED = "stubs/seed/seed.json"

    /** The phone's shared storage, one for the run as on a phone (the app's FileProvider keeps the root it first sees). */
    private val storage = Files.createTempDirectory("storage")

    /**
     * Changes when a test starts or stops the stand-in; the app's Rx tasks run only in the one they
     * were scheduled in (a task scheduled by a running task, such as an answer handed to the main
     * thread, belongs where that one does).
     */
    @Volatile private var generation = 0
    private val runningIn = ThreadLocal<Int>()

    fun backend(seed: String = File(SEED).readText()): Backend {
        FakeAndroidKeyStore.install()
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        if (RxJavaPlugins.getScheduleHandler() == null) RxJavaPlugins.setScheduleHandler { run ->
            val scheduledIn = runningIn.get() ?: generation
            Runnable {
                if (scheduledIn == generation) {
                    val outer = runningIn.get()
                    runningIn.set(scheduledIn)
                    try { run.run() } finally { runningIn.set(outer) }
                }
            }
        }
        if (RxJavaPlugins.getIoSchedulerHandler() == null) RxJavaPlugins.setIoSchedulerHandler { CountedIo(it) }
        generation++
        calls.clear()
        val backend = Backend(seed)
        backend.beforeStop { generation++ }
        val app = RuntimeEnvironment.getApplication()
        val viewer = ComponentName("com.android.viewer", "com.android.viewer.View") // opens a file the app hands on (ACTION_VIEW)
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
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

    /** The app's calls that have not ended yet: io tasks to run now (a call subscribes on io; a timer's wait is none). */
    private val calls = ConcurrentHashMap.newKeySet<Any>()

    /** Whether every call the app has started has ended (the stand-in has answered it; the next idle delivers the answer). */
    fun answered(): Boolean = calls.isEmpty()

    /** The io scheduler, counting the calls that run on it in [calls]. */
    private class CountedIo(val io: Scheduler) : Scheduler() {
        override fun createWorker() = object : Worker() {
            val worker = io.createWorker()
            val mine = ConcurrentHashMap.newKeySet<Any>()

            override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
                if (delay > 0) return worker.schedule(run, delay, unit)
                val call = Any()
                mine.add(call)
                calls.add(call)
                return worker.schedule({ try { run.run() } finally { calls.remove(call); mine.remove(call) } }, 0, unit)
            }

            override fun dispose() {
                worker.dispose()
                calls.removeAll(mine)
            }

            override fun isDisposed() = worker.isDisposed
        }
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

    /**
     * Answers the permission request the screen made as the system's dialog does when the user allows it (or, with deny,
     * denies it): each permission the app's manifest declares is granted (or denied), the rest refused (Android refuses an
     * undeclared one unasked). The answer given to each permission; null when the screen's next start is no permission request.
     */
    fun allowPermissions(activity: Activity, deny: Boolean = false): Map<String, String>? {
        val app = RuntimeEnvironment.getApplication()
        val ask = shadowOf(app).peekNextStartedActivity()
        if (ask?.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return null
        shadowOf(app).nextStartedActivity
        shadowOf(activity).nextStartedActivityForResult
        val asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val answers = asked.associateWith { if (it !in declared) "refused (not in the manifest)" else if (deny) "denied" else "allowed" }
        val granted = asked.filter { answers[it] == "allowed" }
        shadowOf(app).grantPermissions(*granted.toTypedArray())
        val results = asked.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results.toIntArray()))
        return answers
    }

    /** The picked image as the phone's gallery gives it: put in the shared storage (Pictures) through the media store (Robolectric's), its Uri. */
    fun galleryImage(picked: File): Uri {
        val media = RuntimeEnvironment.getApplication().contentResolver
        val image = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, picked.name) })!!
        media.query(image, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use { it.moveToFirst(); picked.copyTo(File(it.getString(0))) }
        return image
    }

    fun launch(intent: Intent): Activity = shown(intent).get()

    /** The screen this intent starts, built and shown, with its controller (to pause, resume or close it as the system would). */
    fun shown(intent: Intent): ActivityController<out Activity> {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().visible()
    }
}
