package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.app.Activity
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The learner's profile, opened from the More tab's My profile row. */
@RunWith(RobolectricTestRunner::class)
class MyProfileActivityTest {
    private val profile = """"home/web/v3/informative": [], "account/profile/1": {"position": "Analyst", "is_subscribe": false, "field_list": [
        {"key": "first_name", "name": "first_name", "data": "Lena", "is_editable": true},
        {"key": "middle_name", "name": "middle_name", "data": ""},
        {"key": "last_name", "name": "last_name", "data": "Learner", "is_editable": true},
        {"key": "password", "name": "password", "data": "", "min_length": 8}]}"""

    private fun profile(test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(profile))
        try {
            val main = MainTabs.open(R.id.tabMore, """"progress_canceled_color": "#C62828"""")
            assertTrue(StartChain.until { main.tap("My profile") })
            val a = StartChain.next()!!
            assertTrue(StartChain.until { a.shows("Lena Learner") })
            test(a)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun profileRowShowsTheLearnersProfile() = profile { a ->
        assertTrue(a.shows("Analyst"))
    }
}
