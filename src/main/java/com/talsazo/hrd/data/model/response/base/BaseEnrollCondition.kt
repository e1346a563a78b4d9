/*
 * Enrollment state of one item, passed between Android components by turning it into a single Gson
 * JSON string.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class BaseEnrollCondition(
    val case: Int = 0,
    val color: String = "",
    val content_request_id: Int? = null,
    val count_success_transaction: Int = 0,
    @JvmField val is_clickable: Boolean = false,
    @JvmField val is_dependency: Boolean = false,
    @JvmField val is_schedule: Boolean = false,
    val schedule: BaseContentPeriod? = null,
    val section_id: Int = 0,
    val section_period: Boolean = false,
    val slot_id: Int = 0,
    val waiting_no: Int = 0,
    val code: String = "",
    val count_waiting_approve_transaction: Int = 0,
    val checklist_id: Int? = null
) : Parcelable {
    /** The flags as the callers that call them read them. */
    fun is_clickable(): Boolean = is_clickable
    fun is_dependency(): Boolean = is_dependency
    fun is_schedule(): Boolean = is_schedule

    /**
     * datetime_start is a var with an empty default, so it can be set after construction;
     * datetime_end may stay null.
     */
    data class Schedule(
        val datetime_end: String? = null,
        var datetime_start: String = ""
    )

    override fun describeContents() = 0

    /**
     * Serializes the whole object, the nested schedule included, into one JSON string;
     * createFromParcel parses it back with a fresh Gson, so the two ends agree only on the JSON
     * field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseEnrollCondition> {
        override fun createFromParcel(source: Parcel): BaseEnrollCondition = Gson().fromJson(source.readString(), BaseEnrollCondition::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseEnrollCondition>(size)
    }
}
