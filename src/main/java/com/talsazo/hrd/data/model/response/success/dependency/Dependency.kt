package com.talsazo.hrd.data.model.response.success.dependency

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.material.Content

data class Dependency(
    val content: String? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: ArrayList<Content>? = null
)
