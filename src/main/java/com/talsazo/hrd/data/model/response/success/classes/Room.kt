/*
 * Holds a room record with address, image, name, id, content type, update time, latest message and
 * location. It is parcelled by writing itself as one Gson JSON string and parsing that string
 * back.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class Room(
    val address: String? = null,
    val image: String? = null,
    val name: String? = null,
    val id: Int = 0,
    val content_type: BaseContentType? = null,
    val datetime_update: String? = null,
    val latest_message: String? = null,
    val location: Room.Location? = null
) : Parcelable {
    /** Where the room is (its callers read name and address). */
    data class Location(
        val name: String? = null,
        val address: String? = null
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Location is not Parcelable itself; it travels inside this JSON string, and is omitted when
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Room> {
        override fun createFromParcel(source: Parcel): Room = Gson().fromJson(source.readString(), Room::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Room>(size)
    }
}
