/*
 * Holds a competency with its code, name, description, counts and scores. The single score and
 * each ScoreDetail pair share the Score shape of short name, name and description.
 */
package com.talsazo.hrd.data.model.response.success.competency

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Competency(
    val code: String? = null,
    val count_score: Int = 0,
    val desc: String? = null,
    val name: String = "",
    val score: Competency.Score? = null,
    val count: Int = 0,
    val id: Int = 0,
    val score_list: ArrayList<Competency.ScoreDetail>? = null
) : Parcelable {
    data class Score(
        val short_name: String? = null,
        val name: String? = null,
        val desc: String? = null
    )

    /**
     * Pairs a scored level with the required level; either is null when its key is missing.
     */
    data class ScoreDetail(
        val score: Competency.Score? = null,
        val score_require: Competency.Score? = null
    )

    override fun describeContents() = 0

    /**
     * The nested Score and ScoreDetail need no parcel code, since they are written inside this
     * JSON string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Competency> {
        override fun createFromParcel(source: Parcel): Competency = Gson().fromJson(source.readString(), Competency::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Competency>(size)
    }
}
