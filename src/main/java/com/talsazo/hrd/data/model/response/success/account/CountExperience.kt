/*
 * Holds experience as separate month and year counts, each defaulting to zero.
 */
package com.talsazo.hrd.data.model.response.success.account

data class CountExperience(
    val count_experience_month: Int = 0,
    val count_experience_year: Int = 0
)
