/*
 * Extension helpers that build ranges and clamp Int values.
 */
package app.ranges

import app.random.AbstractRandom
import app.random.nextInt
import java.util.NoSuchElementException

public infix fun Int.until(to: Int): IntRange {
    // to - 1 would overflow at Int.MIN_VALUE, so that bound yields EMPTY; for example, 3 until 5
    // is 3..4.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

public fun IntRange.random(random: AbstractRandom): Int {
    try {
        return random.nextInt(this)
    } catch (e: IllegalArgumentException) {
        // An argument error from random.nextInt is rethrown as NoSuchElementException and keeps
        // its message.
        throw NoSuchElementException(e.message)
    }
}

public infix fun Int.downTo(to: Int): StatusCodeRange {
    return StatusCodeRange.fromClosedRange(this, to, -1)
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Reversed bounds throw; otherwise the value is clamped, so 12.coerceIn(0, 10) is 10 and
    // 5.coerceIn(0, 10) stays 5.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}
