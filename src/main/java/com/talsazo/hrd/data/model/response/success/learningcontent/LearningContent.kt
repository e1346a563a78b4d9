/*
 * A content listing with related tags and type filters; results has element type Any, so Gson
 * fills it with maps, lists or primitives.
 */
package com.talsazo.hrd.data.model.response.success.learningcontent

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class LearningContent(
    val name: String? = null,
    val tag_relate_list: ArrayList<com.talsazo.hrd.data.model.response.success.obvilin.ObviLin.TagContent>? = null,
    val filter_content_type: ArrayList<BaseContentType>? = null,
    val results: ArrayList<Any>? = null
)
