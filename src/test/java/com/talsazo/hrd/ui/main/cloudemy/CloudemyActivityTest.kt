/*
 * Checks the workspace-domain entry screen. A typed label is first validated on the device, then
 * checked against the backend's node/is-center-app-support document. A supported answer stores the
 * domain and restarts the splash screen, while an unsupported one shows a warning and leaves the
 * stored domain untouched. Preferences are read through AppModule, so the test sees the same store
 * the screen writes.
 */
package com.talsazo.hrd.ui.main.cloudemy

import android.widget.Button
import android.widget.EditText
import app.context.AppModule
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CloudemyActivityTest {
    @Test
    fun supportedWorkspaceBecomesTheDomainAndRestartsTheSplash() {
        val backend = StartChain.backend("""{"documents": {"node/is-center-app-support": {"is_support": true}}}""")
        try {
            val activity = Robolectric.buildActivity(CloudemyActivity::class.java).setup().visible().get()
            // The leading space and capitals are deliberate: the stored domain is asserted trimmed
            // and lower-cased.
            activity.findViewById<EditText>(R.id.edtInput).setText(" MySchool")
            activity.findViewById<Button>(R.id.btnSubmitDomain).performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(SplashScreenActivity::class.java.name, next.component!!.className)
            // The splash intent must carry the EXTR_IS_AFTER_CLOUDEMY_ACTIVITY flag set to true;
            // false is the default when the extra is absent.
            assertTrue(next.getBooleanExtra("EXTR_IS_AFTER_CLOUDEMY_ACTIVITY", false))
            val prefs = AppModule(RuntimeEnvironment.getApplication()).getPreferences()
            assertEquals("myschool.learnspace.example", prefs.getString(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, null))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun labelWithOtherCharactersIsRefusedBeforeAsking() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            val activity = Robolectric.buildActivity(CloudemyActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtInput).setText("my school!")
            activity.findViewById<Button>(R.id.btnSubmitDomain).performClick()
            // The space and exclamation mark break the letters, numbers or hyphens rule, and the
            // message is asserted without polling, right after the click.
            assertTrue(activity.shows("Domain should be consisted of letters, number or hyphens."))
            // The bounded wait returns null when nothing was started, showing the label never
            // reached the server check.
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun unsupportedWorkspaceShowsTheWarningAndKeepsTheDomain() {
        val backend = StartChain.backend("""{"documents": {"node/is-center-app-support": {"is_support": false}}}""")
        try {
            val prefs = AppModule(RuntimeEnvironment.getApplication()).getPreferences()
            // commit is synchronous, so the earlier domain is stored before the activity is built.
            prefs.edit().putString(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, "myschool.learnspace.example").commit()
            val activity = Robolectric.buildActivity(CloudemyActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtInput).setText("elsewhere")
            activity.findViewById<Button>(R.id.btnSubmitDomain).performClick()
            assertTrue(StartChain.until { activity.shows("Sorry, This URL is invalid. Please try again.") })
            // The earlier domain survives the unsupported answer unchanged.
            assertEquals("myschool.learnspace.example", prefs.getString(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, null))
        } finally {
            backend.stop()
        }
    }
}
