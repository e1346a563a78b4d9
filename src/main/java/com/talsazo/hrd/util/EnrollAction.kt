/*
 * Lists three enrollment actions, each carrying a private string code.
 */
package com.talsazo.hrd.util

enum class EnrollAction(private val type: String) {
    ENROLL("enroll"),
    ENROLL_ACTIVITY_REQUIRE("enroll_activity_require"),
    UN_ENROLL("un_enroll"),
}
