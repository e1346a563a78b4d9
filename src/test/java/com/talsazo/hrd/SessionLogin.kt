package com.talsazo.hrd

import app.context.AppModule
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.remote.ServicesFactory
import org.robolectric.RuntimeEnvironment

/** Test helper: logs the seeded account in through the app's own services (its session cookies are saved) and saves the theme config the splash screen would. */
object SessionLogin {
    fun login(username: String = "learner", password: String = "learner-pass"): DataManager {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppModule(app).getPreferences()
        val dataManager = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))
        check(dataManager.callLogin(LoginRequest(true, username, password)).blockingGet().isSuccessful)
        dataManager.saveConfigJson("""{"dict_last_datetime_update": "d1", "config_dict": {
            "primary_color": {"value": "#1565C0"}, "secondary_color": {"value": "#FF8F00"},
            "header_background_color": {"value": "#1565C0"}, "header_text_color": {"value": "#FFFFFF"}}}""")
        return dataManager
    }

    /** login(), then every config colour saved, as a loaded configuration leaves them (status badges and buttons paint with them). */
    fun loginWithColours(): DataManager {
        val dataManager = login()
        val prefs = SharedPrefsHelper(AppModule(RuntimeEnvironment.getApplication()).getPreferences())
        SharedPrefsHelper::class.java.fields.filter { it.name.endsWith("_COLOR") }
            .forEach { prefs.put(it.get(null) as String, "#1565C0") }
        return dataManager
    }

    /** A seed with the sample account and these documents (JSON object members). */
    fun seed(documents: String) = """{"accounts": [{"username": "learner", "password": "learner-pass",
        "profile": {"id": 1, "first_name": "Lena", "last_name": "Learner", "language": "en"}}],
        "documents": {"dict/android": {}, $documents}}"""
}

/** The texts of the shown TextViews under this view. */
fun android.view.View.shownTexts(): List<String> = when {
    visibility != android.view.View.VISIBLE -> emptyList()
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    this is android.widget.TextView -> listOf(text.toString())
    else -> emptyList()
}

/** Lets a frame pass (layout runs on the choreographer's clock), then tells whether the screen shows this text. */
fun android.app.Activity.shows(text: String): Boolean {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    return text in window.decorView.shownTexts()
}
