package app.random

internal class PlatformRandom : fg.a_2() {
    // Each thread gets its own generator.
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    /**
     * Returns the calling thread's generator, so threads never share one instance.
     */
    override fun e(): java.util.Random = implStorage.get()
}
