package app.factory.admin

import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import org.junit.Assert.assertEquals
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Main's home tab: its sections, the pinned-news banner, the terms to accept. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private fun seed(consent: Boolean, documents: String) = """{"accounts": [{"username": "learner", "password": "learner-pass",
        "profile": {"id": 1, "first_name": "Lena", "last_name": "Learner", "language": "en", "is_superuser": false,
        "is_accepted_active_consent": $consent}}],
        "documents": {"dict/android": {}, "notification/status": {"count": 0},
        "home/mobile/v3new": [{"code": "course", "title": "Courses for you", "filter": "", "result": [{"id": 1, "name": "Fire drill basics", "image": "", "desc": "Six short lessons"}]}],
        $documents}}"""

    @Test
    fun homeShowsTheSectionsAndThePinnedNewsBannerOpensTheNews() {
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false},
            "news-update/pin": {"results": [{"id": 4, "name": "Canteen reopens", "datetime_update": "2026-12-16T08:00:00"}]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val main = Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { main.shows("Fire drill basics") })
            assertTrue(StartChain.until { dialogShows("Canteen reopens") })
            tapText(shownDialog("Canteen reopens")!!.window!!.decorView, "Canteen reopens")
            val detail = StartChain.nextIntent()!!
            assertEquals(NewsUpdateDetailActivity::class.java.name, detail.component!!.className)
            assertEquals(4, detail.getIntExtra("EXTRAS_NEWS_UPDATE_ID", 0))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun publishedTermsAreShownUntilAccepted() {
        val backend = StartChain.backend(seed(false, """"term/is_publish": {"is_publish": true},
            "news-update/pin": {"results": []}, "term": {"body": "<p>Be kind</p>"}, "term/accept": {}"""))
        try {
            Started.config()
            SessionLogin.login()
            Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { dialogShows("terms_policy") })
            val dialog = shownDialog("terms_policy")!!
            dialog.findViewById<TextView>(R.id.btnAccept).performClick()
            assertTrue(StartChain.until { !dialog.isShowing })
        } finally {
            backend.stop()
        }
    }
}
