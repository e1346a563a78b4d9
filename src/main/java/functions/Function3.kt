/*
 * Single-method interface for a three-argument function returning R.
 */
package functions

interface Function3<P1, P2, P3, R> {
    fun invoke(p: P1, p2: P2, p3: P3): R
}
