/*
 * Describes five optional input rules (length, lowercase, number, symbol and uppercase), each with
 * an is_use switch and a compile string. Every constructor parameter has a default, so Kotlin adds
 * a no-arg constructor and Gson leaves fields missing from the JSON at null, false or an empty
 * string.
 */
package com.talsazo.hrd.data.model.response.success.register

data class Validate(
    val condition_length: Validate.ConditionLength? = null,
    val condition_lower: Validate.ConditionLower? = null,
    val condition_number: Validate.ConditionNumber? = null,
    val condition_symbol: Validate.ConditionSymbol? = null,
    val condition_upper: Validate.ConditionUpper? = null
) {
    data class ConditionLength(
        val is_use: Boolean = false,
        val compile: String = ""
    )

    data class ConditionLower(
        val is_use: Boolean = false,
        val compile: String = ""
    )

    data class ConditionNumber(
        val is_use: Boolean = false,
        val compile: String = ""
    )

    data class ConditionSymbol(
        val is_use: Boolean = false,
        val compile: String = ""
    )

    data class ConditionUpper(
        val is_use: Boolean = false,
        val compile: String = ""
    )
}
