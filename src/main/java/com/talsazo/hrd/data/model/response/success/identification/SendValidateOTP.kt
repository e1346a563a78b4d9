/*
 * Holds a single token string that is written to and read from an Android Parcel.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

data class SendValidateOTP(
    val token: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendValidateOTP> {
        override fun createFromParcel(parcel: Parcel): SendValidateOTP {
            // The !! makes reading throw a NullPointerException if the parcel holds a null string
            // where the token is expected.
            return SendValidateOTP(
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SendValidateOTP?> {
            return arrayOfNulls(size)
        }
    }

}
