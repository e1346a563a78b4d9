package com.talsazo.hrd

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start chain against the backend stand-in: launcher, login, main with its tabs, logout. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The renamed title is the text the home checks below wait for, so a passing check shows the
     * home came from this seed.
     */
    private val backend: Backend = StartChain.backend(File(StartChain.SEED).readText()
            .replace("Workplace safety", "Fire drill basics"))

    @After
    fun stop() = backend.stop()

    private fun splash() = StartChain.launch(Intent(app, SplashScreenActivity::class.java))

    /**
     * The splash must already have started the login screen. The caller gets that screen back to
     * check its error text or its class.
     */
    private fun login(password: String): Activity {
        val login = StartChain.next()!!
        login.findViewById<TextView>(R.id.edtUsername).text = "learner"
        login.findViewById<TextView>(R.id.edtPassword).text = password
        login.findViewById<View>(R.id.btnLogin).performClick()
        return login
    }

    /** Taps the shown text as a finger would: the nearest clickable view holding it takes the tap. */
    private fun tap(a: Activity, text: String) {
        // Waits up to the default 15000 ms for the text and fails the test if it never appears.
        assertTrue(StartChain.until { a.shows(text) })
        var v: View = a.window.decorView.withText(text)!!
        // Climbs to the nearest clickable ancestor, as a finger's tap would land there.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    @Test
    fun launcherOpensLoginWhenLoggedOut() {
        splash()
        // With no stored session the splash starts LoginActivity. The intent is only taken here,
        // never built.
        assertEquals(LoginActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    @Test
    fun wrongPasswordShowsTheErrorOnTheLoginScreen() {
        splash()
        val login = login("nope")
        assertTrue(StartChain.until { login.shows("Wrong username or password") })
        // After the error, no screen may start within one second.
        assertEquals(null, StartChain.nextIntent(1000))
    }

    @Test
    fun rightPasswordOpensMainWithSeededHome() {
        splash()
        login("learner-pass")
        val main = StartChain.next()!!
        assertTrue(main is MainActivity)
        assertTrue(StartChain.until { main.shows("Fire drill basics") })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the start command's: My library's progress groups leave its list room
    fun eachTabShowsItsSeededContent() {
        splash()
        login("learner-pass")
        val main = StartChain.next()!!
        assertTrue(StartChain.until { main.shows("Fire drill basics") })
        // Tabs are tapped in this order, and each assertion names the text it waited for.
        for ((tab, text) in listOf(R.id.tabExplore to "Safety at work", R.id.tabMyLibrary to "Lifting basics",
                R.id.tabNotification to "Fire drill on Friday", R.id.tabMore to "Log out")) {
            main.findViewById<View>(tab).performClick()
            assertTrue(text, StartChain.until { main.shows(text) })
        }
    }

    @Test
    fun storedSessionSkipsLogin() {
        splash()
        login("learner-pass")
        // Takes Main's start without building it, so the next splash decides from the stored
        // session alone.
        StartChain.nextIntent()
        splash()
        assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }


    /** The lite package (built with -Dflavor=talsazoLitePackageFlavor) keeps the workspace picked: logged in there, the reopened app opens Main. */
    @Test
    fun litePackageKeepsItsPickedWorkspace() {
        // Skipped on every other flavor.
        org.junit.Assume.assumeTrue(com.talsazo.blcp.BuildConfig.FLAVOR == "talsazoLitePackageFlavor")
        splash()
        val pick = StartChain.next()!!
        pick.findViewById<TextView>(R.id.edtInput).text = "myschool"
        pick.findViewById<View>(R.id.btnSubmitDomain).performClick()
        // Builds the screen started after the workspace is submitted, so `login` takes the start
        // that comes after it.
        StartChain.next()
        login("learner-pass")
        StartChain.nextIntent()
        splash()
        assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    @Test
    fun logoutFromMoreEndsTheSessionAndOpensLogin() {
        splash()
        login("learner-pass")
        val main = StartChain.next()!!
        assertTrue(StartChain.until { main.shows("Fire drill basics") })
        main.findViewById<View>(R.id.tabMore).performClick()
        // The More tab must already be open; `tap` waits for its "Log out" entry.
        tap(main, "Log out")
        assertEquals(LoginActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        // Once logged out, a fresh launch must land on login again, so the session is gone.
        splash()
        assertEquals(LoginActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    @Test
    fun categoryLinkOpensMainThenTheCategoryWhenLoggedIn() {
        splash()
        login("learner-pass")
        StartChain.nextIntent()
        StartChain.launch(Intent(app, SplashScreenActivity::class.java).setData(android.net.Uri.parse("https://learn.example/category/3?id=5")))
        // the last started screen comes first: the category above the main screen
        val category = StartChain.nextIntent()!!
        assertEquals("com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity", category.component!!.className)
        // The id comes from the path (3), not from the `id` query (5).
        assertEquals(3, category.getIntExtra(com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity.getCategoryIdKey(), 0))
        assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    @Test
    fun newLoginLayoutLogsInToMain() {
        backend.stop()
        val layoutOne = StartChain.backend(File(StartChain.SEED).readText().replace(
            "\"config__login_layout\": {\"value\": \"0\"}", "\"config__login_layout\": {\"value\": \"1\"}"))
        try {
            splash()
            val login = login("learner-pass")
            assertTrue(login is com.talsazo.hrd.ui.login.NewLoginActivity)
            assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            layoutOne.stop()
        }
    }
}
