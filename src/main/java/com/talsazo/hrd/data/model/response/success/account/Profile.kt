/*
 * User account details, moved through Parcels by writing them as one Gson JSON string and reading
 * that string back.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * is_superuser and is_accepted_active_consent default to false and id defaults to 0; every string
 * field may be null.
 */
data class Profile(
    val department: String? = null,
    val is_superuser: Boolean = false,
    val position: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val id: Int = 0,
    val image: String? = null,
    val phone: String? = null,
    val date_joined: String? = null,
    val is_accepted_active_consent: Boolean = false,
    val language: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * flags is not used; the whole object goes through Gson instead.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(source: Parcel): Profile = Gson().fromJson(source.readString(), Profile::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
    }
}
