/*
 * A learner on a request, with identity and organization details and three expense amounts,
 * parcelled as one Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The clothes, pocket and room expenses are the only vars, and each sits next to an is_edit_ flag
 * with the same name. Because they are constructor properties, changed amounts count in equals and
 * are written into the parcel.
 */
data class Learner(
    var clothes_expense: Int = 0,
    val image: String? = null,
    val is_edit_clothes_expense: Boolean = false,
    val is_edit_pocket_expense: Boolean = false,
    val is_edit_room_expense: Boolean = false,
    var pocket_expense: Int = 0,
    var room_expense: Int = 0,
    val code: String? = null,
    val email: String? = null,
    val first_name: String? = null,
    val id: Int = 0,
    val last_name: String? = null,
    val business: String? = null,
    val cost_center: String? = null,
    val currency: String? = null,
    val department: String? = null,
    val evp: String? = null,
    val job_band: String? = null,
    val organization: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Learner> {
        override fun createFromParcel(source: Parcel): Learner = Gson().fromJson(source.readString(), Learner::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Learner>(size)
    }
}
