package app.errorreport

import crashreport.FakeGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorReportManagerTest {
    @Test
    fun errorsAreKeptUntilAnUploadSucceeds() {
        FakeGraph.startSdk(true)
        ErrorReportManager.sendReport("payment screen failed")
        assertEquals(1, ErrorReportManager.getReportFiles().size)

        FakeGraph.uploadSucceeds = false
        ErrorReportManager.sendReportsIfEnabled()
        FakeGraph.idle()
        assertEquals(1, ErrorReportManager.getReportFiles().size)

        FakeGraph.uploadSucceeds = true
        ErrorReportManager.sendReportsIfEnabled()
        FakeGraph.idle()
        assertTrue(FakeGraph.uploads.last().contains("payment screen failed"))
        assertEquals(0, ErrorReportManager.getReportFiles().size)
    }

    @Test
    fun nothingIsSentWhileEventLoggingIsOff() {
        FakeGraph.startSdk(false)
        ErrorReportManager.sendReport("kept")
        ErrorReportManager.sendReportsIfEnabled()
        FakeGraph.idle()
        assertTrue(FakeGraph.uploads.isEmpty())
        assertEquals(1, ErrorReportManager.getReportFiles().size)
    }
}
