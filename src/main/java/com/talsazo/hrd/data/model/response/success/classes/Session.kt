/*
 * Models a class session: times, capacity, reservation and check-in flags, live data, materials,
 * instructors and its QR code. It also holds two screen flags, isChecked and isDisableCard. Those
 * flags are plain mutable fields, so Gson writes them into the parcel's JSON and they survive
 * parcelling. The checked and disableCard properties only forward to them.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.material.MaterialCount

data class Session(
    val capacity: Int = 0,
    val datetime_end: String = "",
    val datetime_start: String? = null,
    val desc: String? = null,
    val id: Int = 0,
    @JvmField var isChecked: Boolean = false,
    @JvmField var isDisableCard: Boolean = false,
    val is_check_in: Boolean = false,
    val is_display_qr_code: Boolean = false,
    val live: Live? = null,
    val material_count_list: ArrayList<MaterialCount> = arrayListOf(),
    val name: String? = null,
    val type: Int = 0,
    val overlap_session_id_list: ArrayList<Int> = arrayListOf(),
    val count_reserved: Int = 0,
    val instructor_list: ArrayList<Instructor>? = null,
    val location: String? = null,
    val material_data2: com.talsazo.hrd.data.model.response.success.material.SlotList.MaterialData? = null,
    val room: String? = null,
    val is_reserved: Boolean = false,
    val number: Int = 0,
    val type_display: String? = null,
    val size: Int = 0,
    val session_qr_code: com.talsazo.hrd.data.model.response.base.BaseQrCode? = null
) : Parcelable {
    /**
     * This property has no backing field; reads and writes go straight to isChecked, so only that
     * field appears in the JSON.
     */
    var checked: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }

    /**
     * Forwards to isDisableCard in the same way.
     */
    var disableCard: Boolean
        get() = isDisableCard
        set(value) {
            isDisableCard = value
        }

    override fun describeContents() = 0

    /**
     * Writes the whole session, nested lists included, as a single JSON string; createFromParcel
     * parses that string back, so the two must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(source: Parcel): Session = Gson().fromJson(source.readString(), Session::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Session>(size)
    }
}
