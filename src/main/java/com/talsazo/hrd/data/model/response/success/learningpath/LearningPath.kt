/*
 * Models a learning path as Gson reads it, with its sections, tags, provider, transaction, form
 * reference and counts. It crosses Android parcels as one Gson JSON string, so the nested
 * Material, Competency and other values travel inside that string rather than as separate
 * parcelables.
 */
package com.talsazo.hrd.data.model.response.success.learningpath

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.onboard.Onboard.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * Unset numbers default to 0, name and label to an empty string, and section_list and
 * content_count_list to empty lists; content_count_list holds Onboard.Content through the import,
 * not FormList.Content.
 */
data class LearningPath(
    val capacity: Int = 0,
    val category: Category? = null,
    val code: String? = null,
    val competency_list: ArrayList<Competency>? = null,
    val condition: String? = null,
    val contact: String? = null,
    val content_level: LearningPath.ContentLevel? = null,
    val count_item: Int = 0,
    val count_survey: Int = 0,
    val datetime_end: String? = null,
    val datetime_expire: String? = null,
    val datetime_start: String? = null,
    val desc: String? = null,
    val discount_price: Float = 0f,
    val duration_expire: Int = 0,
    val enroll_condition: BaseEnrollCondition? = null,
    val id: Int = 0,
    val image: String? = null,
    val is_certificate: Boolean = false,
    val is_messenger: Boolean = false,
    val label: String = "",
    val name: String = "",
    val provider: ContentProvider? = null,
    val section_list: ArrayList<Material> = arrayListOf(),
    val tag_list: ArrayList<BaseTagType.TagContent>? = null,
    val theme_config: BaseThemeConfig? = null,
    val transaction: Transaction? = null,
    val type_learning_path: Int = 0,
    val duration: Number = 0,
    val count_view: Int = 0,
    val content_type: BaseContentType? = null,
    val content_count_list: ArrayList<Content> = arrayListOf(),

    val count_section: Int = 0,
    val form: FormList.Content.Form? = null,
    val status: Int = 0
) : Parcelable {
    /**
     * Not Parcelable itself; it is carried inside the JSON text that LearningPath writes.
     */
    data class ContentLevel(
        val name: String? = null
    )

    override fun describeContents() = 0

    /**
     * Writes every field, nested objects included, as one string; createFromParcel must read
     * exactly that one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<LearningPath> {
        // Gson builds the object through the no-arg constructor that an all-default primary
        // constructor yields, so keys absent from the JSON keep the defaults above.
        override fun createFromParcel(source: Parcel): LearningPath = Gson().fromJson(source.readString(), LearningPath::class.java)

        override fun newArray(size: Int) = arrayOfNulls<LearningPath>(size)
    }
}
