/*
 * A provider's about text, null when absent from the JSON.
 */
package com.talsazo.hrd.data.model.response.success.provider

data class ContentProviderAbout(
    val body: String? = null
)
