/*
 * Progress for one item across checklists, materials, exam submits and request steps, moved
 * through Parcels as a single Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest

/**
 * Counts default to 0 and the three lists to empty ArrayLists; the nullable fields, such as
 * full_score, user_score, duration, note and datetime_complete, are the ones that may be absent.
 */
data class BaseProgress(
    val count_checklist: Int = 0,
    val count_checklist_complete: Int = 0,
    val count_material: Int = 0,
    val count_material_complete: Int = 0,
    val current_page: Int = 0,
    @JvmField val status: Int = 0,
    @JvmField val status_label: String = "",
    val condition_status: Int = 0,
    val count_submit: Int = 0,
    val full_score: String? = null,
    val is_allow_test: Boolean = false,
    val max_submit: Int = 0,
    val pass_score: String = "",
    val section_list: ArrayList<Exam.Section> = arrayListOf(),
    val submit_list: ArrayList<Exam.Progress.Submit> = arrayListOf(),
    @JvmField val percent: Float = 0f,
    val attach_file: BaseStatus? = null,
    val content_request: String? = null,
    val count_attempt: Int = 0,
    val count_check_in: Int = 0,
    val count_pass_exam_required: Int = 0,
    val count_step: Int = 0,
    val count_submit_exam_required: Int = 0,
    val count_submit_survey_required: Int = 0,
    val count_unsubmit_exam_required: Int = 0,
    val count_unsubmit_survey_required: Int = 0,
    val datetime_complete: String? = null,
    val is_expired: Boolean = false,
    val note: String? = null,
    val progress_step_list: ArrayList<PublicRequest.ProgressStep> = arrayListOf(),
    val user_check_in: Int? = null,
    val user_score: String? = null,
    val duration: Double? = null,
    val duration_resume: Int = 0
) : Parcelable {

    fun getStatus(): Int = status
    fun getStatus_label(): String = status_label
    fun getPercent(): Float = percent

    override fun describeContents() = 0

    /**
     * The JSON string also carries the Exam sections, the submits and the progress steps, so none
     * of them needs to be Parcelable itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseProgress> {
        override fun createFromParcel(source: Parcel): BaseProgress = Gson().fromJson(source.readString(), BaseProgress::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseProgress>(size)
    }
}
