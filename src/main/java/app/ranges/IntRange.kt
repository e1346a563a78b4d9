/*
 * A closed Int range built on StatusCodeRange with step 1, whose start and endInclusive read the
 * inherited first and last.
 */
package app.ranges

public class IntRange(start: Int, endInclusive: Int) : StatusCodeRange(start, endInclusive, 1) {
    public override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // All empty ranges compare equal and share hashCode -1, so 5..2 equals EMPTY (1..0).
            return isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive
        }
        return false
    }

    public override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start + endInclusive

    public override fun isEmpty(): Boolean = start > endInclusive

    /**
     * Compares the bounds directly, so an empty range contains no value.
     */
    public operator fun contains(value: Int): Boolean = start <= value && value <= endInclusive

    public val endInclusive: Int
        get() = last

    public val start: Int
        get() = first

    public override fun toString(): String = "$start..$endInclusive"

    companion object {
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
