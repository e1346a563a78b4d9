/*
 * Takes reorder requests as from and to adapter positions and reports whether the move happened.
 */
package app.hrd.ui

interface SwipeListener {
    fun moveItem(from: Int, to: Int): Boolean
}
