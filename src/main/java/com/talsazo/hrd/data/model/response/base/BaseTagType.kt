/*
 * Tag groups for content; the outer object and each TagContent can each cross Parcels on their own
 * as Gson JSON strings.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * tag_course_type_list defaults to an empty list, while tag_event_type_list and the two single
 * tags may stay null.
 */
data class BaseTagType(
    val tag_course_type_list: ArrayList<BaseTagType.TagContent> = arrayListOf(),
    val tag_content_cluster: BaseTagType.TagContent? = null,
    val tag_content_school: BaseTagType.TagContent? = null,
    val tag_event_type_list: ArrayList<BaseTagType.TagContent>? = null
) : Parcelable {
    /**
     * TagContent has its own CREATOR, so a single tag can be parcelled apart from BaseTagType;
     * inside the outer JSON it is simply nested.
     */
    data class TagContent(
        val id: Int = 0,
        val name: String? = null,
        val count: Int = 0,
        val size: Int = 0
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<TagContent> {
            override fun createFromParcel(source: Parcel): TagContent = Gson().fromJson(source.readString(), TagContent::class.java)

            override fun newArray(size: Int) = arrayOfNulls<TagContent>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseTagType> {
        override fun createFromParcel(source: Parcel): BaseTagType = Gson().fromJson(source.readString(), BaseTagType::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseTagType>(size)
    }
}
