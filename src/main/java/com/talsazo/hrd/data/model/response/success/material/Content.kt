/*
 * Converts a content record, with its nested navigation links and event entries, to and from an
 * Android Parcel so it can be passed between components. Each class writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in exactly that order, so any change on
 * one side must be mirrored on the other. Nullable numbers, booleans and nested objects are
 * preceded by an int flag: 0 for null, 1 for present. Strings rely on Parcel's own null handling.
 * Nested BaseContentType, BaseProgress, Next and Event values are written inline through their own
 * writeToParcel and rebuilt through their CREATOR.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import java.util.ArrayList

/**
 * url is the only property declared var, so it can be reassigned after construction; every other
 * property is fixed once the object is built or unparcelled.
 */
data class Content(
        val id: Int,
        val external_id: String?,
        val is_non_skippable: Boolean?,
        val code: String?,
        val name: String?,
        val session : Int?,
        val duration: Number?,
        val image: String?,
        val page: Int?,
        var url: String?,
        val slot_id: Int?,
        val type: Int?,
        val type_display : String?,
        val uuid : String?,
        val content_type: BaseContentType?,
        val progress: BaseProgress?,
        val next : Next?,
        val previous: Next?,
        val is_allow_download : Boolean?,
        val event_list : ArrayList<Event>?,
        val event_program : BaseContentType?,
        val has_permission : Boolean?,
        val datetime_start: String?
) : Parcelable {
    /**
     * Fields are written in constructor order, which is also the order createFromParcel passes
     * them back to the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(external_id)
        // A nullable Boolean takes one or two ints: null writes just 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (is_non_skippable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(is_non_skippable) 1 else 0)
        }
        out.writeString(code)
        out.writeString(name)
        if (session == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(session)
        }
        // Number has no typed Parcel writer, so duration goes through Java serialization and is
        // cast back to Number? on reading.
        out.writeSerializable(duration)
        out.writeString(image)
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(page)
        }
        out.writeString(url)
        if (slot_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(slot_id)
        }
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        out.writeString(type_display)
        out.writeString(uuid)
        // The nested value's bytes follow its flag directly, so BaseContentType's own write and
        // read order must agree for every later field to line up.
        if (content_type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            content_type.writeToParcel(out, flags)
        }
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            progress.writeToParcel(out, flags)
        }
        if (next == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            next.writeToParcel(out, flags)
        }
        if (previous == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            previous.writeToParcel(out, flags)
        }
        if (is_allow_download == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(is_allow_download) 1 else 0)
        }
        // The list is written as a flag, a count, then each event in turn. For example, two events
        // give 1, 2, then the fields of event 0 and event 1; an empty list gives 1, 0, so it comes
        // back as an empty list rather than null.
        if (event_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(event_list.size)
            for (event in event_list) {
                event.writeToParcel(out, flags)
            }
        }
        // event_program reuses the BaseContentType layout, the same as content_type, and is read
        // back through the same CREATOR.
        if (event_program == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            event_program.writeToParcel(out, flags)
        }
        if (has_permission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(has_permission) 1 else 0)
        }
        // datetime_start is the last value written, so it is also the last value read.
        out.writeString(datetime_start)
    }
    
    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    
    /**
     * The Android Parcelable framework looks up the creator through the companion named CREATOR,
     * so this name has to stay.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        /**
         * Kotlin evaluates the arguments left to right, so each readInt or readString consumes the
         * next value in write order. Inside each if, the presence flag is read before the value it
         * guards.
         */
        override fun createFromParcel(parcel: Parcel): Content = Content(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Number?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else  BaseContentType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else  BaseProgress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Next.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Next.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0 ,
                if (parcel.readInt() == 0) null else arrayListOf<Event>().apply {
                    // The count is read once, when the range is built. A count of 0 gives the
                    // range 0..-1, which runs no iterations.
                    for (i in 0..parcel.readInt() - 1) {
                        add(Event.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
        )
        
        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
    
    /**
     * Both fields are non-null, so no presence flags are written. The defaults false and -1 apply
     * only when the class is built in code, because createFromParcel always passes both values.
     */
    data class Next(val is_display : Boolean = false, val slot_id: Int = -1): Parcelable {
    
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Boolean is stored as a single int; any nonzero value reads back as true.
            out.writeInt(if(is_display) 1 else 0)
            out.writeInt(slot_id)
        }
        
        override fun describeContents(): Int = 0
        
        companion object CREATOR : Parcelable.Creator<Next> {
            /**
             * Reads is_display, then slot_id, matching the write order.
             */
            override fun createFromParcel(parcel: Parcel): Next = Next(
                    parcel.readInt() != 0,
                    parcel.readInt()
            )
            
            override fun newArray(size: Int): Array<Next?> = arrayOfNulls(size)
        }
    
    }
    
    /**
     * Every field is nullable, so each non-string field uses the same 0/1 presence flag scheme as
     * Content.
     */
    data class Event(
            val id : Int?,
            val name : String?,
            val code: String?,
            val label: String?,
            val warning_label : String?,
            val capacity: Int?,
            val content_type : BaseContentType?,
            val count_transaction : Int?,
            val datetime_start: String?,
            val datetime_end: String?,
            val is_display: Boolean?
    ) : Parcelable {
        /**
         * An Event is written inline inside Content's list, so its byte layout must be read back
         * exactly by Event.CREATOR or the Content fields after the list will be misread.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (id == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(id)
            }
            out.writeString(name)
            out.writeString(code)
            out.writeString(label)
            out.writeString(warning_label)
            if (capacity == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(capacity)
            }
            if (content_type == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // content_type is written through BaseContentType, and the same nested-order rule
                // as in Content applies.
                content_type.writeToParcel(out, flags)
            }
            if (count_transaction == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(count_transaction)
            }
            out.writeString(datetime_start)
            out.writeString(datetime_end)
            // is_display is the last value in an Event, so it comes right before the next list
            // entry or Content's event_program flag.
            if (is_display == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if(is_display) 1 else 0)
            }
        }
    
        override fun describeContents(): Int = 0
    
        companion object CREATOR : Parcelable.Creator<Event> {
            /**
             * Reads fields in the same order as writeToParcel; each conditional reads the flag
             * before the value.
             */
            override fun createFromParcel(parcel: Parcel): Event = Event(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else  parcel.readInt() != 0
            )
    
            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }
        
        
    }

}
