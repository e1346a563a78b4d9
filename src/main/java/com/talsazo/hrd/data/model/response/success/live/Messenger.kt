/*
 * A live chat comment: id, text, deletion flag, author and creation time. Every field has a
 * default, so Gson leaves keys missing from the JSON at those values.
 */
package com.talsazo.hrd.data.model.response.success.live

import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

data class Messenger(
    val id: Int = 0,
    val is_delete: Boolean = false,
    val message: String = "",
    val account: Messenger.Account? = null,
    val datetime_create: String? = null
) {
    /** The commenter (its callers read first_name, last_name and image). */
    data class Account(
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null
    )
}
