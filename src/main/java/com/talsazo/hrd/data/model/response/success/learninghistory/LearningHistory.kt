/*
 * One learning history record with content, period, provider and status; duration is a Number, so
 * integer and decimal JSON values both fit.
 */
package com.talsazo.hrd.data.model.response.success.learninghistory

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class LearningHistory(
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val code: String? = null,
    val content_name: String? = null,
    val content_type: BaseContentType? = null,
    val duration: Number = 0,
    val status: com.talsazo.hrd.data.model.response.base.BaseProgress? = null,
    val provider: String? = null
)
