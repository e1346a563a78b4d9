package com.talsazo.hrd.data.model.response.success.continuelearning

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress

data class ContinueLearning(
    val content: String? = null,
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val type_learning_path: Int = 0
)
