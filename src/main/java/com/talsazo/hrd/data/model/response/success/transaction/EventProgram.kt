/*
 * Moves one event program entry (id, name, code, image and content type) between Android
 * components inside a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. The nested BaseContentType is written inline by its own writeToParcel and read
 * back through its CREATOR, so it adds no class name to the parcel.
 */
package com.talsazo.hrd.data.model.response.success.transaction

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class EventProgram(
    val id: Int?,
    val name: String?,
    val code: String?,
    val img: String?,
    val content_type: BaseContentType?
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(img)
        // The flag comes before the nested object's fields so the reader knows whether any of its
        // data follows.
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventProgram> {
        override fun createFromParcel(parcel: Parcel): EventProgram {
            // Kotlin evaluates arguments left to right, so the reads consume the parcel in write
            // order. For example, a null id writes only 0, so the first readInt returns 0, the
            // second readInt is skipped, and the next read is name.
            return EventProgram(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) BaseContentType.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<EventProgram?> {
            return arrayOfNulls(size)
        }
    }
}
