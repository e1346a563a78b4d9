package app.random

import app.ranges.IntRange

/**
 * A random value in the range, both ends included. An empty range throws
 * IllegalArgumentException.
 */
fun AbstractRandom.nextInt(range: IntRange): Int = when {
    range.isEmpty() -> throw IllegalArgumentException("Cannot get random in empty range: $range")
    // until = last + 1 would overflow at Int.MAX_VALUE, so the range is shifted down by one.
    range.last < Int.MAX_VALUE -> nextInt(range.first, range.last + 1)
    range.first > Int.MIN_VALUE -> nextInt(range.first - 1, range.last) + 1
    else -> nextInt()
}

internal fun checkRangeBounds(from: Int, until: Int) {
    if (until <= from) {
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }
}

/**
 * The index of the highest set bit, e.g. 3 for 8.
 */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * The top bitCount bits of value as a non-negative number; 0 when bitCount is 0.
 */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    if (bitCount == 0) 0 else value ushr (32 - bitCount)
