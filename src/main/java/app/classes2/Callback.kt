/*
 * A single-method hook that asks its implementer to refresh.
 */
package app.classes2

interface Callback {
    fun onRefresh()
}
