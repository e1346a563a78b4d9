/*
 * Robolectric tests for the detail screen of course 3. Most tests open it from a row of
 * CourseListFragment; a few go through the Home tab or a learning path. A seed helper serves the
 * list, detail, criteria and survey routes. Each test varies the detail body by editing the course
 * JSON string, dropping its last brace to append fields such as a transaction, sections,
 * instructors or competencies. Tests then check texts, the enrol and prerequisite buttons, dialogs
 * and launched intents, and each test stops its backend in a finally block.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail

import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CourseDetailActivityTest {
    /**
     * A course with no transaction, whose enroll_condition has the code enroll_now that the enrol
     * tests tap; duration_expire is 30 here, unlike the null case tested against the stock seed.
     */
    private val course = """{"id": 3, "name": "Safe Lifting", "is_review": false, "count_view": 4, "desc": "Lift with your legs",
        "count_section": 1, "count_material": 1, "count_material_required": 1, "count_material_optional": 0, "duration_expire": 30,
        "enroll_condition": {"case": 1, "code": "enroll_now", "color": "#2E7D32", "is_clickable": true}}"""

    /** The course detail opened from a row of the course list. */
    private fun openFromList(detail: String = course): CourseDetailActivity {
        // Login comes first, then the list is hosted. Once the course name shows, the list's first
        // child row is clicked, and StartChain.next returns the activity that click started, cast
        // to CourseDetailActivity.
        SessionLogin.loginWithColours()
        val list = Learner.host(CourseListFragment.newInstanceWithFilter("course", hashMapOf(), false, false))
        assertTrue(StartChain.until { list.shows("Safe Lifting") })
        list.findViewById<RecyclerView>(R.id.rvItem).getChildAt(0).performClick()
        return StartChain.next() as CourseDetailActivity
    }

    /**
     * The list route always serves the plain course, so the tapped row is the same in every test,
     * while course/3 serves whatever detail the test passes; the criteria and survey routes get
     * empty answers.
     */
    private fun seed(detail: String = course) = SessionLogin.seed(""""course": {"results": [$course]}, "course/3": $detail,
        "course/3/criteria": {"count": 0, "results": []}, "course/3/survey/v2": {"results": []}""")

    /**
     * A run of JSON fields with no enclosing braces, to be spliced into a course object after its
     * other fields.
     */
    private val sections = """"is_access_content": true, "is_certificate": false, "section_list": [{"id": 11, "name": "Lifting basics",
        "slot_list": [{"id": 21, "content": {"id": 31, "name": "Posture video", "content_type": {"code": "video"}}}]}]"""

    /**
     * dropLast(1) removes the course's closing brace so that fields can be appended: the result
     * ends with the transaction, then the section fields, then a new closing brace. Being a
     * getter, it is rebuilt from course on each read.
     */
    private val enrolled get() = course.dropLast(1) + """, "transaction": {"id": 9, "status": 0, "is_allow_start": true}, $sections}"""

    /** A course without a transaction shows its detail before enrolment, with its enrol button. */
    @Test
    fun courseRowOpensTheDetailBeforeEnrolment() {
        val backend = StartChain.backend(seed())
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("4 views") && activity.shows("enroll_now") })
        } finally {
            backend.stop()
        }
    }

    /** A course the learner is not enrolled in shows its instructors (their count and pictures) in its header. */
    @Test
    fun notEnrolledCourseShowsItsInstructors() {
        // joinToString's default ", " separator turns the five instructor objects into a valid
        // array body, so the header must count 5.
        val instructors = (1..5).joinToString { """{"id": $it, "name": "Trainer $it", "position": "Safety coach", "image": "", "type": 1}""" }
        val backend = StartChain.backend(seed(course.dropLast(1) + """, "instructor_list": [$instructors]}"""))
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("5 instructors") })
        } finally {
            backend.stop()
        }
    }

    /** An enrolled course (a started transaction) shows its progress and its sections. */
    @Test
    fun enrolledCourseShowsItsSections() {
        val backend = StartChain.backend(seed(enrolled) + "")
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { Learner.showsInList(activity, "you_completed 0 out_of 0 items") && Learner.showsInList(activity, "section 0 - Lifting basics") })
        } finally {
            backend.stop()
        }
    }

    /** The enrol button asks for confirmation, then enrols and shows the enrolled course. */
    @Test
    fun enrolButtonEnrolsAfterConfirming() {
        // Unlike seed(), this seed serves the sections in the unenrolled detail and seeds
        // course/3/enroll with a transaction body for the confirm step.
        val backend = StartChain.backend(SessionLogin.seed(""""course": {"results": [$course]}, "course/3": ${course.dropLast(1)}, $sections},
            "course/3/criteria": {"count": 0, "results": []}, "course/3/survey/v2": {"results": []},
            "course/3/enroll": {"id": 9, "status": 0, "is_allow_start": true}"""))
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("enroll_now") })
            activity.findViewById<android.view.View>(R.id.btnBottom).performClick()
            backend.put("course/3", enrolled) // what the server answers once the learner is enrolled
            // The put above comes before this tap, so any course/3 request made after confirming
            // already gets the enrolled body.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnOk).performClick()
            assertTrue(StartChain.until { Learner.showsInList(activity, "you_completed 0 out_of 0 items") && Learner.showsInList(activity, "section 0 - Lifting basics") })
        } finally {
            backend.stop()
        }
    }

    /** The start command's enrol example on the stock seed: Home's course card, enrol, confirm; the course reloads enrolled, with its curriculum. */
    @Test
    fun stockSeedCourseEnrolsFromHome() {
        // No seed is passed, so the backend serves its stock data, where Home lists the course by
        // the name tapped below.
        val backend = StartChain.backend()
        try {
            val main = MainTabs.open(0)
            // tap's boolean result is the condition, so the assertion fails unless the card with
            // that name was found and tapped.
            assertTrue(StartChain.until { main.tap("Workplace safety") })
            val activity = StartChain.next()!!
            assertTrue(StartChain.until { activity.shows("enroll_now") })
            activity.findViewById<android.view.View>(R.id.btnBottom).performClick()
            // The elvis operator keeps the condition false while no dialog with that text is
            // shown; once one is, performClick on OK returns true if the button has a click
            // listener.
            assertTrue(StartChain.until { shownDialog("confirm_enroll_xx")?.findViewById<android.view.View>(R.id.btnOk)?.performClick() ?: false })
            assertTrue(StartChain.until { Learner.showsInList(activity, "total 2 sections 3 materials") })
        } finally {
            backend.stop()
        }
    }

    /** The stock seed's course, not enrolled, answered with a null duration_expire: its detail reads no expiry (it crashed). */
    @Test
    fun courseWithANullLearningPeriodShowsNoExpiry() {
        val backend = StartChain.backend()
        // Before the screen opens, the stock course/1 body is read back as a Gson JsonObject, its
        // duration_expire is replaced by JsonNull, and the body is put again as a string.
        backend.put("course/1", backend.get("course/1").asJsonObject.apply { add("duration_expire", com.google.gson.JsonNull.INSTANCE) }.toString())
        try {
            val main = MainTabs.open(0)
            assertTrue(StartChain.until { main.tap("Workplace safety") })
            val activity = StartChain.next()!!
            assertTrue(StartChain.until { Learner.showsInList(activity, "no_expiry") })
        } finally {
            backend.stop()
        }
    }

    /** On a phone, a detail longer than the screen leaves room for the enrol bar: scrolled down, its button is in sight and asks for confirmation. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun enrolBarIsInSightBelowALongDetail() {
        val backend = StartChain.backend(seed(course.dropLast(1) + ", $sections}"))
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("overview") })
            // Scrolling to position 4 moves the list toward its end, so the check below covers the
            // enrol bar when the detail is longer than this 360 by 640 dp screen.
            activity.findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(4)
            val enrol = activity.findViewById<android.view.View>(R.id.btnBottom)
            val inSight = android.graphics.Rect()
            // getGlobalVisibleRect returns true when any part of the button is visible; a visible
            // height equal to a nonzero full height means the button is not clipped at all.
            assertTrue(StartChain.until { enrol.getGlobalVisibleRect(inSight) && inSight.height() == enrol.height && enrol.height > 0 })
            enrol.performClick()
            assertTrue(StartChain.until { dialogShows("confirm_enroll_xx") })
        } finally {
            backend.stop()
        }
    }

    /** Competencies opened by "see more" start again from the first five once the overview row, scrolled away, is shown again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun competencyTagsStartAgainWhenTheOverviewRowIsShownAgain() {
        // Seven competencies: two more than the five the row shows before "see more".
        val competencies = (1..7).joinToString { """{"id": $it, "code": "C-$it", "name": "Skill $it", "desc": "", "count": 0, "count_score": 0,
            "score": {"short_name": "B", "name": "Basic", "desc": ""}, "score_list": []}""" }
        val backend = StartChain.backend(seed(course.dropLast(1) + """, "competency_list": [$competencies], $sections}"""))
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("overview") })
            val list = activity.findViewById<RecyclerView>(R.id.rvItem)
            // Reads the tag texts of the row at adapter position 1, or null while no view holder
            // is bound at that position.
            val tags = { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.view.View>(R.id.layoutItemTag)?.shownTexts() }
            assertTrue(StartChain.until { tags()?.contains("Skill 5") == true })
            com.talsazo.hrd.ui.login.tapText(list, "+ see_more")
            // After the tap all seven are shown; this is checked once, without until.
            assertTrue(tags()!!.contains("Skill 7"))
            list.scrollToPosition(7)
            // Scrolling to position 7 takes position 1 off screen; a null view holder shows that
            // the row is no longer bound before the list scrolls back.
            assertTrue(StartChain.until { list.findViewHolderForAdapterPosition(1) == null })
            list.scrollToPosition(0)
            assertTrue(StartChain.until { tags() != null })
            // The rebound row must hold six texts, Skill 1 to Skill 5 plus the see_more tag, and
            // not all seven skills.
            assertEquals((1..5).map { "Skill $it" } + "+ see_more", tags())
        } finally {
            backend.stop()
        }
    }

    /** The toolbar stands below the status bar with its back arrow in sight, which closes the detail. */
    @Test
    fun backArrowClosesTheDetail() {
        val backend = StartChain.backend(seed())
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("enroll_now") })
            val toolBar = activity.findViewById<android.view.ViewGroup>(R.id.toolBar)
            // The back arrow is taken to be the toolbar's first ImageButton child; first throws if
            // the toolbar has no such child.
            val back = (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is android.widget.ImageButton }
            val inSight = android.graphics.Rect()
            // Checked once, without until, relying on the layout done by the time enroll_now
            // appeared; this is the same unclipped-rect test used for the enrol bar.
            assertTrue(back.getGlobalVisibleRect(inSight) && inSight.height() == back.height && back.height > 0)
            back.performClick()
            assertTrue(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }

    /** A course whose prerequisites are not met shows the prerequisite button; it opens the prerequisite list, not the enrol confirmation. */
    @Test
    fun prerequisiteButtonOpensThePrerequisites() {
        // The replace swaps in an enroll condition with case 7, code prerequisite and
        // is_dependency; it only takes effect if the quoted text matches course exactly, spacing
        // included.
        val backend = StartChain.backend(seed(course.replace(""""case": 1, "code": "enroll_now", "color": "#2E7D32", "is_clickable": true""",
            """"case": 7, "code": "prerequisite", "color": "#9E9E9E", "is_clickable": true, "is_dependency": true""")))
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("prerequisite") })
            activity.findViewById<android.view.View>(R.id.btnBottom).performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(PrerequisiteActivity::class.java.name, next.component!!.className)
            // EXTRAS_CONTENT_ID must carry the course id 3; 0 is only the fallback for a missing
            // extra.
            assertEquals(3, next.getIntExtra("EXTRAS_CONTENT_ID", 0))
            assertFalse(dialogShows("confirm_enroll_xx"))
        } finally {
            backend.stop()
        }
    }

    /** An enrolment the server refuses shows its error. */
    @Test
    fun refusedEnrolmentShowsTheError() {
        // seed() has no course/3/enroll route, so confirming the enrolment gets the "Page not
        // found" answer that the test expects.
        val backend = StartChain.backend(seed())
        try {
            val activity = openFromList()
            assertTrue(StartChain.until { activity.shows("enroll_now") })
            activity.findViewById<android.view.View>(R.id.btnBottom).performClick()
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnOk).performClick()
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }

    /** A learning-path course the learner has enrolled in by a content request shows that request's approval result, as a plain course does (it was never fetched). */
    @Test
    fun learningPathCourseShowsItsRequestsApprovalResult() {
        // Learning path 22, whose enroll condition points at section 61 and slot 611; that slot
        // holds course 3.
        val path = """{"id": 22, "name": "Online starter path", "type_learning_path": 0, "is_certificate": false,
            "transaction": {"id": 6, "status": 0, "datetime_start": "2026-12-01T09:00:00"}, "enroll_condition": {"code": "start_learning", "case": 2,
            "color": "#1565C0", "is_clickable": true, "section_id": 61, "slot_id": 611}, "section_list": [{"id": 61, "name": "Step 1: lifting", "desc": "Lift safely", "slot_list": [{"id": 611,
            "name": "Safe Lifting", "is_required": true, "progress": null, "dependency_list": [], "content": {"id": 3, "name": "Safe Lifting",
            "code": "C-3", "image": "", "content_type": {"id": 1, "code": "course.course"}}}]}]}"""
        // The enrolled course with content_request_id 7 added to its enroll condition, matching
        // the content-request/7 route seeded below.
        val requested = enrolled.replace(""""is_clickable": true""", """"is_clickable": true, "content_request_id": 7""")
        // No course/3 route is seeded here, so the detail body can only come from the route under
        // learning path 22, section 61.
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/22/mobile": $path, "learning-path/22/section": [],
            "learning-path/22/criteria": {"total_point": 0, "count": 0}, "learning-path/22/section/61/course/3": $requested,
            "learning-path/22/section/61/course/3/survey/v2": {"results": []}, "course/3/criteria": {"count": 0, "results": []},
            "content-request/7": {"id": 7, "code": "PR-7", "status": 1, "status_label": "Waiting for director", "is_cancelable": true,
            "progress": {"count_step": 0}, "content": {"id": 3, "name": "Safe Lifting"}, "datetime_create": "2026-12-01T09:00:00"}"""))
        try {
            MainTabs.login()
            // The learning path screen is started directly, with the path id extra, rather than
            // from a list; its bottom button then opens the course detail checked below.
            val lp = StartChain.launch(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.talsazo.hrd.ui.main.content.main.learningpath.detail.LearningPathDetailActivity::class.java).putExtra("EXTRAS_LEARNINGPATH_ID", 22))
            assertTrue(StartChain.until { lp.shows("start_learning") })
            lp.findViewById<android.view.View>(R.id.btnBottom).performClick()
            val activity = StartChain.next()!!
            assertTrue(StartChain.until { Learner.showsInList(activity, "you_completed 0 out_of 0 items") })
            assertTrue(StartChain.until { Learner.showsInList(activity, "approval_result") })
        } finally {
            backend.stop()
        }
    }
}
