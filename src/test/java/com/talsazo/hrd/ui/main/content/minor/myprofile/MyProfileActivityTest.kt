/*
 * Tests the learner's profile screen, reached from the More tab. The profile helper seeds the
 * backend, opens the main tabs on More, taps the My profile row and waits for the seeded full
 * name. It then hands the screen to the test body and stops the backend afterwards. The field and
 * named helpers build server profile fields, so a test can add phone, experience, birth date,
 * title or gender rows. Edit tests enter the form with the edit label, change views and tap save.
 * They then check either the JSON posted to the backend or the redrawn read view.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.editTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.withText
import java.time.LocalDate
import java.time.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The learner's profile, opened from the More tab's My profile row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the start command uses: the header leaves the detail rows room
class MyProfileActivityTest {
    /**
     * This is the default seed. First and last name are editable and the middle name is empty, so
     * the full name the helper waits for is the two joined. One avatar is offered for the photo
     * test, and the password field carries a minimum length of eight.
     */
    private val profile = """"home/web/v3/informative": [], "account/profile/1": {"position": "Analyst", "is_subscribe": false, "field_list": [
        {"key": "first_name", "name": "first_name", "data": "Lena", "is_editable": true},
        {"key": "middle_name", "name": "middle_name", "data": ""},
        {"key": "last_name", "name": "last_name", "data": "Learner", "is_editable": true},
        {"key": "password", "name": "password", "data": "", "min_length": 8}]},
        "account/avatars": {"image_list": [{"id": 3, "image": "uploads/avatar-3.png"}]}"""

    /**
     * Set by profile before any test body runs, so the bodies can read what the screen posted.
     */
    private lateinit var backend: Backend

    /**
     * A seed passed in replaces the whole default. Each step waits: the row tap is retried until
     * it succeeds, the next started activity is taken as the profile screen, and the body runs
     * only once the full name is drawn.
     */
    private fun profile(seed: String = profile, test: (Activity) -> Unit) {
        backend = StartChain.backend(SessionLogin.seed(seed))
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

    @Test
    fun photoChangeSavesThePickedAvatar() = profile { a ->
        a.findViewById<android.view.View>(R.id.imgEditProfile).performClick()
        // Waits until the dialog is open and built far enough to have its save button.
        assertTrue(StartChain.until { shownDialog("change_profile_image")?.findViewById<android.view.View>(R.id.btnSave) != null })
        val dialog = shownDialog("change_profile_image")!!
        val avatars = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The seed offers one avatar, yet the wait is for more than one child. Child 0 is the
        // seeded avatar, as the saved image checked below shows.
        assertTrue(StartChain.until { avatars.childCount > 1 })
        avatars.getChildAt(0).performClick()
        dialog.findViewById<android.view.View>(R.id.btnSave).performClick()
        // Save posts to the profile path; the test waits until the stored body has an image key.
        assertTrue(StartChain.until { backend.get("account/profile/1").asJsonObject.has("image") })
        assertEquals("uploads/avatar-3.png", backend.get("account/profile/1").asJsonObject["image"].asString)
    }

    @Test
    fun passwordRowOpensTheChangeThatSendsTheNewPassword() = profile { a ->
        a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMyProfile).run { scrollToPosition(adapter!!.itemCount - 1) } // the password row sits below the details
        // The row is tapped by its label. The wait repeats until the scrolled list has drawn it
        // and the tap went through.
        assertTrue(StartChain.until { a.shows("reset_password") && a.tap("reset_password") })
        // The password change is the next started activity, not a dialog.
        val reset = StartChain.next()!!
        assertTrue(StartChain.until { reset.shows("SAVE") })
        reset.findViewById<android.widget.TextView>(R.id.edtPassword).text = "new-pass-1"
        reset.findViewById<android.widget.TextView>(R.id.edtConfirmPassword).text = "new-pass-1"
        reset.findViewById<android.view.View>(R.id.tvSave).performClick()
        // The new password goes to the forced-reset path, with the same text typed in both boxes.
        assertTrue(StartChain.until { backend.get("account/force/reset-password") != null })
        assertEquals("new-pass-1", backend.get("account/force/reset-password").asJsonObject["password"].asString)
    }

    @Test
    fun passwordChangeRefusesAShortOrUnmatchedPassword() = profile { a ->
        a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMyProfile).run { scrollToPosition(adapter!!.itemCount - 1) } // the password row sits below the details
        assertTrue(StartChain.until { a.shows("reset_password") && a.tap("reset_password") })
        val reset = StartChain.next()!!
        assertTrue(StartChain.until { reset.shows("SAVE") })
        // The confirm box stays empty. Five characters is under the seeded minimum of eight, so
        // the length message is expected first.
        reset.findViewById<android.widget.TextView>(R.id.edtPassword).text = "short"
        reset.findViewById<android.view.View>(R.id.tvSave).performClick()
        assertTrue(reset.shows("length_at_least"))
        reset.findViewById<android.widget.TextView>(R.id.edtPassword).text = "new-pass-1"
        // The password is long enough now, but the two boxes differ.
        reset.findViewById<android.widget.TextView>(R.id.edtConfirmPassword).text = "new-pass-2"
        reset.findViewById<android.view.View>(R.id.tvSave).performClick()
        assertTrue(reset.shows("password_not_match"))
        // Neither refused attempt may reach the backend.
        assertEquals(null, backend.get("account/force/reset-password"))
    }

    /** The new password starts hidden; a tap on its eye shows it. */
    @Test
    fun passwordEyeShowsTheHiddenNewPassword() = profile { a ->
        a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMyProfile).run { scrollToPosition(adapter!!.itemCount - 1) }
        assertTrue(StartChain.until { a.shows("reset_password") && a.tap("reset_password") })
        val reset = StartChain.next()!!
        assertTrue(StartChain.until { reset.shows("SAVE") })
        val password = reset.findViewById<android.widget.TextView>(R.id.edtPassword).apply { text = "new-pass-1" }
        // Hidden means a password transformation is set. After the eye tap the field has none, so
        // the text shows as typed.
        assertTrue(password.transformationMethod is android.text.method.PasswordTransformationMethod)
        reset.findViewById<View>(R.id.imgPasswordEye).performClick()
        assertEquals(null, password.transformationMethod)
    }

    /** A profile field as the server sends it, every field of the model filled. */
    private fun field(key: String, data: String, editable: Boolean, type: Int = 1, choices: List<String> = listOf()) = """{"key": "$key", "name": "$key", "data": "$data",
        "placeholder": "$key", "is_editable": $editable, "is_optional": true, "max_length": 50, "min_length": 0, "param": "$key",
        "choice_list": [${choices.mapIndexed { i, c -> """{"id": ${i + 1}, "name": "$c", "value": "${i + 1}", "size": 0, "percent": 0.0}""" }.joinToString()}], "type": $type, "length": 50}"""

    /** The profile with the names and these fields. */
    private fun named(fields: String) = """"home/web/v3/informative": [], "account/avatars": {"image_list": []}, "account/profile/1": {"position": "Analyst",
        "is_subscribe": false, "image": "", "field_list": [${field("first_name", "Lena", true)},
        ${field("middle_name", "", false)}, ${field("last_name", "Learner", true)}, $fields]}"""

    @Test
    fun editSavesTheTypedPhoneAndTheProfileShowsIt() = profile(""""home/web/v3/informative": [], "account/avatars": {"image_list": []},
        "account/profile/1": {"position": "Analyst", "is_subscribe": false, "image": "", "field_list": [
        ${field("first_name", "Lena", true)}, ${field("middle_name", "", false)}, ${field("last_name", "Learner", true)},
        ${field("email", "lena@learnspace.example", false)}, ${field("phone", "0812345678", true)},
        ${field("company", "Learnspace", true)}, ${field("count_experience", "30", true)}]}""") { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        // Adapter position 1 is the phone only in the order the trailing comment gives. A field
        // seeded before it moves this index.
        val phone = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_myprofile).findViewHolderForAdapterPosition(1)!!.itemView // email, phone, company, experience
        phone.findViewById<android.widget.EditText>(R.id.edtAnswer).setText("0898765432")
        assertTrue(a.tap("save"))
        // Edit showing again means the form has closed. The old number must be gone too, so the
        // read view is drawn from the saved value.
        assertTrue(StartChain.until { a.shows("edit") && a.shows("0898765432") })
        assertTrue(!a.shows("0812345678"))
    }

    @Test
    fun editFormStartsFromTheCurrentNames() = profile(""""home/web/v3/informative": [], "account/avatars": {"image_list": []},
        "account/profile/1": {"position": "Analyst", "is_subscribe": false, "image": "", "field_list": [
        ${field("first_name", "Lena", true)}, ${field("middle_name", "", false)}, ${field("last_name", "Learner", true)}]}""") { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        // The form's inputs start filled with the names from the server.
        assertTrue(a.window.decorView.editTexts().map { it.text.toString() }.containsAll(listOf("Lena", "Learner")))
    }

    /** A required field cleared before save is asked for again, not saved with its old value. */
    @Test
    fun clearedRequiredFieldIsAskedForOnSave() = profile(named(field("company", "Learnspace", true).replace("\"is_optional\": true", "\"is_optional\": false"))) { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        // Company is seeded as required here, and emptying it must stop the save.
        a.window.decorView.editTexts().first { it.text.toString() == "Learnspace" }.setText("")
        assertTrue(a.tap("save"))
        // The prompt for the missing field is matched by its text as it stands.
        assertTrue(StartChain.until { a.shows("input_xx") })
    }

    /** Experience is a month total: 18 months read as one whole year and six months. */
    @Test
    fun experienceShowsItsWholeYearsAndTheMonthsLeft() = profile(named(field("count_experience", "18", true))) { a ->
        assertTrue(StartChain.until { a.shows("1 years 6 months") })
    }

    /**
     * date_birth is seeded with type 10, and the test drives that row through the date pick
     * layout.
     */
    @Test
    fun editSavesThePickedBirthDateCountedAsTheAge() = profile(named(field("date_birth", "1990-04-02", true, 10))) { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        a.findViewById<View>(R.id.layoutDatePick).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { datePicker.updateDate(1991, 4, 3); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // DatePicker months count from zero, so month 4 is shown as May. The age expected is the
        // whole years from that date to today, counted with Period.
        assertTrue(a.shows("03 May 1991") && a.shows("${Period.between(LocalDate.of(1991, 5, 3), LocalDate.now()).years}"))
        assertTrue(a.tap("save"))
        // After save the read view keeps the picked date, not the seeded one.
        assertTrue(StartChain.until { a.shows("edit") && a.shows("03 May 1991") })
    }

    /** Save asking for a required field left empty shows the form again: the picked birth date keeps its own age. */
    @Test
    fun pickedBirthDateKeepsItsAgeWhenSaveAsksForAnEmptyField() = profile(named(
        "${field("date_birth", "1990-04-02", true, 10)}, ${field("company", "", true).replace("\"is_optional\": true", "\"is_optional\": false")}")) { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        a.findViewById<View>(R.id.layoutDatePick).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { datePicker.updateDate(1991, 4, 3); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertTrue(a.shows("03 May 1991"))
        // The age view from before save is kept so the wait below can tell it was replaced.
        val age = a.findViewById<android.widget.TextView>(R.id.tvAge)
        assertTrue(a.tap("save"))
        assertTrue(StartChain.until { a.shows("03 May 1991") && a.findViewById<android.widget.TextView>(R.id.tvAge).let { it !== age && it.isShown } }) // the form's rows are made again
        // The rebuilt row must still carry the age of the picked date, not of the seeded one.
        assertEquals("${Period.between(LocalDate.of(1991, 5, 3), LocalDate.now()).years}", a.findViewById<android.widget.TextView>(R.id.tvAge).text.toString())
    }

    @Test
    fun editSavesTheTitlePickedFromTheDropDownAndTheTappedGender() = profile(named(
        "${field("title", "Ms", true, 8, listOf("Ms", "Mr"))}, ${field("gender", "2", true, 2, listOf("male", "female"))}")) { a ->
        assertTrue(a.tap("edit"))
        assertTrue(StartChain.until { a.shows("save") })
        // Opens the title drop-down. The field helper numbers choices from 1, so the seeded gender
        // data "2" starts on female.
        a.findViewById<View>(R.id.s_value).performClick()
        assertTrue(a.shows("Ms")) // the current title, and a frame lays the open drop-down out
        // The Mr row is found in the latest popup window and clicked through its ListView, so the
        // item-click handler runs as for a real tap.
        val mr = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.withText("Mr")!!
        (mr.parent as ListView).run { performItemClick(mr, getPositionForView(mr), 0) }
        // Gender is changed by tapping its label, moving off the seeded female.
        assertTrue(a.tap("male"))
        assertTrue(a.tap("save"))
        // After save the read view shows both new choices.
        assertTrue(StartChain.until { a.shows("edit") && a.shows("Mr") && a.shows("male") })
        assertTrue(!a.findViewById<View>(R.id.s_value).isShown) // the drop-down only in the edit form
    }
}
