/*
 * Parcels a content period: an id, four date-time strings kept as text, an expiry type with its
 * label, a duration and an active flag. writeToParcel and the CREATOR walk the fields in the same
 * fixed order, with each nullable int or boolean preceded by a 0/1 presence int. Reordering fields
 * on one side shifts every later read.
 */
package com.talsazo.hrd.data.model.response.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BaseContentPeriod (
    val id : Int,
    val datetime_start : String?,
    val datetime_end : String?,
    val code : String?,
    val datetime_active : String?,
    val type_expire : Int?,
    val type_expire_label : String?,
    val duration : Number?,
    val is_active : Boolean?) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseContentPeriod> = object :
            Parcelable.Creator<BaseContentPeriod> {
            override fun createFromParcel(source: Parcel): BaseContentPeriod {
                return BaseContentPeriod(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readSerializable() as Number?,
                    if (source.readInt() == 0) null else (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<BaseContentPeriod?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.datetime_start)
        dest.writeString(this.datetime_end)
        dest.writeString(this.code)
        dest.writeString(this.datetime_active)
        // Optional values are preceded by a presence flag
        val type_expire = this.type_expire
        if (type_expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type_expire)
        }
        dest.writeString(this.type_expire_label)
        dest.writeSerializable(this.duration)
        val is_active = this.is_active
        if (is_active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (is_active)  1 else  0)
        }
    }
}
