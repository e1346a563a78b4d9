/*
 * Parcels a content level with an optional id and a nullable name. The id goes first behind a
 * presence flag, and the CREATOR reads the flag, then the id if present, then the name, matching
 * writeToParcel.
 */
package com.talsazo.hrd.data.model.response.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BaseContentLevel(
    val id: Int?,
    var name: String?
): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseContentLevel> = object :
            Parcelable.Creator<BaseContentLevel> {
            override fun createFromParcel(source: Parcel): BaseContentLevel {
                return BaseContentLevel(
                    if (source.readInt() == 0) null else source.readInt(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<BaseContentLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag marks whether the optional id follows
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(this.name)
    }
}
