/*
 * A material slot with its content, progress, preview and requirement flags, and the slots it
 * depends on, parcelled as one Gson JSON string. dependency_list nests further Slot objects, and
 * all of them are written inside that same string.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus

data class Slot(
    @JvmField val is_identification: Boolean = false,
    @JvmField val is_new: Boolean = false,
    val attempt: Int = 0,
    val content: Content? = null,
    val content_period_doing: BaseContentPeriod? = null,
    val dependency_list: ArrayList<Slot> = arrayListOf(),
    val id: Int = 0,
    val identification: IdentifyStatus? = null,
    val is_preview: Boolean = false,
    var name: String = "",
    val progress: BaseProgress? = null,
    val is_required: Boolean = false,
    val size: Int = 0,
    val code: String? = null,
    val content_type: com.talsazo.hrd.data.model.response.base.BaseContentType? = null,
    val slot_id: Int? = null,
    val url: String? = null
) : Parcelable {
    fun is_identification(): Boolean = is_identification
    fun is_new(): Boolean = is_new

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Slot> {
        // name is the only var; keys absent from the string keep their defaults through the no-arg
        // constructor.
        override fun createFromParcel(source: Parcel): Slot = Gson().fromJson(source.readString(), Slot::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Slot>(size)
    }
}
