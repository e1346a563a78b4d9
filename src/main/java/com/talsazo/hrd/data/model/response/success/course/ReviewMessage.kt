/*
 * Holds one review: the author's image and names, the message, the score and the update time. It
 * is parcelled as one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ReviewMessage(
    val account: ReviewMessage.Account? = null,
    val message: String = "",
    val score: Int = 0,
    val datetime_update: String? = null
) : Parcelable {
    /**
     * Both name parts are nullable and default to null when absent, so a display name built from
     * them must allow either to be missing.
     */
    data class Account(
        val image: String? = null,
        val first_name: String? = null,
        val last_name: String? = null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ReviewMessage> {
        override fun createFromParcel(source: Parcel): ReviewMessage = Gson().fromJson(source.readString(), ReviewMessage::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ReviewMessage>(size)
    }
}
