/*
 * Models a paged list response with page numbers and links, counts, a generic results list and
 * optional pinned news, filters, progress, review, content-type, tag and point data, and lets it
 * pass through an Android Parcel. writeToParcel writes every field in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order as constructor arguments, so the two
 * must always change together. Each nullable number, nested object or list is written as a 0/1
 * presence flag followed by its value. Lists also carry their size before the elements, and nested
 * models are written by their own writeToParcel and rebuilt by their own CREATOR.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate

/**
 * Only results is non-nullable and only name has a default, so every other argument must be
 * supplied, even when null.
 */
data class BaseResponseList(
    val next: Int?,
    val name: String? = "",
    val next_url: String?,
    val previous: Int?,
    val previous_url: String?,
    val count: Int?,
    val page_size: Int?,
    val pin_list: List<NewsUpdate>?,
    val results: List<Any?>,
    val filter_list: List<Any?>?,
    val progress_group: ProgressGroup?,
    val progress_filter: ProgressFilter?,
    val review: ReviewScore?,
    val user_review: ReviewMessage?,
    val content_type_results: ArrayList<BaseContentType>?,
    val tag_relate_list: ArrayList<BaseTagType.TagContent>?,
    val filter_content_type: ArrayList<BaseContentType>?,
    val learning_type_results: ArrayList<BaseContentType>?,
    val total_point: Int?,
    val current_point: Int?,
    val count_unread: Int?,
    val datetime_update: String?

) : Parcelable {
    /** results and count under the getter names Kotlin callers use. */
    @JvmName("resultsList")
    fun getResults(): List<Any?> = results

    /**
     * The JvmName gives this function a JVM name of its own, apart from the getCount accessor
     * generated for the count property, so both can exist on the class.
     */
    @JvmName("countOrNull")
    fun getCount(): Int? = count

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseResponseList> =
            object : Parcelable.Creator<BaseResponseList> {
                // Argument order here mirrors writeToParcel field by field. For example, next = 5
                // was written as 1 then 5, and next = null as a single 0, which the flag check
                // turns back into null without reading further. Passing readString's result for
                // name overrides the "" default, so a null name stays null after a round trip.
                override fun createFromParcel(parcel: Parcel): BaseResponseList {
                    // Nullable values are preceded by a presence flag (0 = null)
                    return BaseResponseList(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else ArrayList<NewsUpdate>().apply {
                            // The size read here was written just before the elements, and each
                            // element has no flag of its own, so the count alone decides how many
                            // NewsUpdate records are consumed.
                            repeat(parcel.readInt()) {
                                add(NewsUpdate.CREATOR.createFromParcel(parcel))
                            }
                        },
                        ArrayList<Any?>().apply {
                            // results has no presence flag because it can't be null, so the stream
                            // always holds a size and then that many values. readValue uses this
                            // class's loader to resolve any Parcelable classes that writeValue
                            // recorded by name.
                            repeat(parcel.readInt()) {
                                add(parcel.readValue(BaseResponseList::class.java.classLoader))
                            }
                        },

                        if (parcel.readInt() == 0) null else ArrayList<Any?>().apply {
                            // filter_list uses the same readValue scheme as results but behind a
                            // presence flag, since it may be null.
                            repeat(parcel.readInt()) {
                                add(parcel.readValue(BaseResponseList::class.java.classLoader))
                            }
                        },

                        if (parcel.readInt() == 0) null else ProgressGroup.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ProgressFilter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ReviewScore.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ReviewMessage.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ArrayList<BaseContentType>().apply {
                            // The three BaseContentType lists and the tag list in between follow
                            // the flag, size, elements pattern. They must stay in the order
                            // content_type_results, tag_relate_list, filter_content_type,
                            // learning_type_results to match the writer.
                            repeat(parcel.readInt()) {
                                add(BaseContentType.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else ArrayList<BaseTagType.TagContent>().apply {
                            repeat(parcel.readInt()) {
                                add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else ArrayList<BaseContentType>().apply {
                            repeat(parcel.readInt()) {
                                add(BaseContentType.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else ArrayList<BaseContentType>().apply {
                            repeat(parcel.readInt()) {
                                add(BaseContentType.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString()
                    )
                }

                // Android uses this to allocate typed arrays when a parcel holds several of these
                // objects. Slots start as null and are filled afterward.
                override fun newArray(size: Int): Array<BaseResponseList?> {
                    return arrayOfNulls(size)
                }
            }

    }

    /**
     * Zero means no special objects, such as file descriptors, are among the written contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Inside with(out), both this and out refer to the same Parcel, so mixing them below still
     * writes one sequential stream.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null next writes only 0, and a present one writes 1 and then the value. The reader
            // needs the flag to know whether a second int follows.
            if (this@BaseResponseList.next == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.next!!)
            }
            // Strings get no presence flag because writeString records null itself and readString
            // returns it as null.
            this.writeString(this@BaseResponseList.name)

            this.writeString(this@BaseResponseList.next_url)
            if (this@BaseResponseList.previous == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.previous!!)
            }
            this.writeString(this@BaseResponseList.previous_url)
            if (this@BaseResponseList.count == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.count!!)
            }
            if (this@BaseResponseList.page_size == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.page_size!!)
            }
            if (this@BaseResponseList.pin_list == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                // Writing the size first lets the reader know when to stop. An empty list writes 1
                // then 0, which stays apart from a null list, which writes just 0.
                this.writeInt(this@BaseResponseList.pin_list!!.size)
                this@BaseResponseList.pin_list!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }

            // Each element goes through writeValue, which tags it with its type, so results may
            // mix kinds of values, including nulls. Any element must still be of a type
            // Parcel.writeValue supports, or writing fails at runtime.
            out.writeInt(this@BaseResponseList.results.size)
            this@BaseResponseList.results.forEach {
                out.writeValue(it)
            }
            // The flag here lets a null filter_list come back as null rather than as an empty
            // list.
            if (this@BaseResponseList.filter_list == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this@BaseResponseList.filter_list!!.size)
                this@BaseResponseList.filter_list!!.forEach {
                    out.writeValue(it)
                }
            }

            // Each nested object writes itself right after its flag. Its CREATOR must read back
            // exactly what its writeToParcel wrote, or every field after it is misaligned.
            if (this@BaseResponseList.progress_group == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this@BaseResponseList.progress_group!!.writeToParcel(out, flags)
            }
            if (this@BaseResponseList.progress_filter == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this@BaseResponseList.progress_filter!!.writeToParcel(out, flags)
            }
            if (this@BaseResponseList.review == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this@BaseResponseList.review!!.writeToParcel(out, flags)
            }
            if (this@BaseResponseList.user_review == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this@BaseResponseList.user_review!!.writeToParcel(out, flags)
            }
            // A size mismatch in any of these lists, such as a nested writeToParcel writing more
            // than its CREATOR reads, shifts all later fields, including the point counters.
            if (this@BaseResponseList.content_type_results == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                out.writeInt(this@BaseResponseList.content_type_results!!.size)
                this@BaseResponseList.content_type_results!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            if (this@BaseResponseList.tag_relate_list == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                out.writeInt(this@BaseResponseList.tag_relate_list!!.size)
                this@BaseResponseList.tag_relate_list!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            if (this@BaseResponseList.filter_content_type == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                out.writeInt(this@BaseResponseList.filter_content_type!!.size)
                this@BaseResponseList.filter_content_type!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            if (this@BaseResponseList.learning_type_results == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.learning_type_results!!.size)
                this@BaseResponseList.learning_type_results!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // The point and unread counters use the same flag-then-int scheme as next, previous,
            // count and page_size.
            if (this@BaseResponseList.total_point == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.total_point!!)
            }
            if (this@BaseResponseList.current_point == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.current_point!!)
            }
            if (this@BaseResponseList.count_unread == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@BaseResponseList.count_unread!!)
            }
            // datetime_update is written last and read last. Any new field must be appended in
            // both methods at the same position.
            this.writeString(this@BaseResponseList.datetime_update)
        }
    }


}
