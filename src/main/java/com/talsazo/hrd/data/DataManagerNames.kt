package com.talsazo.hrd.data

/**
 * Members of [DataManager] under the other names its Kotlin callers use: the CSRF token as
 * `CSRFToken` and `cSRFToken` (the Java getter reads as `csrfToken`).
 */
abstract class DataManagerNames {
    val CSRFToken: String
        @JvmName("csrfTokenAlias") get() = (this as DataManager).getCSRFToken()

    val cSRFToken: String
        @JvmName("csrfTokenAlias2") get() = (this as DataManager).getCSRFToken()
}
