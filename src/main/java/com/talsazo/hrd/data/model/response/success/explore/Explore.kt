/*
 * Explore and its nested Content and MenuDetail types are turned into an Android Parcel and
 * rebuilt from one. Each class's writeToParcel writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Nested records are handed to their own
 * writeToParcel and CREATOR. Lists are stored as a size followed by each element, and nullable
 * fields get a 0/1 marker int before the value. Any change to field order or type has to be made
 * on both the write and read side, or every later field is misread.
 */
package com.talsazo.hrd.data.model.response.success.explore

import android.os.Parcel
import android.os.Parcelable

data class Explore(
    val app: String,
    val content_list: List<Content>,
    val result: List<Content>,
    val date: String,
    val count: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; readString()!! throws if the
     * string read back is null.
     */
    constructor(p: Parcel) : this(
        p.readString()!!,
        ArrayList<Content>().apply {
            // The range 1..n is empty when the stored size is 0, so no elements are read; a size
            // of 2 reads two Content records in a row.
            for (i in 1..p.readInt()) {
                add(Content.CREATOR.createFromParcel(p))
            }
        },
        ArrayList<Content>().apply {
            for (i in 1..p.readInt()) {
                add(Content.CREATOR.createFromParcel(p))
            }
        },
        p.readString()!!,
        p.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(app)
            // Writing the size first is what lets the constructor know how many Content records to
            // read before the next field.
            writeInt(content_list.size)
            content_list.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(result.size)
            result.forEach {
                it.writeToParcel(out, flags)
            }
            writeString(this@Explore.date)
            writeInt(count)
        }
    }


    /**
     * Naming the companion CREATOR gives Explore the static CREATOR field that the Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<Explore> {
        override fun createFromParcel(parcel: Parcel): Explore {
            return Explore(parcel)
        }

        override fun newArray(size: Int): Array<Explore?> {
            return arrayOfNulls(size)
        }
    }


    data class Content(
        val id: Int,
        val name: String,
        val title: String,
        val filter: String,
        val code: String,
        val menuDetail: MenuDetail?,
        val count: Int,
        val count_new: Int,
        val image: String,
        val sort: Int?
    ) : Parcelable {
        constructor(p: Parcel) : this(
            p.readInt(),
            p.readString()!!,
            p.readString()!!,
            p.readString()!!,
            p.readString()!!,
            if (p.readInt() == 0) null else MenuDetail.CREATOR.createFromParcel(p),
            p.readInt(),
            p.readInt(),
            p.readString()!!,
            if (p.readInt() == 0) null else p.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeInt(id)
                writeString(name)
                writeString(title)
                writeString(filter)
                writeString(code)
                // Writes 0 for a null menuDetail, or 1 followed by its fields, matching the
                // constructor's marker check.
                if (menuDetail == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    menuDetail.writeToParcel(out, flags)
                }
                writeInt(count)
                writeInt(count_new)
                writeString(this@Content.image)
                // A sort of 5 is written as the ints 1 then 5, while null is written as a single
                // 0.
                if (sort == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(sort)
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }


        data class MenuDetail(
            val id: Int,
            val name: String,
            val custom_link: String
        ) : Parcelable {
            /**
             * Reads id, name and custom_link in the order writeToParcel below writes them.
             */
            constructor(p: Parcel) : this(
                p.readInt(),
                p.readString()!!,
                p.readString()!!
            )

            override fun describeContents() = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeInt(id)
                    writeString(name)
                    writeString(custom_link)
                }
            }


            companion object CREATOR : Parcelable.Creator<MenuDetail> {
                override fun createFromParcel(parcel: Parcel): MenuDetail {
                    return MenuDetail(parcel)
                }

                override fun newArray(size: Int): Array<MenuDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
