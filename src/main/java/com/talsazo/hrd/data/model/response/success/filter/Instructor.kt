package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

class Instructor : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Instructor> {
        override fun createFromParcel(source: Parcel): Instructor = Gson().fromJson(source.readString(), Instructor::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Instructor>(size)
    }
}
