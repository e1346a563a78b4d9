/*
 * Callback contract for reporting an error message together with its throwable.
 */
package app.callback

interface ErrorListener {
    fun onError(message: String, throwable: Throwable)
}
