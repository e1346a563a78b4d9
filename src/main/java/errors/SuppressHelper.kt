package errors

import xf.a_2

class SuppressHelper : a_2() {

    override fun a(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed throws if exception is cause itself, so the two must be distinct
        // throwables.
        cause.addSuppressed(exception)
    }
}
