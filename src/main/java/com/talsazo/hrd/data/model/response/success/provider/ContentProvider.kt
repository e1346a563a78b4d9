/*
 * A content provider with description, id, image and name, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.provider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ContentProvider(
    val desc: String? = null,
    val id: Int = 0,
    @JvmField val image: String? = null,
    @JvmField val name: String? = null
) : Parcelable {
    fun getName(): String? = name
    fun getImage(): String? = image

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ContentProvider> {
        override fun createFromParcel(source: Parcel): ContentProvider = Gson().fromJson(source.readString(), ContentProvider::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ContentProvider>(size)
    }
}
