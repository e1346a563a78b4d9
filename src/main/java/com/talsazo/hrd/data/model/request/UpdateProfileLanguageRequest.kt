/*
 * Holds one nullable language value for the profile update.
 */
package com.talsazo.hrd.data.model.request

data class UpdateProfileLanguageRequest(
    val language: String? = null
)
