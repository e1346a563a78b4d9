/*
 * A live question with its code, size and a detail of choices and an answer, parcelled as one Gson
 * JSON string.
 */
package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Question(
    val code: String = "",
    val detail: Question.Detail = Question.Detail(),
    val size: Int = 0
) : Parcelable {
    /**
     * detail defaults to an empty Detail, so it is non-null when the JSON omits it; Detail is not
     * Parcelable and travels inside the JSON that Question writes.
     */
    data class Detail(
        val answer: Answer? = null,
        val choice: ArrayList<Choice> = arrayListOf(),
        val id: Int = 0,
        val type: Int = 0,
        val value: String? = null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(source: Parcel): Question = Gson().fromJson(source.readString(), Question::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Question>(size)
    }
}
