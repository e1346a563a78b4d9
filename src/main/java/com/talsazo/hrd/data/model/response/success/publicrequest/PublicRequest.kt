/*
 * A public request with its requester, content, progress, approval step and request form. None of
 * it is Parcelable, and every nested object is nullable, so a key missing from the JSON leaves
 * that part null.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress

data class PublicRequest(
    val account: PublicRequest.Account? = null,
    val code: String? = null,
    val content: PublicRequest.Content? = null,
    val datetime_create: String? = null,
    val id: Int = 0,
    val is_cancelable: Boolean = false,
    val is_learner: Boolean = false,
    val progress: BaseProgress? = null,
    val progress_step: PublicRequest.ProgressStep? = null,
    val request_form: RequestForm? = null,
    val status: Int = 0,
    val status_label: String? = null,
    val content_type: BaseContentType? = null,
    val date_list: ArrayList<String>? = null,
    val price: Float? = null
) {
    /**
     * event_program has type Content, so it holds the same fields as its parent and may itself
     * nest another event_program.
     */
    data class Content(
        val id: Int = 0,
        val code: String? = null,
        val image: String? = null,
        val name: String? = null,
        val source: String? = null,
        val content_type: BaseContentType? = null,
        val event_program: Content? = null
    )

    data class Account(
        val code: String? = null,
        val id: Int = 0,
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null
    )

    data class EventProgram(
        val name: String? = null,
        val content_type: BaseContentType? = null
    )

    /**
     * One approval step: approver count, flags, message, status and label, the approving account,
     * and its completion and end times.
     */
    data class ProgressStep(
        val count_approver: Int = 0,
        val is_approvable: Boolean = false,
        val is_auto: Boolean = false,
        val message: String? = null,
        val status: Int = 0,
        val account_approve: PublicRequest.Account? = null,
        val datetime_complete: String? = null,
        val datetime_end: String? = null,
        val id: Int = 0,
        val status_label: String? = null
    )
}
