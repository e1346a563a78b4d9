/*
 * Defines `Onboard`, a Parcelable data model with two nested Parcelable types, `ContentProgram`
 * and `Content`, so it can be passed through an Android `Parcel`. The secondary constructor reads
 * the fields back in exactly the order `writeToParcel` writes them, because a `Parcel` has no
 * field names. Each nullable object or number is preceded by an int presence flag, and each list
 * is preceded by its size. Referenced models such as `Category`, `Material` and `Competency` read
 * themselves through their own `CREATOR` objects.
 */
package com.talsazo.hrd.data.model.response.success.onboard

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * `content_count_list` is the only list that cannot be null, and `is_messenger` is the only field
 * with a default value (false).
 */
data class Onboard(
    val id: Int,
    val code: String?,
    val name: String?,
    val image: String?,
    val category: Category?,
    val provider: ContentProvider?,
    val content_type: BaseContentType?,
    val content_program: ContentProgram?,
    val duration: Number?,
    val duration_expire: Int?,
    val is_certificate: Boolean?,
    val transaction: Transaction?,
    val count_survey: Int?,
    val count_course: Int?,
    val count_section: Int?,
    val count_exam: Int?,
    val section_list: ArrayList<Material>?,
    val content_count_list: ArrayList<Content>,
    val desc: String?,
    val condition: String?,
    val contact: String?,
    val count_view: Int?,
    val is_messenger: Boolean = false,
    val competency_list: ArrayList<Competency>?
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag; lists by their size.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else ContentProgram.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as Number?,
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else arrayListOf<Material>().apply { repeat(parcel.readInt()) { add(Material.CREATOR.createFromParcel(parcel)) } },
        arrayListOf<Content>().apply { repeat(parcel.readInt()) { add(Content.CREATOR.createFromParcel(parcel)) } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else arrayListOf<Competency>().apply { repeat(parcel.readInt()) { add(Competency.CREATOR.createFromParcel(parcel)) } }
    )

    /**
     * This must mirror the secondary constructor exactly. If a field is added, removed or
     * reordered on one side only, every later read starts at the wrong position and yields wrong
     * values or a failure.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(image)
        // When `category` is null, only 0 is written. The reader then sees 0 and returns null
        // without consuming any `Category` data. When it is present, 1 is written, followed by the
        // category's own fields.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (provider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        if (content_program == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_program.writeToParcel(parcel, flags)
        }
        // No presence flag is written here because `writeSerializable` records null itself. The
        // constructor casts the result back to `Number?`, so the runtime subtype (for example
        // Integer or Double) is preserved.
        parcel.writeSerializable(duration)
        if (duration_expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration_expire)
        }
        // A non-null Boolean takes two ints: the flag, then 1 or 0. True writes 1,1, false writes
        // 1,0 and null writes only 0.
        if (is_certificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_certificate) 1 else 0)
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        if (count_survey == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_survey)
        }
        if (count_course == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_course)
        }
        if (count_section == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_section)
        }
        if (count_exam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_exam)
        }
        // A nullable list writes the flag, then the size, then each element. A two-element list
        // writes 1,2 followed by two `Material` records. An empty list writes 1,0 and reads back
        // as an empty list, not null.
        if (section_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(section_list.size)
            for (material in section_list) {
                material.writeToParcel(parcel, flags)
            }
        }
        // `content_count_list` is non-null, so only its size precedes the elements. Three entries
        // write 3, then three `Content` records.
        parcel.writeInt(content_count_list.size)
        for (content in content_count_list) {
            content.writeToParcel(parcel, flags)
        }
        // `writeString` encodes null strings itself, so these need no flag. The same applies to
        // `code`, `name` and `image` above.
        parcel.writeString(desc)
        parcel.writeString(condition)
        parcel.writeString(contact)
        if (count_view == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_view)
        }
        // `is_messenger` is non-null, so it is a bare 1 or 0 with no presence flag before it.
        parcel.writeInt(if (is_messenger) 1 else 0)
        if (competency_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(competency_list.size)
            for (competency in competency_list) {
                competency.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents() = 0

    /**
     * A small nested model holding id, name and code. It is serialized in that order, and only as
     * part of `Onboard` after a presence flag.
     */
    data class ContentProgram(
        val id: Int,
        val name: String?,
        val code: String?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(code)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ContentProgram> {
            override fun createFromParcel(parcel: Parcel) = ContentProgram(parcel)
            override fun newArray(size: Int): Array<ContentProgram?> = arrayOfNulls(size)
        }
    }

    /**
     * `code` is declared non-null, so its constructor asserts the `readString` result with `!!`.
     * The `content_type` and `count` fields are plain ints with no flags.
     */
    data class Content(
        val code: String,
        val content_type: Int,
        val count: Int
    ): Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeInt(content_type)
            parcel.writeInt(count)
        }

        override fun describeContents() = 0

        /**
         * `createFromParcel` hands the parcel to the secondary constructor. `newArray` returns an
         * array of the requested size filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel) = Content(parcel)
            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }

    /**
     * Android looks up this object by the name `CREATOR` to rebuild an `Onboard` from a `Parcel`.
     * `createFromParcel` delegates to the secondary constructor, which consumes values in the
     * order written above.
     */
    companion object CREATOR : Parcelable.Creator<Onboard> {
        override fun createFromParcel(parcel: Parcel) = Onboard(parcel)
        override fun newArray(size: Int): Array<Onboard?> = arrayOfNulls(size)
    }
}
