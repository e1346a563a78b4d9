/*
 * Produces random integers from a subclass's raw bits or ints. nextInt(from, until) picks one of
 * three strategies by span size, and the companion object forwards every call to one platform
 * instance while serializing as a singleton.
 */
package app.random

import java.io.Serializable

abstract class AbstractRandom {

    abstract fun nextBits(bitCount: Int): Int

    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)

        val n = until - from

        // A negative n means until - from overflowed, so the span exceeds Int range; the loop at
        // the end handles that case.
        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n equals n only for a power of two, for example 8 and -8 is 8, so the value
            // comes directly from nextBits.
            if (n and -n == n) {
                val bits = nextBits(fastLog2(n))
                return from + bits
            }

            // Rejection sampling: drop values from the incomplete top block to avoid modulo bias.
            var rnd: Int
            var v: Int
            do {
                // ushr 1 gives a non-negative 31-bit value, and rnd - v is the start of the block
                // of n values containing it; adding n - 1 goes negative exactly when that block
                // runs past Int.MAX_VALUE.
                rnd = nextInt() ushr 1
                v = rnd % n
            } while (rnd - v + (n - 1) < 0)

            return from + v
        }

        // For spans wider than Int, whole ints are drawn until one falls inside the range.
        while (true) {
            val rnd = nextInt()
            if (from <= rnd && rnd < until) {
                return rnd
            }
        }
    }

    abstract fun nextInt(): Int

    /**
     * The default random number generator; delegates to the platform's random implementation.
     */
    companion object Default : AbstractRandom(), Serializable {

        private val instance: AbstractRandom = errors.IMPLEMENTATIONS.defaultPlatformRandom()

        private object DefaultRandomSerialized : Serializable {
            private const val serialVersionUID: Long = 0L
            private fun readResolve(): Any = AbstractRandom
        }

        /**
         * Serialization writes the marker object, and its readResolve returns the companion, so a
         * deserialized copy is the same singleton.
         */
        private fun writeReplace(): Any = DefaultRandomSerialized

        override fun nextBits(bitCount: Int): Int = instance.nextBits(bitCount)

        override fun nextInt(): Int = instance.nextInt()

        override fun nextInt(from: Int, until: Int): Int = instance.nextInt(from, until)
    }
}
