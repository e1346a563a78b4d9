package com.talsazo.hrd.data.model.response.success.classes

data class ScheduleList(
    val date_list: ArrayList<ScheduleList.Date>? = null
) {
    data class Date(
        val date: String? = null,
        val session_list: ArrayList<Session>? = null,
        val size: Int = 0
    )
}
