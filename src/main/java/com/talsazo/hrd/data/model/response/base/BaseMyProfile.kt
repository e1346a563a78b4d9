package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class BaseMyProfile(
    val date_start: String? = null,
    val department: BaseMyProfile.Department? = null,
    val is_subscribe: Boolean = false,
    val last_active: String? = null,
    val last_update: String? = null,
    val level_group: String? = null,
    val level_name: String? = null,
    val position: String? = null,
    val field_list: ArrayList<Any>? = null,
    val image: String? = null,
    val set_subscribe: String? = null,
    val supervisor: String? = null
) : Parcelable {
    data class Department(
        val parent1: Parent? = null,
        val parent10: Parent? = null,
        val parent2: Parent? = null,
        val parent3: Parent? = null,
        val parent4: Parent? = null,
        val parent5: Parent? = null,
        val parent6: Parent? = null,
        val parent7: Parent? = null,
        val parent8: Parent? = null,
        val parent9: Parent? = null,
        val name: String? = null,
        val parent: Parent? = null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseMyProfile> {
        override fun createFromParcel(source: Parcel): BaseMyProfile = Gson().fromJson(source.readString(), BaseMyProfile::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseMyProfile>(size)
    }
}
