package com.talsazo.hrd.ui.main.content.minor.survey

import android.app.Activity
import android.content.Intent
import app.context.AppModule
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: logs in and leaves every configured colour in the preferences, as a loaded configuration does. */
fun loginWithColours(): DataManager = SessionLogin.loginWithColours()

/** Test helper: runs the caller's start function from a plain activity and shows the screen it starts. */
fun startFrom(start: (Activity) -> Unit): Activity = StartChain.startedFrom(start)

/** The intent the screen started next (null if none). */
fun startedBy(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Test helper: saves the login layout as a loaded configuration does ("0" the first, "1" the new one); some form rows depend on it. */
fun saveLoginLayout(layout: String) = SharedPrefsHelper(AppModule(RuntimeEnvironment.getApplication()).getPreferences())
    .put(SharedPrefsHelper.PREF_KEY_LOGIN_LAYOUT, layout)

/** Test helper: a finger's tap on the view (down, then up at its centre), which a disabled view ignores as a phone does. */
fun android.view.View.touch() {
    val t = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, width / 2f, height / 2f, 0))
    shadowOf(android.os.Looper.getMainLooper()).idle()
}
