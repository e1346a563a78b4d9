package com.talsazo.hrd

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.DatePicker
import android.widget.RatingBar
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.io.File
import java.time.Duration
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (mvn -q test -Dtest=ShowScreen): the backend stand-in seeded from stubs/seed,
 * the manifest's launcher started and followed to the screen it settles on; prints that screen's
 * visible text and saves target/screen.png. `-Dsteps=...` drives it as a touch would, steps split
 * by `;`: `type:<view id>=<text>` (a rich text editor gets the text's HTML; a RatingBar is touched at that many
 * stars; a date or time picker is turned to `yyyy-mm-dd` or `hh:mm`), `click:<view id or shown text>` (a list
 * row taps the list's item), `longclick:<view id or shown text>` (`#<n>` after the id or text takes the n-th
 * visible match; a disabled view takes the touch and does nothing), `scroll:<list view id>=<position>`, `back`,
 * `relaunch` (the launcher again), `scan:<text>` (to the scanner screen on top), `pick:<file path>` (the file,
 * to the picker the app asked the system for; to the gallery as a media store image), `deny` (the next
 * permission request is denied); an open
 * drop-down, else a dialog on top, takes the touches. The screen (and its dialog and drop-down; a picker with its
 * value) is printed after the steps. Screens stack as on a phone: one that finishes shows the one under it again
 * with its result. A start for another app is printed and the app stays; a
 * permission request is answered as the system's dialog is (allowed unless denied; refused when the
 * manifest doesn't declare it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowScreen {
    /** The shown screens, bottom first, each with the start that opened it (null for the launcher's). */
    private val screens = ArrayList<Pair<ActivityController<out Activity>, IntentForResult?>>()
    private val top get() = screens.lastOrNull()?.first?.get() ?: error("no screen shown: the app has closed")
    /** The start for another app that waits for its result (a picker), with the screen that asked. */
    private var system: Pair<Activity, IntentForResult>? = null
    private var deny = false

    @Test
    fun show() {
        val backend = StartChain.backend()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest")
            screens += StartChain.shown(launch) to null
            settle(5000)
            StartChain.until(2000) { false }
            for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                println("== step $step")
                val arg = step.substringAfter(':')
                val kind = step.substringBefore(':')
                val value = arg.substringAfter('=')
                val root by lazy { popup() ?: dialog()?.window?.decorView ?: top.window.decorView }
                when (kind) {
                    "type" -> when (val v = find(root, arg.substringBefore('=')) ?: error("no view $arg")) {
                        is WebView -> shadowOf(v).webViewClient.shouldOverrideUrlLoading(v, "re-callback://" + Uri.encode(
                            value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")))
                        is RatingBar -> (v.paddingLeft + (v.width - v.paddingLeft - v.paddingRight) * value.toFloat() / v.numStars).let { x ->
                            for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, v.height / 2f, 0))
                        }
                        is DatePicker -> value.split('-').map { it.toInt() }.let { (y, m, d) -> v.updateDate(y, m - 1, d) }
                        is TimePicker -> value.split(':').map { it.toInt() }.let { (h, m) -> v.hour = h; v.minute = m }
                        else -> (v as TextView).text = value
                    }
                    "click", "longclick" -> {
                        var v = find(root, arg) ?: error("no view $arg")
                        val long = kind == "longclick"
                        while (!(if (long) v.isLongClickable else v.isClickable) && v.parent is View && v.parent !is AbsListView) v = v.parent as View
                        val list = (v.parent as? AbsListView)?.takeIf { !long && !v.isClickable }
                        if (!v.isEnabled) println("== $arg is disabled: the touch does nothing")
                        else if (list != null) list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
                        else if (long) v.performLongClick() else v.performClick()
                    }
                    "scroll" -> (find(root, arg.substringBefore('=')) as RecyclerView).scrollToPosition(arg.substringAfter('=').toInt())
                    "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
                    "relaunch" -> {
                        screens.asReversed().forEach { end(it) }
                        screens.clear()
                        screens += StartChain.shown(launch) to null
                    }
                    "scan" -> (top as ZXingScannerView.ResultHandler).handleResult(Result(arg, null, null, BarcodeFormat.QR_CODE))
                    "pick" -> {
                        val (asker, start) = system?.takeIf { it.second.requestCode >= 0 } ?: error("no picker on top")
                        system = null
                        val gallery = start.asked.action == Intent.ACTION_PICK && start.asked.data == MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        shadowOf(asker).receiveResult(start.intent, Activity.RESULT_OK,
                            Intent().setData(if (gallery) StartChain.galleryImage(File(arg)) else FakeDocuments.uriOf(File(arg))))
                    }
                    "deny" -> deny = true
                    else -> error("unknown step $step")
                }
                settle(3000)
            }
            val decor = top.window.decorView
            println("== screen of ${top.javaClass.name} (${decor.width}x${decor.height})")
            dump(decor, 0)
            dialog()?.let { println("== dialog ${it.javaClass.name}"); dump(it.window!!.decorView, 0) }
            popup()?.let { println("== drop-down"); dump(it, 0) }
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val out = File(System.getProperty("screen.png", "target/screen.png"))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== saved ${out.absolutePath}")
        } finally {
            backend.stop()
        }
    }

    /** Runs the app until no screen opens or finishes within the wait, then lets a frame pass. */
    private fun settle(waitMs: Long) {
        while (StartChain.until(waitMs) { opened() || closed() }) continue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** What a start for another app asks the system for (a chooser's the intent it offers). */
    private val IntentForResult.asked get() = intent.takeIf { it.action != Intent.ACTION_CHOOSER } ?: intent.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /** The screen the app started shows on top (the one under it stops; a new task's start ends the others). */
    private fun opened(): Boolean {
        val asker = screens.lastOrNull()?.first?.get() ?: return false
        StartChain.allowPermissions(asker, deny)?.let { answers ->
            println("== asks for " + answers.entries.joinToString { "${it.key}: ${it.value}" })
            deny = false
            return true
        }
        val start = shadowOf(asker).nextStartedActivityForResult ?: return false
        if (start.intent.component?.packageName != asker.packageName) {
            println("== asks the system: ${start.asked.action} ${start.asked.data ?: start.asked.type}")
            system = asker to start
            return true
        }
        if (start.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.forEach { it.first.get().finish() }
        screens.last().first.pause().stop()
        screens += StartChain.shown(start.intent) to start
        return true
    }

    /** A finished screen closes; when it was on top, the one under it shows again with its result. */
    private fun closed(): Boolean {
        val gone = screens.lastOrNull { it.first.get().isFinishing } ?: return false
        val wasTop = gone === screens.last()
        end(gone)
        screens.remove(gone)
        if (wasTop && screens.isNotEmpty()) {
            val under = screens.last().first.restart()
            val start = gone.second
            if (start != null && start.requestCode >= 0) {
                shadowOf(under.get()).receiveResult(start.intent, shadowOf(gone.first.get()).resultCode, shadowOf(gone.first.get()).resultIntent)
            }
            under.resume()
        }
        return true
    }

    /** Ends this screen as the system would (the top one pauses and stops first; the others are stopped). */
    private fun end(screen: Pair<ActivityController<out Activity>, IntentForResult?>) {
        (if (screen === screens.last()) screen.first.pause().stop() else screen.first).destroy()
    }

    /** The dialog shown over the top screen, if any. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ofTop(it.context) }

    /** The open drop-down (a popup window, as a Spinner's) over the top screen or its dialog, if any. */
    private fun popup(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        ?.takeIf { it.isShowing && ofTop(it.contentView.context) }?.contentView?.rootView

    /** Whether this context is the top screen or wraps it. */
    private fun ofTop(context: Context) = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.any { it === top }

    /** The visible view with this id name, else the visible view showing this text; `<key>#<n>` takes the n-th (1 first). */
    private fun find(root: View, key: String): View? {
        val name = key.substringBeforeLast('#').takeIf { key.substringAfterLast('#', "").toIntOrNull() != null } ?: key
        val n = if (name == key) 1 else key.substringAfterLast('#').toInt()
        val id = listOf(root.context.packageName, "android").map { root.resources.getIdentifier(name, "id", it) }.firstOrNull { it != 0 } ?: 0
        fun shown(v: View): Sequence<View> = if (v.visibility != View.VISIBLE) emptySequence()
            else sequenceOf(v) + (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { shown(g.getChildAt(it)) } }.orEmpty()
        return (shown(root).filter { id != 0 && it.id == id }.toList().ifEmpty { null }
            ?: shown(root).filter { (it as? TextView)?.text?.toString() == name || it.contentDescription?.toString() == name }.toList()).getOrNull(n - 1)
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID && v.id != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString() ?: (v as? DatePicker)?.run { "%04d-%02d-%02d".format(year, month + 1, dayOfMonth) }
            ?: (v as? TimePicker)?.run { "%02d:%02d".format(hour, minute) }
        if (text != null || id != null) {
            println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") +
                (if (v.isEnabled) "" else " (disabled)"))
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
