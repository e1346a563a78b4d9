/*
 * Reply to a forgot-password request, with email, phone and status, made Parcelable as a Gson JSON
 * string; OTP is a separate reply type.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ForgotPassword(
    val email: String? = null,
    val phone: String? = null,
    val status: String? = null
) : Parcelable {
    /** The reply to an OTP request: the reference the OTP screen sends back. */
    data class OTP(val reference_id: String? = null, val status: String? = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    /**
     * Android finds this companion through the static CREATOR field that its name produces; OTP
     * has no CREATOR and is not Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ForgotPassword> {
        override fun createFromParcel(source: Parcel): ForgotPassword = Gson().fromJson(source.readString(), ForgotPassword::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ForgotPassword>(size)
    }
}
