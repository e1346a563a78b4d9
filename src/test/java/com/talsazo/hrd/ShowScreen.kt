package com.talsazo.hrd

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (mvn -q test -Dtest=ShowScreen): the backend stand-in seeded from stubs/seed,
 * the manifest's launcher started and followed to the screen it settles on; prints that screen's
 * visible text and saves target/screen.png. `-Dsteps=...` drives it as a touch would, steps split
 * by `;`: `type:<view id>=<text>`, `click:<view id or shown text>` (in a showing dialog first), `back`;
 * the screen (and a dialog showing over it) is printed after the steps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowScreen {
    @Test
    fun show() {
        val backend = StartChain.backend()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest")
            var activity: Activity = StartChain.launch(launch)
            while (true) activity = StartChain.next(5000) ?: break
            StartChain.until(2000) { false }
            for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                println("== step $step")
                val arg = step.substringAfter(':')
                when (step.substringBefore(':')) {
                    "type" -> (find(activity, arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
                    "click" -> {
                        var v = find(activity, arg) ?: error("no view $arg")
                        while (!v.isClickable && v.parent is View) v = v.parent as View
                        v.performClick()
                    }
                    "back" -> activity.onBackPressed()
                    else -> error("unknown step $step")
                }
                StartChain.until(3000) { false }
                while (true) activity = StartChain.next(3000) ?: break
            }
            val decor = activity.window.decorView
            println("== screen of ${activity.javaClass.name} (${decor.width}x${decor.height})")
            dump(decor, 0)
            dialog()?.let { println("== dialog over it"); dump(it, 0) }
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val out = File(System.getProperty("screen.png", "target/screen.png"))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== saved ${out.absolutePath}")
        } finally {
            backend.stop()
        }
    }

    /** The window of the dialog showing over the screen, if any. */
    private fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The view a step names, in the showing dialog first, else on the screen. */
    private fun find(activity: Activity, key: String): View? = dialog()?.let { find(it, key) } ?: find(activity.window.decorView, key)

    /** The visible view with this id name, else the visible view showing this text. */
    private fun find(root: View, key: String): View? {
        val id = root.resources.getIdentifier(key, "id", root.context.packageName)
        if (id != 0) root.findViewById<View>(id)?.let { return it }
        fun byText(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if ((v as? TextView)?.text?.toString() == key || v.contentDescription?.toString() == key) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) byText(v.getChildAt(i))?.let { return it }
            return null
        }
        return byText(root)
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID && v.id != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()
        if (text != null || id != null) {
            println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
