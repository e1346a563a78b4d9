/*
 * Drives the detail screen of checklist 21 in activity 3 against a seed that switches between a
 * file-upload checklist and a check-in checklist. The tests cover submitting, uploading, opening
 * and refusing picked files. open saves a config_dict, starts the screen from a plain caller with
 * a parsed Activity, and launches the intent that start produced; uploadNotes builds on open to
 * pick a cache file through the upload button. Picked files reach the screen as delivered activity
 * results, and backend.get reads what the stub recorded on each checklist path. Before each text
 * check the attachment list is scrolled to its last row, because a RecyclerView binds rows only
 * once they are on screen.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.shows
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.login.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CheckListDetailActivityTest {
    /**
     * The transaction with status 0 is the enrolled state the checklist is opened from; it is
     * parsed with Gson into the Activity model that start takes.
     */
    private val activityJson = """{"id": 3, "name": "Site Walk", "transaction": {"id": 11, "status": 0},
        "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}}"""

    /**
     * is_attach_file is always the negation of is_check_by_check_in, so each seed is either an
     * upload checklist or a check-in one. uploads is pasted into upload_list as it is.
     */
    private fun seed(uploads: String, checkIn: Boolean = false) = SessionLogin.seed(""""activity/3/checklist/21": {"id": 21, "name": "Wear a helmet",
        "desc": "Hard hat on site", "is_attach_file": ${!checkIn}, "is_check_by_check_in": $checkIn, "inspector_list": [], "upload_list": [$uploads],
        "progress": {"id": 1, "status": 0, "status_label": "not_start", "attach_file": {"status": 0}}},
        "activity/3/checklist/21/qrcode": {"qr_code": "CHK-21"}""")

    /** Opens checklist 21 of activity 3 the way the enrolled activity's checklist row does (after saving this config_dict). */
    private fun open(config: String = ""): android.app.Activity {
        // The config_dict is saved before the screen starts, so the limits each test passes are in
        // place for its first load.
        SessionLogin.loginWithColours().saveConfigJson("""{"config_dict": {$config}}""")
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Checklist 21 and activity 3 match the seed's paths; the trailing zeros fill the
        // remaining positional arguments.
        CheckListDetailActivity.start(caller, Gson().fromJson(activityJson, Activity::class.java), 21, 3, 0, 0, 0, 0, 0, 0, 0)
        // start only records an intent on the caller, and StartChain.launch builds the real screen
        // from that intent.
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun checklistOpenedFromActivityShowsIt() {
        val backend = StartChain.backend(seed(""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("Wear a helmet") })
        } finally {
            backend.stop()
        }
    }

    /** Submitting the uploaded files with a note (then confirming) sends the note; the reloaded checklist shows it, closed to uploads. */
    @Test
    fun submittingTheUploadsSendsTheNote() {
        val backend = StartChain.backend(seed("""{"id": 5, "name": "helmet.jpg", "code": "f5", "source": 1}"""))
        try {
            val a = open()
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            // Scrolling on every poll binds the last row, where the submit text sits, even while
            // the list is still loading.
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("submit") })
            a.findViewById<EditText>(R.id.edtNote).setText("All worn")
            a.findViewById<View>(R.id.btnSubmit).performClick()
            // This btnSubmit belongs to the confirmation dialog. Only after it is tapped does the
            // test expect a submit request.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(StartChain.until { backend.get("activity/3/checklist/21/upload/submit") != null })
            // The recorded submit body's note must be exactly the text typed.
            assertEquals("All worn", backend.get("activity/3/checklist/21/upload/submit").asJsonObject["note"].asString)
            // the checklist reloads submitted: the note stands as sent and no more files can be added
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.findViewById<TextView>(R.id.tvNote)?.let { it.isShown && it.text.toString() == "All worn" } == true })
            // The upload button is checked for being hidden, so no further files can be added
            // after submission.
            assertFalse(a.findViewById<View>(R.id.btnUpload).isShown)
        } finally {
            backend.stop()
        }
    }

    /** A checklist the learner has not started (no progress yet) opens with its attachment row. */
    @Test
    fun checklistWithoutProgressOpens() {
        // The non-greedy match runs from progress up to the first double closing brace, which ends
        // the nested attach_file object. The whole progress object is therefore replaced by null.
        val backend = StartChain.backend(seed("").replace(Regex("\"progress\": \\{.*?\\}\\}"), "\"progress\": null"))
        try {
            val a = open()
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            // The attachment row must still appear when progress is null.
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("ATTACHMENT") })
        } finally {
            backend.stop()
        }
    }

    /** A check-in checklist's QR button fetches the checklist's QR code and shows it in the QR dialog. */
    @Test
    fun checkInShowsTheChecklistsQrCode() {
        // checkIn = true turns attachments off and check-in on, so the QR button is expected.
        val backend = StartChain.backend(seed("", checkIn = true))
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("Wear a helmet") })
            assertTrue(a.findViewById<View>(R.id.imgCheckIn).isShown)
            a.findViewById<View>(R.id.imgCheckIn).performClick()
            assertTrue(StartChain.until { dialogShows("save_qr") })
        } finally {
            backend.stop()
        }
    }

    /** Opens the checklist under the upload limit the stock seed's config holds, as a server's does, and picks notes.txt (upload button, then the picker's result). */
    private fun uploadNotes(): android.app.Activity {
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted up front, so no permission prompt stands between the
        // upload button and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val file = File(app.cacheDir, "notes.txt").apply { writeText("helmet check done") }
        // limit_upload_file_size is read from the shared seed file's config document, so the
        // upload runs under the stock limit rather than a value made up here.
        val config = com.google.gson.JsonParser.parseString(File(StartChain.SEED).readText()).asJsonObject["documents"].asJsonObject["config"].asJsonObject["config_dict"].asJsonObject
        // The value is inserted as raw JSON, keeping whatever shape the seed gives it.
        val a = open(""""limit_upload_file_size": ${config["limit_upload_file_size"]}""")
        val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
        assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("submit") })
        a.findViewById<View>(R.id.btnUpload).performClick()
        // The picked file comes back as a file Uri in a RESULT_OK intent answering the intent the
        // upload button started.
        shadowOf(a).receiveResult(StartChain.nextIntent()!!, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return a
    }

    /** Uploading a picked file sends it to the checklist's new upload; the reloaded checklist lists it, ready to submit. */
    @Test
    fun uploadingAPickedFileSendsIt() {
        val backend = StartChain.backend(seed(""))
        try {
            val a = uploadNotes()
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            // The test expects the picked file on upload 1's resumable path, with
            // resumableFilename equal to the picked name.
            assertTrue(StartChain.until { backend.get("activity/3/checklist/21/upload/1/resumable") != null })
            assertEquals("notes.txt", backend.get("activity/3/checklist/21/upload/1/resumable").asJsonObject["resumableFilename"].asString)
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("notes.txt") })
            // Once the upload is listed, submit must be enabled.
            assertTrue(a.findViewById<View>(R.id.btnSubmit).isEnabled)
        } finally {
            backend.stop()
        }
    }

    /** Tapping an uploaded file downloads it from the checklist and hands the saved file, as it was sent, on to a viewer. */
    @Test
    fun tappingAnUploadedFileOpensIt() {
        val backend = StartChain.backend(seed(""))
        try {
            val a = uploadNotes()
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("notes.txt") })
            a.tapText("notes.txt")
            val view = StartChain.nextIntent()!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The viewer intent's data is read back through the content resolver and must hold
            // exactly the text written to notes.txt.
            assertEquals("helmet check done", a.contentResolver.openInputStream(view.data!!)!!.reader().readText())
        } finally {
            backend.stop()
        }
    }

    /** A picked file over the config's upload limit is not sent; the row says it is too large. */
    @Test
    fun fileOverTheLimitIsNotSent() {
        val backend = StartChain.backend(seed(""))
        // An empty upload results list is the baseline; it must still be empty after the pick.
        backend.put("activity/3/checklist/21/upload", """{"results": []}""")
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The text is 28 bytes, against the limit of 10 set below, so the file is over the
            // limit.
            val file = File(app.cacheDir, "big.txt").apply { writeText("more than ten bytes of notes") }
            val a = open(""""limit_upload_file_size": {"value": "10"}""")
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("submit") })
            a.findViewById<View>(R.id.btnUpload).performClick()
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // tvLimited is the row's too-large marker, polled until it is shown.
            assertTrue(StartChain.until { a.findViewById<View>(R.id.tvLimited).isShown })
            assertEquals(0, backend.get("activity/3/checklist/21/upload").asJsonObject["results"].asJsonArray.size())
        } finally {
            backend.stop()
        }
    }

    /** A picked file whose content URI maps to no path (a provider without a data column) is not sent; the checklist stays open. */
    @Test
    fun fileWithoutAPathIsNotSent() {
        val backend = StartChain.backend(seed(""))
        backend.put("activity/3/checklist/21/upload", """{"results": []}""")
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val a = open()
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("submit") })
            a.findViewById<View>(R.id.btnUpload).performClick()
            // No provider is registered for this authority in the test, so the screen has no file
            // path to resolve for the picked document.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.example.files/document/notes.txt")))
            // The screen must stay open after the failed lookup, and the upload list stays empty.
            assertFalse(a.isFinishing)
            assertEquals(0, backend.get("activity/3/checklist/21/upload").asJsonObject["results"].asJsonArray.size())
        } finally {
            backend.stop()
        }
    }

    /** Drive's documents provider (com.google.android.apps.docs.storage), naming its one document; the test gives its content. */
    class Drive : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any Uri gets one row with display name plan.pdf and size 4096, so the document looks
         * like a 4096-byte PDF before its stream is read.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("plan.pdf", 4096)) }
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * insert, delete and update do nothing, because the provider only serves metadata; the
         * content comes from the stream the test registers.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /** A Drive document whose download breaks off partway (its copy to the cache fails) is not sent, so the checklist lists no part of it. */
    @Test
    fun driveFileWhoseCopyFailsIsNotSent() {
        val backend = StartChain.backend(seed(""))
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The provider is registered under its authority and given the documents-provider
            // intent filter, so the platform's document-Uri checks accept its Uris.
            val drive = ProviderInfo().apply { authority = "com.google.android.apps.docs.storage"; packageName = "com.google.android.apps.docs"
                name = Drive::class.java.name; exported = true }
            shadowOf(app.packageManager).addOrUpdateProvider(drive)
            shadowOf(app.packageManager).addIntentFilterForProvider(ComponentName(drive.packageName, drive.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            // buildContentProvider creates the instance behind this ProviderInfo, so the
            // resolver's queries reach Drive.query.
            Robolectric.buildContentProvider(Drive::class.java).create(drive)
            val plan = DocumentsContract.buildDocumentUri(drive.authority, "plan")
            // 100 bytes come, then the connection drops
            shadowOf(app.contentResolver).registerInputStreamSupplier(plan) { object : InputStream() {
                var sent = 0
                override fun read() = if (sent++ < 100) 'x'.code else throw IOException("connection lost") } }
            // A 1048576-byte limit is well above the declared 4096 bytes, so any refusal comes
            // from the broken copy, not the size check.
            val a = open(""""limit_upload_file_size": {"value": "1048576"}""")
            val list = a.findViewById<RecyclerView>(R.id.rvAttachmentList)
            assertTrue(StartChain.until { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("submit") })
            a.findViewById<View>(R.id.btnUpload).performClick()
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(plan))
            // The name must never appear during the bounded wait, so until is expected to time out
            // and return false.
            assertFalse(StartChain.until(3000) { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; a.shows("plan.pdf") })
            // No resumable request was recorded for upload 1, so no part of the document reached
            // the backend.
            assertNull(backend.get("activity/3/checklist/21/upload/1/resumable"))
        } finally {
            backend.stop()
        }
    }
}
