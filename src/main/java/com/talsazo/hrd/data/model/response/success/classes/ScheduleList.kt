/*
 * Groups a schedule by date, each date carrying its sessions and a size. The whole tree crosses a
 * parcel as one JSON string, so Date needs no parcel code of its own.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ScheduleList(
    val date_list: ArrayList<ScheduleList.Date> = arrayListOf()
) : Parcelable {
    /**
     * session_list stays null when a date has no sessions key, unlike date_list above, which
     * defaults to empty.
     */
    data class Date(
        val date: String? = null,
        val session_list: ArrayList<Session>? = null,
        val size: Int = 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ScheduleList> {
        override fun createFromParcel(source: Parcel): ScheduleList = Gson().fromJson(source.readString(), ScheduleList::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ScheduleList>(size)
    }
}
