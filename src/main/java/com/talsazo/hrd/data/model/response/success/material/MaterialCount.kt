/*
 * A count of materials for one code and type, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class MaterialCount(
    val code: String = "",
    val count: Int = 0,
    val type: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<MaterialCount> {
        // Reads back what writeToParcel wrote; code stays empty, and count and type stay zero,
        // when the JSON omits them.
        override fun createFromParcel(source: Parcel): MaterialCount = Gson().fromJson(source.readString(), MaterialCount::class.java)

        override fun newArray(size: Int) = arrayOfNulls<MaterialCount>(size)
    }
}
