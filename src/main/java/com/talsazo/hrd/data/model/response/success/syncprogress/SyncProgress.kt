/*
 * Holds a sync reply with an id, name, content type, transaction and a list of Progress entries.
 * Each entry has a percent, a status code and label, and a parent_content. Only Progress is
 * Parcelable: it writes itself as one Gson JSON string and CREATOR parses it back, carrying
 * ParentContent inside that string. The outer SyncProgress is not Parcelable itself.
 */
package com.talsazo.hrd.data.model.response.success.syncprogress

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class SyncProgress(
    val content_type: BaseContentType? = null,
    val id: Int = 0,
    val name: String? = null,
    val progress_list: ArrayList<SyncProgress.Progress>? = null,
    val transaction: com.talsazo.hrd.data.model.response.success.transaction.Transaction? = null
) {

    data class Progress(
        val parent_content: SyncProgress.Progress.ParentContent? = null,
        val percent: Float = 0f,
        val status: Int = 0,
        val status_label: String? = null
    ) : Parcelable {
        data class ParentContent(
            val content_type: BaseContentType? = null,
            val id: Int = 0,
            val name: String? = null,
            val section_id: Int = 0
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(source: Parcel): Progress = Gson().fromJson(source.readString(), Progress::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Progress>(size)
        }
    }
}
