/*
 * Password reset data that also crosses Android Parcels as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ResetPasswordRequest(
    val method: String? = null,
    var new_password: String? = null,
    var confirm_password: String? = null,
    val token: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the whole object as one JSON string and ignores flags; createFromParcel reads that
     * same string back, so both sides must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<ResetPasswordRequest> {
        override fun createFromParcel(source: Parcel): ResetPasswordRequest = Gson().fromJson(source.readString(), ResetPasswordRequest::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ResetPasswordRequest>(size)
    }
}
