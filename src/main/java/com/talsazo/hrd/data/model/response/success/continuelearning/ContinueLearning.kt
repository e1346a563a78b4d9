/*
 * Holds an item the user can continue learning: its content, content type, progress and
 * learning-path type.
 */
package com.talsazo.hrd.data.model.response.success.continuelearning

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress

/**
 * Every field has a non-null default. A missing key yields an empty content, a content type with
 * type 0 and null image and event program, and a default progress.
 */
data class ContinueLearning(
    val content: ContinueLearning.Content = ContinueLearning.Content(),
    val content_type: BaseContentType = BaseContentType(event_program = null, image = null, type = 0),
    val progress: BaseProgress = BaseProgress(),
    val type_learning_path: Int = 0
) {
    /** The item to continue (its callers read id, name and image). */
    data class Content(
        val id: Int = 0,
        val name: String? = null,
        val image: String? = null
    )
}
