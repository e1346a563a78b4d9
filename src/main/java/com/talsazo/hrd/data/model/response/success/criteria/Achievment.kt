/*
 * Holds an achievement with its name, description and the group it belongs to, parcelled as one
 * JSON string.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Achievment(
    val achievement_group: Achievment.AchievementGroup? = null,
    val desc: String = "",
    val name: String? = null
) : Parcelable {
    /**
     * The group is not Parcelable itself and rides inside the parent's JSON. Its desc defaults to
     * "" while its name defaults to null.
     */
    data class AchievementGroup(
        val desc: String = "",
        val name: String? = null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Achievment> {
        override fun createFromParcel(source: Parcel): Achievment = Gson().fromJson(source.readString(), Achievment::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Achievment>(size)
    }
}
