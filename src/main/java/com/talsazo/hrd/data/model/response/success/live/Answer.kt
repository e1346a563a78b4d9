/*
 * A live answer: the chosen choice id, a free-text value, and the answerer's name and image.
 */
package com.talsazo.hrd.data.model.response.success.live

data class Answer(
    val choice_id: Int = 0,
    val account: Answer.Account? = null,
    val value: String? = null
) {
    data class Account(
        val image: String? = null,
        val name: String? = null
    )
}
