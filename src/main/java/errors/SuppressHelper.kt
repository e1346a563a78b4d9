/*
 * Records a suppressed exception by delegating to Throwable.addSuppressed on the cause.
 */
package errors

class SuppressHelper : PlatformImplementations() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
