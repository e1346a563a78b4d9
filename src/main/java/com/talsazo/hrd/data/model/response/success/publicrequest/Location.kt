/*
 * A location with continent, name and label, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Location(
    val continent: String? = null,
    val name: String = "",
    val label: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Location> {
        // name stays an empty string when the key is absent; continent and label stay null.
        override fun createFromParcel(source: Parcel): Location = Gson().fromJson(source.readString(), Location::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Location>(size)
    }
}
