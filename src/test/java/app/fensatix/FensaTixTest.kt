package app.fensatix

import crashreport.CrashReportUtils
import crashreport.FakeGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FensaTixTest {
    @Test
    fun aReportedObjectIsIgnoredFromThenOnAndTheCrashIsKept() {
        FakeGraph.startSdk(true)
        FensaTix.enable()
        val guarded = Any()
        FensaTix.reportCrash(IllegalStateException("guarded"), guarded)
        assertTrue(FensaTix.isIgnored(guarded))
        assertEquals(1, CrashReportUtils.listCrashFiles().size)
    }
}
