/*
 * Holds avatar images; Image keeps isBitmap and is_selected as vars so they can change after
 * parsing, and Avatar is not a data class.
 */
package com.talsazo.hrd.data.model.response.success.account

class Avatar(val image_list: ArrayList<Avatar.Image> = arrayListOf()) {
    data class Image(
        var isBitmap: Boolean = false,
        var is_selected: Boolean = false,
        val id: Int = 0,
        val image: String? = null
    )
}
