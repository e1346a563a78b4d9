/*
 * Models a prerequisite tree. Each Dependency holds its content, content type and progress, and
 * content_list nests further Dependency nodes, so a walk over it recurses until a list is null.
 * The material Content is imported as MaterialContent because the nested Content here would
 * otherwise clash with it.
 */
package com.talsazo.hrd.data.model.response.success.dependency

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.material.Content as MaterialContent

data class Dependency(
    val content: Dependency.Content = Dependency.Content(),
    val content_type: BaseContentType? = null,
    val progress: BaseProgress? = null,
    val content_list: ArrayList<Dependency>? = null
) {
    /** The prerequisite item itself, and where it sits when it belongs to a learning path. */
    data class Content(
        val id: Int = 0,
        val code: String? = null,
        val name: String? = null,
        val content_type: BaseContentType? = null,
        val is_display: Boolean? = null,
        val content_location: Location? = null,
        val event_list: ArrayList<MaterialContent.Event>? = null
    )

    /**
     * All three values stay null when the response has no location keys.
     */
    data class Location(
        val learning_path_id: Int? = null,
        val learning_path_section_id: Int? = null,
        val type_learning_path: Int? = null
    )
}
