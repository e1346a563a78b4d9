/*
 * Carries an attachment record across Android Parcels. writeToParcel lays out id, name and code,
 * then the optional source, and the CREATOR reads the same fields back in that exact order, so
 * both sides must change together.
 */
package com.talsazo.hrd.data.model.response.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BaseAttachment(
    val id: Int = 0,
    var name : String = "",
    val code : String?,
    val source : Int?
): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAttachment> = object :
            Parcelable.Creator<BaseAttachment> {
            override fun createFromParcel(source: Parcel): BaseAttachment {
                // Kotlin evaluates arguments left to right, so the reads run in write order. The
                // flag read for source decides whether a second int is consumed: a flag of 1
                // followed by 7 gives a source of 7.
                return BaseAttachment(
                    source.readInt(), source.readString()!!, source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BaseAttachment?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.code)
        // A leading flag marks whether the optional value follows
        val source = this.source
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(source)
        }
    }
}
