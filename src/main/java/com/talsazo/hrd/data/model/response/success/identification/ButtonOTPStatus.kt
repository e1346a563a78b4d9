/*
 * Carries a resend time string and an optional OTP flag through an Android Parcel, with
 * createFromParcel reading the fields in the same order writeToParcel writes them.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

data class ButtonOTPStatus(
    val datetime_resend_otp: String?,
    val is_active_otp: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datetime_resend_otp)
        // The let writes a presence marker of 1 before the outer call writes the flag, so true
        // becomes 1,1, false becomes 1,0 and null becomes a single 0.
        parcel.writeInt(is_active_otp?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonOTPStatus> {
        override fun createFromParcel(parcel: Parcel): ButtonOTPStatus {
            return ButtonOTPStatus(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<ButtonOTPStatus?> {
            return arrayOfNulls(size)
        }
    }

}
