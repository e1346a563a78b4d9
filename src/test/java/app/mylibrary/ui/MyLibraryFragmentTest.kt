/*
 * Opens the My library tab through MainTabs against a backend seeded for each test, then checks
 * what the tab shows and which screen a tapped row starts. Every test runs through library(), so
 * each one gets its own seed and its backend stops afterwards. The dashboard and onboarding
 * strings are seeds shared by several tests: the dashboard one is edited by string replacement,
 * and the onboarding one is extended with a detail document. Waits go through StartChain.until,
 * and started screens are read back through StartChain.nextIntent and StartChain.next.
 */
package app.mylibrary.ui

import android.app.Activity
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.shows
import com.talsazo.hrd.withText
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The My library tab: a tab per content type the learner has (learning history among them), and the dashboard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the start command uses: the progress groups leave the list room

class MyLibraryFragmentTest {
    /**
     * Runs one test body against a fresh backend. The documents are JSON object members that
     * SessionLogin.seed places beside the sample account. The config, empty by default, goes to
     * MainTabs.open with the tab id, so a test can switch features on. The finally stops the
     * backend even when an assertion in the body fails.
     */
    private fun library(documents: String, config: String = "", test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(documents))
        try {
            test(MainTabs.open(R.id.tabMyLibrary, config))
        } finally {
            backend.stop()
        }
    }

    /**
     * Two types are seeded, but only courses has a count of 1 and a document under its id 4. Exams
     * has a count of 0 and no document, and is expected never to show. The one course row has a
     * null datetime_end, and the last check looks for a shown no_expiry text.
     */
    @Test
    fun myLibraryTabListsTheLearnersCoursesUnderTheirType() = library(""""transaction/content-type": [
            {"id": 4, "name": "Courses", "code": "course.course", "count": 1},
            {"id": 5, "name": "Exams", "code": "exam.exam", "count": 0}],
            "transaction/content-type/4": {"progress_group": {"to_do": 1, "doing": 0, "done": 0, "suggestion": 0},
              "results": [{"id": 11, "status": 0, "content": {"id": 3, "name": "Fire safety"}, "datetime_end": null}]}""") { main ->
        assertTrue(StartChain.until { main.shows("course.course") && main.shows("Fire safety") })
        // Checked once, without waiting: the wait above already saw course.course, so the type
        // list is on screen and a missing exam.exam is a real absence, not a list still loading.
        assertTrue(!main.shows("exam.exam"))
        // the card's expiry is laid out beside its icon, not 0 high
        assertTrue(StartChain.until { (main.window.decorView.withText("no_expiry")?.height ?: 0) > 0 })
    }

    /**
     * The record should appear by its content_name, and the type's count of 1 should appear in the
     * my_history (1) label.
     */
    @Test
    fun learningHistoryTabListsTheLearnersHistory() = library(""""transaction/content-type": [
            {"id": 9, "name": "History", "code": "learning_history.learninghistory", "count": 1}],
            "learning-history": {"results": [{"code": "C-7", "content_name": "Forklift licence", "duration": 2,
              "datetime_start": "2024-01-08T09:00:00", "datetime_end": "2024-01-09T09:00:00"}]}""") { main ->
        assertTrue(StartChain.until { main.shows("Forklift licence") && main.shows("my_history (1)") })
    }

    /**
     * Dashboard seed with no content types and empty results everywhere except account/competency.
     * That member holds one competency whose score has a short name, L2, and a long name. One test
     * swaps in its own account/progress by replacing this exact substring, so that member's text
     * here must stay as written.
     */
    private val dashboard = """"transaction/content-type": [],
            "account/competency": {"results": [{"id": 2, "name": "Fire response", "code": "FR-2",
              "score": {"short_name": "L2", "name": "Applies it without help"}}]},
            "account/transaction": {"results": []}, "account/session": [], "account/progress": {"results": []},
            "account/learning/continue-learning": {"results": []}, "account/learning/duration-summary": {}"""

    /**
     * Only the competency section is listed. In the && chain, tap runs only after the dashboard
     * and the seeded profile's full name are shown, and the wait ends when tap reports it tapped
     * L2.
     */
    @Test
    fun dashboardTabShowsTheLearnersProgressAndCompetencyLevels() = library(dashboard,
            """"enable_user_dashboard": true, "library_dashboard_list": ["competency"]""") { main ->
        assertTrue(StartChain.until { main.shows("dashboard") && main.shows("Lena Learner") && main.tap("L2") })
        // The latest popup window the application shadow recorded, so it is the one the L2 tap
        // opened as long as nothing opened another after it; it must show the score's long name.
        val tooltip = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(tooltip.isShowing && "Applies it without help" in tooltip.contentView.shownTexts())
    }

    /** The dashboard's progress summary shows 0% completed while the learner has completed nothing yet. */
    @Test
    fun dashboardSummaryShowsNothingCompletedYet() = library(dashboard.replace(""""account/progress": {"results": []}""",
            """"account/progress": {"results": [{"id": 1, "name": "Courses", "code": "course.course", "status": "in_progress", "count": 2},
              {"id": 2, "name": "Courses", "code": "course.course", "status": "not_start", "count": 1}]}"""),
            """"enable_user_dashboard": true, "library_dashboard_list": ["progress"]""") { main ->
        assertTrue(StartChain.until { main.findViewById<TextView>(R.id.mTxtProgress)?.text?.toString() == "0%" })
    }

    /** The dashboard lays out the learner's learning hours beside their icon, and its profile card's learning-history button, tapped on its word, opens the history export. */
    @Test
    fun dashboardShowsLearningHoursAndOpensTheHistoryExport() = library(dashboard,
            """"enable_user_dashboard": true, "library_dashboard_list": ["competency"], "learning_history_is_enabled": true""") { main ->
        assertTrue(StartChain.until { main.shows("Learning history") && (main.findViewById<View>(R.id.tvLearningHoursTitle)?.height ?: 0) > 0 })
        // The wait above already saw the Learning history text, so tapText has its target.
        main.tapText("Learning history")
        // The two !! make the test fail with a NullPointerException when no activity was started
        // or its intent has no component.
        assertEquals(LearningHistoryExportActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    /** The learner's onboarding as the server sends it: a transaction with every field filled, its content an onboard. */
    private val onboarding = """"transaction/content-type": [{"id": 6, "name": "Onboarding", "name_content": "onboard",
            "code": "onboard.onboard", "count": 1, "type": 1, "image": null, "event_program": null}],
        "transaction/content-type/6": {"progress_group": {"to_do": 0, "doing": 1, "done": 0, "suggestion": 0}, "results": [
          {"id": 12, "method": 1, "method_label": "assigned", "status": 1, "code": "ON-5", "type_learning_path": 0, "is_allow_start": true,
           "content_type": {"id": 6, "name": "Onboarding", "name_content": "onboard", "code": "onboard.onboard", "code_sub": "",
             "count": 1, "status": "", "event_program": null, "image": ""},
           "datetime_start": "2026-01-01T08:00:00", "datetime_end": "2026-12-31T17:00:00", "form": null,
           "progress": {"status": 21, "status_label": "in_progress", "percent": 40.0, "count_material": 5, "count_material_complete": 2},
           "content": {"id": 5, "code": "ON-5", "name": "New starter onboarding", "image": "", "desc": "First weeks",
             "category": {"id": 3, "name": "Safety at work", "image": "", "count": 2, "child_list": []},
             "provider": {"id": 2, "name": "Safety Academy", "image": "", "desc": "Training provider"},
             "content_type": {"id": 6, "name": "Onboarding", "name_content": "onboard", "code": "onboard.onboard", "code_sub": "",
               "count": 1, "status": "", "event_program": null, "image": ""},
             "content_program": null, "duration": 3600, "duration_expire": 0, "is_certificate": true, "transaction": null,
             "count_survey": 1, "count_course": 2, "count_section": 2, "count_exam": 1, "section_list": [], "content_count_list": [],
             "condition": "", "contact": "hr@learnspace.example", "count_view": 7, "is_messenger": false, "competency_list": []}}]}"""

    /**
     * Shared body for the plain row and the dynamic card: the same onboarding seed under a
     * caller-given config, where tapping the onboarding's name must start OnboardActivity. tap
     * returns whether it found the text, so a missing row fails at the tap and not at the intent
     * check.
     */
    private fun onboardingOpensFromItsRow(config: String) = library(onboarding, config) { main ->
        assertTrue(StartChain.until { main.shows("New starter onboarding") })
        assertTrue(main.tap("New starter onboarding"))
        assertEquals(OnboardActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }

    /** The onboarding its row opens lists its steps, each with the learner's progress on it. */
    @Test
    fun openedOnboardingShowsItsStepsProgress() = library(onboarding + """, "onboard/5/mobile": {"id": 5, "code": "ON-5",
            "name": "New starter onboarding", "image": "", "desc": "First weeks", "category": {"id": 3, "name": "Safety at work"}, "provider": null,
            "content_type": {"id": 6, "code": "onboard.onboard"}, "content_program": null, "duration": 3600, "duration_expire": 0,
            "is_certificate": false, "count_survey": 0, "count_course": 1, "count_section": 1, "count_exam": 0, "count_view": 7, "condition": "",
            "contact": "hr@learnspace.example", "is_messenger": false, "competency_list": [], "content_count_list": [],
            "transaction": {"id": 12, "status": 1, "is_allow_start": true, "datetime_start": "2026-01-01T08:00:00", "datetime_end": "2026-12-31T17:00:00",
              "content_type": {"id": 6, "code": "onboard.onboard"}, "content": null, "form": null,
              "progress": {"status": 21, "status_label": "in_progress", "percent": 40.0, "count_material": 1, "count_material_complete": 0}},
            "section_list": [{"id": 51, "name": "Week one", "desc": "Badges and tours", "slot_list": [{"id": 511, "name": "Fire safety", "is_required": true, "dependency_list": [],
              "content": {"id": 3, "name": "Fire safety", "image": "", "content_type": {"id": 1, "code": "course.course"}},
              "progress": {"status": 21, "status_label": "in_progress", "percent": 50.0}}]}]}""", """"label_assigned_color": "#1565C0"""") { main ->
        assertTrue(StartChain.until { main.tap("New starter onboarding") })
        val onboard = StartChain.next()!!
        // In this seed, Fire safety and 50% appear only in the one slot of the onboard/5/mobile
        // document, whose id 5 is the row's content id, while the row's transaction shows 40%.
        // Seeing both means the opened screen shows that detail document.
        assertTrue(StartChain.until { onboard.shows("Fire safety") && onboard.shows("50%") })
    }

    @Test
    fun onboardingRowOpensTheOnboarding() = onboardingOpensFromItsRow(""""label_assigned_color": "#1565C0"""")

    /**
     * Differs from the row case only by config_dynamic_card_is_enabled, so the onboarding must
     * still open OnboardActivity with the dynamic card on.
     */
    @Test
    fun onboardingDynamicCardOpensTheOnboarding() = onboardingOpensFromItsRow(""""label_assigned_color": "#1565C0", "config_dynamic_card_is_enabled": true""")

    /** A public learning the learner has not started: the server sends its transaction with every field filled but no progress. Its row still opens it. */
    @Test
    fun publicLearningRowWithoutProgressOpensIt() = library(""""transaction/content-type": [{"id": 9, "name": "Public learning", "name_content": "solvofen",
            "code": "public_learning.solvofen", "count": 1, "type": 1, "image": null, "event_program": null}],
        "transaction/content-type/9": {"progress_group": {"to_do": 1, "doing": 0, "done": 0, "suggestion": 0}, "results": [
          {"id": 14, "method": 1, "method_label": "assigned", "status": 0, "code": "PL-611", "type_learning_path": 0, "is_allow_start": true,
           "content_type": {"id": 9, "name": "Public learning", "name_content": "solvofen", "code": "public_learning.solvofen", "code_sub": "",
             "count": 1, "status": "", "event_program": null, "image": ""},
           "datetime_start": "2027-02-15T09:00:00", "datetime_end": "2027-02-16T12:00:00", "form": null, "progress": null,
           "content": {"id": 611, "code": "PL-611", "name": "Data storytelling for managers", "desc": "<p>Two mornings on turning numbers into a story.</p>",
             "url": "https://riverside-institute.example/courses/data-storytelling", "datetime_start": "2027-02-15T09:00:00",
             "datetime_end": "2027-02-16T12:00:00", "duration_expire": 0, "image": "", "label": "no_label", "type": 1, "source": "Riverside Institute",
             "category": {"id": 21, "name": "Communication"}, "provider": null,
             "content_type": {"id": 9, "code": "public_learning.solvofen", "name": "Public learning"}, "transaction": null, "progress": null}}]}""") { main ->
        assertTrue(StartChain.until { main.shows("Data storytelling for managers") })
        // Both the transaction's progress and its content's progress are null. The row must still
        // be tappable, and a public_learning.solvofen row must start SolvoFenActivity.
        assertTrue(main.tap("Data storytelling for managers"))
        assertEquals(SolvoFenActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
    }
}
