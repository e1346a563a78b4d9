package com.talsazo.hrd.ui.main.content.main.exam.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppModule
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.remote.ServicesFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamDetailActivityTest {
    private val seed = """{"accounts":[{"username":"u","password":"p","profile":{"id":1,"first_name":"U"}}],
        "documents":{"config":{"config_dict":{}},"dict/android":{},
        "exam/7":{"id":7,"name":"Fire Safety Quiz","condition":{"test_time":{"type":0,"duration":0}},"section_list":[]}}}"""

    private fun shown(v: View, text: String): Boolean =
        (v.visibility == View.VISIBLE) && ((v as? TextView)?.text?.toString() == text ||
            (v is ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it), text) }))

    /** An exam opened from the exam list (launchForExam, "exam.exam") that has no transaction shows its submit page with the exam's name. */
    @Test
    fun examOpenedFromListShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            val app = RuntimeEnvironment.getApplication()
            val prefs = AppModule(app).getPreferences()
            val helper = SharedPrefsHelper(prefs)
            // the colours a loaded configuration leaves in the preferences
            SharedPrefsHelper::class.java.fields.filter { it.name.endsWith("_COLOR") }.forEach { helper.put(it.get(null) as String, "#1565C0") }
            DataManager(ServicesFactory.provideServices(app, prefs), helper)
                .callLogin(LoginRequest(false, "u", "p")).blockingGet()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ExamDetailActivity.launchForExam(caller, 7, "exam.exam")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { shown(activity.window.decorView, "Fire Safety Quiz") })
        } finally {
            backend.stop()
        }
    }
}
