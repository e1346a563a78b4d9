/*
 * Maps content type codes, label keys and progress status numbers to color strings held by
 * DataManager, and applies those colors to views. withAlphaPercent turns a '#'-prefixed color into
 * one with an alpha byte, and updateSubmitButton uses it with the primary color to show a dimmed,
 * disabled state. Each lookup is a fixed when table with a fallback branch, so unknown input
 * always yields some color instead of failing. updateFormatButtons keeps no state: the caller
 * passes the current style flags on each call, and every button is redrawn from them.
 */
package com.talsazo.hrd.util

import android.view.View
import android.widget.LinearLayout
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager

object ContentColorResolver {

    /**
     * Matches the whole type code string exactly. Instructor entries reuse the primary color, and
     * any unmatched code falls back to contentSolvoFenColor.
     */
    fun getContentColor(dataManager: DataManager, typeCode: String): String {
        return when (typeCode) {
            "course.course" -> dataManager.contentCourseColor
            "exam.exam" -> dataManager.contentExamColor
            "survey.survey" -> dataManager.contentSurveyColor
            "learning_path.learningpath" -> dataManager.contentLearningPathColor
            "activity.activity" -> dataManager.contentActivityColor
            "event.event" -> dataManager.contentEventColor
            "instructor.instructor" -> dataManager.primaryColor
            "onboard.onboard" -> dataManager.contentOnboardColor
            else -> dataManager.contentSolvoFenColor
        }
    }

    /**
     * Inserts an alpha byte after '#' only when percentage is a multiple of 5 from 5 to 100; any
     * other percentage returns the color unchanged. For example, ("#123456", 50) becomes
     * "#80123456". String.replace rewrites every '#', so the input should contain exactly one.
     */
    fun withAlphaPercent(color: String, percentage: Int): String {
        var res = color
        when (percentage) {
            5 -> res = res.replace("#", "#0D")
            10 -> res = res.replace("#", "#1A")
            15 -> res = res.replace("#", "#26")
            20 -> res = res.replace("#", "#33")
            25 -> res = res.replace("#", "#40")
            30 -> res = res.replace("#", "#4D")
            35 -> res = res.replace("#", "#59")
            40 -> res = res.replace("#", "#66")
            45 -> res = res.replace("#", "#73")
            50 -> res = res.replace("#", "#80")
            55 -> res = res.replace("#", "#8C")
            60 -> res = res.replace("#", "#99")
            65 -> res = res.replace("#", "#A6")
            70 -> res = res.replace("#", "#B3")
            75 -> res = res.replace("#", "#BF")
            80 -> res = res.replace("#", "#CC")
            85 -> res = res.replace("#", "#D9")
            90 -> res = res.replace("#", "#E6")
            95 -> res = res.replace("#", "#F2")
            100 -> res = res.replace("#", "#FF")
        }
        return res
    }

    fun getLabelColor(dataManager: DataManager, key: String): String {
        // Unknown keys get the canceled label color, which has no key of its own in this table.
        return when (key) {
            "content_label_full" -> dataManager.labelFullColor
            "content_label_upcoming" -> dataManager.labelUpcomingColor
            "content_label_ongoing" -> dataManager.labelOngoingColor
            "content_label_enrolled" -> dataManager.labelEnrolledColor
            "content_label_ended" -> dataManager.labelEndedColor
            "content_label_end_to_enroll" -> dataManager.labelEndToEnrollColor
            "content_label_assigned" -> dataManager.labelAssignedColor
            "content_label_open_to_enroll" -> dataManager.labelOpenToEnrollColor
            "content_label_new" -> dataManager.labelNewColor
            else -> dataManager.labelCanceledColor
        }
    }

    fun getProgressColor(dataManager: DataManager, status: Int): String {
        // Statuses are matched exactly, and several codes share a color, such as 1, 5 and 23 for
        // waiting-approve. Any status not listed gets the canceled color, the same as -11, -4 and
        // -1.
        return when (status) {
            0 -> dataManager.progressNotStartColor
            30 -> dataManager.progressCompletedColor
            21 -> dataManager.progressInProgressColor
            22 -> dataManager.progressVerifyingColor
            -5 -> dataManager.progressFailedColor
            3 -> dataManager.progressWaitingFormColor
            1, 5, 23 -> dataManager.progressWaitingApproveColor
            2 -> dataManager.progressWaitingListColor
            -3 -> dataManager.progressRejectedColor
            -11, -4, -1 -> dataManager.progressCanceledColor
            -6, -2 -> dataManager.progressExpiredColor
            6 -> dataManager.progressReSubmitColor
            else -> dataManager.progressCanceledColor
        }
    }

    fun updateSubmitButton(commentReply: Int, max: Int, btnPost: View, dataManager: DataManager) {
        // The button is enabled only for a count from 1 up to max. At zero or above max, it is
        // tinted with the primary color at 50% alpha and disabled; for example, max 500 with a
        // count of 501 disables it.
        if (commentReply == 0 || commentReply > max) {
            setBackgroundTint(btnPost, withAlphaPercent(dataManager.primaryColor, 50))
            btnPost.isEnabled = false
        } else {
            setBackgroundTint(btnPost, dataManager.primaryColor)
            btnPost.isEnabled = true
        }
    }

    fun updateFormatButtons(
        bold: Boolean, italic: Boolean, underline: Boolean, bullet: Boolean, number: Boolean,
        btnBold: LinearLayout, btnItalic: LinearLayout, btnUnderline: LinearLayout, btnBullet: LinearLayout, btnNumber: LinearLayout
    ) {
        // Bold, underline and bullet get rounded drawables tinted grey, while italic and number
        // get a flat grey fill. setBackgroundResource(0) removes the background when a style is
        // off.
        if (bold) {
            btnBold.setBackgroundResource(R.drawable.bg_rad_left_4)
            setBackgroundTint(btnBold, "#d7d8d9")
        } else {
            btnBold.setBackgroundResource(0)
        }
        if (italic) {
            setBackgroundColor(btnItalic, "#d7d8d9")
        } else {
            btnItalic.setBackgroundResource(0)
        }
        if (underline) {
            btnUnderline.setBackgroundResource(R.drawable.bg_rad_right_4)
            setBackgroundTint(btnUnderline, "#d7d8d9")
        } else {
            btnUnderline.setBackgroundResource(0)
        }
        if (bullet) {
            btnBullet.setBackgroundResource(R.drawable.bg_rad_left_4)
            setBackgroundTint(btnBullet, "#d7d8d9")
        } else {
            btnBullet.setBackgroundResource(0)
        }
        if (number) {
            setBackgroundColor(btnNumber, "#d7d8d9")
        } else {
            btnNumber.setBackgroundResource(0)
        }
    }
}
