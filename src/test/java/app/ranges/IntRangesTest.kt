/*
 * Checks range helpers: random draws with AbstractRandom, failures on empty ranges, stepped
 * progressions including StatusCodeRange.fromClosedRange, and empty-range equality.
 */
package app.ranges

import app.random.AbstractRandom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.NoSuchElementException

class IntRangesTest {
    @Test
    fun randomDrawsEveryValueOfTheRangeAndNothingElse() {
        val seen = HashSet<Int>()
        // 3 until 9 holds the six values 3 to 8, and 500 draws must hit each one and nothing else.
        repeat(500) { seen.add((3 until 9).random(AbstractRandom)) }
        assertEquals((3..8).toSet(), seen)
    }

    @Test(expected = NoSuchElementException::class)
    fun randomOfAnEmptyRangeFails() {
        (5 until 5).random(AbstractRandom)
    }

    @Test
    fun progressionsCountUpAndDown() {
        assertEquals(listOf(0, 1, 2), (0 until 3).toList())
        assertEquals(listOf(5, 4, 3), (5 downTo 3).toList())
        // From 10 with step -3 towards 2: 10, 7, 4, and the next value, 1, is past 2, so the
        // progression stops.
        assertEquals(listOf(10, 7, 4), StatusCodeRange.fromClosedRange(10, 2, -3).toList())
    }

    @Test
    fun untilTheSmallestIntIsEmptyAndEmptyRangesAreEqual() {
        // No Int lies below Int.MIN_VALUE, so the range has nothing to hold and must be empty.
        assertTrue((0 until Int.MIN_VALUE).isEmpty())
        // First above last makes IntRange(5, 1) empty, and it must equal IntRange.EMPTY and share
        // its hash.
        assertEquals(IntRange(5, 1), IntRange.EMPTY)
        assertEquals(IntRange(5, 1).hashCode(), IntRange.EMPTY.hashCode())
    }

    @Test(expected = IllegalArgumentException::class)
    fun coerceInRefusesAnEmptyRange() {
        3.coerceIn(5, 1)
    }
}
