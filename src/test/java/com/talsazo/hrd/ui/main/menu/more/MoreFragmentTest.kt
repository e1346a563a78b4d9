/*
 * Robolectric tests for the More tab on Main. The more helper seeds two informative pages and
 * opens the tab through MainTabs.open with the QR scanner enabled in config. It waits for the
 * menu, runs the test body with Main, and stops the backend afterwards. Rows are reached through
 * MainTabs.tap, which clicks the nearest clickable ancestor of the text and returns false when
 * nothing shows it, so it can be retried inside StartChain.until. The language tests follow the
 * picker to its result and check the locale saved in MainTabs.dataManager.
 */
package com.talsazo.hrd.ui.main.menu.more

import android.app.Activity
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The More tab: its menu rows, the server's pages, and the screens the rows open. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    /**
     * Page 7 is displayed and has its own detail entry; page 8 has is_display false and must stay
     * off the menu.
     */
    private val page = """"home/web/v3/informative": [{"id": 7, "title": "privacy_policy", "type": 1, "is_display": true},
        {"id": 8, "title": "hidden_page", "type": 1, "is_display": false}],
        "home/web/v3/informative/7": {"id": 7, "title": "Privacy policy", "description": "<p>We keep your data safe</p>", "type": 1, "is_display": true}"""

    private fun more(test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(page))
        try {
            // The extra config entry turns on the Scan QR code row that the last test taps.
            val main = MainTabs.open(R.id.tabMore, """"scan_qr_is_enabled": true""")
            assertTrue(StartChain.until { main.shows("My profile") })
            test(main)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun moreTabListsTheMenuAndTheDisplayedPages() = more { main ->
        assertTrue(main.shows("Language") && main.shows("privacy_policy") && main.shows("Log out"))
        // Listed in the server's answer but flagged not to display.
        assertTrue(!main.shows("hidden_page"))
    }

    @Test
    fun languageRowChangesTheLanguageOnTheServer() = more { main ->
        assertTrue(main.tap("Language"))
        // The started language screen; the double bang fails the test if the tap opened nothing.
        val language = StartChain.next()!!
        assertTrue(StartChain.until { language.tap("ภาษาไทย") })
        language.findViewById<android.view.View>(R.id.btnApply).performClick()
        assertTrue(StartChain.until { language.isFinishing })
        // The pick is saved as the locale "th" before the result goes back.
        assertEquals("th", MainTabs.dataManager.locale)
        assertEquals(Activity.RESULT_OK, shadowOf(language).resultCode)
        // handed back to main, as the system does when the pick closes: main is built again, and its More tab shows the new language
        shadowOf(main).receiveResult(language.intent, Activity.RESULT_OK, null)
        // Looked up afresh on each call, since the resumed Main after the result is a new
        // instance.
        val shown = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first { it is MainActivity } }
        // The wait needs a Main other than the old one, clicks its More tab on each try and looks
        // for the chosen language's name there.
        assertTrue(StartChain.until { shown() !== main && shown().findViewById<android.view.View>(R.id.tabMore).performClick() && shown().shows("ภาษาไทย") })
    }

    @Test
    fun refusedLanguageChangeKeepsTheLanguage() = more { main ->
        assertTrue(main.tap("Language"))
        val language = StartChain.next()!!
        assertTrue(StartChain.until { language.tap("ภาษาไทย") })
        MainTabs.dataManager.callNewLogout().blockingGet() // the session ends, so the server refuses the change
        language.findViewById<android.view.View>(R.id.btnApply).performClick()
        // the refusal's error dialog (the loading dialog shows first, while the change is on its way)
        assertTrue(StartChain.until { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<android.view.View>(R.id.layoutClose) != null } })
        // The error keeps the picker open, and the saved locale stays as it was.
        assertTrue(!language.isFinishing)
        assertNotEquals("th", MainTabs.dataManager.locale)
    }

    @Test
    fun pageRowShowsTheServersPage() = more { main ->
        assertTrue(main.tap("privacy_policy"))
        val page = StartChain.next()!!
        assertTrue(StartChain.until { page.shows("Privacy policy") })
        // the page renders its description from an io thread, so it comes a moment after the title
        assertTrue(StartChain.until { shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data?.contains("We keep your data safe") == true })
    }

    @Test
    fun configMenuRowsOpenProfileAndQrScanner() = more { main ->
        assertTrue(main.tap("Scan QR code"))
        // The QR row only starts an intent to QRCodeActivity; the profile row is then checked the
        // same way for MyProfileActivity.
        assertEquals(QRCodeActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        assertTrue(main.tap("My profile"))
        assertEquals(com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity::class.java.name,
            StartChain.nextIntent()!!.component!!.className)
    }
}
