/*
 * An instructor's profile details: contact, name, overview, position and image, each null when
 * absent.
 */
package com.talsazo.hrd.data.model.response.success.instructor

data class InstructorProfile(
    val contact: String? = null,
    val name: String? = null,
    val overview: String? = null,
    val position: String? = null,
    val image: String? = null
)
