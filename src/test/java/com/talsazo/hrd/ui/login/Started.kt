package com.talsazo.hrd.ui.login

import android.app.Activity
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.withText
import app.context.AppModule
import com.google.gson.JsonParser
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.remote.ServicesFactory
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Test helper: runs a screen's own start function from a plain caller and shows the screen it starts. */
object Started {
    fun by(start: (Activity) -> Unit): Activity {
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        return StartChain.next()!!
    }

    /** The start seed with these extra members for the sample account (e.g. `"locked": "..."`). */
    fun seedWithAccount(members: String) =
        File(StartChain.SEED).readText().replace("\"password\": \"learner-pass\"", "\"password\": \"learner-pass\", $members")

    /** From the launcher to the login screen, then signs in there with this name and password. */
    fun signIn(username: String, password: String): Activity {
        StartChain.launch(android.content.Intent(RuntimeEnvironment.getApplication(), com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity::class.java))
        val login = StartChain.next()!!
        login.findViewById<android.widget.TextView>(com.talsazo.blcp.R.id.edtUsername).text = username
        login.findViewById<android.widget.TextView>(com.talsazo.blcp.R.id.edtPassword).text = password
        login.findViewById<android.view.View>(com.talsazo.blcp.R.id.btnLogin).performClick()
        return login
    }

    /** Saves the start seed's config (login look, colours; and the cancelled colour form errors use) the way the splash screen does before any sign-in screen. */
    fun config() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppModule(app).getPreferences()
        val seed = JsonParser.parseString(File(StartChain.SEED).readText()).asJsonObject
        val dataManager = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))
        dataManager.saveConfigJson(seed.getAsJsonObject("documents").get("config").toString())
        dataManager.saveConfigJson("""{"config_dict": {"progress_canceled_color": {"value": "#C62828"}}}""")
    }
}

/** Lets a frame pass, then tells whether a shown text of the screen contains this text. */
fun Activity.showsPart(text: String): Boolean {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    return window.decorView.shownTexts().any { text in it }
}

/** Taps the shown row (or button) that holds this text: the nearest clickable view around it. */
fun Activity.tapText(text: String) = tapText(window.decorView, text)

/** Taps the shown view holding this text under root (a screen's or a dialog's decor view). */
fun tapText(root: android.view.View, text: String) {
    fun clickable(v: android.view.View?): android.view.View? =
        if (v == null || v.hasOnClickListeners() || v.isClickable) v else clickable(v.parent as? android.view.View)
    clickable(root.withText(text))?.performClick() ?: error("no shown tappable text $text")
}
