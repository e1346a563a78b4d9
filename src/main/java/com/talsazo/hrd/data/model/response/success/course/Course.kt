/*
 * Holds one course record (text fields, pricing, access flags, counts and nested model objects)
 * and turns it into an Android Parcel and back so it can move between components. writeToParcel
 * emits every field in declaration order, and the private Parcel constructor reads them back in
 * exactly that order, so any added, removed or reordered field must change both in step. Nullable
 * numbers, booleans and nested objects carry a leading int flag, lists add an element count after
 * that flag, and nested models write and read their own bodies. The CREATOR companion is how
 * Android reaches the private constructor.
 */
package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Only capacity and
 * is_messenger are non-null, with defaults of 0 and false, and they are the only non-string fields
 * parceled without a presence flag.
 */
data class Course(

    val id: Int,

    val code: String?,

    val name: String?,

    val overview: String?,

    val desc: String?,

    val condition: String?,

    val image: String?,

    val category: Category?,

    val provider: ContentProvider?,

    val content_period: BaseContentPeriod?,

    val type_access: Int?,

    val type_enroll: Int?,

    val price: Float?,

    val discount_price: Float?,

    val capacity: Int = 0,

    val is_display: Boolean?,

    val duration: Number?,

    val duration_expire: Int?,

    val transaction: Transaction?,

    val section_list: ArrayList<Material>?,

    val instructor_list: ArrayList<Instructor>?,

    val is_access_content: Boolean?,

    val is_allow_cancel: Boolean?,

    val is_dependency: Boolean?,

    val is_discussion: Boolean?,

    val source: String?,

    val is_review: Boolean?,

    val is_review_submit: Boolean?,

    val review: ReviewScore?,

    val material_count_list: List<MaterialCount>?,

    val count_view: Int?,

    val count_survey: Int?,

    val count_section: Int?,

    val count_material: Int?,

    val count_material_required: Int?,

    val count_material_optional: Int?,

    val count_transaction: Int?,

    val is_certificate: Boolean?,

    val progress: BaseProgress?,

    val tag_list: ArrayList<BaseTagType.TagContent>?,

    val label: String?,

    val content_type: BaseContentType?,

    val datetime_create: String?,

    val is_messenger: Boolean = false,

    val extra: BaseTagType?,

    val identification: IdentifyStatus?,

    val competency_list: ArrayList<Competency>?,

    val enroll_condition: BaseEnrollCondition?,

    val count_discussions: Int?

) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        (parcel.readSerializable() as Number?),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<Material>().apply {
            // The range end is evaluated once, so the stored count is read a single time and the
            // loop then consumes that many Material bodies. A stored count of 0 yields an empty
            // list, not null, because the presence flag was already 1.
            for (i in 0 until parcel.readInt())
                // The writer emits raw element bodies with no class name, so each one must be
                // rebuilt with Material's own CREATOR.
                add(Material.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() == 0) null else arrayListOf<Instructor>().apply {
            // Same flag, count, elements layout as section_list, here for instructors.
            for (i in 0 until parcel.readInt())
                add(Instructor.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else ReviewScore.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<MaterialCount>().apply {
            // The writer sends a List, but it is always rebuilt here as an ArrayList.
            for (i in 0 until parcel.readInt())
                add(MaterialCount.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<BaseTagType.TagContent>().apply {
            // Tag entries use the nested TagContent CREATOR, matching the tag_list write.
            for (i in 0 until parcel.readInt())
                add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else BaseTagType.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else IdentifyStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else arrayListOf<Competency>().apply {
            // Competencies use the same flag, count, elements layout as the other lists.
            for (i in 0 until parcel.readInt())
                add(Competency.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() == 0) null else BaseEnrollCondition.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // Writes fields in constructor order. flags is passed unchanged into every nested
    // writeToParcel call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null and is written as a plain int, with no flag, matching the first readInt
        // in the constructor.
        parcel.writeInt(id)
        // Strings need no presence flag. writeString records null itself, and readString returns
        // it.
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(overview)
        parcel.writeString(desc)
        parcel.writeString(condition)
        parcel.writeString(image)
        // A nested object is written as flag 1 followed by its own fields inline. The reader
        // rebuilds it with Category.CREATOR, so both sides depend on Category's layout staying
        // stable.
        if (category == null) parcel.writeInt(0) else {
            parcel.writeInt(1); category.writeToParcel(parcel, flags)
        }
        if (provider == null) parcel.writeInt(0) else {
            parcel.writeInt(1); provider.writeToParcel(parcel, flags)
        }
        if (content_period == null) parcel.writeInt(0) else {
            parcel.writeInt(1); content_period.writeToParcel(parcel, flags)
        }
        // For example, type_access = 3 writes the ints 1, 3. Null writes only 0, and the reader
        // then skips the second readInt.
        if (type_access == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(type_access)
        }
        if (type_enroll == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(type_enroll)
        }
        // For example, price = 9.5 writes int 1 and then float 9.5. The flag is an int even though
        // the payload is a float.
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeFloat(price)
        }
        if (discount_price == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeFloat(discount_price)
        }
        // capacity is written as a bare int, so the reader takes the next int directly with no
        // flag check.
        parcel.writeInt(capacity)
        // Nullable booleans use two ints: the flag, then 1 for true or 0 for false. The reader
        // treats any non-zero second int as true.
        if (is_display == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_display) 1 else 0)
        }
        // duration is typed as Number, so it goes through Java serialization rather than a
        // primitive write. The reader casts the result back to Number?.
        parcel.writeSerializable(duration)
        if (duration_expire == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            duration_expire
        )
        }
        // The transaction body is written inline and must be read back with Transaction.CREATOR at
        // this exact point.
        if (transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1); transaction.writeToParcel(
            parcel,
            flags
        )
        }
        // For example, two sections write 1, 2 and then both Material bodies in list order. A null
        // list writes only 0.
        if (section_list == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(section_list.size); for (it in section_list) it.writeToParcel(parcel,flags)}
        // The instructor list uses the same layout. The element count written here decides how
        // many bodies the reader consumes.
        if (instructor_list == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(instructor_list.size); for (it in instructor_list) it.writeToParcel(parcel,flags)}
        if (is_access_content == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_access_content) 1 else 0)
        }
        if (is_allow_cancel == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_allow_cancel) 1 else 0)
        }
        if (is_dependency == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_dependency) 1 else 0)
        }
        if (is_discussion == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_discussion) 1 else 0)
        }
        // source sits between is_discussion and is_review in both sequences.
        parcel.writeString(source)
        if (is_review == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_review) 1 else 0)
        }
        if (is_review_submit == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            if (is_review_submit) 1 else 0
        )
        }
        // The review score is read back with ReviewScore.CREATOR.
        if (review == null) parcel.writeInt(0) else {
            parcel.writeInt(1); review.writeToParcel(
            parcel,
            flags
        )
        }
        // material_count_list may be any List. Only its size and the elements in iteration order
        // are written.
        if (material_count_list == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(material_count_list.size); for (it in material_count_list) it.writeToParcel(
            parcel,
            flags
        )
        }
        // The seven count fields follow in this fixed order, each as a flag followed by its value.
        if (count_view == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_view
        )
        }
        if (count_survey == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_survey
        )
        }
        if (count_section == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_section
        )
        }
        if (count_material == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_material
        )
        }
        if (count_material_required == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_material_required
        )
        }
        if (count_material_optional == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_material_optional
        )
        }
        if (count_transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_transaction
        )
        }
        // is_certificate is written after all the counts, matching the constructor.
        if (is_certificate == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (is_certificate) 1 else 0)
        }
        // progress is rebuilt with BaseProgress.CREATOR.
        if (progress == null) parcel.writeInt(0) else {
            parcel.writeInt(1); progress.writeToParcel(
            parcel,
            flags
        )
        }
        // Tag entries are written one after another after the count, with no per-element flag, so
        // null elements are not supported.
        if (tag_list == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(tag_list.size); for (it in tag_list) it.writeToParcel(parcel,flags)}
        parcel.writeString(label)
        if (content_type == null) parcel.writeInt(0) else {
            parcel.writeInt(1); content_type.writeToParcel(
            parcel,
            flags
        )
        }
        parcel.writeString(datetime_create)
        // is_messenger is non-null, so it is a single int with no flag. The reader maps any
        // non-zero value to true.
        parcel.writeInt(if (is_messenger) 1 else 0)
        // extra and tag_list hold related types, but they are parceled separately. extra is
        // rebuilt with BaseTagType.CREATOR.
        if (extra == null) parcel.writeInt(0) else {
            parcel.writeInt(1); extra.writeToParcel(
            parcel,
            flags
        )
        }
        if (identification == null) parcel.writeInt(0) else {
            parcel.writeInt(1); identification.writeToParcel(
            parcel,
            flags
        )
        }
        // As with the other lists, each competency is written with no per-element flag.
        if (competency_list == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(competency_list.size); for (it in competency_list) it.writeToParcel(parcel,flags)}
        if (enroll_condition == null) parcel.writeInt(0) else {
            parcel.writeInt(1); enroll_condition.writeToParcel(
            parcel,
            flags
        )
        }
        // This is the last field written. Any new field must be appended at the end of both this
        // method and the constructor.
        if (count_discussions == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(
            count_discussions
        )
        }
    }

    // Returns 0 because no field writes file descriptors into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR becomes a static CREATOR field on Course, which is where
    // Android looks for a Parcelable's factory.
    companion object CREATOR : Parcelable.Creator<Course> {
        /**
         * Delegates to the private constructor, which consumes exactly the values that
         * writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): Course {
            return Course(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Course?> {
            return arrayOfNulls(size)
        }
    }
}
