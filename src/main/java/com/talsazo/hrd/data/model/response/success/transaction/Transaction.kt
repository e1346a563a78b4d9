/*
 * Moves one transaction record (method, status, code, time range, content, progress and form)
 * between Android components inside a Parcel. writeToParcel writes the thirteen properties in
 * declaration order. CREATOR.createFromParcel reads them back in that same order as constructor
 * arguments, so adding or reordering a field means changing both sides together. BaseContentType,
 * BaseProgress and the form are written inline by their own writeToParcel and rebuilt by their
 * CREATORs.
 */
package com.talsazo.hrd.data.model.response.success.transaction

import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.form.FormList

data class Transaction(
    val id: Int = 0,
    val method: Int?= 0,
    val method_label: String?= "",
    val status: Int? = 0,
    val code: String?= "",
    val content_type: BaseContentType?,
    val datetime_start: String?= "",
    val datetime_end: String?= "",
    val content: Any?,
    val progress: BaseProgress?,
    val type_learning_path: Int?= 0,
    val is_allow_start: Boolean = true,
    val form: FormList.Content.Form?
) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is a non-null Int, so it is written with no presence flag.
        parcel.writeInt(id)
        if (method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(method)
        }
        parcel.writeString(method_label)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(code)
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_start)
        parcel.writeString(datetime_end)
        // writeValue tags content with a type marker, which readValue uses to rebuild it; content
        // must be a type Parcel.writeValue accepts, or writing throws.
        parcel.writeValue(content)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (type_learning_path == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type_learning_path)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (is_allow_start) 1 else 0)
        if (form == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            form.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Each flag read decides whether the following value is consumed. For example, method
            // 3 with a null status reads 1, 3, method_label, then 0 for status and goes straight
            // to code. readValue uses Transaction's class loader to resolve the class named in
            // content's type tag.
            return Transaction(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Transaction::class.java.classLoader),
                if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) FormList.Content.Form.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}
