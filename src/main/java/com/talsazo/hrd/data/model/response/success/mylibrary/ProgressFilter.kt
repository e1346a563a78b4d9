/*
 * Counts of items for each progress status, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Every count is nullable, so a status missing from the JSON reads as null rather than 0, which
 * lets a missing count be told apart from a count of zero.
 */
data class ProgressFilter(
    val completed: Int? = null,
    val content_canceled: Int? = null,
    val content_request_expired: Int? = null,
    val expired: Int? = null,
    val failed: Int? = null,
    val in_progress: Int? = null,
    val not_start: Int? = null,
    val rejected: Int? = null,
    val verifying: Int? = null,
    val waiting_approve: Int? = null,
    val waiting_form: Int? = null,
    val waiting_list: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ProgressFilter> {
        override fun createFromParcel(source: Parcel): ProgressFilter = Gson().fromJson(source.readString(), ProgressFilter::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ProgressFilter>(size)
    }
}
