package com.talsazo.hrd.ui.main.content.main.course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.context.AppModule
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper of P4: the logged-in state the start chain leaves, and a host for the fragments the main screen pushes. */
object Learner {
    /** SessionLogin.login(), plus every other config colour the splash screen saves (grey where the test config has none). */
    fun login(): DataManager {
        val dm = SessionLogin.login()
        val prefs = SharedPrefsHelper(AppModule(RuntimeEnvironment.getApplication()).getPreferences())
        for (f in SharedPrefsHelper::class.java.fields) if (f.name.endsWith("_COLOR")) {
            val key = f.get(null) as String
            if (prefs[key, ""].isEmpty()) prefs.put(key, "#607D8B")
        }
        return dm
    }

    /** The screen a caller starts through start (the caller's own launcher), built and shown. */
    fun started(start: (Activity) -> Unit): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    /** Shows the fragment in a plain activity, as the main screen's fragment host does. */
    fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Whether the screen shows this text in any row of its lists, scrolling each list through. */
    fun showsInList(a: Activity, text: String): Boolean {
        val lists = mutableListOf<RecyclerView>()
        fun collect(v: View) {
            if (v is RecyclerView && v.isShown) lists += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(a.window.decorView)
        return a.shows(text) || lists.any { list ->
            (0 until (list.adapter?.itemCount ?: 0)).any { list.scrollToPosition(it); a.shows(text) }
        }
    }

    fun dump(a: Activity) = println("SHOWN " + a.window.decorView.shownTexts() + " DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.shownTexts() + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " LOG " + org.robolectric.shadows.ShadowLog.getLogs().filter { it.type >= 5 && it.tag != "RecyclerView" }.map { it.tag + ":" + it.msg + ":" + it.throwable })
}
