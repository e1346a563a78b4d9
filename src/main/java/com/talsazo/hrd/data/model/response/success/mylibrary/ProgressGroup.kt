/*
 * Counts for the to-do, doing, done and suggestion groups, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Unlike ProgressFilter, these counts are non-null and read 0 when absent.
 */
data class ProgressGroup(
    val doing: Int = 0,
    val done: Int = 0,
    val suggestion: Int = 0,
    val to_do: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ProgressGroup> {
        override fun createFromParcel(source: Parcel): ProgressGroup = Gson().fromJson(source.readString(), ProgressGroup::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ProgressGroup>(size)
    }
}
