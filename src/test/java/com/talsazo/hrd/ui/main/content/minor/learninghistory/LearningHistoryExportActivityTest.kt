/*
 * Robolectric test of LearningHistoryExportActivity. It seeds a transcript report, logs in through
 * MainTabs, grants storage permissions, and makes sure the public Downloads folder exists. The
 * test then opens the screen, taps export, and checks three things: the file written to Downloads
 * holds the server's transcript, the next started intent is ACTION_VIEW, and its URI reads back
 * the same content as that file.
 */
package com.talsazo.hrd.ui.main.content.minor.learninghistory

import android.Manifest
import android.content.Intent
import android.os.Environment
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The learning history export the dashboard opens: the last year, saved as the server's report and handed on to a viewer. */
@RunWith(RobolectricTestRunner::class)
class LearningHistoryExportActivityTest {
    @Test
    fun exportSavesTheServersTranscriptOfTheLastYear() {
        val backend = StartChain.backend(SessionLogin.seed(""""learning-history/transcript/report": {"transcript": "Forklift licence"}"""))
        try {
            MainTabs.login()
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // mkdirs runs before the export so the Downloads folder exists under Robolectric's
            // external storage.
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            val a = StartChain.launch(Intent(app, LearningHistoryExportActivity::class.java))
            // Today's date formatted as yyyy-MM-dd must be on screen when it opens, with no
            // polling.
            assertTrue(a.shows(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())))
            a.findViewById<android.view.View>(R.id.btnExport).performClick()
            val view = StartChain.nextIntent()!! // saved in Downloads, then handed on to a viewer through the app's file provider
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The expected file name is fixed as "Learning History.pdf" in Downloads.
            val pdf = File(downloads, "Learning History.pdf").readText()
            // Reading the view intent's URI through the content resolver and comparing it to the
            // file shows that the viewer is handed the same file that was saved.
            assertTrue(pdf.contains("Forklift licence") && app.contentResolver.openInputStream(view.data!!)!!.reader().readText() == pdf)
        } finally {
            backend.stop()
        }
    }
}
