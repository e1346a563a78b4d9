/*
 * A single is_publish flag, false when the reply omits it.
 */
package com.talsazo.hrd.data.model.response.success.term

data class IsPublish(
    val is_publish: Boolean = false
)
