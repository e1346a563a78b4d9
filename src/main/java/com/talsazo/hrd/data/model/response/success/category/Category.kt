/*
 * A category with a count and children, made Parcelable through a single Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * child_list is ArrayList<Any>?, so Gson builds each child object as a map rather than as a
 * Category.
 */
data class Category(
    val id: Int = 0,
    @JvmField val name: String? = null,
    val image: String? = null,
    val count: Int = 0,
    val child_list: ArrayList<Any>? = null
) : Parcelable {
    fun getName(): String? = name

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(source: Parcel): Category = Gson().fromJson(source.readString(), Category::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
