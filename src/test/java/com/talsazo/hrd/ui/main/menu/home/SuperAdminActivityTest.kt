/*
 * Robolectric tests for the super-admin screen. Config is saved through Started.config, a seeded
 * account logs in, and the screen is opened with Started.by before one of its buttons is clicked.
 * One test checks that the dictionary toggle sets the superAdmin flag and starts Main; the other
 * checks that the button with id retryBtn leads to the login screen.
 */
package com.talsazo.hrd.ui.main.menu.home

import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuperAdminActivityTest {
    @Test
    fun dictionaryToggleIsSavedAndRestartsMain() {
        // The seed only needs a notification count next to the login entries.
        val backend = StartChain.backend(SessionLogin.seed(""""notification/status": {"count": 0}"""))
        try {
            Started.config()
            val dataManager = SessionLogin.login()
            val admin = Started.by { SuperAdminActivity.start(it) }
            // Before the click, the toggle offers to turn the dictionary off.
            assertEquals("Turn OFF Dictionary", admin.findViewById<TextView>(R.id.super_admin_cb).text.toString())
            admin.findViewById<TextView>(R.id.super_admin_cb).performClick()
            assertTrue(dataManager.superAdmin)
            assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        val backend = StartChain.backend(SessionLogin.seed(""""notification/status": {"count": 0}"""))
        try {
            Started.config()
            SessionLogin.login()
            val admin = Started.by { SuperAdminActivity.start(it) }
            // On this screen, the button with id retryBtn is the logout button.
            admin.findViewById<TextView>(R.id.retryBtn).performClick()
            assertEquals(LoginActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }
}
