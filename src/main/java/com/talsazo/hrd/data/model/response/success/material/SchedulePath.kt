package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class SchedulePath(
    val content_type: String = "",
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val desc: String? = null,
    val icon: String? = null,
    var icon_element: String = "",
    val id: Int = 0,
    var isCompleted: Boolean = false,
    val materialId: Int = 0,
    val name: String? = null,
    val slot: Slot = Slot(),
    val type: String = "",
    val sort: Int = 0,
    val indexSlot: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SchedulePath> {
        override fun createFromParcel(source: Parcel): SchedulePath = Gson().fromJson(source.readString(), SchedulePath::class.java)

        override fun newArray(size: Int) = arrayOfNulls<SchedulePath>(size)
    }
}
