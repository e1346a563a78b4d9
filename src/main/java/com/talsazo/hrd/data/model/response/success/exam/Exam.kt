/*
 * Models an exam with its rules, sections, tags, progress, slot and transaction, moved between
 * screens as one JSON string. Exam.Section here is a per-section score summary. It is separate
 * from the top-level Section in this package, which carries the questions. Condition holds the
 * pass rules and TestTime, while Progress only groups the Submit type. Each Parcelable nested type
 * uses the same Gson round trip on its own.
 */
package com.talsazo.hrd.data.model.response.success.exam

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * Missing keys keep these defaults. A response without condition, progress, name, label or the
 * three lists still parses to usable values, while category, slot, provider, transaction and the
 * periods can be null.
 */
data class Exam(
    val category: Category? = null,
    val code: String? = null,
    val competency_list: ArrayList<Competency>? = null,
    val condition: Exam.Condition = Exam.Condition(),
    val content_period_doing: BaseContentPeriod? = null,
    val desc: String? = null,
    val id: Int = 0,
    val image: String? = null,
    val instruction: String? = null,
    @JvmField val is_allow_enroll: Boolean = false,
    val is_dependency: Boolean = false,
    val label: String = "",
    val name: String = "",
    val progress: BaseProgress = BaseProgress(),
    val provider: ContentProvider? = null,
    val question_type_list: ArrayList<Int> = arrayListOf(),
    val section_list: ArrayList<Exam.Section> = arrayListOf(),
    val slot: Slot? = null,
    val tag_list: ArrayList<Exam.Tag> = arrayListOf(),
    val transaction: Transaction? = null,
    val content_type: BaseContentType? = null,
    val content_period_timer: BaseContentPeriod? = null,
    val count_question: Int = 0,
    val count_section: Int = 0
) : Parcelable {
    /** The flag as the callers that call it read it. */
    fun is_allow_enroll(): Boolean = is_allow_enroll

    /**
     * Progress has no fields, so its parcel holds an empty JSON object and reads back as a new
     * instance; it only scopes Submit.
     */
    class Progress : Parcelable {
        /**
         * Describes one submission of a section: when it was made, its status, its submit number
         * and its scores as text. The announcement and answer-key periods share one type.
         */
        data class Submit(
            val content_period_announcement: Exam.Progress.Submit.ContentPeriodAnnouncement? = null,
            val content_period_answer_key: Exam.Progress.Submit.ContentPeriodAnnouncement? = null,
            val datetime_submit: String? = null,
            val status: Int = 0,
            val id: Int = 0,
            val section_id: Int = 0,
            val number_submit: Int = 0,
            val full_score: String? = null,
            val user_score: String? = null
        ) : Parcelable {
            /**
             * Holds whether a period is active and its datetime_active text; both default to false
             * and null.
             */
            data class ContentPeriodAnnouncement(
                val is_active: Boolean = false,
                val datetime_active: String? = null
            )

            /**
             * Returns 0 because nothing in the parcel is a file descriptor.
             */
            override fun describeContents() = 0

            /**
             * Submit writes its own JSON so it can be parcelled alone, apart from any Exam.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

            companion object CREATOR : Parcelable.Creator<Submit> {
                override fun createFromParcel(source: Parcel): Submit = Gson().fromJson(source.readString(), Submit::class.java)

                override fun newArray(size: Int) = arrayOfNulls<Submit>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(source: Parcel): Progress = Gson().fromJson(source.readString(), Progress::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Progress>(size)
        }
    }

    /**
     * Scores are strings, so comparing user_score with pass_score means parsing both first; a
     * missing score stays null.
     */
    data class Section(
        val count_question: Int = 0,
        val desc: String? = null,
        val name: String? = null,
        val full_score: String? = null,
        val id: Int = 0,
        val pass_score: String? = null,
        val user_score: String? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Section> {
            override fun createFromParcel(source: Parcel): Section = Gson().fromJson(source.readString(), Section::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }
    }

    /** The exam's pass rules: scores, time limit (duration 0 = unlimited) and retests (0 = unlimited). */
    data class Condition(
        val full_score: String? = null,
        val pass_score: String? = null,
        val test_time: Exam.Condition.TestTime = Exam.Condition.TestTime(),
        val retest: Int = 0
    ) {
        /**
         * type is an Int code and duration is a Float; both default to 0.
         */
        data class TestTime(
            val type: Int = 0,
            val duration: Float = 0f
        )
    }

    /**
     * Holds a tag with its name, count, id and size, defaulting to "" and 0.
     */
    data class Tag(
        val name: String = "",
        val count: Int = 0,
        val id: Int = 0,
        val size: Int = 0
    )

    override fun describeContents() = 0

    /**
     * Nested types without parcel code, such as Condition and Tag, are written inside this one
     * string, so only Exam needs the Parcelable pair here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Exam> {
        // Parsing uses the no-argument constructor Kotlin generates when every parameter has a
        // default, so keys absent from the string take those defaults.
        override fun createFromParcel(source: Parcel): Exam = Gson().fromJson(source.readString(), Exam::class.java)

        // Creates the typed array the platform asks for; its entries start null.
        override fun newArray(size: Int) = arrayOfNulls<Exam>(size)
    }
}
