package com.talsazo.hrd.ui.main.content.main.course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.robolectric.Robolectric

/** Test helper: a host for the fragments the main screen pushes, and the screens a caller starts. */
object Learner {
    /** The screen a caller starts through start (the caller's own launcher), built and shown. */
    fun started(start: (Activity) -> Unit): Activity = StartChain.startedFrom(start)

    /** Shows the fragment in a plain activity, as the main screen's fragment host does. */
    fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Whether the screen shows this text in any row of its lists (nested lists too), scrolling each list through. */
    fun showsInList(a: Activity, text: String): Boolean {
        val seen = mutableSetOf<RecyclerView>()
        fun lists(v: View): List<RecyclerView> = when {
            !v.isShown -> emptyList()
            v is RecyclerView -> listOf(v) + (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun scan(list: RecyclerView): Boolean = seen.add(list) && (0 until (list.adapter?.itemCount ?: 0)).any { pos ->
            list.scrollToPosition(pos)
            a.shows(text) || lists(list).any { it !in seen && scan(it) }
        }
        return a.shows(text) || lists(a.window.decorView).any { scan(it) }
    }
}
