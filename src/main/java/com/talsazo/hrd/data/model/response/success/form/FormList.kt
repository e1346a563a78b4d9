/*
 * Models a form as Gson reads it: a form holds sections, and each section holds questions and may
 * point at a next section. SectionForm, and Content with its nested Form, cross Android parcels by
 * writing themselves as one Gson JSON string and reading it back, so every nested value travels
 * inside that string. FormList itself is not Parcelable.
 */
package com.talsazo.hrd.data.model.response.success.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseQuestion

data class FormList(
    val desc: String? = null,
    val id: Int = 0,
    val name: String? = null,
    val section_list: ArrayList<FormList.SectionForm>? = null
) {
    /**
     * Has no fields of its own, so it writes an empty JSON object; it only scopes Form, which
     * LearningPath uses for its form reference.
     */
    class Content : Parcelable {
        data class Form(
            val id: Int = 0
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

            companion object CREATOR : Parcelable.Creator<Form> {
                override fun createFromParcel(source: Parcel): Form = Gson().fromJson(source.readString(), Form::class.java)

                override fun newArray(size: Int) = arrayOfNulls<Form>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(source: Parcel): Content = Gson().fromJson(source.readString(), Content::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Content>(size)
        }
    }

    /**
     * next_section is null when the JSON omits it; question_list defaults to empty, and its items
     * may be null.
     */
    data class SectionForm(
        val id: Int = 0,
        val next_section: Int? = null,
        val question_list: ArrayList<BaseQuestion?> = arrayListOf()
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<SectionForm> {
            override fun createFromParcel(source: Parcel): SectionForm = Gson().fromJson(source.readString(), SectionForm::class.java)

            override fun newArray(size: Int) = arrayOfNulls<SectionForm>(size)
        }
    }
}
