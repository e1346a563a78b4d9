/*
 * Flattens the program attached to a calendar event into a Parcel and rebuilds it, with every
 * field optional. Nullable strings pass straight through, while the Int and the nested
 * BaseContentType each get a 0 or 1 marker first.
 */
package com.talsazo.hrd.data.model.response.success.calendar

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
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marker means there is no id; otherwise a 1 is followed by the value, which the
        // constructor's first readInt checks.
        if(id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(img)
        // After the 1, the nested type writes its own fields, and its CREATOR reads them back in
        // the constructor.
        if(content_type == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventProgram> {
        override fun createFromParcel(parcel: Parcel): EventProgram {
            return EventProgram(parcel)
        }

        override fun newArray(size: Int): Array<EventProgram?> {
            return arrayOfNulls(size)
        }
    }
}
