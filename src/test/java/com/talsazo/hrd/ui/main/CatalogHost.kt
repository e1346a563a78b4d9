package com.talsazo.hrd.ui.main

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import app.context.AppModule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: shows a list fragment the way a tab pushes it, and starts a screen through its caller's launcher. */
object CatalogHost {
    /** Logs in and saves every theme colour a loaded configuration leaves in the preferences. */
    fun login(): DataManager = SessionLogin.loginWithColours()

    fun show(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Runs the launcher with a plain caller and builds the screen it starts. */
    fun started(launch: (Activity) -> Unit): Activity = StartChain.startedFrom(launch)

    fun startedIntent(launch: (Activity) -> Unit): Intent {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        launch(caller)
        return shadowOf(caller).nextStartedActivity
    }
}
