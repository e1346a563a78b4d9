/*
 * Defines a survey model that can be passed between Android components through a Parcel, along
 * with a nested SurveyParent model. writeToParcel writes the fields in a fixed order, and the
 * CREATOR's createFromParcel reads them back in exactly that order. The format carries no field
 * names or lengths, so the read and write sequences must be changed together. Each nullable
 * number, boolean or nested object is preceded by an int flag: 0 means null and 1 means a value
 * follows. Nested models serialize themselves through their own writeToParcel and CREATOR.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * Only id, name, is_assign and is_allow_take are non-null. is_assign and is_allow_take default to
 * false and are parcelled as bare ints with no presence flag. Nullable strings carry no flag
 * because Parcel.writeString and readString already handle null.
 */
data class Survey (
    val id: Int,
    val name: String,

    val desc: String?,

    val contact: String?,

    val type: Int?,

    val type_label: String?,

    val category: Category?,

    val provider: ContentProvider?,

    val count_question: Int?,

    val count_section: Int?,

    val section_list: List<SurveySection>?,

    val content_period_doing: BaseContentPeriod?,

    val slot: SurveyParent?,

    val is_submit: Boolean?,

    val progress: BaseProgress?,

    val count_submit: Int?,

    val content_type: BaseContentType?,

    val transaction: Transaction?,

    val is_assign: Boolean = false,

    val is_allow_take: Boolean = false,

    val is_dependency: Boolean?,

    val image: String?,

    val price: Int?,

    val discount_price: Int?,

    val is_ready_to_use: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            // Kotlin evaluates constructor arguments left to right, and each if-expression
            // evaluates its condition first. That makes every presence flag get read before its
            // value, so the reads follow the write sequence. The non-null assertion on name throws
            // if the parcel holds a null string in that slot, which writeToParcel never produces.
            return Survey(
                parcel.readInt(),
                parcel.readString()!!, /* name */
                parcel.readString(), /* desc */
                parcel.readString(), /* contact */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* type */
                parcel.readString(), /* type_label */
                if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel), /* category */
                if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel), /* provider */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* count_question */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* count_section */
                if (parcel.readInt() == 0) null else {
                    // The list arrives as a presence flag, then a count, then that many section
                    // payloads. For two sections the stream is 1, 2, section A, section B. An
                    // empty list is 1, 0, and it reads back as an empty list rather than null.
                    val size = parcel.readInt()
                    val list = ArrayList<SurveySection>(size)
                    repeat(size) {
                        list.add(SurveySection.CREATOR.createFromParcel(parcel))
                    }
                    list
                }, /* section_list */
                if (parcel.readInt() == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel), /* content_period_doing */
                if (parcel.readInt() == 0) null else SurveyParent.CREATOR.createFromParcel(parcel), /* slot */
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, /* is_submit */
                if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel), /* progress */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* count_submit */
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel), /* content_type */
                if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel), /* transaction */
                parcel.readInt() != 0, /* is_assign */
                parcel.readInt() != 0, /* is_allow_take */
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, /* is_dependency */
                parcel.readString(), /* image */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* price */
                if (parcel.readInt() == 0) null else parcel.readInt(), /* discount_price */
                if (parcel.readInt() == 0) null else parcel.readInt() != 0 /* is_ready_to_use */
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which the
         * Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 marks this object as having no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * with(out) makes each bare writeInt or writeString call go to out. The run blocks only group
     * the flag-and-value pairs.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(name)
        writeString(desc)
        writeString(contact)
        // For example, type = 3 writes the ints 1 then 3, while a null type writes a single 0.
        run {
            if (type == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(type)
            }
        }
        writeString(type_label)
        run {
            if (category == null) writeInt(0)
            else {
                writeInt(1)
                // The nested object's fields are written inline right after the flag, with no
                // length prefix. Category's reader must therefore consume exactly what its writer
                // produced, or every later field will shift.
                category.writeToParcel(out, flags)
            }
        }
        run {
            if (provider == null) writeInt(0)
            else {
                writeInt(1)
                provider.writeToParcel(out, flags)
            }
        }
        run {
            if (count_question == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(count_question)
            }
        }
        run {
            if (count_section == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(count_section)
            }
        }
        run {
            if (section_list == null) writeInt(0)
            else {
                writeInt(1)
                // The count comes before the elements so the reader knows how many section
                // payloads to read and can presize its ArrayList.
                writeInt(section_list.size)
                section_list.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
        run {
            if (content_period_doing == null) writeInt(0)
            else {
                writeInt(1)
                content_period_doing.writeToParcel(out, flags)
            }
        }
        run {
            if (slot == null) writeInt(0)
            else {
                writeInt(1)
                slot.writeToParcel(out, flags)
            }
        }
        run {
            if (is_submit == null) writeInt(0)
            else {
                writeInt(1)
                // A nullable boolean takes three states: null writes 0, true writes 1 then 1, and
                // false writes 1 then 0.
                writeInt(if (is_submit) 1 else 0)
            }
        }
        run {
            if (progress == null) writeInt(0)
            else {
                writeInt(1)
                progress.writeToParcel(out, flags)
            }
        }
        run {
            if (count_submit == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(count_submit)
            }
        }
        run {
            if (content_type == null) writeInt(0)
            else {
                writeInt(1)
                content_type.writeToParcel(out, flags)
            }
        }

        run {
            if (transaction == null) writeInt(0)
            else {
                writeInt(1)
                transaction.writeToParcel(out, flags)
            }
        }
        // These two non-null booleans are written as 1 or 0 with no preceding flag, matching the
        // two unflagged reads in createFromParcel.
        writeInt(if (is_assign) 1 else 0)
        writeInt(if (is_allow_take) 1 else 0)
        run {
            if (is_dependency == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (is_dependency) 1 else 0)
            }
        }
        // image is nullable but relies on writeString's own null handling, so no flag precedes it.
        writeString(image)
        run {
            if (price == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(price)
            }
        }
        run {
            if (discount_price == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(discount_price)
            }
        }
        // This is the last field written, and it matches the final read in createFromParcel. A
        // field added after it must be appended to both methods.
        run {
            if (is_ready_to_use == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (is_ready_to_use) 1 else 0)
            }
        }
    }

    /**
     * Holds an id, a name and two optional BaseContentType values. It uses the same
     * flag-then-value format and is written inline inside the Survey parcel when slot is set.
     */
    data class SurveyParent(
        val id: Int,

        val name: String,

        val parent1: BaseContentType?,

        val parent2: BaseContentType?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<SurveyParent> {
            /**
             * Reads id and name without flags, then a presence flag before each parent, in the
             * order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel): SurveyParent {
                return SurveyParent(
                    parcel.readInt(),
                    parcel.readString()!!, /* name */
                    if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel), /* parent1 */
                    if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel) /* parent2 */
                )
            }

            /**
             * Returns a null-filled array of the requested size.
             */
            override fun newArray(size: Int): Array<SurveyParent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id and name, then parent1 and parent2, each as 0 for null or as 1 followed by
         * that object's own fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(name)
            run {
                if (parent1 == null) writeInt(0)
                else {
                    writeInt(1)
                    parent1.writeToParcel(out, flags)
                }
            }
            run {
                if (parent2 == null) writeInt(0)
                else {
                    writeInt(1)
                    parent2.writeToParcel(out, flags)
                }
            }
        }
    }
}
