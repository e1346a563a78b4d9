package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import crashreport.CrashReportUtils
import crashreport.FakeGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrTest.ErrorStates::class])
class AnrTest {
    /** Robolectric's ActivityManager reports no process in error; this one reports [errors]. */
    @Implements(ActivityManager::class)
    class ErrorStates : ShadowActivityManager() {
        @Implementation
        fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> = errors
    }

    companion object {
        var errors = emptyList<ActivityManager.ProcessErrorStateInfo>()
    }

    @Test
    fun aFrozenMainThreadIsReportedOnceAndUploaded() {
        FakeGraph.startSdk(true)
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.ProcessErrorStateInfo().apply {
            condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
            uid = Process.myUid()
            shortMsg = "Input dispatching timed out"
        }
        errors = listOf(info)
        // The main thread here runs this test, whose package is the app's own.
        repeat(2) { AnrDetector.checkProcessErrors(am) }
        assertEquals(1, CrashReportUtils.listReportFiles().size)

        AnrReportSender.sendReports()
        FakeGraph.idle()
        assertTrue(FakeGraph.uploads.single().contains("Input dispatching timed out"))
        assertEquals(0, CrashReportUtils.listReportFiles().size)
    }
}
