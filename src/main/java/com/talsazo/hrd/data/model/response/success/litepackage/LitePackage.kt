/*
 * Whether the lite package is supported; false when the key is absent.
 */
package com.talsazo.hrd.data.model.response.success.litepackage

data class LitePackage(
    val is_support: Boolean = false
)
