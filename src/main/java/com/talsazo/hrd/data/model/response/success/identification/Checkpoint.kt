/*
 * An identity checkpoint's OTP settings and attempt state, parcelled as a single Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Checkpoint(
    val attempt: Int = 0,
    val attempt_count: Int = 0,
    val datetime_resend_otp: String? = null,
    val duration_popup: Int = 0,
    val id: Int = 0,
    val is_active_otp: Boolean = false,
    val method: Int? = null,
    val send_method: Int = 0,
    val status: Int = 0,
    var user_send_method: Int? = null,
    val datetime_end: String? = null,
    val message_template: String? = null,
    val validate_timeout: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the whole object, including the mutable user_send_method, so a parcel round trip
     * keeps a value set after loading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Checkpoint> {
        // Keys missing from the string keep the constructor defaults, because an all-default
        // primary constructor gives Gson a no-arg constructor to build with.
        override fun createFromParcel(source: Parcel): Checkpoint = Gson().fromJson(source.readString(), Checkpoint::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Checkpoint>(size)
    }
}
