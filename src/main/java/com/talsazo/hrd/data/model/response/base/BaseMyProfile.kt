/*
 * Profile summary that travels through Parcels as one JSON string, carrying the department chain,
 * the custom fields and the supervisor.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class BaseMyProfile(
    val date_start: String? = null,
    val department: BaseMyProfile.Department? = null,
    var is_subscribe: Boolean = false,
    val last_active: String? = null,
    val last_update: String? = null,
    val level_group: String? = null,
    val level_name: String? = null,
    val position: String? = null,
    val field_list: ArrayList<com.talsazo.hrd.data.model.response.success.myprofile.MyProfile>? = null,
    val image: String? = null,
    val supervisor: com.talsazo.hrd.data.model.response.success.account.Profile? = null
) : Parcelable {
    /**
     * Department keeps a name, a nullable parent, and parent1 to parent10, which default to an
     * empty Parent; reading parentN.name therefore meets a null Parent only when the data supplies
     * one.
     */
    data class Department(
        val name: String? = null,
        val parent: Parent? = null,
        val parent1: Parent = Parent(),
        val parent10: Parent = Parent(),
        val parent2: Parent = Parent(),
        val parent3: Parent = Parent(),
        val parent4: Parent = Parent(),
        val parent5: Parent = Parent(),
        val parent6: Parent = Parent(),
        val parent7: Parent = Parent(),
        val parent8: Parent = Parent(),
        val parent9: Parent = Parent()
    )

    override fun describeContents() = 0

    /**
     * Gson also walks the nested MyProfile list and the supervisor Profile, so they reach the
     * other side as JSON rather than through their own Parcelable code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BaseMyProfile> {
        override fun createFromParcel(source: Parcel): BaseMyProfile = Gson().fromJson(source.readString(), BaseMyProfile::class.java)

        override fun newArray(size: Int) = arrayOfNulls<BaseMyProfile>(size)
    }
}
