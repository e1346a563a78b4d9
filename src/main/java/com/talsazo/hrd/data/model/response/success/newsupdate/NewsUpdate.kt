/*
 * A news item with a read flag, descriptions and an image list, parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.newsupdate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class NewsUpdate(
    val datetime_update: String? = null,
    val id: Int = 0,
    val image_list: ArrayList<NewsUpdate.Image> = arrayListOf(),
    val is_read: Boolean = false,
    val name: String? = null,
    val image: String? = null,
    val short_desc: String? = null,
    val desc: String? = null
) : Parcelable {
    /**
     * Not Parcelable; the image_list entries travel inside the JSON that NewsUpdate writes, and
     * image_list is empty when absent.
     */
    data class Image(
        val image: String = "",
        val size: Int = 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<NewsUpdate> {
        override fun createFromParcel(source: Parcel): NewsUpdate = Gson().fromJson(source.readString(), NewsUpdate::class.java)

        override fun newArray(size: Int) = arrayOfNulls<NewsUpdate>(size)
    }
}
