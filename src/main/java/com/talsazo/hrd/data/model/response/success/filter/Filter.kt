package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class Filter(
    val content_type_id: Int? = null,
    val name: String? = null,
    val option_list: ArrayList<Option>? = null,
    val option_filter: List<OptionFilter>? = null,
    val option_content: ArrayList<com.talsazo.hrd.data.model.response.base.BaseContentType>? = null,
    val type: String = "",
    val title: String? = null,
    // A filter built on the screen names its kind by type; the filter screens read it as param
    // (the "provider"/"instructor"/"category" rows and the name a choice is sent under).
    val param: String = type
) : Parcelable {
    /** A filter built on the screen: its options, its type and the dictionary text of its title. */
    constructor(content_type_id: Int?, name: String?, option_list: ArrayList<Option>?, type: String, dict: String?) :
        this(content_type_id, name, option_list, null, null, type, dict)

    data class Option(
        val id: Int = 0,
        val name: String = ""
    )

    data class OptionFilter(
        val id: Int = 0,
        val value: String? = null,
        val name: String = "",
        val count: Int? = null
    )

    class Params

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(source: Parcel): Filter = Gson().fromJson(source.readString(), Filter::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Filter>(size)
    }
}
