/*
 * Declares a single refresh callback that takes no arguments and returns nothing.
 */
package profile

interface Refreshable {
    fun refresh()
}
