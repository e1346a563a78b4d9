/*
 * Models an exam section as it is taken: its questions, timer expiry type, duration, number, and
 * links to the next and previous sections by id. Each Question carries its choices, hint, answer
 * description and materials. choice_list is untyped because it takes two shapes, and ChoiceGroup
 * types the matching shape. Section and Question each parcel themselves as one JSON string.
 */
package com.talsazo.hrd.data.model.response.success.exam

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot

/**
 * next and previous share the Previous type, holding only a section_id; either is null when its
 * key is missing. duration is a Number, so Gson supplies its own number type; convert it with
 * toInt() or toFloat() rather than by casting.
 */
data class Section(
    val content_period_timer: Section.ContentPeriodTimer? = null,
    val exam_name: String? = null,
    val next: Section.Previous? = null,
    val previous: Section.Previous? = null,
    val question_list: ArrayList<Section.Question>? = null,
    val duration: Number = 0,
    val id: Int = 0,
    val number: Int = 0
) : Parcelable {
    data class ContentPeriodTimer(
        val type_expire: Int = 0
    )

    data class Previous(
        val section_id: Int = 0
    )

    /**
     * is_change is a field, so Gson writes it into the parcel and an edited answer stays marked
     * after a round trip.
     */
    data class Question(
        val desc_answer: Section.Question.DescAnswer? = null,
        val hint: Section.Question.Hint? = null,
        @JvmField var is_change: Boolean = false,
        val is_correct: Boolean = false,
        val material_list: ArrayList<Slot> = ArrayList(),
        val type: Int = 0,
        val answer: String? = null,
        /** A list of choices, or for a matching question an object of question_group and answer_group; its readers re-serialise it. */
        val choice_list: Any? = null,
        val id: Int = 0,
        val answer_list: ArrayList<Section.Question.Choice>? = null,
        val desc: String? = null,
        val full_score: String? = null,
        val number: Int = 0,
        val user_answer_score: String? = null,
        val size: Int = 0
    ) : Parcelable {
        /** Marks the answer as edited (the form then keeps the typed value over [answer]). */
        fun set_change(change: Boolean) {
            is_change = change
        }

        /**
         * In a Choice, type is a String, unlike the question's type, which is an Int.
         */
        data class Choice(
            val desc: String = "",
            val material: Material? = null,
            val type: String = ""
        )

        /**
         * Types choice_list for a matching question: a question group and an answer group of
         * Choice items.
         */
        data class ChoiceGroup(
            val answer_group: ArrayList<Section.Question.Choice> = arrayListOf(),
            val question_group: ArrayList<Section.Question.Choice> = arrayListOf()
        )

        /**
         * DescAnswer and Hint hold the same three fields; only DescAnswer's type defaults to ""
         * rather than null.
         */
        data class DescAnswer(
            val material: Material? = null,
            val text: String? = null,
            val type: String = ""
        )

        data class Hint(
            val material: Material? = null,
            val text: String? = null,
            val type: String? = null
        )

        override fun describeContents() = 0

        /**
         * Question can be parcelled alone, apart from Section, with its Choice, DescAnswer and
         * Hint inside its string. choice_list goes out as the generic lists and maps Gson built
         * when it was read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

        companion object CREATOR : Parcelable.Creator<Question> {
            override fun createFromParcel(source: Parcel): Question = Gson().fromJson(source.readString(), Question::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Question>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<Section> {
        // Keys absent from the string take the defaults, so a section without question_list keeps
        // it null and one without duration keeps 0.
        override fun createFromParcel(source: Parcel): Section = Gson().fromJson(source.readString(), Section::class.java)

        override fun newArray(size: Int) = arrayOfNulls<Section>(size)
    }
}
