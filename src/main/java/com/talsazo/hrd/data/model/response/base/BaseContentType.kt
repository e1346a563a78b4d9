/*
 * Parcels a content type record, including a nested EventProgram, for passing between Android
 * components. writeToParcel writes the scalar fields, a presence-flagged count and the status,
 * then a 0/1 marker followed by the EventProgram's own parcel data, then image and type. The
 * CREATOR reads them back in exactly that order.
 */
package com.talsazo.hrd.data.model.response.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.calendar.EventProgram

@SuppressLint("ParcelCreator")
data class BaseContentType(
    val id: Int = 0,
    val name: String? = "",
    val name_content: String? = "",
    val code: String? = "",
    val code_sub : String? = "",
    val count : Int? = 0,
    val status: String? = "",
    val event_program: EventProgram?,
    val image: String?,
    val type: Int): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseContentType> = object :
            Parcelable.Creator<BaseContentType> {
            override fun createFromParcel(source: Parcel): BaseContentType {
                return BaseContentType(
                    source.readInt(), source.readString(), source.readString(), source.readString(),
                    source.readString(), if (source.readInt() == 0) null else source.readInt(), source.readString(),
                    if (source.readInt() != 0) EventProgram.CREATOR.createFromParcel(source) else null,
                    source.readString(), source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BaseContentType?> {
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
        dest.writeString(this.name_content)
        dest.writeString(this.code)
        dest.writeString(this.code_sub)
        // Optional values are preceded by a presence flag
        val count = this.count
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(this.status)
        // The marker is written even when event_program is null, so the reader always finds an int
        // here before deciding whether to parse a nested object.
        dest.writeInt(if (this.event_program != null) 1 else 0)
        if (this.event_program != null) {
            this.event_program!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.image)
        dest.writeInt(this.type)
    }
}
