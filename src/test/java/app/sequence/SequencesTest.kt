/*
 * Checks FilteringSequence, whose boolean picks whether matching or non-matching items are kept,
 * and TransformingSequence, which must run its function lazily, once per item read. An exhausted
 * filtered iterator must throw NoSuchElementException from next.
 */
package app.sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SequencesTest {
    @Test
    fun filteringKeepsMatchesOrNonMatches() {
        val numbers = sequenceOf(1, 2, 3, 4, 5)
        assertEquals(listOf(2, 4), FilteringSequence(numbers, true) { it % 2 == 0 }.toList())
        assertEquals(listOf(1, 3, 5), FilteringSequence(numbers, false) { it % 2 == 0 }.toList())
    }

    @Test(expected = NoSuchElementException::class)
    fun exhaustedFilterThrowsOnNext() {
        val it = FilteringSequence(sequenceOf(1, 3), true) { it % 2 == 0 }.iterator()
        assertFalse(it.hasNext())
        it.next()
    }

    @Test
    fun transformingRunsOncePerItemOnlyWhenRead() {
        var calls = 0
        val it = TransformingSequence(sequenceOf(1, 2, 3)) { calls++; it * 10 }.iterator()
        // hasNext alone must not run the transform. Each next runs it once, so two reads give 2
        // calls.
        it.hasNext()
        assertEquals(0, calls)
        assertEquals(10, it.next())
        assertEquals(20, it.next())
        assertEquals(2, calls)
    }
}
