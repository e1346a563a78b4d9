/*
 * A schedule row with section and item positions, an optional Slot and completion state, parcelled
 * as one Gson JSON string. The secondary constructor fills several fields twice from one argument,
 * and it sets content_sub only after the primary constructor runs.
 */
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
    /**
     * Declared outside the primary constructor, so equals, hashCode, toString and copy ignore it,
     * and a copy starts with an empty string; Gson still writes and reads it.
     */
    var content_sub: String = ""

    /** The form the course2 presenter builds rows with, stored under the names the view holders read. */
    constructor(
        id: Int, name: String?, type: String, icon: String? = null, index_section: Int = 0,
        section_description: String? = null, date_time_start: String? = null, date_time_end: String? = null,
        content_type: String = "", slot: Slot? = null, section_id: Int = 0, content_sub: String = "", section_no_slot: Int = 0
    ) : this(
        id = id, title = name, type = type, icon_section = icon, index_section = index_section, content_type = content_type,
        slot = slot, section_id = section_id, materialId = section_id, datetime_start = date_time_start, datetime_end = date_time_end,
        desc = section_description ?: "", icon = icon, name = name, indexSlot = section_no_slot
    ) {
        // Runs after the primary constructor. For example, (5, "Week 1", "section", section_id =
        // 12) gives title and name "Week 1", section_id and materialId 12, and desc "", with
        // content_sub left "" unless it is passed.
        this.content_sub = content_sub
    }

    /**
     * Has no backing field, so Gson ignores it and only isCompleted is parcelled.
     */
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
