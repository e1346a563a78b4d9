/*
 * Flattens one calendar day and its event list into a Parcel and rebuilds it, writing the fields
 * in the order the Parcel constructor reads them back.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcel
import android.os.Parcelable

data class CalendarMonth(
    val day: Int,
    val date: String,
    val is_calendar: Boolean,
    val content_list: List<CalendarEvent>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        mutableListOf<CalendarEvent>().apply {
            // The list is prefixed by its size, so three events are read as a count of 3 followed
            // by three CalendarEvent records, and an empty list is just 0.
            repeat(parcel.readInt()) {
                add(CalendarEvent.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeString(date)
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if(is_calendar) 1 else 0)
        parcel.writeInt(content_list.size)
        for(calendarEvent in content_list) {
            calendarEvent.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarMonth> {
        override fun createFromParcel(parcel: Parcel): CalendarMonth {
            return CalendarMonth(parcel)
        }

        override fun newArray(size: Int): Array<CalendarMonth?> {
            return arrayOfNulls(size)
        }
    }
}
