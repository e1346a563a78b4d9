/*
 * Holds one SolvoFen entry as the server sends it. It has identity fields (id, code, name, label,
 * type), text and URL fields, and start and end datetimes kept as strings. It also holds nested
 * category, provider, content type, transaction, enroll condition and progress objects. Every
 * parameter has a default, so Kotlin gives it a no-arg constructor, and fields missing from the
 * JSON stay null, zero or empty.
 */
package com.talsazo.hrd.data.model.response.success.solvofen

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

data class SolvoFen(
    val category: Category? = null,
    val code: String? = null,
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val desc: String = "",
    val duration_expire: Int = 0,
    val id: Int = 0,
    val image: String? = null,
    val label: String = "",
    val name: String? = null,
    val provider: ContentProvider? = null,
    val source: String? = null,
    val type: Int = 0,
    val url: String? = null,
    val content_type: BaseContentType? = null,
    val transaction: Transaction? = null,
    val content: String? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val progress: BaseProgress? = null
)
