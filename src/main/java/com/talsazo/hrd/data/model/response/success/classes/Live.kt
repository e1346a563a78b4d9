/*
 * Holds a session's live-stream state and parcels it as one JSON string. The reaction count,
 * reaction flag and status are vars so a screen can update them in place.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Live(
    var count_reaction: Int = 0,
    var is_reaction: Boolean = false,
    var status: Int = 0,
    val url: String? = null,
    val datetime_start: String? = null,
    val duration: Number? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Live> {
        override fun createFromParcel(source: Parcel): Live = Gson().fromJson(source.readString(), Live::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Live>(size)
    }
}
