/*
 * Checks that the platform implementation adds the second throwable to the first one's suppressed
 * list, as Throwable.addSuppressed does.
 */
package errors

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SuppressHelperTest {
    @Test
    fun platformImplementationAddsSuppressedException() {
        val cause = IllegalStateException("cause")
        val other = RuntimeException("other")
        IMPLEMENTATIONS.addSuppressed(cause, other)
        assertArrayEquals(arrayOf<Throwable>(other), cause.suppressed)
    }
}
