/*
 * Drives LearningPathScheduleDetailActivity for scheduled path 21, with type extra 1, against
 * seeded backend answers. It covers enrolling through the bottom button and its confirm dialog,
 * closing with the toolbar arrow, the enrolled pager, a curriculum item opened through its
 * section, and the certificate and approval tabs. path() builds the base seed. The fixed strings
 * enrolled, colours, certificate, request and weekOne are spliced into it or appended to it.
 * detail() wraps login, launch and backend teardown, and openTab picks pager pages by their title.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import android.content.Intent
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A scheduled learning path opened from a list row (extras id and type): before enrolment, enrolling (the answer opens the enrolled pager), enrolled. */
@RunWith(RobolectricTestRunner::class)
class LearningPathScheduleDetailActivityTest {
    /**
     * The argument lands after theme_config and before enroll_condition, so a non-empty argument
     * needs its trailing comma. The criteria key is "learning-path/21/criteria", while the detail
     * and section keys carry "schedule/21".
     */
    private fun path(transaction: String) = """"learning-path/schedule/21/mobile": {"id": 21, "name": "Safety leader path",
        "type_learning_path": 1, "theme_config": {"config": {"section_list_button_color": "#1565C0",
        "section_list_button_background_color": "#E3F2FD", "section_list_button_inactive_color": "#9E9E9E", "text_color": "#212121"}}, $transaction
        "enroll_condition": {"code": "enroll_now", "case": 24, "color": "#1565C0", "is_clickable": true}},
        "learning-path/schedule/21/section": [], "learning-path/21/criteria": {"total_point": 0, "count": 0}"""

    /**
     * config goes to MainTabs.login; the two approval tests pass the colours string there. The
     * backend is stopped in finally whatever the check does.
     */
    private fun detail(seed: String, config: String = "", test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(seed))
        try {
            MainTabs.login(config)
            test(StartChain.launch(Intent(RuntimeEnvironment.getApplication(), LearningPathScheduleDetailActivity::class.java)
                .putExtra("EXTRAS_LEARNINGPATH_ID", 21).putExtra("EXTRAS_LEARNINGPATH_TYPE", 1)))
        } finally {
            backend.stop()
        }
    }

    /**
     * The appended "learning-path/21/enroll" answer (id 5) is what the confirmed enrolment
     * receives. That answer leads to the enrolled pager checked at the end.
     */
    @Test
    fun pathBeforeEnrolmentShowsItsNameAndEnrols() = detail(path("") +
            """, "learning-path/21/enroll": {"id": 5, "status": 0}""") { a ->
        assertTrue(StartChain.until { a.shows("Safety leader path") })
        // The bottom button does not enrol at once: it opens a dialog that asks first.
        a.findViewById<android.view.View>(R.id.btnBottom).performClick()
        // The block returns false while no dialog with the "confirm_enroll_xx" text is shown. So
        // it keeps trying until the dialog appears and its OK button has been clicked.
        assertTrue(StartChain.until { shownDialog("confirm_enroll_xx")?.findViewById<android.view.View>(R.id.btnOk)?.performClick() ?: false })
        // The fragment is matched by its class name string, through supportFragmentManagerHas at
        // the end of the class.
        assertTrue(StartChain.until { a.supportFragmentManagerHas("app.factory.settings.LearningPathFragment") })
    }

    /**
     * Runs on the plain seed without a transaction, so the check concerns the screen before
     * enrolment.
     */
    @Test
    fun toolbarBackArrowClosesThePath() = detail(path("")) { a ->
        assertTrue(StartChain.until { a.shows("Safety leader path") })
        // The toolbar must carry a navigation icon; otherwise it would have no back arrow to find.
        val toolBar = a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolBar)
        // The arrow is found as the toolbar's ImageButton child, by type, since the test looks it
        // up without an id. first throws if the toolbar has no such child.
        assertTrue(toolBar.navigationIcon != null)
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        // Checked once, without polling, because the click is expected to finish the activity on
        // the spot.
        assertTrue(a.isFinishing)
    }

    /**
     * The transaction makes the path enrolled, so the pager's "curriculum" and "info" titles show
     * instead of the enrol state.
     */
    @Test
    fun enrolledPathShowsItsCurriculumPager() = detail(path(""""transaction": {"id": 5, "status": 0, "datetime_start": "2024-07-01T09:00:00"},""")) { a ->
        assertTrue(StartChain.until { a.shows("curriculum") && a.shows("info") })
    }

    /**
     * Adds transaction 5 and is_certificate true; the trailing comma lets path() splice it in.
     */
    private val enrolled = """"transaction": {"id": 5, "status": 0, "datetime_start": "2024-07-01T09:00:00"}, "is_certificate": true,"""
    /**
     * Progress colours passed as login config to both approval tests, which show request progress.
     */
    private val colours = """"progress_waiting_approve_color": "#FFAA00", "progress_completed_color": "#00AA00", "progress_canceled_color": "#AA0000""""
    /**
     * Begins with a comma so it can be appended straight after path()'s seed.
     */
    private val certificate = """, "learning-path/schedule/21/certificate": {"name": "Safety cert", "desc": "Awarded for safety leadership", "is_approve": false}"""
    /**
     * Includes certificate, so the request tests also answer the certificate request. Request 7
     * has two progress steps: step 3 with status 1 and an approver count of 2, and step 4 with
     * status 10 and one named approver account.
     */
    private val request = """$certificate, "content-request/7": {"id": 7, "code": "REQ-7", "progress": {"count_step": 2, "progress_step_list": [
        {"id": 3, "status": 1, "count_approver": 2}, {"id": 4, "status": 10, "account_approve": {"first_name": "Ada", "last_name": "Approver"}}]}}"""

    /**
     * Replaces the empty section list with section 31, holding one required slot 311. The slot's
     * content is exam 41 of type "exam.exam", and its dependency list is empty.
     */
    private val weekOne = """"learning-path/schedule/21/section": [{"id": 31, "name": "Week one", "desc": "Know the site", "datetime_start": "2026-12-01T08:00:00",
              "datetime_end": "2026-12-14T18:00:00", "slot_list": [{"id": 311, "name": "Site quiz", "is_required": true, "progress": null, "dependency_list": [],
              "content": {"id": 41, "name": "Site quiz", "code": "EX-41", "image": "", "content_type": {"id": 1, "code": "exam.exam"}}}]}]"""

    /** A curriculum item, tapped in its section and then in its detail, opens through its section: the exam of that section shows. */
    @Test
    fun curriculumItemOpensThroughItsSection() = detail(path(enrolled).replace(""""learning-path/schedule/21/section": []""", weekOne + """,
            "learning-path/schedule/21/section/31/exam/41": {"id": 41, "name": "Site quiz", "code": "EX-41", "image": "", "desc": "Exits and aisles",
              "condition": {"full_score": "5", "pass_score": "3", "test_time": {"type": 0, "duration": 0}, "retest": 0},
              "progress": {"is_allow_test": true, "status": 0, "status_label": "start_test", "submit_list": [], "count_submit": 0, "max_submit": 0},
              "section_list": [], "transaction": {"id": 8, "status": 0, "is_allow_start": true}}""")) { a ->
        assertTrue(StartChain.until { a.tap("Week one") })
        // Tapping the section first makes its item visible; tapping the item then opens a dialog
        // titled with the item's name.
        assertTrue(StartChain.until { a.tap("Site quiz") })
        // Tapping the name inside that dialog opens the exam. tapText must return non-null for the
        // block to count as done.
        assertTrue(StartChain.until { shownDialog("Site quiz")?.let { tapText(it.window!!.decorView, "Site quiz") } != null })
        // The exam screen is taken from StartChain.next. It is served by the section-scoped
        // "section/31/exam/41" answer, whose status_label is "start_test".
        val exam = StartChain.next()!!
        assertTrue(StartChain.until { exam.shows("start_test") })
    }

    /** A curriculum item's detail shows the name of its content. */
    @Test
    fun curriculumItemDetailShowsItsContentName() = detail(path(enrolled).replace(""""learning-path/schedule/21/section": []""", weekOne)) { a ->
        assertTrue(StartChain.until { a.tap("Week one") })
        assertTrue(StartChain.until { a.tap("Site quiz") })
        // The item's dialog names its content as "event : " followed by the content name.
        assertTrue(StartChain.until { dialogShows("event : Site quiz") })
    }

    /**
     * Returns false while the pager, its adapter or a page with the given title is missing. Once a
     * page matches, it selects that page and returns true. For example, "e_certification" selects
     * the certificate page.
     */
    private fun Activity.openTab(title: String) = StartChain.until {
        // Nullable lookup, because the pager exists only after the enrolled screen is built.
        val pager = findViewById<androidx.viewpager.widget.ViewPager?>(R.id.viewPager_view_viewpager)
        val tab = pager?.adapter?.let { ad -> (0 until ad.count).firstOrNull { ad.getPageTitle(it) == title } }
        // pager.currentItem is assigned only inside let, so a missing title leaves the page
        // unchanged.
        tab?.let { pager.currentItem = it } != null
    }

    @Test
    fun enrolledPathShowsItsCertificate() = detail(path(enrolled) + certificate) { a ->
        assertTrue(a.openTab("e_certification"))
        assertTrue(StartChain.until { a.shows("Awarded for safety leadership") })
    }

    /**
     * content_request_id 7 in enroll_condition ties the path to the appended "content-request/7"
     * answer. That request supplies the approver name shown in the approval tab.
     */
    @Test
    fun enrolledPathShowsItsRequestProgress() = detail(path(enrolled)
            .replace(""""is_clickable": true""", """"is_clickable": true, "content_request_id": 7""") + request, colours) { a ->
        assertTrue(a.openTab("approval_result"))
        assertTrue(StartChain.until { a.shows("Ada Approver") })
    }

    @Test
    fun enrolledPathListsAStepsApprovers() = detail(path(enrolled)
            .replace(""""is_clickable": true""", """"is_clickable": true, "content_request_id": 7""") + request +
            """, "content-request/7/progress-step/3/account": {"count": 1, "results": [{"id": 8, "first_name": "Bo", "last_name": "Checker"}]}""", colours) { a ->
        assertTrue(a.openTab("approval_result"))
        // The approver list icon is polled for isShown, because it appears only once the request
        // progress has loaded.
        assertTrue(StartChain.until { a.findViewById<android.view.View?>(R.id.iconApproverList)?.isShown == true })
        a.findViewById<android.view.View>(R.id.iconApproverList).performClick()
        // The dialog numbers approvers from 1. With the step-3 account answer holding one result,
        // the single line reads "1." followed by that account's full name.
        assertTrue(StartChain.until { dialogShows("1. Bo Checker") })
    }

    /**
     * Compares class names, so a fragment can be checked without importing its class.
     */
    private fun Activity.supportFragmentManagerHas(name: String) =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it.javaClass.name == name }
}
