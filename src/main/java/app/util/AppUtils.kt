/*
 * Singleton object exposing prepare(), whose body performs no work.
 */
package app.util

object AppUtils {

    fun prepare() {
    }

}
