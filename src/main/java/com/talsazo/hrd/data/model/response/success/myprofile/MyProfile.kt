/*
 * One profile field: its key and value, edit and optional flags, length limits, type and choices,
 * parcelled as one Gson JSON string. choice_list reuses the live Choice model.
 */
package com.talsazo.hrd.data.model.response.success.myprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.live.Choice

data class MyProfile(
    @JvmField val key: String = "",
    val placeholder: String? = null,
    @JvmField val data: String = "",
    val is_editable: Boolean = false,
    val is_optional: Boolean = false,
    val max_length: Int? = null,
    val param: String? = null,
    val name: String? = null,
    val min_length: Int? = null,
    val choice_list: ArrayList<Choice>? = null,
    val type: Int? = null,
    val length: Int = 0
) : Parcelable {
    fun getData(): String = data
    fun getKey(): String = key

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<MyProfile> {
        override fun createFromParcel(source: Parcel): MyProfile = Gson().fromJson(source.readString(), MyProfile::class.java)

        override fun newArray(size: Int) = arrayOfNulls<MyProfile>(size)
    }
}
