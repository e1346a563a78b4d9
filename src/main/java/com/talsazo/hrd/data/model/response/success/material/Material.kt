/*
 * A class session with its time range, slots, questions and identification state, parcelled as one
 * Gson JSON string. isShownSlotList is the only mutable field, and because it sits in the
 * constructor it counts in equals and copy and is written into the parcel.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.live.Question

data class Material(
    @JvmField val is_identification: Boolean = false,
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val id: Int = 0,
    val identification: IdentifyStatus? = null,
    var isShownSlotList: Boolean = false,
    val slot_list: ArrayList<Slot> = arrayListOf(),
    val question_list: ArrayList<Question>? = null,
    val url: String = "",
    val name: String = "",
    val sort: Int = 0,
    val content_type: BaseContentType? = null,
    val day_left: Int? = null,
    val desc: String? = null,
    val duration: Number = 0,
    val number: Int = 0,
    val session_order: String? = null,
    val slot_id: Int = 0,
    val size: Int = 0
) : Parcelable {
    fun is_identification(): Boolean = is_identification

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Material> {
        override fun createFromParcel(source: Parcel): Material = Gson().fromJson(source.readString(), Material::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Material>(size)
    }
}
