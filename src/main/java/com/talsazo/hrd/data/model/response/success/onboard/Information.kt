/*
 * Onboarding information: condition, contact, description and material slots, parcelled as one
 * Gson JSON string. The Slot list is therefore written inside that string rather than through
 * Slot's own parcel methods.
 */
package com.talsazo.hrd.data.model.response.success.onboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.material.Slot

data class Information(
    val condition: String? = null,
    val contact: String? = null,
    val desc: String? = null,
    val material_list: ArrayList<Slot>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Information> {
        override fun createFromParcel(source: Parcel): Information = Gson().fromJson(source.readString(), Information::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Information>(size)
    }
}
