package com.talsazo.hrd.data.model.response.success.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ConfigDict(
    val config_locale_list: ConfigDict.ConfigList = ConfigDict.ConfigList(),
    val config_menu_list: ConfigDict.ConfigMenuList = ConfigDict.ConfigMenuList(),
    val config_logo: ConfigDict.ConfigValue = ConfigDict.ConfigValue()
) {
    /** A config entry holding one value, such as the logo's URL. */
    data class ConfigValue(
        val value: String? = null
    )

    data class ConfigList(
        val value: ArrayList<String> = ArrayList()
    ) : Parcelable {
        /** The locale codes, as the menu adapter reads them. */
        @JvmName("valueList")
        fun getValue(): ArrayList<String> = value

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<ConfigList> {
            override fun createFromParcel(source: Parcel): ConfigList = Gson().fromJson(source.readString(), ConfigList::class.java)

            override fun newArray(size: Int) = arrayOfNulls<ConfigList>(size)
        }
    }

    class ConfigMenuList
}
