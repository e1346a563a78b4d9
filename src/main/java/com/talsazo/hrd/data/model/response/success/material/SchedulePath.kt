package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class SchedulePath(
    val id: Int = 0,
    val title: String? = null,
    val type: String = "",
    val icon_section: String? = null,
    val index_section: Int = 0,
    val description: String? = null,
    val start_datetime: String? = null,
    val end_datetime: String? = null,
    val content_type: String = "",
    val slot: Slot? = null,
    val section_id: Int = 0,
    val index_item: Int = 0,
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val desc: String = "",
    val icon: String? = null,
    var icon_element: String = "",
    @JvmField var isCompleted: Boolean = false,
    @JvmField val materialId: Int = 0,
    val name: String? = null,
    val sort: Int = 0,
    val indexSlot: Int = 0
) : Parcelable {
    var completed: Boolean
        get() = isCompleted
        set(value) {
            isCompleted = value
        }

    fun getMaterialId(): Int = materialId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<SchedulePath> {
        override fun createFromParcel(source: Parcel): SchedulePath = Gson().fromJson(source.readString(), SchedulePath::class.java)

        override fun newArray(size: Int) = arrayOfNulls<SchedulePath>(size)
    }
}
