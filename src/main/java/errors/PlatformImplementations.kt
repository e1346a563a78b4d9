package errors

import app.random.AbstractRandom
import app.random.PlatformRandom

/**
 * The platform-dependent pieces of the shared helpers: adding a suppressed exception and the
 * generator behind AbstractRandom's default instance.
 */
abstract class PlatformImplementations {

    abstract fun addSuppressed(cause: Throwable, exception: Throwable)

    open fun defaultPlatformRandom(): AbstractRandom = PlatformRandom()
}

/**
 * The implementation in use. SuppressHelper adds suppressed exceptions through Throwable itself.
 */
@JvmField
val IMPLEMENTATIONS: PlatformImplementations = SuppressHelper()
