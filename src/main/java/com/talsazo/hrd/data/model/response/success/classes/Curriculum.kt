/*
 * Describes a curriculum as dates, each split into times that carry sessions. It also holds the
 * minimum number of sessions to enrol and QR-code flags at both curriculum and date level.
 */
package com.talsazo.hrd.data.model.response.success.classes

data class Curriculum(
    val minimum_session_enrollment: Int = 0,
    val date_list: ArrayList<Curriculum.DateList>? = null,
    val is_display_qr_code: Boolean = false
) {
    data class DateList(
        val date: String? = null,
        val id: Int = 0,
        val is_check_in: Boolean = false,
        val is_display_qr_code: Boolean = false,
        val time_list: ArrayList<Curriculum.TimeList> = arrayListOf()
    )

    /**
     * session_list is nullable, while a date's time_list defaults to empty. So a missing time list
     * reads as empty, but a missing session list reads as null.
     */
    data class TimeList(
        val session_list: ArrayList<Session>? = null,
        val time: String? = null
    )
}
