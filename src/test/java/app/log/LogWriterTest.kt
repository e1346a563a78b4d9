/*
 * Writes text through a LogWriter under Robolectric and reads the log back from ShadowLog,
 * expecting one entry per non-empty line, in order.
 */
package app.log

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogWriterTest {
    @Test
    fun eachLineGoesToLogAndEmptyLinesAreDropped() {
        val writer = LogWriter("LogWriterTest")
        writer.write("one\n\ntwo")
        writer.flush()
        assertEquals(listOf("one", "two"), ShadowLog.getLogsForTag("LogWriterTest").map { it.msg })
    }
}
