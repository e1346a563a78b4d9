package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveChatActivityTest {
    @Test
    fun enrolledLiveOpensTheChatWhichJoinsTheLive() {
        val backend = StartChain.backend(SessionLogin.seed(""""live/v2": {"results": [{"id": 9, "name": "Morning broadcast",
            "status": 1, "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00",
            "enroll_condition": {"code": "watch", "color": "#1565C0", "case": 2, "is_clickable": true}}]}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            LiveDetailActivity.start(caller, 9)
            val detail = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { detail.findViewById<android.view.View>(R.id.btnEnroll).hasOnClickListeners() })
            detail.findViewById<android.view.View>(R.id.btnEnroll).performClick()
            val chat = StartChain.nextIntent()!!
            assertEquals(LiveChatActivity::class.java.name, chat.component!!.className)
            StartChain.launch(chat)
            assertTrue(StartChain.until { backend.get("live/v2/9/join-live") != null })
        } finally {
            backend.stop()
        }
    }
}
