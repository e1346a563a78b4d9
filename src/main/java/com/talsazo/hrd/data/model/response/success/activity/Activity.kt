/*
 * One activity item with its category, provider, tags, enrollment state and transaction, passed
 * through Parcels as a single Gson JSON string.
 */
package com.talsazo.hrd.data.model.response.success.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

data class Activity(
    @JvmField val duration_expire: Int = 0,
    @JvmField val label: String = "",
    @JvmField val name: String = "",
    val capacity: Int = 0,
    @JvmField val category: Category? = null,
    val code: String? = null,
    val competency_list: ArrayList<Competency>? = null,
    val count_transaction: Int = 0,
    val enroll_condition: BaseEnrollCondition? = null,
    @JvmField val id: Int = 0,
    @JvmField val image: String? = null,
    val is_certificate: Boolean = false,
    @JvmField val provider: ContentProvider? = null,
    val tag_list: ArrayList<BaseTagType.TagContent>? = null,
    @JvmField val count_view: Int = 0,
    val transaction: Transaction? = null,
    @JvmField val content_type: BaseContentType? = null,
@JvmField val is_messenger: Boolean = false
) : Parcelable {
    /**
     * The hand-written getters keep the getX() names Java callers would see if these fields were
     * ordinary properties, and is_messenger() keeps its is_ name.
     */
    fun getDuration_expire(): Int = duration_expire
    fun getLabel(): String = label
    fun getName(): String = name
    fun getCategory(): Category? = category
    fun getId(): Int = id
    fun getImage(): String? = image
    fun getProvider(): ContentProvider? = provider
    fun getCount_view(): Int = count_view
    fun getContent_type(): BaseContentType? = content_type
    fun is_messenger(): Boolean = is_messenger

    override fun describeContents() = 0

    /**
     * Gson writes the nested Category, Competency list, ContentProvider, Transaction,
     * BaseEnrollCondition and tag list into the same string, so the whole graph round-trips in one
     * writeString call.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Activity> {
        override fun createFromParcel(source: Parcel): Activity = Gson().fromJson(source.readString(), Activity::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Activity>(size)
    }
}
