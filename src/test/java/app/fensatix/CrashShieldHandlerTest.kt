/*
 * Checks that after FakeGraph.startSdk(true) and CrashShieldHandler.enable, in that order,
 * reporting a crash against an object makes isIgnored true for that same object and leaves exactly
 * one crash file listed by CrashReportUtils.
 */
package app.fensatix

import crashreport.CrashReportUtils
import crashreport.FakeGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashShieldHandlerTest {
    @Test
    fun aReportedObjectIsIgnoredFromThenOnAndTheCrashIsKept() {
        FakeGraph.startSdk(true)
        CrashShieldHandler.enable()
        val guarded = Any()
        CrashShieldHandler.reportCrash(IllegalStateException("guarded"), guarded)
        assertTrue(CrashShieldHandler.isIgnored(guarded))
        assertEquals(1, CrashReportUtils.listCrashFiles().size)
    }
}
