/*
 * Reads UTF-8 lines through a small buffer. Lines longer than the buffer come back whole, without
 * their \r\n or \n. A last line with no terminator throws EOFException and sets isEof. Other
 * charsets are refused, and a read after close throws IOException.
 */
package text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException

class LineReaderTest {
    /**
     * The capacity of 4 is shorter than "cdefgh\r\n", so the reader must refill its buffer in the
     * middle of a line.
     */
    private fun reader(text: String, capacity: Int = 4) =
        LineReader(ByteArrayInputStream(text.toByteArray()), capacity, Charsets.UTF_8)

    @Test
    fun readsLinesAcrossBufferRefillsAndDropsCarriageReturns() {
        val r = reader("ab\r\ncdefgh\r\nij\n")
        assertEquals("ab", r.readLine())
        assertEquals("cdefgh", r.readLine())
        assertEquals("ij", r.readLine())
    }

    @Test
    fun unterminatedLastLineEndsInEofException() {
        val r = reader("ab\nrest")
        assertEquals("ab", r.readLine())
        try {
            r.readLine()
            throw AssertionError("expected EOFException")
        } catch (e: EOFException) {
            assertTrue(r.isEof)
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesCharsetsOtherThanUtf8() {
        LineReader(ByteArrayInputStream(ByteArray(0)), Charsets.ISO_8859_1)
    }

    @Test(expected = IOException::class)
    fun readingAfterCloseFails() {
        val r = reader("ab\n")
        r.close()
        r.readLine()
    }
}
