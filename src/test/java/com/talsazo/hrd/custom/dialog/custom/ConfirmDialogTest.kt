/*
 * Checks that ConfirmDialog in enroll mode puts the course name into the server's confirm text,
 * labels its button with the dictionary word, and on a tap closes and reports that mode. The
 * dialog reads its words and colour from a DataManager built from a config map and a dictionary
 * JSON.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.util.dataManagerWith
import com.talsazo.hrd.ui.login.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    @Test
    fun enrollConfirmationNamesTheCourseAndReportsTheModeOnOk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The dictionary entry "Enroll in %s?" has a placeholder, and the course name given to the
        // constructor fills it.
        val dataManager = dataManagerWith(
            mapOf("primary_color" to "#1E88E5"),
            """{"confirm":"Confirm","confirm_enroll_xx":"Enroll in %s?"}"""
        )
        // Collects every mode passed to onConfirmed, so the test can check that one tap gives
        // exactly one call.
        val confirmed = mutableListOf<Int>()
        val confirmDialog = ConfirmDialog(activity, dataManager, "Safety 101")

        confirmDialog.show(ConfirmDialog.MODE_CONFIRM_ENROLL, object : ConfirmDialog.ConfirmListener {
            override fun onConfirmed(mode: Int) { confirmed += mode }
            override fun onCancelled() {}
        })
        val dialog = confirmDialog.dialog
        assertTrue(dialog.isShowing)
        // Passes only if the text is the format string with the course name filled in, not the
        // bare key or the template.
        assertEquals("Enroll in Safety 101?", dialog.findViewById<TextViewCustom>(R.id.tvAlert).text.toString())
        assertEquals("Confirm", dialog.findViewById<TextViewCustom>(R.id.tvOk).text.toString())

        // tapText walks up from the view that holds "Confirm" to the nearest clickable ancestor
        // and clicks it, as a user's tap would.
        tapText(dialog.window!!.decorView, "Confirm")
        assertFalse(dialog.isShowing)
        assertEquals(listOf(ConfirmDialog.MODE_CONFIRM_ENROLL), confirmed)
    }
}
