/*
 * Runs crash reporting end to end on the fake graph. Setup puts a handler in front of the one the
 * test installs, and that handler passes every throwable on. Only the crash with an app frame is
 * saved to a file. Later enable calls upload it, and the file stays after a failed upload and is
 * gone after a successful one.
 */
package crashreport

import crashreport2.CrashHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    private fun appCrash() = IllegalStateException("boom in the app").apply {
        stackTrace = arrayOf(StackTraceElement("app.home.HomePresenter", "load", "HomePresenter.kt", 42))
    }

    @Test
    fun setupInstallsAHandlerThatKeepsAppCrashesAndUploadsThemOnTheNextStart() {
        FakeGraph.startSdk(true, "Instrument", "CrashReport")
        val chained = ArrayList<Throwable>()
        // Installed before setup, so that setup's handler has this one to pass each throwable on
        // to, which chained then records.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> chained.add(e) }
        CrashReportSetup.enableCrashReporting()
        FakeGraph.idle()

        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        handler.uncaughtException(Thread.currentThread(), appCrash())
        // Frames of the test and JUnit only: not the app's code, so it is only passed on.
        handler.uncaughtException(Thread.currentThread(), RuntimeException("outside the app"))
        assertEquals(2, chained.size)
        assertEquals(1, CrashReportUtils.listCrashFiles().size)

        // A failed upload must leave the file in place for a later start to retry.
        FakeGraph.uploadSucceeds = false
        CrashHandler.enable()
        FakeGraph.idle()
        assertEquals(1, CrashReportUtils.listCrashFiles().size)

        FakeGraph.uploadSucceeds = true
        CrashHandler.enable()
        FakeGraph.idle()
        assertTrue(FakeGraph.uploads.last().contains("boom in the app"))
        assertEquals(0, CrashReportUtils.listCrashFiles().size)
    }
}
