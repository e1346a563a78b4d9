/*
 * Turns one live-session record, with its pricing, schedule, streaming settings and nested
 * category, provider, instructor and tag objects, into an Android Parcel and back, so it can
 * travel in an Intent or Bundle. writeToParcel and the private Parcel constructor are mirror
 * images: every property is written and read in the same fixed sequence, with no keys. Nullable
 * values carry an int presence flag ahead of the value, and lists add a count. The CREATOR
 * companion is how the platform reaches the private constructor when it rebuilds an instance.
 */
package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * The nullability of each property decides its wire format: non-null primitives and
 * enroll_condition are written bare, while nullable numbers, booleans, objects and lists are
 * preceded by a 0/1 flag; String properties need no flag because Parcel's string methods carry
 * null themselves.
 */
data class Live(
        val id: Int,
        val image: String?,
        val name: String?,
        val code: String?,
        val desc: String?,
        val price: Float?,
        val discount_price: Float?,
        val status: Int,
        val capacity: Int?,
        val duration: Number?,
        val count_material: Int?,
        val datetime_start: String?,
        val datetime_end: String?,
        val label: String?,
        val type_access: Int?,
        val type_enroll: Int?,
        val count_view: Int?,
        val url: String?,
        val category: Category?,
        val enroll_condition: BaseEnrollCondition,
        val content_type: BaseContentType?,
        val transaction: Transaction?,
        val provider: ContentProvider?,
        val instructor_list: ArrayList<Instructor>?,
        val content_period_enroll: BaseContentPeriod?,
        val is_display: Boolean?,
        val is_certificate: Boolean?,
        val is_dependency: Boolean?,
        val is_comment_enabled: Boolean,
        val is_coniclex: Boolean?,
        val status_label: String?,
        val status_rtmp: Boolean,
        val stream_key: String?,
        val is_playback: Boolean,
        val count_reaction: Int?,
        val learner_count: Int?,
        val upstream_url: String?,
        val upstream_user: String?,
        val upstream_password: String?,
        val is_reaction: Boolean?,
        val tag_list: ArrayList<BaseTagType.TagContent>?
) : Parcelable {
    /**
     * Reads values strictly in writeToParcel's order; inserting, removing or reordering a property
     * on only one side shifts every later read and yields wrong values or a failed parse. Each
     * flagged value reads the flag first and reads the payload only when the flag is non-zero.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as Number?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
            BaseEnrollCondition.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else arrayListOf<Instructor>().apply {
                // The count written before the items drives the loop, so an empty list comes back
                // as an empty ArrayList rather than null, since only the leading flag of 0
                // produces null.
                repeat(parcel.readInt()) {
                    add(Instructor.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else arrayListOf<BaseTagType.TagContent>().apply {
                // Same flag, count and items layout as instructor_list, so a tag list of three
                // decodes as flag 1, count 3, then three TagContent records.
                repeat(parcel.readInt()) {
                    add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
                }
            }
    )

    /**
     * Must stay aligned one-for-one with the Parcel constructor above; flags are passed unchanged
     * to each nested writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(desc)
        // For price 9.5 the parcel gets int 1 then float 9.5; for null it gets only int 0, and the
        // reader then skips the float read.
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(price)
        }
        if (discount_price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(discount_price)
        }
        parcel.writeInt(status)
        if (capacity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(capacity)
        }
        // Number is written through Java serialization, so the concrete boxed type, such as Int or
        // Double, is restored by readSerializable rather than narrowed to one numeric type.
        parcel.writeSerializable(duration)
        if (count_material == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count_material)
        }
        parcel.writeString(datetime_start)
        parcel.writeString(datetime_end)
        parcel.writeString(label)
        if (type_access == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type_access)
        }
        if (type_enroll == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type_enroll)
        }
        if (count_view == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count_view)
        }
        parcel.writeString(url)
        // A nested object is written inline after its flag, so Category's own read order must also
        // match its writer for this parcel to stay aligned.
        if (category == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        // enroll_condition is non-null, so it is written with no presence flag, and the reader
        // calls BaseEnrollCondition.CREATOR directly.
        enroll_condition.writeToParcel(parcel, flags)
        if (content_type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        if (transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        if (provider == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        // Layout is flag 1, size, then each Instructor in list order; two instructors give 1, 2,
        // record, record.
        if (instructor_list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(instructor_list.size)
            for (item in instructor_list) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (content_period_enroll == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content_period_enroll.writeToParcel(parcel, flags)
        }
        // A nullable boolean takes two ints: null is 0, false is 1 then 0, true is 1 then 1; the
        // reader maps any non-zero second int to true.
        if (is_display == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_display) 1 else 0)
        }
        if (is_certificate == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_certificate) 1 else 0)
        }
        if (is_dependency == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_dependency) 1 else 0)
        }
        // Non-null booleans skip the presence flag and are a single int, 1 for true and 0 for
        // false.
        parcel.writeInt(if (is_comment_enabled) 1 else 0)
        if (is_coniclex == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_coniclex) 1 else 0)
        }
        parcel.writeString(status_label)
        parcel.writeInt(if (status_rtmp) 1 else 0)
        parcel.writeString(stream_key)
        parcel.writeInt(if (is_playback) 1 else 0)
        if (count_reaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count_reaction)
        }
        if (learner_count == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(learner_count)
        }
        parcel.writeString(upstream_url)
        parcel.writeString(upstream_user)
        parcel.writeString(upstream_password)
        if (is_reaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_reaction) 1 else 0)
        }
        // Written last, matching the final argument read by the Parcel constructor, so any new
        // property must be added at the same position in both places.
        if (tag_list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tag_list.size)
            for(item in tag_list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no property is written as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime can find it by that name when it unparcels a Live; it
     * is also how callers reach the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<Live> {
        override fun createFromParcel(parcel: Parcel): Live {
            return Live(parcel)
        }

        /**
         * Gives the platform a typed array whose slots all start as null, for unparceling arrays
         * of Live.
         */
        override fun newArray(size: Int): Array<Live?> {
            return arrayOfNulls(size)
        }
    }
}
