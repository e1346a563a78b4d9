/*
 * Single-method interface for a one-argument function returning R.
 */
package functions

interface Function1<P1, R> {
    fun invoke(p: P1): R
}
