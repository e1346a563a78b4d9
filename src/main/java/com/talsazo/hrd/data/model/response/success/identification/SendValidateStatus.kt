/*
 * Passes a single integer status through an Android Parcel.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

data class SendValidateStatus(
    val status: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The status cannot be null, so it is written as one int with no presence marker, unlike
        // the nullable fields in IdentifyStatus; createFromParcel reads exactly that one int back.
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendValidateStatus> {
        override fun createFromParcel(parcel: Parcel): SendValidateStatus {
            return SendValidateStatus(
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SendValidateStatus?> {
            return arrayOfNulls(size)
        }
    }

}
