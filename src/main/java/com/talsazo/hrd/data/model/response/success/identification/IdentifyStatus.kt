/*
 * Flattens an identification status record, including a list of Checkpoint entries, into an
 * Android Parcel and rebuilds it through CREATOR. Each nullable field is written as a presence
 * marker followed by its value. The reader takes ints and strings in exactly the write order, so
 * adding or moving a field means changing both methods together.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

data class IdentifyStatus(
    val id: Int,
    val status: Int?,
    val status_label: String?,
    val is_locked: Boolean?,
    val datetime_unlock: String?,
    val is_active_otp: Boolean?,
    val is_auto_logout: Boolean?,
    val checkpoint_list: ArrayList<Checkpoint>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A non-null status writes 1 and then its value, so 7 becomes 1,7, while null writes only
        // 0; the reader treats a leading 0 as null.
        parcel.writeInt(status?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeString(status_label)
        parcel.writeInt(is_locked?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        parcel.writeString(datetime_unlock)
        parcel.writeInt(is_active_otp?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        parcel.writeInt(is_auto_logout?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        // The count goes first so the reader knows how many Checkpoint records follow; an empty
        // list writes just 0.
        parcel.writeInt(checkpoint_list.size)
        for (points in checkpoint_list) {
            points.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentifyStatus> {
        override fun createFromParcel(parcel: Parcel): IdentifyStatus {
            return IdentifyStatus(
                    parcel.readInt(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    arrayListOf<Checkpoint>().apply {
                        // The size is read after every scalar field, which matches where
                        // writeToParcel puts the count; with a count of 0 the repeat adds nothing.
                        val listSize = parcel.readInt()
                        repeat(listSize) {
                            this.add(Checkpoint.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<IdentifyStatus?> {
            return arrayOfNulls(size)
        }
    }

}
