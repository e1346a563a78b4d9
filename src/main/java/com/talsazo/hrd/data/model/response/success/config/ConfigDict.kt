package com.talsazo.hrd.data.model.response.success.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * The server's config entries, each kept under its own name (so saving the parsed config keeps
 * them all), with the ones the screens read typed.
 */
class ConfigDict : HashMap<String, Any?>() {
    val config_locale_list: ConfigDict.ConfigList get() = entry("config_locale_list", ConfigList::class.java) ?: ConfigList()
    val config_menu_list: ConfigDict.ConfigMenuList get() = entry("config_menu_list", ConfigMenuList::class.java) ?: ConfigMenuList()
    val config_logo: ConfigDict.ConfigValue get() = entry("config_logo", ConfigValue::class.java) ?: ConfigValue()

    private fun <T> entry(name: String, type: Class<T>): T? = Gson().let { it.fromJson(it.toJsonTree(get(name)), type) }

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
