/*
 * An instructor as listed in a response, parcelled by writing itself as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.instructor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Instructor(
    val id: Int = 0,
    val image: String? = null,
    val name: String? = null,
    val position: String? = null,
    val type: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Instructor> {
        // Reads the single string writeToParcel wrote; the two must stay paired, since nothing
        // else goes into the parcel.
        override fun createFromParcel(source: Parcel): Instructor = Gson().fromJson(source.readString(), Instructor::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Instructor>(size)
    }
}
