/*
 * Turns content-type codes into display styling: theme colour strings read from DataManager,
 * drawable icon resources, and a translated "total" label built from a unit word for each type.
 * Each lookup is an exact string `when` with its own fallback, and the three lookups do not cover
 * the same set of codes. applyIconTint is separate from the lookups and colours a pair of
 * navigation icons with the primary colour.
 */
package com.talsazo.hrd.util

import android.widget.ImageView
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.hrd.ui.ChoiceFormatter as DurationUnitFormatter
import java.util.Locale

/**
 * Maps a content-type code to its colour. Codes must match exactly, with case. Any code not listed
 * gets the public-learning colour, including "public_learning.solvofen", which has no case
 * of its own.
 */
object ContentStyles {
    fun getContentColor(mDataManager: DataManager, code: String): String {
        return when (code) {
            "material.pdf" -> mDataManager.materialDocumentColor
            "material.article" -> mDataManager.materialArticleColor
            "event.session" -> mDataManager.contentEventColor
            "event.event" -> mDataManager.contentEventColor
            "audio.audio" -> mDataManager.materialAudioColor
            "exam.exam" -> mDataManager.contentExamColor
            "video.video" -> mDataManager.materialVideoColor
            "onboard.onboard" -> mDataManager.contentOnboardColor
            "course.course" -> mDataManager.contentCourseColor
            "live.live" -> mDataManager.contentLiveColor
            "learning_path.learningpath" -> mDataManager.contentLearningPathColor
            "activity.activity" -> mDataManager.contentActivityColor
            "survey.survey" -> mDataManager.contentSurveyColor
            "event_program.eventprogram" -> mDataManager.contentEventColor
            else -> mDataManager.contentSolvoFenColor
        }
    }

    /**
     * Covers the same fourteen codes as getContentColor. Here "event_program.eventprogram" gets
     * its own icon, while in getContentColor it shares the event colour. "event.session" and
     * "event.event" share one icon.
     */
    fun getContentIconRes(code: String): Int {
        return when (code) {
            "material.pdf" -> R.drawable.ic_v2_document
            "material.article" -> R.drawable.ic_v2_article
            "event.session" -> R.drawable.ic_v2_class
            "event.event" -> R.drawable.ic_v2_class
            "audio.audio" -> R.drawable.ic_v2_audio
            "exam.exam" -> R.drawable.ic_v2_test
            "video.video" -> R.drawable.ic_v2_video
            "onboard.onboard" -> R.drawable.ic_v2_onboard
            "course.course" -> R.drawable.ic_v2_course
            "live.live" -> R.drawable.ic_v2_live
            "learning_path.learningpath" -> R.drawable.ic_v2_learning_path
            "activity.activity" -> R.drawable.ic_v2_activity
            "survey.survey" -> R.drawable.ic_v2_survey
            "event_program.eventprogram" -> R.drawable.ic_v2_class_program
            else -> R.drawable.ic_v2_public_learning
        }
    }

    fun setTotalText(mDataManager: DataManager, count: Int, contentType: String, tvTotal: TextView) {
        // Unlike the colour and icon lookups, this one has cases for
        // "learning_content.learningcontent" and "public_learning.solvofen". "material.pdf",
        // "material.article", "audio.audio" and "video.video" fall through to the generic
        // "content_unit" word.
        val unitDictionary = when (contentType) {
            "learning_content.learningcontent" -> mDataManager.getDict("learning_material_unit")
            "event.session" -> mDataManager.getDict("class_unit")
            "event.event" -> mDataManager.getDict("class_unit")
            "exam.exam" -> mDataManager.getDict("test_unit")
            "onboard.onboard" -> mDataManager.getDict("onboard_unit")
            "course.course" -> mDataManager.getDict("course_unit")
            "live.live" -> mDataManager.getDict("live_unit")
            "public_learning.solvofen" -> mDataManager.getDict("public_learning_unit")
            "learning_path.learningpath" -> mDataManager.getDict("learning_path_unit")
            "activity.activity" -> mDataManager.getDict("activity_unit")
            "survey.survey" -> mDataManager.getDict("survey_unit")
            "event_program.eventprogram" -> mDataManager.getDict("class_program_unit")
            else -> mDataManager.getDict("content_unit")
        }
        // Lowercased with the device locale so the unit word reads mid-sentence, so the result
        // depends on that locale's case rules.
        val baseWord = unitDictionary.lowercase(Locale.getDefault())
        // For example, count 3 with "course.course" gives the "total" entry, a space, then
        // whatever formatChoice returns for the lowercased "course_unit" entry and 3.
        tvTotal.text = "${mDataManager.getDict("total")} ${DurationUnitFormatter.formatChoice(baseWord, count)}"
    }

    fun applyIconTint(mDataManager: DataManager, iconBackButton: ImageView, iconNextButton: ImageView) {
        // The next icon gets a background tint, while the back icon gets a stroke of width 1 and
        // an image tint, all in the same primary colour.
        iconNextButton.setBackgroundTint(mDataManager.primaryColor)
        iconBackButton.setStrokeColorAndFill(1, mDataManager.primaryColor)
        iconBackButton.setImageTint(mDataManager.primaryColor)
    }
}
