/*
 * A category tree node: child_list holds SubCategory again, so Gson parses and writes the nested
 * levels recursively within one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * name is a var, so it can be changed after parsing.
 */
data class SubCategory(
    val id: Int = 0,
    var name: String = "",
    val count: Int = 0,
    val child_list: ArrayList<SubCategory>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SubCategory> {
        override fun createFromParcel(source: Parcel): SubCategory = Gson().fromJson(source.readString(), SubCategory::class.java)

        override fun newArray(size: Int) = arrayOfNulls<SubCategory>(size)
    }
}
