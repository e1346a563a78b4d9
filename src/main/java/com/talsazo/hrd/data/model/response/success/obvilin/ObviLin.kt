/*
 * Models one content item with many optional fields and flattens it to an Android Parcel by hand.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, passing them positionally to the constructor. Adding, removing or reordering
 * a field means changing the writer, the reader and the constructor order together. The nested
 * TagContent uses the same scheme and is written inline inside the tag_list entry.
 */
package com.talsazo.hrd.data.model.response.success.obvilin

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import java.util.ArrayList

data class ObviLin(
    val id: Int,
    val image: String?,
    val name: String?,
    val name_content: String?,
    val code: String?,
    val datetime_create: String,
    val datetime_update: String,
    val datetime_publish: String?,
    val total: Int?,
    val url: String?,
    val uuid: String?,
    val desc: String?,
    val duration: Number?,
    val label: String?,
    val count_view: Int?,
    val is_allow_download: Boolean?,
    val category: Category?,
    val provider: ContentProvider?,
    val enrollment_required: Boolean = false,
    val content_type: BaseContentType?,
    val type: Int? = 0,
    val capacity: Int? = 0,
    val content: String? = "",
    val extra: String? = "",
    val tag_list: ArrayList<TagContent>?,
    val is_display: Boolean = false,
    val page: Int = 0,
    val enroll_condition : BaseEnrollCondition?,
    val instructor_list : ArrayList<Instructor>?,
    val transaction : Transaction?,
    val is_discussion : Boolean?
):Parcelable{

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so it is written bare with no presence flag.
        parcel.writeInt(id)
        // Nullable strings need no flag, since writeString accepts null and readString gives null
        // back.
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(name_content)
        parcel.writeString(code)
        // The reader applies !! to both creation and update times, which matches their non-null
        // types here.
        parcel.writeString(datetime_create)
        parcel.writeString(datetime_update)
        parcel.writeString(datetime_publish)
        // Nullable ints take a flag first. For example, total = 5 writes 1 then 5, while null
        // writes only 0, so the reader consumes one int and moves on.
        total?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(url)
        parcel.writeString(uuid)
        parcel.writeString(desc)
        // duration goes through Java serialization, and the reader casts the result back to
        // Number?.
        parcel.writeSerializable(duration)
        parcel.writeString(label)
        count_view?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // A nullable Boolean uses two ints, the flag and then 1 or 0; the reader turns any nonzero
        // second int into true.
        is_allow_download?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        // Nested objects are written inline with no class name. The reader must therefore call the
        // matching type's createFromParcel directly.
        category?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        provider?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // A non-null Boolean is a single int with no flag.
        parcel.writeInt(if(enrollment_required) 1 else 0)
        content_type?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The default of 0 applies only at construction; an explicit null still round-trips as
        // null.
        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        capacity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(content)
        parcel.writeString(extra)
        // A list is written as a flag, then its size, then each element. For example, two tags
        // give 1, 2, tag one's fields, then tag two's fields. The reader uses that size both as
        // the ArrayList capacity and as the loop count.
        tag_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { childValue -> childValue.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if(is_display) 1 else 0)
        // page is non-null and is written as a bare int.
        parcel.writeInt(page)
        enroll_condition?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        instructor_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { childValue -> childValue.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        transaction?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        is_discussion?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    data class TagContent(
        val name : String? = "",
        val id : Int? = 0,
        val code : String? = ""
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name, a flagged id, then code. For example, a null id gives name, 0, code.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            id?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            parcel.writeString(code)
        }

        companion object CREATOR : Parcelable.Creator<TagContent> {
            /**
             * Reads the fields back in the writer's order, taking a second int for the id only
             * when the flag is nonzero.
             */
            override fun createFromParcel(parcel: Parcel): TagContent {
                return TagContent(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString()
                )
            }

            /**
             * Gives the caller an all-null array of the requested size, to be filled later.
             */
            override fun newArray(size: Int): Array<TagContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable instances.
     */
    companion object CREATOR : Parcelable.Creator<ObviLin> {

        /**
         * Every read must line up with one write in writeToParcel. A single skipped or extra read
         * shifts every later field and corrupts or crashes the rest of the read.
         */
        override fun createFromParcel(parcel: Parcel): ObviLin {
            // Each nullable value is preceded by a presence flag (0 = null)
            return ObviLin(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Number?,
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else Category.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ContentProvider.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else BaseContentType.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { it1 -> ArrayList<TagContent>(it1).apply { for (i in 0 until it1) add(TagContent.createFromParcel(parcel)) } } },
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else BaseEnrollCondition.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { it1 -> ArrayList<Instructor>(it1).apply { for (i in 0 until it1) add(Instructor.createFromParcel(parcel)) } } },
                parcel.readInt().let { if (it == 0) null else Transaction.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
            )
        }

        /**
         * Gives an all-null array sized by the caller, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ObviLin?> {
            return arrayOfNulls(size)
        }
    }
}
