/*
 * The current survey slots, empty by default, and an optional history list.
 */
package com.talsazo.hrd.data.model.response.success.survey

data class SurveyList(
    val survey_history_list: ArrayList<SurveySlot>? = null,
    val survey_list: ArrayList<SurveySlot> = arrayListOf()
)
