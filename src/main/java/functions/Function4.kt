/*
 * Single-method interface for a four-argument function returning R.
 */
package functions

interface Function4<P1, P2, P3, P4, R> {
    fun invoke(p: P1, p2: P2, p3: P3, p4: P4): R
}
