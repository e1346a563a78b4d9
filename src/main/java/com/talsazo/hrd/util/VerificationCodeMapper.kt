/*
 * Turns verification inputs into integer codes: a server status becomes -2 or -1, and a requested
 * contact type combined with the given email and phone becomes a non-negative code when the needed
 * value is present and a negative one when it is empty.
 */
package com.talsazo.hrd.util

object VerificationCodeMapper {

    /**
     * Only status 1 maps to -2; null and every other value map to -1.
     */
    fun mapStatusCode(statusCode: Int?): Int {
        return when (statusCode) {
            1 -> -2
            else -> -1
        }
    }

    /**
     * Type 0 needs a non-empty email (0, else -1) and type 1 needs a non-empty phone (1, else -2).
     * Any other type returns 99 for both, 0 or 1 for just one, or -99 for neither; for example,
     * type 2 with only an email returns 0. A whitespace-only value counts as present.
     */
    fun resolveContactCode(type: Int, email: String, phoneNumber: String): Int {
        return when (type) {
            0 -> {
                if (email != "") {
                    0
                } else {
                    -1
                }
            }
            1 -> {
                if (phoneNumber != "") {
                    1
                } else {
                    -2
                }
            }
            else -> {
                when {
                    email != "" && phoneNumber != "" -> {
                        99
                    }
                    email != "" -> {
                        0
                    }
                    phoneNumber != "" -> {
                        1
                    }
                    else -> {
                        -99
                    }
                }
            }
        }
    }
}
