/*
 * Holds a page of criteria results with a count, the next value, and current and total points. It
 * is parcelled as one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * results is ArrayList<Any>, so Gson fills it with generic values: JSON objects become Gson's own
 * map type and numbers become Double.
 */
data class Criteria(
    val count: Int = 0,
    val results: ArrayList<Any>? = null,
    val current_point: Int = 0,
    val total_point: Int = 0,
    val next: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Criteria> {
        override fun createFromParcel(source: Parcel): Criteria = Gson().fromJson(source.readString(), Criteria::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Criteria>(size)
    }
}
