/*
 * Holds one status record made of flags, counts, a percent, notes, attachments, answer lists and
 * survey slots, and makes it Parcelable by hand so Android can pass it between components.
 * writeToParcel writes the fields one after another in a fixed order. Most nullable scalars and
 * upload_list are preceded by an int flag, 1 for present and 0 for null. CREATOR.createFromParcel
 * reads the fields back in exactly the same order, so any field added, removed or reordered must
 * be changed in both places, or every later read shifts.
 */
package com.talsazo.hrd.data.model.response.success.solvofen

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot

/**
 * answer_list, require_answer_list, survey_list and is_show_submit_button are non-null, and all
 * four are written without a presence flag.
 */
data class BrideTec(
        val id: Int?,
        val is_attachment: Boolean?,
        val is_comment: Boolean?,
        val is_learning_status: Boolean?,
        val is_instructor: Boolean?,
        val note: String?,
        val percent: Float?,
        val status: Int?,
        val status_label: String?,
        val upload_list: ArrayList<BaseAttachment>?,
        val instructor: String?,
        val count_survey_required: Int?,
        val count_unsubmit_survey_required: Int?,
        val answer_list: ArrayList<String>,
        val require_answer_list: ArrayList<String>,
        val learning_status: Int?,
        val survey_list: ArrayList<SurveySlot>,
        val count_completed: Int?,
        val count_survey: Int?,
        val count_total: Int?,
        val is_show_submit_button: Boolean
) : Parcelable {

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with(dest) points unqualified calls such as writeString at dest. A present id of 7 is
     * written as 1 then 7, while a null id is written as a single 0, so the reader reads one int
     * and moves on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(id)
        }

        if (is_attachment == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            // Booleans are stored as the ints 1 or 0, and the reader treats any non-zero value as
            // true.
            writeInt(if (is_attachment) 1 else 0)
        }

        if (is_comment == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(if (is_comment) 1 else 0)
        }

        if (is_learning_status == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(if (is_learning_status) 1 else 0)
        }

        if (is_instructor == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(if (is_instructor) 1 else 0)
        }

        // Strings need no flag because writeString records null itself and readString gives it
        // back as null.
        writeString(note)

        if (percent == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeFloat(percent)
        }

        if (status == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(status)
        }

        writeString(status_label)

        if (upload_list == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            // upload_list is written as the flag, the size and then each attachment's own parcel
            // data, so two attachments give 1, 2 and then both bodies. This matches
            // BaseAttachment.CREATOR on the reading side.
            writeInt(upload_list.size)
            for (i in 0 until upload_list.size) {
                upload_list[i].writeToParcel(dest, flags)
            }
        }

        writeString(instructor)

        if (count_survey_required == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(count_survey_required)
        }

        if (count_unsubmit_survey_required == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(count_unsubmit_survey_required)
        }

        // Non-null lists are written directly; the reader rebuilds them with
        // createStringArrayList.
        writeStringList(answer_list)

        writeStringList(require_answer_list)

        if (learning_status == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(learning_status)
        }

        // survey_list has no presence flag, so its first int is the size; an empty list writes
        // just 0.
        writeInt(survey_list.size)
        for (i in 0 until survey_list.size) {
            survey_list[i].writeToParcel(dest, flags)
        }

        if (count_completed == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(count_completed)
        }

        if (count_survey == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(count_survey)
        }

        if (count_total == null) dest?.writeInt(0)
        else dest?.apply {
            writeInt(1)
            writeInt(count_total)
        }

        // The last field is a bare 1 or 0 with no presence flag.
        writeInt(if (is_show_submit_button) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrideTec> = object : Parcelable.Creator<BrideTec> {
            // Kotlin evaluates these arguments left to right, so each one reads from source in the
            // same sequence that writeToParcel wrote.
            override fun createFromParcel(source: Parcel): BrideTec = BrideTec(
                    source.readInt().run {
                        // Inside run, this is the presence flag: 0 yields null, and any other
                        // value means the real value follows.
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt() != 0
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt() != 0
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt() != 0
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt() != 0
                    },
                    source.readString(),
                    source.readInt().run {
                        if (this == 0) null
                        else source.readFloat()
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readString(),
                    source.readInt().run {
                        if (this == 0) null
                        else {
                            // The size follows the flag and also sets the list's starting
                            // capacity.
                            val size = source.readInt()
                            val _list = ArrayList<BaseAttachment>(size)
                            for (i in 0 until size) {
                                val item = BaseAttachment.CREATOR.createFromParcel(source)
                                _list.add(item)
                            }
                            _list
                        }
                    },
                    source.readString(),
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.createStringArrayList()!!,
                    source.createStringArrayList()!!,
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt().run {
                        // Here this is the size itself rather than a flag, so a size of 0 gives an
                        // empty list.
                        val _list = ArrayList<SurveySlot>(this)
                        for (i in 0 until this) {
                            val item = SurveySlot.CREATOR.createFromParcel(source)
                            _list.add(item)
                        }
                        _list
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt().run {
                        if (this == 0) null
                        else source.readInt()
                    },
                    source.readInt() != 0
            )

            // Returns an array of the requested length filled with nulls, for Parcel to use when
            // it reads arrays of this type.
            override fun newArray(size: Int): Array<BrideTec?> = arrayOfNulls(size)
        }
    }
}
