/*
 * One survey slot: the survey id inside content, the required flag, name, doing period, progress
 * and section content type code. Like SurveySection, it parcels itself as a single Gson JSON
 * string. That is how the nested Content and SectionContentType, which are not Parcelable
 * themselves, travel inside it. content defaults to a Content with id 0 rather than null.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseProgress

data class SurveySlot(
    val content: SurveySlot.Content = SurveySlot.Content(),
    val content_period_doing: BaseContentPeriod? = null,
    val is_required: Boolean = false,
    val name: String? = null,
    val progress: BaseProgress? = null,
    val section_content_id: Int = 0,
    val section_content_type: SurveySlot.SectionContentType? = null
) : Parcelable {
    /** The survey the slot holds. */
    data class Content(
        val id: Int = 0
    )

    data class SectionContentType(
        val code: String = ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SurveySlot> {
        override fun createFromParcel(source: Parcel): SurveySlot = Gson().fromJson(source.readString(), SurveySlot::class.java)

        override fun newArray(size: Int) = arrayOfNulls<SurveySlot>(size)
    }
}
