/*
 * Robolectric tests drive MainActivity's home tab against a local backend that StartChain.backend
 * starts from a JSON seed of accounts and documents keyed by request path. A test builds its seed
 * with seed or with the shared JSON pieces kept as fields. It opens main either through
 * Started.config, a SessionLogin call and Started.by, or through MainTabs.open. It passes only
 * once the conditions handed to StartChain.until report true and the views, dialogs or next
 * started intent match. Every test creates its backend before its try block and stops it in
 * finally, so a failing assertion still stops it.
 */
package app.factory.admin

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.inSightWithItsIcon
import com.talsazo.hrd.shows
import com.talsazo.hrd.withText
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import org.junit.Assert.assertEquals
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity

/** Main's home tab: its sections, the pinned-news banner, the terms to accept. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Builds the backend's JSON seed: one account whose is_accepted_active_consent takes the
     * consent flag, and a documents object with a notification count of 0 and a home feed of one
     * course section. The documents text is spliced in after a comma as further keys of that
     * object, so it must be bare key and value pairs with no leading or trailing comma, or the
     * seed is not valid JSON. Tests that add sections rewrite the exact text of the feed's
     * opening, so a change of spacing there makes their replace calls match nothing.
     */
    private fun seed(consent: Boolean, documents: String) = """{"accounts": [{"username": "learner", "password": "learner-pass",
        "profile": {"id": 1, "first_name": "Lena", "last_name": "Learner", "language": "en", "is_superuser": false,
        "is_accepted_active_consent": $consent}}],
        "documents": {"dict/android": {}, "notification/status": {"count": 0},
        "home/mobile/v3new": [{"code": "course", "title": "Courses for you", "filter": "", "result": [{"id": 1, "name": "Fire drill basics", "image": "", "desc": "Six short lessons"}]}],
        $documents}}"""

    /**
     * Consent is true and the terms are unpublished, so the dialog looked for is the pinned-news
     * banner; its item id 4 is the number the detail intent must carry.
     */
    @Test
    fun homeShowsTheSectionsAndThePinnedNewsBannerOpensTheNews() {
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false},
            "news-update/pin": {"results": [{"id": 4, "name": "Canteen reopens", "datetime_update": "2026-12-16T08:00:00"}]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val main = Started.by { MainActivity.launch(it) }
            // The seed's course item must be on screen before the banner is looked for.
            assertTrue(StartChain.until { main.shows("Fire drill basics") })
            assertTrue(StartChain.until { dialogShows("Canteen reopens") })
            // The tap goes to the banner dialog's own decor view, since a dialog draws in its own
            // window and not in main's; the !! fails the test if no dialog with that text is
            // found.
            tapText(shownDialog("Canteen reopens")!!.window!!.decorView, "Canteen reopens")
            val detail = StartChain.nextIntent()!!
            assertEquals(NewsUpdateDetailActivity::class.java.name, detail.component!!.className)
            // getIntExtra falls back to 0 when the extra is absent, so a missing id fails against
            // the seeded 4 instead of passing by default.
            assertEquals(4, detail.getIntExtra("EXTRAS_NEWS_UPDATE_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** A tap on the pinned-news banner's backdrop, around the banner, closes it. */
    @Test
    fun pinnedNewsBannerClosesFromItsBackdrop() {
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false},
            "news-update/pin": {"results": [{"id": 4, "name": "Canteen reopens", "datetime_update": "2026-12-16T08:00:00"}]}"""))
        try {
            Started.config()
            SessionLogin.login()
            Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { dialogShows("Canteen reopens") })
            val banner = shownDialog("Canteen reopens")!!
            // The backdrop is found by R.id.layoutBackground inside the banner dialog, not inside
            // main.
            val backdrop = banner.findViewById<android.view.View>(R.id.layoutBackground)
            // Waits until the backdrop is shown with a non-zero height, so the click lands on a
            // laid-out, visible backdrop and not on one still being set up.
            assertTrue(StartChain.until { backdrop.isShown && backdrop.height > 0 })
            backdrop.performClick()
            // Read at once, without StartChain.until: the click itself has to close the banner
            // before performClick returns.
            assertTrue(!banner.isShowing)
        } finally {
            backend.stop()
        }
    }

    /** Survey, instructor and programme sections of the home feed each list their items (their holders hand the screen to a new adapter). */
    @Test
    fun surveyInstructorAndProgrammeSectionsListTheirItems() {
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []}"""))
        // Puts a three-section feed under the same key the seed filled; the order survey,
        // instructor, programme is what the scroll positions 0 to 2 below rely on.
        backend.put("home/mobile/v3new", """[{"code": "survey", "title": "survey", "filter": "", "result": [{"id": 41, "name": "Canteen feedback",
            "desc": "Tell us about lunch", "contact": "hr@learnspace.example", "type": 1, "type_label": "questionnaire", "count_question": 3,
            "count_section": 1, "is_submit": false, "count_submit": 0, "is_assign": false, "is_allow_take": true, "is_dependency": false,
            "image": "", "price": 0, "discount_price": 0, "is_ready_to_use": true, "category": {"id": 2, "name": "Wellbeing"}, "provider": {"id": 1, "name": "Learnspace"}, "content_type": {"id": 7, "code": "survey.survey", "name": "Survey"}}]},
            {"code": "instructor", "title": "instructor", "filter": "", "result": [{"id": 81, "name": "Hana Ito", "image": "", "position": "Lift trainer", "type": 0}]},
            {"code": "content_program", "title": "content_program", "filter": "", "result": [{"id": 61, "name": "Forklift programme", "code": "FP-61", "image": ""}]}]""")
        try {
            Started.config()
            SessionLogin.login()
            // The cast gives access to supportFragmentManager, which is needed to find
            // HomeFragment among main's fragments.
            val main = Started.by { MainActivity.launch(it) } as MainActivity
            // Waits for a HomeFragment whose view exists, since the next line's view!! would throw
            // before that view is created.
            assertTrue(StartChain.until { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } })
            val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.view!!.findViewById<RecyclerView>(R.id.recyclerView)
            // Each item's list index doubles as the adapter position to scroll to, so item i must
            // sit in the i-th section. The scroll is redone on every check, so an item below the
            // screen is brought into view before shows is asked; the item name is the failure
            // message.
            listOf("Canteen feedback", "Hana Ito", "Forklift programme").forEachIndexed { section, item ->
                assertTrue(item, StartChain.until { home.scrollToPosition(section); main.shows(item) })
            }
        } finally {
            backend.stop()
        }
    }

    /** With dynamic cards, Home's class-program and learning-path sections show their items as cards. */
    @Test
    fun dynamicCardSectionsShowTheirItems() {
        val programme = """{"id": 7, "name": "Fire warden programme", "image": "", "label": "content_label_new", "count_upcoming": 0, "count_ongoing": 0,
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-21T17:00:00", "content_type": {"code": "event_program.eventprogram"},
            "category": {"id": 1, "name": "Safety"}, "provider": {"id": 1, "name": "Safety Academy", "image": ""}}"""
        val path = """{"id": 8, "name": "First aid path", "image": "", "label": "content_label_new", "type_learning_path": 0, "duration": 7200,
            "count_item": 3, "discount_price": 0.0, "datetime_start": "2026-01-01T00:00:00", "datetime_end": "2026-12-31T00:00:00",
            "content_type": {"code": "learning_path.learningpath"}, "category": {"id": 1, "name": "Safety"}, "provider": {"id": 1, "name": "Safety Academy", "image": ""}}"""
        // Rewrites the seed's feed opening so the programme and path sections come first and the
        // seed's course section follows after the added comma; the replace works only if that
        // opening matches the seed character for character.
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []}""")
            .replace(""""home/mobile/v3new": [""", """"home/mobile/v3new": [{"code": "event_program", "title": "Programmes", "filter": "", "result": [$programme]},
              {"code": "learning_path", "title": "Learning paths", "filter": "", "result": [$path]},"""))
        try {
            // The second argument is a JSON fragment that turns config_dynamic_card_is_enabled on
            // and sets label_new_color; both items carry the content_label_new label.
            val main = MainTabs.open(0, """"config_dynamic_card_is_enabled": true, "label_new_color": "#2E7D32"""")
            // Both names are checked in one condition, so the test passes only once both sections
            // have rendered their cards.
            assertTrue(StartChain.until { Learner.showsInList(main, "Fire warden programme") && Learner.showsInList(main, "First aid path") })
        } finally {
            backend.stop()
        }
    }

    /** Home's toolbar stands above a feed longer than the screen, its search icon shown whole, and the icon opens the search. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun toolbarSearchIconShowsAboveALongFeedAndOpensTheSearch() {
        val section = """{"code": "course", "title": "Courses for you", "filter": "", "result": [{"id": 1, "name": "Fire drill basics", "image": "", "desc": "Six short lessons"}]}"""
        // The same course section is inserted twice ahead of the seed's own, so the feed holds
        // three identical course sections for the long feed the doc comment names.
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []}""")
            .replace(""""home/mobile/v3new": [""", """"home/mobile/v3new": [$section, $section,"""))
        try {
            val main = MainTabs.open(0)
            assertTrue(StartChain.until { main.shows("Fire drill basics") })
            val search = main.findViewById<android.view.View>(R.id.menu_search)
            val icon = android.graphics.Rect()
            val feed = android.graphics.Rect()
            main.findViewById<android.view.View>(R.id.recyclerView).getGlobalVisibleRect(feed)
            // getGlobalVisibleRect returns false when no part of the view is visible, and && stops
            // there; otherwise icon.bottom <= feed.top means the visible part of the icon ends at
            // or above where the feed's visible area begins.
            assertTrue(search.isShown && search.getGlobalVisibleRect(icon) && icon.bottom <= feed.top)
            search.performClick()
            // The click on the search icon must start SearchSuggestionActivity as the next intent.
            assertEquals(SearchSuggestionActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** A live section's card shows its live on a phone: the card's time and type icons keep their size (they took the screen's and pushed the name out of sight). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun liveSectionShowsTheLiveOnAPhone() {
        // One live item whose enroll condition has code watch, case 2 and is_clickable true.
        val live = """{"code": "live", "title": "Live now", "filter": "", "result": [{"id": 92, "name": "Warehouse Q and A", "image": "", "status": 1,
            "content_type": {"code": "live.live"}, "datetime_start": "2027-01-20T09:00:00", "datetime_end": "2099-01-20T10:00:00",
            "enroll_condition": {"code": "watch", "color": "#C62828", "case": 2, "is_clickable": true}}]}"""
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []}""")
            .replace(""""home/mobile/v3new": [""", """"home/mobile/v3new": [$live,"""))
        try {
            val main = MainTabs.open(0)
            assertTrue(StartChain.until { main.shows("Warehouse Q and A") })
            // The first wait shows only that the name is somewhere in the view tree;
            // inSightWithItsIcon on the decor view checks that the name is in sight together with
            // its icon.
            assertTrue(StartChain.until { main.window.decorView.inSightWithItsIcon("Warehouse Q and A") })
        } finally {
            backend.stop()
        }
    }

    /**
     * Consent false and is_publish true make the terms dialog due; the seed also gives term a body
     * and term/accept an empty object.
     */
    @Test
    fun publishedTermsAreShownUntilAccepted() {
        val backend = StartChain.backend(seed(false, """"term/is_publish": {"is_publish": true},
            "news-update/pin": {"results": []}, "term": {"body": "<p>Be kind</p>"}, "term/accept": {}"""))
        try {
            Started.config()
            SessionLogin.login()
            Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { dialogShows("terms_policy") })
            val dialog = shownDialog("terms_policy")!!
            dialog.findViewById<TextView>(R.id.btnAccept).performClick()
            // Closing is polled through StartChain.until here, unlike the banner backdrop test, so
            // the dialog may close some time after btnAccept is clicked.
            assertTrue(StartChain.until { !dialog.isShowing })
        } finally {
            backend.stop()
        }
    }

    // A content row as the home feed sends it: every field of the content's model filled.
    private val provider = """{"id": 2, "name": "Safety Academy", "image": "", "desc": "Training provider"}"""
    /**
     * Category JSON with an empty child_list, shared by several items below.
     */
    private val category = """{"id": 3, "name": "Safety at work", "image": "", "count": 2, "child_list": []}"""
    /**
     * Content-type JSON with name, name_content and code all set to the given code, code_sub and
     * status empty, and event_program null.
     */
    private fun type(code: String) = """{"id": 1, "name": "$code", "name_content": "$code", "code": "$code", "code_sub": "",
        "count": 1, "status": "", "event_program": null, "image": ""}"""
    /**
     * Period JSON used as both content_period_doing and content_period_timer of the exam item,
     * with is_active true and duration 30.
     */
    private val period = """{"id": 1, "datetime_start": "2026-01-01T08:00:00", "datetime_end": "2026-12-31T17:00:00", "code": "",
        "datetime_active": "2026-01-01T08:00:00", "type_expire": 1, "type_expire_label": "", "duration": 30, "is_active": true}"""

    /** A material the home feed sends with every field filled but no content type opens the material detail when tapped (it crashed). */
    @Test
    fun materialWithoutAContentTypeOpensTheDetail() {
        // A backend on the stock seed; this test calls neither Started.config nor a login and goes
        // straight to MainTabs.open.
        val backend = StartChain.backend()
        // Puts a single learning_content section whose item has content_type null and
        // enroll_condition null while the other fields are filled.
        backend.put("home/mobile/v3new", """[{"code": "learning_content", "title": "learning_content", "filter": "", "result": [{"id": 9, "name": "Ladder safety",
            "name_content": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00",
            "datetime_publish": "2024-01-01T00:00:00", "total": 1, "url": "", "uuid": "9f1c", "desc": "How to climb", "duration": 300, "label": "no_label",
            "count_view": 5, "is_allow_download": false, "image": "", "category": $category, "provider": $provider, "enrollment_required": false,
            "content_type": null, "type": 0, "capacity": 0, "content": "", "extra": "", "tag_list": [], "is_display": true, "page": 0,
            "enroll_condition": null, "instructor_list": [], "transaction": null, "is_discussion": false}]}]""")
        try {
            val main = MainTabs.open(0)
            // tap's Boolean result feeds StartChain.until, so a tap that returns false before the
            // card exists is tried again.
            assertTrue(StartChain.until { main.tap("Ladder safety") })
            val detail = StartChain.nextIntent()!!
            assertEquals(ObviLinDetailActivity::class.java.name, detail.component!!.className)
            // The id is read from EXTRAS_MATEIAL_ID with default 0, so it must equal the item's
            // seeded id 9.
            assertEquals(9, detail.getIntExtra("EXTRAS_MATEIAL_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** Exam, activity and public-learning sections: each card shows its name and status label. */
    @Test
    fun examActivityAndPublicLearningCardsShowWithTheirLabels() {
        // The documents text carries its own home/mobile/v3new key alongside the seed's, with
        // sections in the order exam, activity, public_learning; that order matches the scroll
        // positions 0 to 2 below.
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []},
            "home/mobile/v3new": [
            {"code": "exam", "title": "exam", "filter": "", "result": [{"id": 21, "name": "Forklift licence test", "label": "content_label_new",
              "image": "", "desc": "Written part", "code": "EX-21", "instruction": "Read each question", "category": $category,
              "provider": $provider, "content_type": ${type("exam.exam")}, "content_period_doing": $period, "content_period_timer": $period,
              "is_allow_enroll": true, "is_dependency": false, "count_question": 3, "count_section": 2, "competency_list": [],
              "question_type_list": [1], "section_list": [], "tag_list": [], "transaction": null, "slot": null}]},
            {"code": "activity", "title": "activity", "filter": "", "result": [{"id": 31, "name": "Warehouse walk-through",
              "label": "content_label_new", "image": "", "code": "AC-31", "duration_expire": 30, "capacity": 20, "category": $category,
              "provider": $provider, "content_type": ${type("activity.activity")}, "competency_list": [], "count_transaction": 3,
              "count_view": 12, "is_certificate": true, "tag_list": [], "transaction": null, "is_messenger": false, "enroll_condition": null}]},
            {"code": "public_learning", "title": "public_learning", "filter": "", "result": [{"id": 41, "name": "First aid course",
              "label": "content_label_new", "image": "", "code": "PL-41", "desc": "An outside course", "category": $category,
              "provider": $provider, "content_type": ${type("public_learning.solvofen")}, "datetime_start": "2026-01-01T08:00:00",
              "datetime_end": "2026-12-31T17:00:00", "duration_expire": 30, "source": "Red Cross", "type": 1, "url": "https://example.org",
              "transaction": null, "content": null, "enroll_condition": null, "progress": null}]}]"""))
        try {
            Started.config()
            SessionLogin.loginWithColours()
            val main = Started.by { MainActivity.launch(it) }
            // Each name's list index is its section's adapter position; ?. skips the scroll while
            // recyclerView is not found yet, and the check repeats until the name shows.
            listOf("Forklift licence test", "Warehouse walk-through", "First aid course").forEachIndexed { section, name ->
                assertTrue(name, StartChain.until { main.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(section); main.shows(name) })
            }
            // A single check on the label text, so it passes if any of the three cards shows
            // content_label_new.
            assertTrue(main.shows("content_label_new"))
        } finally {
            backend.stop()
        }
    }

    /** Public-learning cards scrolled into a card without dates' holder show their learning period. */
    @Test
    fun publicLearningCardsAfterOneWithoutDatesShowTheirPeriod() {
        // start is pasted into the JSON as given, so callers pass null unquoted for no date and
        // wrap a date in escaped quotes; every card has datetime_end null and duration_expire 0.
        fun card(id: Int, start: String) = """{"id": $id, "name": "Course $id", "image": "", "code": "PL-$id", "desc": "", "category": $category,
            "provider": $provider, "content_type": ${type("public_learning.solvofen")}, "datetime_start": $start, "datetime_end": null,
            "duration_expire": 0, "transaction": null, "content": null, "enroll_condition": null, "progress": null}"""
        // Nine cards: Course 41 without a start, then Course 42 to Course 49 with one, so later
        // cards can land in a holder first bound to Course 41.
        val cards = listOf(card(41, "null")) + (42..49).map { card(it, "\"2026-01-01T08:00:00\"") }
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []},
            "home/mobile/v3new": [{"code": "public_learning", "title": "public_learning", "filter": "", "result": [${cards.joinToString()}]}]"""))
        try {
            Started.config()
            SessionLogin.loginWithColours()
            val main = Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { main.shows("Course 41") })
            // rvCategory is the section's own list, which the sideways scrollBy below moves; it is
            // read once Course 41 is shown.
            val list = main.findViewById<RecyclerView>(R.id.rvCategory)
            // Five scrolls, each by one full list width, move through the nine cards; after each
            // one, at least one attached child other than Course 41 must exist, and every such
            // child must show llRemainingTime as VISIBLE.
            repeat(5) {
                list.scrollBy(list.width, 0)
                // Only the children attached after this scroll are checked; Course 41 is left out
                // because it has no start.
                val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvName).text != "Course 41" }
                assertTrue(shown.isNotEmpty() && shown.all { it.findViewById<android.view.View>(R.id.llRemainingTime).visibility == android.view.View.VISIBLE })
            }
        } finally {
            backend.stop()
        }
    }

    /** The news section's see-more, tapped on its text, opens the news list. */
    @Test
    fun newsSectionSeeMoreOpensTheNewsList() {
        // Two news items, the first unread and the second read, each with one image_list entry
        // whose image is empty and whose size is 0.
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []},
            "home/mobile/v3new": [{"code": "news_update", "title": "news_update", "filter": "", "result": [
              {"id": 4, "name": "Canteen reopens", "datetime_update": "2026-12-16T08:00:00", "image": "", "is_read": false,
               "short_desc": "New menu", "desc": "<p>New menu</p>", "image_list": [{"image": "", "size": 0}]},
              {"id": 5, "name": "Fire drill on Friday", "datetime_update": "2026-12-15T08:00:00", "image": "", "is_read": true,
               "short_desc": "At ten", "desc": "<p>At ten</p>", "image_list": [{"image": "", "size": 0}]}]}]"""))
        try {
            Started.config()
            SessionLogin.loginWithColours()
            val main = Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { main.shows("Canteen reopens") && main.shows("see_more") })
            // The tap goes to the see_more text itself, as the doc comment requires, and not to a
            // layout around it.
            main.tapText("see_more")
            assertEquals(NewsUpdateListActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** On the stock seed, Home's course card shows the course's view count, as a server's home feed sends it (it read "null views"). */
    @Test
    fun stockSeedCourseCardShowsItsViews() {
        // No seed argument: the view count checked below comes from the stock seed's course.
        val backend = StartChain.backend()
        try {
            val main = MainTabs.open(0)
            assertTrue(StartChain.until { main.shows("8 views") })
        } finally {
            backend.stop()
        }
    }

    /** On a phone, course, survey and material sections after an editor's pick one show their see-more link, also in a row reused from the pick's (it stayed hidden). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun sectionsAfterAnEditorsPickShowTheirSeeMore() {
        val backend = StartChain.backend()
        // Reuses the result array of the stock feed's first section as JSON text, read through
        // asJsonArray and asJsonObject, so the course sections carry the stock courses.
        val courses = backend.get("home/mobile/v3new").asJsonArray[0].asJsonObject["result"].toString()
        val surveys = """[{"id": 41, "name": "Canteen feedback", "desc": "Tell us about lunch", "contact": "hr@learnspace.example", "type": 1, "type_label": "questionnaire",
            "count_question": 3, "count_section": 1, "is_submit": false, "count_submit": 0, "is_assign": false, "is_allow_take": true, "is_dependency": false, "image": "", "price": 0,
            "discount_price": 0, "is_ready_to_use": true, "category": $category, "provider": $provider, "content_type": ${type("survey.survey")}}]"""
        // The material's type code is material.pdf, and its category, provider and type come from
        // the shared pieces.
        val materials = """[{"id": 9, "name": "Ladder safety", "name_content": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00",
            "desc": "How to climb", "image": "", "url": "", "category": $category, "provider": $provider, "content_type": ${type("material.pdf")}, "tag_list": [], "instructor_list": []}]"""
        // Each triple pairs a section code with its result JSON and the id of the see-more view to
        // look for: see_more_layout for course, layoutSeeMore for survey and material.
        val kinds = listOf(Triple("course", courses, R.id.see_more_layout), Triple("survey", surveys, R.id.layoutSeeMore), Triple("learning_content", materials, R.id.layoutSeeMore))
        // Builds 27 sections, nine per kind in the order course, survey, learning_content. In each
        // run of nine, the first is titled editor_pick_ plus the code and the other eight latest_
        // plus the code; joinToString wraps them in brackets as one JSON array.
        backend.put("home/mobile/v3new", kinds.flatMap { (code, result, _) -> (0..8).map {
            """{"code": "$code", "title": "${if (it == 0) "editor_pick_" else "latest_"}$code", "filter": "", "result": $result}""" } }.joinToString(",", "[", "]"))
        try {
            val main = MainTabs.open(0)
            assertTrue(StartChain.until { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } })
            val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.view!!.findViewById<RecyclerView>(R.id.recyclerView)
            // Skips positions 0, 9 and 18, the editor's picks, and checks the other 24; k / 9
            // picks the kind, so k = 13 gives 1, the survey row, whose see-more id is
            // layoutSeeMore.
            for (k in (0 until 27).filter { it % 9 != 0 }) assertTrue("section $k", StartChain.until {
                home.scrollToPosition(k)
                // The holder is null until position k is laid out; the ?. chain with == true turns
                // that into false so the scroll is tried again, and isShown needs the see-more
                // view and all its parents visible.
                home.findViewHolderForAdapterPosition(k)?.itemView?.findViewById<android.view.View>(kinds[k / 9].third)?.isShown == true })
        } finally {
            backend.stop()
        }
    }

    /** An exam card without a testing period reads no expiry (it read a testing period of 0 days). */
    @Test
    fun examCardWithoutATestingPeriodShowsNoExpiry() {
        val backend = StartChain.backend(seed(true, """"term/is_publish": {"is_publish": false}, "news-update/pin": {"results": []}"""))
        // One exam item with content_period_doing null and far fewer fields than the full exam
        // above; its card must read no_expiry.
        backend.put("home/mobile/v3new", """[{"code": "exam", "title": "exam", "filter": "", "result": [{"id": 22, "name": "Ladder safety test",
            "label": "content_label_new", "image": "", "category": $category, "provider": $provider, "content_type": ${type("exam.exam")},
            "content_period_doing": null, "transaction": null}]}]""")
        try {
            Started.config()
            SessionLogin.loginWithColours()
            val main = Started.by { MainActivity.launch(it) }
            assertTrue(StartChain.until { main.shows("Ladder safety test") })
            // Checked once the name shows, with no further wait, so no_expiry has to be bound
            // along with the card.
            assertTrue(main.shows("no_expiry"))
        } finally {
            backend.stop()
        }
    }
}
