/*
 * Terms body, reachable from Java both as a field and through getBody.
 */
package com.talsazo.hrd.data.model.response.success.term

data class Term(
    @JvmField val body: String? = null
) {
    fun getBody(): String? = body
}
