/*
 * Holds the profile image as a single nullable string value.
 */
package com.talsazo.hrd.data.model.request

data class UploadProfileImageRequest(
    val image: String? = null
)
