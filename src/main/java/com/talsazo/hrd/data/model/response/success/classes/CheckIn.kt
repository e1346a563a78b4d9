/*
 * Holds a check-in answer: the session entries with their ids, the check-in time and optional
 * popup text, each defaulting when its key is absent.
 */
package com.talsazo.hrd.data.model.response.success.classes

data class CheckIn(
    val check_in_list: ArrayList<CheckIn.CheckInList> = arrayListOf(),
    val datetime_checkin: String = "",
    val popup_text: String? = null
) {
    data class CheckInList(
        val session_name: String? = null,
        val id: Int = 0
    )
}
