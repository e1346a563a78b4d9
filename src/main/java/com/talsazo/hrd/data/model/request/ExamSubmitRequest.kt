/*
 * Holds the answers untyped as Any?, so callers choose their structure.
 */
package com.talsazo.hrd.data.model.request

data class ExamSubmitRequest(
    val answer_list: Any? = null
)
