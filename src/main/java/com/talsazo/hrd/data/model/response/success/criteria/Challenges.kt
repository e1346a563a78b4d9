/*
 * Holds a challenge that has only a name; parcelling writes it as a JSON string and reads it back.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Challenges(
    val name: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * With a null name Gson writes {}, which reads back with name null again, since a missing key
     * keeps its default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Challenges> {
        override fun createFromParcel(source: Parcel): Challenges = Gson().fromJson(source.readString(), Challenges::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Challenges>(size)
    }
}
