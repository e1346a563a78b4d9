/*
 * Splits a check-in path into an activity part and a progress part. Each part is a Progress
 * holding its check-in details, the user's check-in count and the total count. Only Progress is
 * Parcelable. It writes itself, with its Detail items and their sessions, as one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class CheckInPath(
    val check_in_activity: Progress = Progress(),
    val check_in_progress: Progress = Progress()
) {
    /**
     * This is a plain class, not a data class, so it has no generated equals or copy; compare
     * instances by their fields.
     */
    class Progress(
        val check_in_list: ArrayList<Detail> = arrayListOf(),
        val user_check_in: Int = 0,
        val count_check_in: Int = 0
    ) : Parcelable {
        /**
         * session_list defaults to empty, so a detail with no sessions key iterates nothing
         * instead of failing on null.
         */
        data class Detail(
            val datetime_checkin: String = "",
            val popup_text: String? = null,
            val datetime_end: String? = null,
            val datetime_start: String? = null,
            val desc: String? = null,
            val group: Int = 0,
            val is_check_in: Boolean = false,
            val name: String? = null,
            val session_list: ArrayList<Session> = arrayListOf()
        )

        override fun describeContents() = 0

        /**
         * The whole Progress, nested lists included, goes out as one string, and createFromParcel
         * below must parse the same class.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(source: Parcel): Progress = Gson().fromJson(source.readString(), Progress::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Progress>(size)
        }
    }
}
