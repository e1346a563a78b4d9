/*
 * Exercises the learning-material screens under Robolectric against a backend answering from
 * canned JSON: the list, the PDF detail, the article detail, and the audio detail with its
 * information and discussion tabs. Each test builds the backend from `seed` or the audio helper,
 * logs in through CatalogHost, opens a screen, and polls with StartChain.until because content
 * loads asynchronously. Variants of one material come from string replacements on `material`,
 * mostly inserting a transaction object just before "tag_list". Two private helpers set up shared
 * states: an opened, completed PDF and an enrolled audio backend.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.obvilin.ui.ObviLinFragment
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.inSightWithItsIcon
import com.talsazo.hrd.helper.PlayerService
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall default qualifier lets long detail screens lay out more of their rows without
 * scrolling; the phone tests override it with a 360x640 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ObviLinTest {
    /**
     * A single material JSON is reused for every endpoint. Its content_type code "material.pdf"
     * matches the type passed to startWithoutVideo, and the empty "url" and the "tag_list" key are
     * the anchors other tests replace to add a file url or a transaction.
     */
    private val material = """{"id": 9, "name": "Ladder safety", "name_content": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00", "desc": "How to climb", "content": "<p>Keep three points of contact</p>", "url": "", "content_type": {"id": 2, "code": "material.pdf", "type": 0}, "tag_list": [], "instructor_list": []}"""
    /**
     * Maps endpoint paths to responses. The same material answers the list, the document and the
     * article, with the article gaining a transaction inserted before "tag_list". Reviews,
     * criteria, related content and filters get empty answers, so each screen's extra calls have a
     * response.
     */
    private val seed = SessionLogin.seed(""""learning-content": {"results": [$material]},
        "document/9": $material, "document/9/review": {"results": []}, "document/9/criteria": {"count": 0, "results": []},
        "article/9": ${material.replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1}, \"tag_list\"")},
        "article/9/review": {"results": []}, "article/9/criteria": {"count": 0, "results": []}, "article/9/stamp": {"status": 1},
        "learning-content/content-type/2/content/9/related-content": {"results": []},
        "filter/provider": [], "filter/instructor": [], "filter/sub-category": []""")

    /** The learning-material list Explore pushes shows the server's materials. */
    @Test
    fun materialListShowsTheMaterials() {
        // Each test starts its own backend and stops it in finally, so a failing assertion never
        // leaves it running into the next test.
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(ObviLinListFragment.newInstance("learning_content", true))
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** On a phone's screen the list shows both materials: a row's time and type icons keep their size (they took the screen's). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun materialListShowsEachMaterialOnAPhone() {
        // Copies the material with id 10 and a new name. The replace only works while `material`
        // contains the exact text "id": 9, "name": "Ladder safety".
        val second = material.replace(""""id": 9, "name": "Ladder safety"""", """"id": 10, "name": "Rope knots"""")
        // Swaps the one-element results array for a two-element one; this relies on the seed
        // containing "[$material]" verbatim.
        val backend = StartChain.backend(seed.replace("[$material]", "[$material, $second]"))
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(ObviLinListFragment.newInstance("learning_content", true))
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
            // Polls until the row named Ladder safety is judged in sight together with its icon by
            // inSightWithItsIcon over the whole window.
            assertTrue(StartChain.until { activity.window.decorView.inSightWithItsIcon("Ladder safety") })
            assertTrue(activity.shows("Rope knots"))
        } finally {
            backend.stop()
        }
    }

    /** A material the learner has progress on, opened from the list on a phone, shows its progress row (scrolled to). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun materialWithProgressOpenedFromTheListShowsItsProgress() {
        val backend = StartChain.backend(seed)
        // A put after seeding overrides document/9 with a transaction whose progress is
        // in_progress at 40.0 percent, so the detail has a progress to show.
        backend.put("document/9", material.replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1, \"progress\": {\"status\": 1, \"status_label\": \"in_progress\", \"percent\": 40.0}}, \"tag_list\""))
        try {
            CatalogHost.login()
            val list = CatalogHost.show(ObviLinListFragment.newInstance("learning_content", true))
            assertTrue(StartChain.until { list.tap("Ladder safety") })
            // StartChain.next is taken as the detail screen that the tap on the row started.
            val detail = StartChain.next()!!
            // Passes once Learner.showsInList finds "progress_status" in the detail; the check is
            // polled because the document loads asynchronously.
            assertTrue(StartChain.until { Learner.showsInList(detail, "progress_status") })
        } finally {
            backend.stop()
        }
    }

    /** A PDF material opened from the list shows its name. */
    @Test
    fun pdfMaterialDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Opens the detail for id 9 with the same content-type code the seeded material
            // carries.
            val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "material.pdf") }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** An article opened from the list shows its name. */
    @Test
    fun articleDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ObviLinArticleDetailActivity.start(it, 9) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** The article turned with the phone (the screen built again from its saved state) shows the article again. */
    @Test
    fun articleDetailShowsItsNameWhenRecreated() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Keeps the controller rather than the activity, so the test can recreate the activity
            // later.
            val controller = StartChain.shown(CatalogHost.startedIntent { ObviLinArticleDetailActivity.start(it, 9) })
            assertTrue(StartChain.until { controller.get().shows("Ladder safety") })
            // recreate rebuilds the activity from its saved instance state, as a configuration
            // change does. controller.get() then returns the new instance, so the article has to
            // show again after the rebuild.
            controller.recreate()
            assertTrue(StartChain.until { controller.get().shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** The menu key pressed while the article loads (its menu made before the article came) leaves it to load and show. */
    @Test
    fun articleShowsAfterTheMenuKeyWhileLoading() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // The activity is taken as soon as it is shown, before any polling, so the key events
            // reach it while the article may still be loading.
            val activity = StartChain.shown(CatalogHost.startedIntent { ObviLinArticleDetailActivity.start(it, 9) }).get()
            // A full key press is an ACTION_DOWN followed by an ACTION_UP; both are sent through
            // the decor view as a hardware key would be.
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_MENU))
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** Choosing a bigger size in the article's text-size dialog sets the article's text two points bigger. */
    @Test
    fun articleTextGrowsFromTheTextSizeDialog() {
        val backend = StartChain.backend(seed)
        // Overrides article/9 with an in-progress transaction before login, so the detail loads
        // this version instead of the seeded one.
        backend.put("article/9", material.replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1, \"progress\": {\"status\": 1, \"status_label\": \"in_progress\"}}, \"tag_list\""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ObviLinArticleDetailActivity.start(it, 9) }
            // rcv_material_detail is the detail's RecyclerView; the article's WebView is one of
            // its rows.
            val list = activity.findViewById<RecyclerView>(R.id.rcv_material_detail)
            // The WebView sits at adapter position 4. Scrolling there first makes the list bind
            // that row, because findViewById only finds rows that are laid out. The lambda returns
            // null until then.
            val article = { list.scrollToPosition(4); list.findViewById<WebView>(R.id.webView) }
            assertTrue(StartChain.until { article() != null })
            // 16 is the starting default font size; one press of the increase control is expected
            // to give 18.
            assertEquals(16, article().settings.defaultFontSize)
            // clickMenuItem invokes the activity's text_size menu handler directly, which opens
            // the dialog that getLatestDialog returns next.
            shadowOf(activity).clickMenuItem(R.id.text_size)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutIncrease).performClick()
            // The WebView is looked up again on each poll; the ?. chain keeps polling while the
            // row is not bound.
            assertTrue(StartChain.until { article()?.settings?.defaultFontSize == 18 })
        } finally {
            backend.stop()
        }
    }

    /** An enrolled PDF material the learner completed, opened from its cover (the file downloaded from the stand-in): its pages show with their close button and the review prompt. */
    private fun openedCompletedPdf(backend: Backend): android.app.Activity {
        // Gives the document a url on the running backend, 4 pages and downloads allowed, plus a
        // progress labelled completed at 100 percent on page 4. Both edits are anchored on keys in
        // `material`, and the path is appended directly to backend.url().
        backend.put("document/9", material.replace("\"url\": \"\"", "\"url\": \"${backend.url()}uploads/ladder.pdf\", \"page\": 4, \"is_allow_download\": true")
            .replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1, \"progress\": {\"status\": 2, \"status_label\": \"completed\", \"percent\": 100.0, \"current_page\": 4}}, \"tag_list\""))
        // The file is served with the body "{}"; the checks that follow look only at which layouts
        // are shown, not at rendered pages.
        backend.put("uploads/ladder.pdf", "{}")
        CatalogHost.login()
        // Grants WRITE_EXTERNAL_STORAGE on the shadow application, so a permission check passes
        // when the file is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "material.pdf") }
        val cover = { activity.findViewById<View>(R.id.imgCenter) }
        // Waits until the cover is both shown and measured with a height, since it appears only
        // after the document loads.
        assertTrue(StartChain.until { cover().isShown && cover().height > 0 })
        var tapped = cover()
        // The cover image itself may have no click listener, so this walks up the parents to the
        // first view that has one and clicks it. If no ancestor has a listener, the cast fails
        // with a ClassCastException once it reaches a parent that is not a View.
        while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
        tapped.performClick()
        // Returns only once the PDF review layout is shown and "review" is on screen; both PDF
        // tests below start from this state.
        assertTrue(StartChain.until { activity.findViewById<View>(R.id.pdfReviewLayout).isShown && activity.shows("review") })
        return activity
    }

    /** Each opening of an enrolled PDF reloads its progress: after the second, the progress row shows the newest (a reused row kept an old one). */
    @Test
    fun reopenedPdfProgressRowShowsTheNewestProgress() {
        val backend = StartChain.backend(seed)
        // Re-puts document/9 with the given percent, so each reload gets a newer answer. For
        // example, document(60) writes "percent": 60.0; current_page stays 1 and the label stays
        // in_progress.
        val document = { percent: Int -> backend.put("document/9", material.replace("\"url\": \"\"", "\"url\": \"${backend.url()}uploads/ladder.pdf\", \"page\": 4, \"is_allow_download\": true")
            .replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1, \"progress\": {\"status\": 1, \"status_label\": \"in_progress\", \"percent\": $percent.0, \"current_page\": 1}}, \"tag_list\"")) }
        try {
            document(40)
            backend.put("uploads/ladder.pdf", "{}")
            CatalogHost.login()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "material.pdf") }
            val cover = { activity.findViewById<View>(R.id.imgCenter) }
            // The first opening must show 40% before the loop changes what the server answers.
            assertTrue(StartChain.until { Learner.showsInList(activity, "40%") })
            // Runs two rounds. Each sets a new percent, opens the pages, closes them, and expects
            // the row to show 60% and then 80%.
            for (percent in listOf(60, 80)) {
                assertTrue(StartChain.until { cover().isShown && cover().height > 0 })
                // Put before the tap, so the reload that opening the PDF triggers reads the new
                // percent.
                document(percent)
                var tapped = cover()
                while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
                tapped.performClick()
                assertTrue(StartChain.until { activity.findViewById<View>(R.id.frameLayout_pdf).isShown })
                // tapText finds the "Close" word inside the PDF frame and taps it.
                tapText(activity.findViewById(R.id.frameLayout_pdf), "Close")
                // The assertion message "$percent%" names the round that failed.
                assertTrue("$percent%", StartChain.until { Learner.showsInList(activity, "$percent%") })
            }
        } finally {
            backend.stop()
        }
    }

    /** The open PDF's close button, tapped on its word, closes the pages back to the cover. */
    @Test
    fun openPdfClosesFromItsCloseButton() {
        val backend = StartChain.backend(seed)
        try {
            // Starts from the helper's state: the completed PDF is open and the review prompt is
            // showing.
            val activity = openedCompletedPdf(backend)
            tapText(activity.findViewById(R.id.frameLayout_pdf), "Close")
            assertTrue(!activity.findViewById<View>(R.id.frameLayout_pdf).isShown && activity.findViewById<View>(R.id.imgCenter).isShown)
        } finally {
            backend.stop()
        }
    }

    /** A completed PDF asks for a review: its stars send the rating, and the thank-you's close button, tapped on its word, reopens the material. */
    @Test
    fun ratedPdfThankYouClosesBackToTheMaterial() {
        val backend = StartChain.backend(seed)
        try {
            val activity = openedCompletedPdf(backend)
            // Tapping the "review" word inside the review layout brings up the star rating.
            tapText(activity.findViewById(R.id.pdfReviewLayout), "review")
            val star = activity.findViewById<View>(R.id.iconStar4)
            // Waits until the fourth star is shown and laid out before clicking it.
            assertTrue(StartChain.until { star.isShown && star.height > 0 })
            star.performClick()
            val thanks = activity.findViewById<View>(R.id.layoutThankYouPdf)
            assertTrue(StartChain.until { thanks.isShown })
            // backend.get returns what was stored at document/9/review; the first result's score
            // must equal the fourth star tapped.
            assertEquals(4, backend.get("document/9/review").asJsonObject.getAsJsonArray("results")[0].asJsonObject.get("score").asInt)
            tapText(thanks, "Close")
            // Only the next intent's target class is checked, not a newly built screen.
            assertEquals(ObviLinDetailActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** Starts the stand-in with an enrolled audio material whose track url points at the stand-in (set once its address is known). */
    private fun enrolledAudio(discussion: Boolean): Backend {
        // Seeds reviews, criteria, related content and one discussion post by a "User" author;
        // audio/9 itself is added below.
        val backend = StartChain.backend(SessionLogin.seed(""""audio/9/review": {"results": []}, "audio/9/criteria": {"count": 0, "results": []},
            "learning-content/content-type/2/content/9/related-content": {"results": []},
            "audio/9/discussion": {"results": [{"id": 1, "author": {"id": 2, "name": "Dana Poster", "image": ""}, "author_role": "User",
              "body": "<p>Which ladder?</p>", "datetime_create": "2024-01-01T10:00:00", "count_likes": 0}]}"""))
        // Derived from `material`: "material.pdf" becomes "audio.audio", the url points at
        // media/talk.mp3 on the backend, and is_discussion plus an enrolled transaction resuming
        // at 0 are inserted before "tag_list".
        backend.put("audio/9", material.replace("material.pdf", "audio.audio").replace("\"url\": \"\"", "\"url\": \"${backend.url()}media/talk.mp3\"")
            .replace("\"tag_list\"", "\"is_discussion\": $discussion, \"transaction\": {\"id\": 1, \"status\": 1, \"progress\": {\"status\": 1, \"duration_resume\": 0}}, \"tag_list\""))
        return backend
    }

    /** An enrolled material's information tab shows the material. */
    @Test
    fun enrolledMaterialInformationTabShowsIt() {
        val backend = enrolledAudio(discussion = false)
        try {
            CatalogHost.login()
            // Cast to FragmentActivity to reach supportFragmentManager, where the tab fragments
            // live.
            val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "audio.audio") } as FragmentActivity
            // Looks up the first ObviLinFragment on each call and returns null until it is
            // attached and has a view.
            val info = { activity.supportFragmentManager.fragments.filterIsInstance<ObviLinFragment>().firstOrNull()?.view }
            // Requires the name both on screen and inside the information fragment's own view, so
            // a title shown elsewhere alone does not pass.
            assertTrue(StartChain.until { activity.shows("Ladder safety") && "Ladder safety" in (info()?.shownTexts() ?: emptyList()) })
        } finally {
            backend.stop()
        }
    }

    /** The information tab, turned with the phone (the screen built again), shows the material again. */
    @Test
    fun enrolledMaterialInformationTabShowsItWhenRecreated() {
        val backend = enrolledAudio(discussion = false)
        try {
            CatalogHost.login()
            val controller = StartChain.shown(CatalogHost.startedIntent { ObviLinDetailActivity.startWithoutVideo(it, 9, "audio.audio") })
            // Resolves controller.get() on each call, so after recreate the lookup searches the
            // new activity's fragments.
            val info = { (controller.get() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ObviLinFragment>().firstOrNull()?.view }
            assertTrue(StartChain.until { "Ladder safety" in (info()?.shownTexts() ?: emptyList()) })
            controller.recreate()
            assertTrue(StartChain.until { "Ladder safety" in (info()?.shownTexts() ?: emptyList()) })
        } finally {
            backend.stop()
        }
    }

    /** A material open to discussion has a discussion tab listing the posts. */
    @Test
    fun discussionTabListsThePosts() {
        val backend = enrolledAudio(discussion = true)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "audio.audio") } as FragmentActivity
            val pager = activity.findViewById<ViewPager>(R.id.viewPager)
            // With is_discussion true, the pager must reach two pages; the discussion is page
            // index 1.
            assertTrue(StartChain.until { pager.adapter?.count == 2 })
            pager.currentItem = 1
            val posts = { activity.supportFragmentManager.fragments.filterIsInstance<DiscussionFragment>().firstOrNull()?.view }
            val list = { posts()?.findViewById<RecyclerView>(R.id.rvItem) }
            // Scrolls only once the adapter holds more than two items, so that position 2 exists
            // to bring the post into view.
            assertTrue(StartChain.until { (list()?.adapter?.itemCount ?: 0) > 2 })
            list()!!.scrollToPosition(2)
            assertTrue(StartChain.until { activity.shows("Dana Poster") && "Dana Poster" in posts()!!.shownTexts() })
        } finally {
            backend.stop()
        }
    }

    /** An audio material opened to play at once hands its track and title (name_content, set apart from name) to the player service, whose notification shows the title. */
    @Test
    fun audioStartsThePlayerService() {
        val backend = enrolledAudio(discussion = false)
        // Rewrites name_content in the stored JSON. The search text has no spaces because
        // JsonElement.toString serialises compactly.
        backend.put("audio/9", backend.get("audio/9").toString().replace("\"name_content\":\"Ladder safety\"", "\"name_content\":\"Ladder talk\""))
        try {
            CatalogHost.login()
            // The extra arguments 0 and true open the audio to play at once, which is what starts
            // the player service.
            CatalogHost.started { ObviLinDetailActivity.start(it, 9, "audio.audio", 0, true) }
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var sent: android.content.Intent? = null
            // The player works on its own thread against the clock: let the clock run while waiting.
            val main = shadowOf(Looper.getMainLooper())
            // Each poll advances the main looper by 200 ms, then takes the next started service
            // intent and keeps it in `sent` once one appears.
            assertTrue(StartChain.until { main.idleFor(Duration.ofMillis(200)); app.nextStartedService?.also { sent = it } != null })
            assertEquals(PlayerService::class.java.name, sent!!.component!!.className)
            // The titleName extra must carry name_content ("Ladder talk"), not the name "Ladder
            // safety".
            assertEquals("Ladder talk", sent!!.getStringExtra("titleName"))
            // The service's foreground notification names the material.
            val service = Robolectric.buildService(PlayerService::class.java, sent).create().startCommand(0, 1).get()
            // Reads the standard android.title extra of the last foreground notification; it is
            // null until one is posted.
            val shown = { shadowOf(service).lastForegroundNotification?.extras?.getCharSequence("android.title")?.toString() }
            assertTrue(StartChain.until { main.idleFor(Duration.ofMillis(200)); shown() != null })
            assertEquals("Ladder talk", shown())
        } finally {
            backend.stop()
        }
    }
}
