/*
 * Wraps the config dictionary and the time it was last updated. Parcelling writes both as one JSON
 * string, with the dictionary as an object of its entries, and parses them back.
 */
package com.talsazo.hrd.data.model.response.success.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ConfigResponse(
    val config_dict: ConfigDict = ConfigDict(),
    val dict_last_datetime_update: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<ConfigResponse> {
        override fun createFromParcel(source: Parcel): ConfigResponse = Gson().fromJson(source.readString(), ConfigResponse::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ConfigResponse>(size)
    }
}
