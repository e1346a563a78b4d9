/*
 * Callback that reports a removed or changed list item by its position.
 */
package app.callback3

interface IndexListener {
    fun onItemRemoved(position: Int)
    fun onItemChanged(position: Int)
}
