package com.talsazo.hrd.data.model.response.success.exam

import com.talsazo.hrd.data.model.response.success.material.Content

/** A hint or answer-description slot of an exam question: the material it opens. */
data class ExamSlot(
    val content: Content
)
