/*
 * Checks that a composite provider returns the first value that is not null, even a blank one, and
 * returns null when no provider has a value.
 */
package config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CompositeOptionProviderTest {
    @Test
    fun firstNonNullValueWinsEvenWhenBlank() {
        val unset = SystemPropertyOptionProvider("config.test.unset")
        assertEquals("", CompositeOptionProvider(listOf(unset, FixedOptionProvider(""), FixedOptionProvider())).value())
        assertNull(CompositeOptionProvider(listOf(unset)).value())
    }
}
