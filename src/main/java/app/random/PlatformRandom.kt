/*
 * Gives AbstractPlatformRandom a java.util.Random for each thread, created lazily on that thread's
 * first getImpl call.
 */
package app.random

internal class PlatformRandom : AbstractPlatformRandom() {
    // Each thread gets its own generator.
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override fun getImpl(): java.util.Random = implStorage.get()
}
