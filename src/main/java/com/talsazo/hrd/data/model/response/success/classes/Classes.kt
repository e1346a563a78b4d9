/*
 * Models a class as it is listed and shown: its schedule, capacity and counts, enrolment and
 * check-in flags, instructors, rooms, tags, provider, category and the user's transaction. It is
 * passed in a parcel as one Gson JSON string. Every nested type, including those from other
 * packages, travels inside that string and needs no parcel code of its own.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentLevel
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.calendar.EventProgram
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * A missing key keeps its default. Counts become 0, label becomes "", and instructor_list and
 * room_list become empty. competency_list, tag_list and session_type_list stay null, so callers
 * must null-check those three but not the first two. is_session_reserved is a nullable Boolean, so
 * it can be unset as well as true or false.
 */
data class Classes(
    val capacity: Int = 0,
    val category: Category? = null,
    val code: String? = null,
    val competency_list: ArrayList<Competency>? = null,
    val condition: String? = null,
    val contact: String? = null,
    val count_material: Int = 0,
    val count_ongoing: Int = 0,
    val count_survey: Int = 0,
    val count_transaction: Int = 0,
    val datetime_end: String? = null,
    val datetime_start: String? = null,
    val desc: String? = null,
    val duration: Int = 0,
    val enroll_condition: BaseEnrollCondition? = null,
    val event_program: EventProgram? = null,
    val extra: BaseTagType? = null,
    val id: Int = 0,
    val image: String? = null,
    val instructor_list: ArrayList<Instructor> = arrayListOf(),
    val is_allow_cancel: Boolean = false,
    val is_allow_check_in: Boolean = false,
    val is_allow_reserve: Boolean = false,
    val is_session_reserved: Boolean? = null,
    val is_certificate: Boolean = false,
    val is_display_check_in_button: Boolean = false,
    val is_messenger: Boolean = false,
    val label: String = "",
    val location: String? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val room: String? = null,
    val room_list: ArrayList<Room> = arrayListOf(),
    val tag_list: ArrayList<BaseTagType.TagContent>? = null,
    val transaction: Transaction? = null,
    val content_type: BaseContentType? = null,
    val count_view: Int = 0,
    val count_upcoming: Int = 0,
    val batch: String? = null,
    val content_level: BaseContentLevel? = null,
    val count_content: Int = 0,
    val count_past: Int = 0,
    val count_session: Int = 0,
    val session_type_list: ArrayList<Int>? = null
) : Parcelable {
    // Returns 0 because nothing written is a file descriptor.
    override fun describeContents() = 0

    // Gson leaves out null fields by default. For example, a class with no category writes no
    // category key and reads back with category null again.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Classes> {
        // Parses the string written above. The no-argument constructor Kotlin generates when every
        // parameter has a default gives absent keys their defaults.
        override fun createFromParcel(source: Parcel): Classes = Gson().fromJson(source.readString(), Classes::class.java)

        // Creates the typed array Parcelable.Creator needs; its entries start null.
        override fun newArray(size: Int) = arrayOfNulls<Classes>(size)
    }
}
