/*
 * A single integer status, made Parcelable by writing itself as one Gson JSON string and parsing
 * that string back.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class BaseStatus(
    val status: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android reads when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BaseStatus> {
        override fun createFromParcel(source: Parcel): BaseStatus = Gson().fromJson(source.readString(), BaseStatus::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseStatus>(size)
    }
}
