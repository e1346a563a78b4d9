/*
 * Defines a checklist item model and its nested Progress and Submit types, each able to be written
 * to an Android Parcel and rebuilt from one. Each writeToParcel writes its fields in a fixed
 * order, and the matching CREATOR.createFromParcel reads them back in exactly that order. A
 * nullable field is preceded by an int flag: 0 means null, 1 means a value follows. A list is
 * written as its size followed by each element. Nested Room, Instructor, Slot, BaseAttachment and
 * BaseStatus values are written with their own writeToParcel and read with their own CREATOR, so
 * their layouts must also stay in step.
 */
package com.talsazo.hrd.data.model.response.success.activity

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseStatus
import com.talsazo.hrd.data.model.response.success.classes.Room
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.material.Slot

/**
 * The default values apply only when a CheckList is built directly in Kotlin; createFromParcel
 * passes every argument explicitly, so defaults never fill in parcelled data.
 */
data class CheckList(
    val id: Int,
    val desc: String?,
    val name: String,
    val full_score: String = "",
    val pass_score: String = "",
    val is_check_by_check_in: Boolean = false,
    val is_check_by_verifying_by_admin: Boolean = false,
    val is_attach_file: Boolean = false,
    val location: String?,
    val room: Room?,
    val number: Int = 0,
    val inspector_list: ArrayList<Instructor>,
    val type_progress: Int = 0,
    val progress: Progress?,
    val material_list: List<Slot>?,
    val upload_list: ArrayList<BaseAttachment>?
): Parcelable  {

    /**
     * The order of writes here is the parcel layout. Any field added, removed or reordered must be
     * changed in CheckList.CREATOR.createFromParcel in the same position, or every later read will
     * pick up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(desc)
            writeString(name)
            writeString(full_score)
            writeString(pass_score)
            // Booleans are stored as 1 or 0 and read back with readInt() != 0, so any nonzero int
            // reads as true.
            writeInt(if (is_check_by_check_in) 1 else 0)
            writeInt(if (is_check_by_verifying_by_admin) 1 else 0)
            writeInt(if (is_attach_file) 1 else 0)
            writeString(location)
            // For example, a null room writes only 0, while a present room writes 1 followed by
            // the Room's own fields.
            if (room == null) {
                writeInt(0)
            } else {
                writeInt(1)
                room.writeToParcel(this, flags)
            }
            writeInt(number)
            // inspector_list is non-null, so it has no presence flag and the reader reads the
            // count directly; two inspectors write 2 and then two Instructor payloads.
            writeInt(inspector_list.size)
            inspector_list.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(type_progress)
            if (progress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                progress.writeToParcel(this, flags)
            }
            // Nullable lists take a flag and then a size. A null list writes just 0, while an
            // empty list writes 1 and then 0, so createFromParcel rebuilds null and empty as
            // different values.
            if (material_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(material_list.size)
                material_list.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (upload_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(upload_list.size)
                upload_list.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class Progress(
        val id: Int?,
        val full_score: String?,
        val pass_score: String?,
        val user_score: String?,
        val checkin: BaseStatus?,
        val verified_by_admin: BaseStatus?,
        val attach_file: BaseStatus?,
        val note: String?,
        val status: Int = 0,
        val status_label: String,
        val count_submit: Int = 1
    ): Parcelable {

        /**
         * The write order here must match Progress.CREATOR.createFromParcel argument by argument,
         * since that reader consumes the parcel positionally.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // The nullable id takes its own presence flag, so a null id writes a single 0 and
                // a present id writes 1 and then the value.
                if (id == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(id)
                }
                writeString(full_score)
                writeString(pass_score)
                writeString(user_score)
                if (checkin == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    checkin.writeToParcel(this, flags)
                }
                if (verified_by_admin == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    verified_by_admin.writeToParcel(this, flags)
                }
                if (attach_file == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    attach_file.writeToParcel(this, flags)
                }
                writeString(note)
                writeInt(status)
                writeString(status_label)
                writeInt(count_submit)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                // Kotlin evaluates constructor arguments left to right, so each readInt or
                // readString takes the next value in write order. In each if expression, the flag
                // is read before the value it guards.
                return Progress(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BaseStatus.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else BaseStatus.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else BaseStatus.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Submit holds an id, a note and optional attachments; it is parcelled separately from
     * CheckList and has its own CREATOR.
     */
    data class Submit(
        val id: Int = 0,
        val note: String = "",
        val upload_list: ArrayList<BaseAttachment>?
    ): Parcelable {

        /**
         * The layout is id, note, then an attachment flag with an optional size and elements;
         * Submit.CREATOR must read them in that sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(id)
                writeString(note)
                if (upload_list == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(upload_list.size)
                    upload_list.forEach {
                        it.writeToParcel(this, flags)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object is named CREATOR so the Android runtime can find it when it
         * unparcels a Submit.
         */
        companion object CREATOR : Parcelable.Creator<Submit> {
            override fun createFromParcel(parcel: Parcel): Submit {
                return Submit(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else ArrayList<BaseAttachment>().apply {
                        // The count written before the attachments sets how many BaseAttachment
                        // reads happen, so a count of 3 reads exactly three attachments from the
                        // parcel.
                        repeat(parcel.readInt()) {
                            add(
                                BaseAttachment.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Submit?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR  : Parcelable.Creator<CheckList> {
        /**
         * Every read here matches one write in CheckList.writeToParcel; a change in either place
         * without the other shifts all later values.
         */
        override fun createFromParcel(parcel: Parcel): CheckList {
            return CheckList(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else Room.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                ArrayList<Instructor>().apply {
                    // The loop runs once for each inspector counted by the size int, and each
                    // Instructor consumes its own fields from the parcel.
                    repeat(parcel.readInt()) {
                        add(Instructor.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Progress.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else ArrayList<Slot>().apply {
                    // This read runs only when the flag was 1, and then the size int is the next
                    // value in the parcel.
                    repeat(parcel.readInt()) {
                        add(Slot.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<BaseAttachment>().apply {
                    repeat(parcel.readInt()) {
                        add(
                            BaseAttachment.CREATOR.createFromParcel(parcel)
                        )
                    }
                }
            )
        }

        /**
         * Creates the null-filled array the Parcelable.Creator contract requires for reading
         * arrays of CheckList.
         */
        override fun newArray(size: Int): Array<CheckList?> {
            return arrayOfNulls(size)
        }
    }
}
