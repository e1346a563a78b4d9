package com.talsazo.hrd.util

object NullSafeUtil {
    /**
     * Executes a block only if two values are both non-null.
     *
     * @param first first nullable value
     * @param second second nullable value
     * @param action block to execute only if both are non-null
     */
    inline fun <T1, T2> ifBothNotNull(
        first: T1?,
        second: T2?,
        action: (T1, T2) -> Unit,
    ) {
        // Only null is rejected. Values such as 0, false or "" still run action. Because the
        // function is inline, action may return from the caller.
        if (first != null && second != null) {
            action(first, second)
        }
    }

    /** The same check called on the first value, as `with(NullSafeUtil) { a.ifBothNotNull(b) { ... } }`. */
    @JvmName("ifBothNotNullOn")
    inline fun <T1, T2> T1?.ifBothNotNull(second: T2?, action: (T1, T2) -> Unit) = ifBothNotNull(this, second, action)
}
