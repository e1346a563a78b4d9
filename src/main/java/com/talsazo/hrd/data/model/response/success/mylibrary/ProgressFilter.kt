package com.talsazo.hrd.data.model.response.success.mylibrary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ProgressFilter(
    val completed: Boolean = false,
    val content_canceled: String? = null,
    val content_request_expired: String? = null,
    val expired: String? = null,
    val failed: String? = null,
    val in_progress: String? = null,
    val not_start: String? = null,
    val rejected: String? = null,
    val verifying: String? = null,
    val waiting_approve: String? = null,
    val waiting_form: String? = null,
    val waiting_list: ArrayList<Any>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ProgressFilter> {
        override fun createFromParcel(source: Parcel): ProgressFilter = Gson().fromJson(source.readString(), ProgressFilter::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ProgressFilter>(size)
    }
}
