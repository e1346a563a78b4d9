/*
 * Wraps an optional send method number so it can pass through an Android Parcel.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

data class SendMethodRequest(
    val send_method: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A plain let also runs for null, so the null check happens inside it: null writes only 0,
        // while 2 writes the marker 1 and then 2, which createFromParcel reads back.
        parcel.writeInt(send_method.let {
            if (it == null) 0
            else {
                parcel.writeInt(1)
                it
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendMethodRequest> {
        override fun createFromParcel(parcel: Parcel): SendMethodRequest {
            return SendMethodRequest(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<SendMethodRequest?> {
            return arrayOfNulls(size)
        }
    }
}
