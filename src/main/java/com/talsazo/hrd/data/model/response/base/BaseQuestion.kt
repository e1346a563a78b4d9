/*
 * One question definition, with its choices, limits and labels, that moves through Parcels as a
 * Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class BaseQuestion(
    @JvmField val name: String = "",
    @JvmField val choice_list: ArrayList<BaseQuestion.QuestionChoice>? = null,
    val is_editable: Boolean = false,
    val is_optional: Boolean = false,
    val key: String = "",
    val max_select: Int = 0,
    val type: Int = 0,
    val username_type: String = "",
    val value_max: Int = 0,
    val value_min: Int = 0,
    @JvmField val id: Int = 0,
    val placeholder: String? = null,
    val max_length: Int? = null,
    val min_length: Int? = null,
    val desc: String? = null,
    val image: String? = null,
    @JvmField val label_max: String? = null,
    @JvmField val label_min: String? = null
) : Parcelable {
    fun getName(): String = name
    fun getChoice_list(): ArrayList<BaseQuestion.QuestionChoice>? = choice_list
    fun getId(): Int = id
    fun getLabel_max(): String? = label_max
    fun getLabel_min(): String? = label_min

    /**
     * value is typed Any?, so Gson fills it with whatever the JSON holds: a number such as 5
     * becomes the Double 5.0, text becomes a String and an object becomes a map.
     */
    data class QuestionChoice(
        val id: Int? = null,
        val name: String? = null,
        val value: Any? = null,
        @JvmField val currency: String? = null
    ) {
        fun getCurrency(): String? = currency
    }

    override fun describeContents() = 0

    /**
     * Choices are written inside the same JSON string, so QuestionChoice needs no Parcel code of
     * its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseQuestion> {
        override fun createFromParcel(source: Parcel): BaseQuestion = Gson().fromJson(source.readString(), BaseQuestion::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseQuestion>(size)
    }
}
