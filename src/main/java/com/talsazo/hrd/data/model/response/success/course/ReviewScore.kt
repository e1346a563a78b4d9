/*
 * Summarises reviews: a total count, five numbered counts, whether the user has reviewed, and the
 * score as a Float. It is parcelled as one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * All counts default to 0 and score to 0f, so a response missing these keys reads as zero rather
 * than failing.
 */
data class ReviewScore(
    val count: Int = 0,
    val count_1: Int = 0,
    val count_2: Int = 0,
    val count_3: Int = 0,
    val count_4: Int = 0,
    val count_5: Int = 0,
    val is_review: Boolean = false,
    val score: Float = 0f
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ReviewScore> {
        override fun createFromParcel(source: Parcel): ReviewScore = Gson().fromJson(source.readString(), ReviewScore::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ReviewScore>(size)
    }
}
