/*
 * Single-method interface for a two-argument function returning R.
 */
package functions

interface Function2<P1, P2, R> {
    fun invoke(p: P1, p2: P2): R
}
