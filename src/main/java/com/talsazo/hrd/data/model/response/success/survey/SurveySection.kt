/*
 * A survey section (name, question count, questions and type) that crosses Parcel boundaries as
 * one JSON string. writeToParcel stores Gson's JSON of the whole object, and CREATOR parses that
 * string back. A field added here travels with it only as long as Gson can serialize and rebuild
 * it, including each BaseQuestion.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseQuestion

data class SurveySection(
    val name: String? = null,
    val question_count: Int = 0,
    val question_list: ArrayList<BaseQuestion>? = null,
    val type: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SurveySection> {
        override fun createFromParcel(source: Parcel): SurveySection = Gson().fromJson(source.readString(), SurveySection::class.java)

        override fun newArray(size: Int) = arrayOfNulls<SurveySection>(size)
    }
}
