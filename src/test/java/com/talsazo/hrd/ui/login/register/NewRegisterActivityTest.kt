/*
 * Tests sign-up on a form the server describes: a new name registers and signs in, a taken name
 * gets its error on the name row, a row reused from a capped field takes long text, and a picked
 * experience survives a refusal. The register helper fills the first two text fields, scrolls the
 * RecyclerView to its last row and taps "register" there. Each test stops the stub backend in
 * finally.
 */
package com.talsazo.hrd.ui.login.register

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.editTexts
import com.talsazo.hrd.rowWithText
import com.talsazo.hrd.withText
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.login.showsPart
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-up: the server's form, registering signs the new account in; a taken name is refused. */
@RunWith(RobolectricTestRunner::class)
class NewRegisterActivityTest {
    /**
     * A seed with one existing account "learner" and a three-field form: a required name and
     * password of type 5 and an optional experience of type 13.
     */
    private val seed = """{"accounts": [{"username": "learner", "password": "learner-pass", "profile": {"id": 1}}],
        "documents": {"dict/android": {}, "term/is_publish": {"is_publish": false}, "notification/status": {"count": 0},
        "account/register": {"field_list": [
            {"key": "username", "name": "Pick a user name", "type": 5, "is_editable": true},
            {"key": "password", "name": "Pick a password", "type": 5, "is_editable": true},
            {"key": "experience", "name": "Work experience", "type": 13, "is_editable": true, "is_optional": true}]}}}"""

    /** Every text under v, shown or not (the field's focus hides the row's error text, see below). */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is android.widget.TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Registers with this name and a fixed password, and pick lets a test set other rows before
     * the tap.
     */
    private fun register(username: String, pick: (Activity) -> Unit = {}): Activity {
        val register = Started.by { NewRegisterActivity.start(it) }
        assertTrue(StartChain.until { register.showsPart("Pick a user name") })
        // The first two edit texts follow the field_list order, the name and then the password.
        val (name, password) = register.findViewById<View>(R.id.rvRegister).editTexts()
        name.setText(username)
        password.setText("Fresh-pass1")
        pick(register)
        val rows = register.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRegister)
        // The register button is in the last row, which the RecyclerView lays out only once it is
        // scrolled into view.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // Waits until the last laid-out row holds the "register" text, so the tap below finds it.
        StartChain.until { rows.getChildAt(rows.childCount - 1)?.withText("register") != null }
        tapText(rows.getChildAt(rows.childCount - 1), "register")
        return register
    }

    @Test
    fun registeringSignsTheNewAccountInAndOpensMain() {
        val backend = StartChain.backend(seed)
        try {
            Started.config()
            register("newbie")
            assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
            // Signing in with the new name and password must work, which shows the account was
            // really made.
            SessionLogin.login("newbie", "Fresh-pass1")
        } finally {
            backend.stop()
        }
    }

    @Test
    fun takenNameIsRefusedWithTheServersReason() {
        val backend = StartChain.backend(seed)
        try {
            Started.config()
            // "learner" is already in the seed, so the server refuses it.
            val register = register("learner")
            // The reason goes to the user-name row (its error text; focus on the field hides it while typing).
            val rows = register.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRegister)
            // Scrolls back so the name row is laid out again and its error text can be read.
            rows.scrollToPosition(0)
            assertTrue(StartChain.until { texts(rows).contains("username_has_been_already_use") })
            // A refused sign-up must not open any screen.
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }

    /** Scrolled down a long form, the address row (no max length) reuses a row of a ten-character field, and takes the whole address. */
    @Test
    fun rowReusedFromACappedFieldTakesTheWholeAnswer() {
        // Ten optional fields capped at ten characters, enough to push the address row off the
        // first screen so it reuses a capped row.
        val codes = (1..10).joinToString { """{"key": "code$it", "name": "Staff code $it", "type": 5, "is_editable": true, "is_optional": true, "max_length": 10}""" }
        // Replaces the whole field_list, to the end of the JSON, with the ten capped fields and an
        // uncapped address.
        val backend = StartChain.backend(seed.replace(Regex("""(?s)"field_list": \[.*]}}}"""), """"field_list": [$codes,
            {"key": "address", "name": "Home address", "type": 5, "is_editable": true, "is_optional": true}]}}}"""))
        try {
            Started.config()
            val register = Started.by { NewRegisterActivity.start(it) }
            assertTrue(StartChain.until { register.showsPart("Staff code 1") })
            val rows = register.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRegister)
            // Scrolls down 100 pixels on each poll until the address row is bound.
            assertTrue(StartChain.until { rows.scrollBy(0, 100); rows.rowWithText("Home address") != null })
            val address = rows.rowWithText("Home address")!!.editTexts().first()
            address.setText("41 Harbour Road, Sattahip, Chon Buri 20180")
            // The address is longer than ten characters, so a cap carried over from the reused row
            // would cut it short.
            assertEquals("41 Harbour Road, Sattahip, Chon Buri 20180", address.text.toString())
        } finally {
            backend.stop()
        }
    }

    /** The refusal redraws the form; a picked experience (kept as JSON) comes back on its spinner. */
    @Test
    fun pickedExperienceStaysAfterRefusal() {
        val backend = StartChain.backend(seed)
        try {
            Started.config()
            // Picks position 6 on the experience spinner before the refused submit.
            val register = register("learner") { it.findViewById<Spinner>(R.id.spinnerYear).setSelection(6) }
            val rows = register.findViewById<View>(R.id.rvRegister)
            assertTrue(StartChain.until { texts(rows).contains("username_has_been_already_use") })
            // The spinner shows position 6 again after the form is redrawn.
            assertEquals(6, register.findViewById<Spinner>(R.id.spinnerYear).selectedItemPosition)
        } finally {
            backend.stop()
        }
    }
}
