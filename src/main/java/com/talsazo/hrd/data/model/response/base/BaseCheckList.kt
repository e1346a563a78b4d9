/*
 * Parcels a checklist summary made of a full-score count and a list of CheckList entries. It
 * writes the count, then the list size, then each entry's own parcel data, and rebuilds the object
 * by reading them in that same order.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.success.activity.CheckList

data class BaseCheckList (
    val count_full_score : Int = 0,
    val checklist_list : List<CheckList>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCheckList> = object :
            Parcelable.Creator<BaseCheckList> {
            override fun createFromParcel(parcel: Parcel): BaseCheckList {
                val countFullScore = parcel.readInt()
                // The size prefix tells the reader how many entries to pull. An empty list writes
                // 0 and comes back empty, and each entry must read exactly what it wrote.
                val checklistListSize = parcel.readInt()
                val checkList = mutableListOf<CheckList>()
                repeat(checklistListSize) {
                    checkList.add(CheckList.CREATOR.createFromParcel(parcel))
                }
                return BaseCheckList(countFullScore, checkList)
            }

            override fun newArray(size: Int): Array<BaseCheckList?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count_full_score)
        out.writeInt(checklist_list.size)
        checklist_list.forEach { it.writeToParcel(out, flags) }
    }
}
