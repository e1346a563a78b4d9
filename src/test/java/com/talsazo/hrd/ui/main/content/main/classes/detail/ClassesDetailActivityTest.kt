/*
 * Drives the class detail screen end to end under Robolectric, against a backend holding the
 * sample seed's state with the learner logged in. Each test stores canned answers for the class's
 * paths (event, curriculum, survey, session, reserve or cancel), opens the screen for one class
 * id, then waits for text, fragments, dialogs or started activities. Together they cover which
 * detail fragment a transaction status selects, the enrol and cancel confirmations, the
 * reservation redirect, the not-found dialog, and the chains from a session to its live stream and
 * from check-in to the scanner.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail

import android.app.Activity
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.showsPart
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ClassesDetailActivityTest {
    /**
     * Builds the event list answer with one class, id 7. The extra text is spliced in just before
     * enroll_condition, so any non-empty extra must end with a comma, as every caller's does. The
     * default empty string leaves valid JSON.
     */
    private fun fireDrill(extra: String = "") = """{"results": [{"id": 7, "name": "Fire drill class", "desc": "Evacuation practice",
        "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00", $extra
        "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10, "is_clickable": true}}]}"""

    /**
     * Starts the screen from a plain caller activity and launches the intent that start queued;
     * the default id 7 matches fireDrill's class.
     */
    private fun open(id: Int = 7): ClassesDetailActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClassesDetailActivity.start(caller, id)
        return StartChain.launch(StartChain.nextIntent()!!) as ClassesDetailActivity
    }

    @Test
    fun showsTheOpenClassFromTheBackend() {
        val backend = LoggedIn.backend()
        backend.put("event", fireDrill())
        backend.put("event/7/curriculum", """{"date_list": []}""")
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Fire drill class") })
            // With no transaction in the answer, the screen is expected to host the fragment from
            // app.classdetail rather than the one from app.classdetail2.
            assertTrue(screen.supportFragmentManager.fragments.any { it is app.classdetail.ClassDetailFragment })
        } finally {
            backend.stop()
        }
    }

    /** A class the server sends with no instructors (instructor_list null) still shows its detail. */
    @Test
    fun classWithoutInstructorsShowsItsDetail() {
        val backend = LoggedIn.backend()
        // A null instructor_list is spliced in to check that the missing list does not stop the
        // class from being shown.
        backend.put("event", fireDrill(""""instructor_list": null,"""))
        backend.put("event/7/curriculum", """{"date_list": []}""")
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Fire drill class") })
        } finally {
            backend.stop()
        }
    }

    /** An open class's enrol button, tapped on its word, asks to confirm the enrolment. */
    @Test
    fun openClassEnrolButtonAsksToConfirm() {
        val backend = LoggedIn.backend()
        backend.put("event", fireDrill(""""count_session": 1, "capacity": 20,"""))
        backend.put("event/7/curriculum", """{"date_list": []}""")
        try {
            val screen = open()
            // Waiting for both the name and the enroll label makes sure the header, including its
            // button, is bound before the tap.
            assertTrue(StartChain.until { screen.shows("Fire drill class") && screen.shows("enroll") })
            // the class header's own enrol button (the screen's bottom bar has another)
            tapText(screen.findViewById<View>(R.id.btnEnroll).parent as View, "enroll")
            // The test only checks that the latest dialog is showing; it never confirms the
            // dialog.
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun finishedClassShowsItsPastDetail() {
        val backend = LoggedIn.backend()
        // A transaction with status 4 is expected to switch the screen to the fragment from
        // app.classdetail2, and the survey answer is stored alongside for that screen.
        backend.put("event", fireDrill(""""transaction": {"status": 4},"""))
        backend.put("event/7/curriculum", """{"date_list": []}""")
        backend.put("event/7/survey/v2", """{"survey_list": []}""")
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Fire drill class") })
            assertTrue(screen.supportFragmentManager.fragments.any { it is app.classdetail2.ClassDetailFragment })
        } finally {
            backend.stop()
        }
    }

    /** A finished class the server sends without an enroll condition still shows its past detail. */
    @Test
    fun finishedClassWithoutEnrollConditionShowsItsPastDetail() {
        val backend = LoggedIn.backend()
        // The regex matches the enroll_condition object only up to its first closing brace. This
        // works because that object has no nested braces, and the match is replaced with null.
        backend.put("event", fireDrill(""""transaction": {"status": 4},""").replace(Regex(""""enroll_condition": \{[^}]*\}"""), """"enroll_condition": null"""))
        backend.put("event/7/curriculum", """{"date_list": []}""")
        backend.put("event/7/survey/v2", """{"survey_list": []}""")
        try {
            val screen = open()
            // the class's header row in the past detail's list
            assertTrue(StartChain.until { screen.showsPart(": Fire drill class") })
        } finally {
            backend.stop()
        }
    }

    /** A session of an enrolled class's curriculum opens the session's detail, whose join opens the class's live stream. */
    @Test
    fun curriculumSessionOpensItsDetailAndTheLive() {
        val backend = LoggedIn.backend()
        // One session, id 3, is shared by the curriculum answer and the session's own path, so the
        // list and the detail agree. Its live url points at the same backend's uploads.
        val session = """{"id": 3, "name": "Live drill briefing", "desc": "Watch the briefing", "type": 1, "capacity": 20, "count_reserved": 4,
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00", "is_check_in": false, "is_display_qr_code": true,
            "is_reserved": true, "location": "Hall A", "room": "A1", "number": 1, "instructor_list": [],
            "live": {"status": 1, "url": "${backend.url()}uploads/briefing.m3u8", "datetime_start": "2026-12-20T09:00:00"},
            "material_data2": {"session_all": [], "session_list": []}}"""
        // Status 0 with is_session_reserved true keeps the screen on the class, instead of taking
        // the reservation redirect tested further down.
        backend.put("event", fireDrill(""""transaction": {"status": 0}, "is_session_reserved": true, "count_session": 1,
            "session_type_list": [1], "is_certificate": false,"""))
        backend.put("event/7/curriculum", """{"minimum_session_enrollment": 1, "is_display_qr_code": true, "date_list": [{"id": 1,
            "date": "2026-12-20", "is_check_in": false, "is_display_qr_code": true, "time_list": [{"time": "09:00", "session_list": [$session]}]}]}""")
        backend.put("event/7/survey/v2", """{"survey_list": []}""")
        backend.put("event/7/session/3", session)
        backend.put("event/7/session/3/survey/v2", """{"survey_list": []}""")
        // The session's status answer carries the same stream url as the session's live field.
        backend.put("event/7/session/3/status", """{"status": 1, "url": "${backend.url()}uploads/briefing.m3u8"}""")
        try {
            val screen = open()
            assertTrue(StartChain.until { Learner.showsInList(screen, "Live drill briefing") })
            screen.tapText("Live drill briefing")
            // Tapping the row queues an intent, and launching it must yield the session detail,
            // checked by its exact class.
            val detail = StartChain.launch(StartChain.nextIntent()!!)
            assertEquals(SessionDetailActivity::class.java, detail.javaClass)
            // the join button is tapped on its word, laid out beside its icon
            assertTrue(StartChain.until { detail.findViewById<View>(R.id.layoutStatusLive)?.hasOnClickListeners() == true && detail.findViewById<View>(R.id.tvStatusLive).width > 0 })
            detail.tapText("join_live")
            val live = StartChain.launch(StartChain.nextIntent()!!)
            // The live screen must both be a LiveActivity and show the session's name, which
            // confirms which session it was opened for.
            assertTrue(StartChain.until { live is LiveActivity && live.shows("Live drill briefing") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun unknownClassShowsTheNotFoundMessage() {
        val backend = LoggedIn.backend()
        try {
            // No event answer is stored for this test, so loading class 7 finds nothing and the
            // screen is expected to show the not-found dialog.
            open()
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun enrolledClassWithoutReservedSessionsOpensTheReservation() {
        val backend = LoggedIn.backend()
        // Status 0 with no reserved sessions but reservation allowed sends the screen straight on
        // to session reservation, so no curriculum answer is stored.
        backend.put("event", fireDrill(""""transaction": {"status": 0}, "is_session_reserved": false, "is_allow_reserve": true,"""))
        try {
            open()
            val next = StartChain.nextIntent()!!
            assertEquals(EnrollSessionActivity::class.java.name, next.component!!.className)
            // The class id 7 must travel in the EXTRAS_CLASSES_ID extra; the default of 0 would
            // show the extra was missing.
            assertEquals(7, next.getIntExtra("EXTRAS_CLASSES_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** The reservation the class opens, sent, ends on the class's detail, now reserved. */
    @Test
    fun sentReservationEndsOnTheReservedClass() {
        val backend = LoggedIn.backend()
        backend.put("event", fireDrill(""""transaction": {"status": 0}, "is_session_reserved": false, "is_allow_reserve": true, "count_session": 1,
            "session_type_list": [1], "is_certificate": false,"""))
        // The reserve path lists one unreserved session, id 3, which the reservation screen shows
        // as Day one.
        backend.put("event/7/reserve", """{"minimum_session_enrollment": 1, "is_display_qr_code": false, "date_list": [{"id": 1, "date": "2026-12-20",
            "is_check_in": false, "is_display_qr_code": false, "time_list": [{"time": "09:00", "session_list": [{"id": 3, "name": "Day one",
            "desc": "Hoses", "type": 1, "capacity": 20, "count_reserved": 4, "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00",
            "is_check_in": false, "is_display_qr_code": false, "is_reserved": false, "overlap_session_id_list": [], "location": "Hall A", "room": "A1",
            "number": 1, "instructor_list": [], "material_data2": {"session_all": [], "session_list": []}}]}]}]}""")
        backend.put("event/7/curriculum", """{"date_list": []}""")
        backend.put("event/7/survey/v2", """{"survey_list": []}""")
        try {
            open()
            val reserve = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { reserve.shows("Day one") })
            // The session is chosen first, then confirmed, then submitted in the dialog that the
            // confirm opens.
            reserve.tapText("Day one")
            reserve.findViewById<View>(R.id.btnConfirm).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
            // The submit starts a new class detail, which the test launches and expects to show
            // the fragment from app.classdetail2.
            val detail = StartChain.launch(StartChain.nextIntent()!!) as ClassesDetailActivity
            assertTrue(StartChain.until { detail.shows("Fire drill class") && detail.supportFragmentManager.fragments.any { it is app.classdetail2.ClassDetailFragment } })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun confirmedCancelReachesTheServerAndReloadsTheClass() {
        val backend = LoggedIn.backend()
        // Transaction status 1 with is_allow_cancel true is the case in which the screen is
        // expected to offer the cancel_class button.
        backend.put("event", fireDrill(""""transaction": {"status": 1}, "is_allow_cancel": true,"""))
        backend.put("event/7/curriculum", """{"date_list": []}""")
        backend.put("event/7/cancel", "{}")
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("cancel_class") })
            // the stand-in answers the cancel without changing the class: store it as the server leaves it
            backend.put("event", fireDrill(""""transaction": {"status": -3},"""))
            screen.findViewById<View>(R.id.btnCancelClass).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
            // The button's label must disappear while the class name stays, which shows the class
            // was reloaded from the replaced answer rather than just cleared.
            assertTrue(StartChain.until { !screen.shows("cancel_class") && screen.shows("Fire drill class") })
        } finally {
            backend.stop()
        }
    }

    /** The start command's check-in example on the stock seed: the enrolled class's check-in opens the scanner, whose code checks in. */
    @Test
    fun stockSeedClassChecksInFromItsHeader() {
        val backend = LoggedIn.backend()
        try {
            // Class 5 comes from the stock seed itself, so nothing is stored for it, and the test
            // relies on the seed's own enrolment and check-in data.
            val screen = open(5)
            // Waits until the check-in button is both shown and enabled, since an earlier click
            // could hit a button that is not yet bound.
            assertTrue(StartChain.until { screen.findViewById<View>(R.id.btnCheckIn)?.run { isShown && isEnabled } == true })
            screen.findViewById<View>(R.id.btnCheckIn).performClick()
            val qr = StartChain.next() as QRCodeActivity
            // The wait retries until StartChain.allowPermissions returns non-null for the scanner,
            // before any result is fed in.
            assertTrue(StartChain.until { StartChain.allowPermissions(qr) != null })
            // handleResult is called directly with a QR-format result, which skips the camera, and
            // the check-in completion dialog is expected to follow.
            qr.handleResult(Result("YARD-2", null, null, BarcodeFormat.QR_CODE))
            assertTrue(StartChain.until { dialogShows("check_in_complete") })
        } finally {
            backend.stop()
        }
    }
}
