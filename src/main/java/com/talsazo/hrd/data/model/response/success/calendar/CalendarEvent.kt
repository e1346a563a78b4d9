/*
 * Flattens one calendar entry into a Parcel and rebuilds it, so it can travel between Android
 * components. writeToParcel and the Parcel constructor must visit the fields in the same order,
 * since a Parcel holds no field names; CREATOR rebuilds instances from it.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcel
import android.os.Parcelable

data class CalendarEvent(
    val id: Int,
    val code: String,
    val name: String,
    val color: String,
    val room: String,
    val location: Any?,
    val datetime_start: String,
    val event_program: EventProgram,
    val datetime_end: String,
    val content_request_id: Int?
) : Parcelable {
    /**
     * Non-null strings are unwrapped with !!, so a parcel that holds a null in one of those slots
     * fails here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(CalendarEvent::class.java.classLoader),
        parcel.readString()!!,
        EventProgram.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(room)
        // location goes through writeValue, so it must be a type that Parcel can tag and read
        // back.
        parcel.writeValue(location)
        parcel.writeString(datetime_start)
        event_program.writeToParcel(parcel, flags)
        parcel.writeString(datetime_end)
        // A leading 0 or 1 marks whether an id follows, so 7 is written as the ints 1 and 7, and
        // null as a single 0.
        if(content_request_id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(content_request_id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarEvent> {
        override fun createFromParcel(parcel: Parcel): CalendarEvent {
            return CalendarEvent(parcel)
        }

        override fun newArray(size: Int): Array<CalendarEvent?> {
            return arrayOfNulls(size)
        }
    }
}
