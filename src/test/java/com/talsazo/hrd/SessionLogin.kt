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

/** The shown TextViews under this view. */
private fun android.view.View.shownTextViews(): List<android.widget.TextView> = when {
    visibility != android.view.View.VISIBLE -> emptyList()
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTextViews() }
    this is android.widget.TextView -> listOf(this)
    else -> emptyList()
}

/** The texts of the shown TextViews under this view. */
fun android.view.View.shownTexts(): List<String> = shownTextViews().map { it.text.toString() }

/** The first shown TextView under this view that shows exactly this text. */
fun android.view.View.withText(text: String): android.view.View? = shownTextViews().firstOrNull { it.text.toString() == text }

/** The list row (the RecyclerView's child) that shows this text. */
fun android.view.View.rowWithText(text: String): android.view.View? {
    if (this is androidx.recyclerview.widget.RecyclerView) return (0 until childCount).map { getChildAt(it) }.firstOrNull { text in it.shownTexts() }
    return (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).rowWithText(text) } }
}

/**
 * Lets a frame pass, then tells whether the card holding this text has its time icon loaded (Glide
 * sets it from another thread), laid out, and the text still in sight beside it.
 */
fun android.view.View.inSightWithItsIcon(text: String): Boolean {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    val name = withText(text) ?: return false
    var card = name.parent as? android.view.View
    while (card != null && card.findViewById<android.view.View>(com.talsazo.blcp.R.id.icTime_layoutTime) == null) card = card.parent as? android.view.View
    val icon = card?.findViewById<android.widget.ImageView>(com.talsazo.blcp.R.id.icTime_layoutTime) ?: return false
    return icon.drawable != null && !card.isLayoutRequested && name.getGlobalVisibleRect(android.graphics.Rect())
}

/** The EditTexts under this view. */
fun android.view.View.editTexts(): List<android.widget.EditText> = when (this) {
    is android.widget.EditText -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
    else -> emptyList()
}

/** Lets a frame pass (layout runs on the choreographer's clock), then tells whether the screen shows this text. */
fun android.app.Activity.shows(text: String): Boolean {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    return text in window.decorView.shownTexts()
}

/**
 * Lets a frame pass, then gives the showing dialog that shows this text: any of them, not only the
 * latest, since others (a loading dialog, another call's answer) may come after it.
 */
fun shownDialog(text: String): android.app.Dialog? {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    return org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in it.window!!.decorView.shownTexts() }
}

/** Whether a showing dialog shows this text (see [shownDialog]). */
fun dialogShows(text: String): Boolean = shownDialog(text) != null
