/*
 * Turns raw values such as second counts, action codes, content codes, dates and label keys into
 * display text and Label objects for the UI. Most of the wording comes from DataManager.getDict,
 * which is passed into each method that needs it; the class keeps no state of its own. The three
 * duration formatters split a second count into hours, minutes and seconds the same way, but each
 * drops different parts. The two label builders return the Label data class declared at the end,
 * whose color is a string and whose flags default to false.
 */
package com.talsazo.hrd.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import java.util.Locale

/**
 * Holds no fields, so callers can create a new instance for each call or share one.
 */
class LabelUtils() {

    /**
     * Lowercases the "by" dictionary entry with the default locale. A null name gives the entry
     * followed by a trailing space. For example, an entry "By" with name "X" gives "by X".
     */
    fun formatByText (name: String?, mDataManager: DataManager) = "${mDataManager.getDict("by").lowercase(Locale.getDefault())} ${name ?: ""}"

    /**
     * The result always starts with a space, so it can be appended directly after other text.
     */
    fun withBullet(value: String?) = " • $value"

    /**
     * A null date drops the "date, " prefix, and a null duration becomes " -". So ("D", "T") gives
     * "D, T", and (null, null) gives " -".
     */
    fun formatPair(date: String?, duration: String?) = (date?.let { "$it, " } ?: "" ) + "${duration ?: " -"}"

    /**
     * Zero or negative input returns "-". Seconds are shown only when hours are 0 or minutes are
     * nonzero. For example, 3725 gives 1 h, 2 min, 5 s and all three parts, while 3605 gives only
     * "1 <hrs>" because minutes are 0.
     */
    fun formatDuration(totalSeconds: Int, mDataManager: DataManager): String {
        if (totalSeconds > 0) {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            // Each unit word comes from ChoiceFormatter.pickChoice, given the dictionary entry and
            // that unit's count.
            val hoursText = ChoiceFormatter.pickChoice(mDataManager.getDict("hrs"), hours)
            val minutesText = ChoiceFormatter.pickChoice(mDataManager.getDict("mins"), minutes)
            val secondsText = ChoiceFormatter.pickChoice(mDataManager.getDict("secs"), seconds)
            if (hours > 0) {
                if(minutes != 0) {
                    if (seconds != 0) {
                        return "$hours $hoursText $minutes $minutesText $seconds $secondsText" // Format Hours, Minutes, and Seconds
                    } else {
                        return "$hours $hoursText $minutes $minutesText" // Format Hours and Minutes
                    }
                } else {
                    return "$hours $hoursText" // Format just Hours
                }
            } else if (minutes > 0) {
                if (seconds != 0) {
                    return "$minutes $minutesText $seconds $secondsText"
                } else {
                    return "$minutes $minutesText"
                }
            } else if (seconds > 0) {
                return "$seconds $secondsText"
            }
        }
        return "-"
    }

    /**
     * This is like formatDuration, but seconds are never shown once hours are above 0. So 3725
     * gives "1 <hrs> 2 <mins>", and 125 still gives "2 <mins> 5 <secs>".
     */
    fun formatShortDuration(totalSeconds: Int, mDataManager: DataManager): String {
        if (totalSeconds > 0) {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            val hoursText = ChoiceFormatter.pickChoice(mDataManager.getDict("hrs"), hours)
            val minutesText = ChoiceFormatter.pickChoice(mDataManager.getDict("mins"), minutes)
            val secondsText = ChoiceFormatter.pickChoice(mDataManager.getDict("secs"), seconds)
            if (hours > 0) {
                if(minutes != 0) {
                    return "$hours $hoursText $minutes $minutesText" // Format Hours and Minutes
                } else {
                    return "$hours $hoursText" // Format just Hours
                }
            } else if (minutes > 0) {
                if (seconds != 0) {
                    return "$minutes $minutesText $seconds $secondsText"
                } else {
                    return "$minutes $minutesText"
                }
            } else if (seconds > 0) {
                return "$seconds $secondsText"
            }
        }
        return "-"
    }

    /**
     * The parameters are declared due-first, but DateUtils2.formatDateRange receives the start
     * date first. If either date is null, the "no_expiry" text is returned instead of a range.
     */
    fun formatDateRange(dueDate: String?, startDate: String?, mDataManager: DataManager): String {
        return if (startDate != null && dueDate != null) {
            DateUtils2.formatDateRange(
                DateUtils2.normalizeIsoDateTime(startDate),
                DateUtils2.normalizeIsoDateTime(dueDate)
            )
        } else {
            mDataManager.getDict("no_expiry")
        }
    }

    /**
     * Seconds are dropped entirely. Inputs under 60 (for example 59) leave hours and minutes at 0,
     * so they fall through to "no_expiry". 3600 gives "1<hour_alias> 0<minute_alias>", because
     * minutes are shown even when they are zero.
     */
    fun formatExpiryTime(totalSeconds: Int, mDataManager: DataManager): String {
        if (totalSeconds > 0) {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            if (hours > 0) {
                return "$hours${mDataManager.getDict("hour_alias")} $minutes${mDataManager.getDict("minute_alias")}" // Format Hours and Minutes
            } else if (minutes > 0) {
                return "$minutes${mDataManager.getDict("minute_alias")}"
            }
        }
        return mDataManager.getDict("no_expiry")
    }

    /**
     * The suppression is needed because context.getString is called on R.color ids, which the
     * ResourceType lint check flags.
     */
    @SuppressLint("ResourceType")
    fun createButtonLabel (context: Context, mDataManager: DataManager, action: Int, contentCode: String): Label {
        // isEnable is true only for actions 1, 15, 2, 6 and 7. iconLock is true only for 15. Every
        // other action gives a disabled label.
        return when (action) {
            1, 15 -> {
                Label(
                    label = mDataManager.getDict("enroll"),
                    color = mDataManager.getButtonEnrollColor(),
                    isEnable = true,
                    iconLock = action == 15
                )
            }
            2 -> {
                // Only these three content codes get "start_learning"; any other code gets
                // "check_in". The same check is repeated in the else branch below.
                if (contentCode == "course.course" || contentCode == "learning_path.learningpath" || contentCode == "activity.activity") {
                    Label(
                        label = mDataManager.getDict("start_learning"),
                        color = context.getString(R.color.black),
                        isEnable = true
                    )
                } else {
                    Label(
                        label = mDataManager.getDict("check_in"),
                        color = context.getString(R.color.black),
                        isEnable = true
                    )
                }
            }
            // These codes still show the "enroll" text but use the disabled color and are not
            // enabled.
            3, 5, 18 -> {
                Label(
                    label = mDataManager.getDict("enroll"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            4 -> {
                Label(
                    label = mDataManager.getDict("closed_enrollment"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            6 -> {
                Label(
                    label = mDataManager.getDict("waiting_list"),
                    color = mDataManager.getButtonWaitingColor(),
                    isEnable = true
                )
            }
            7 -> {
                Label(
                    label = mDataManager.getDict("waiting_approve"),
                    color = mDataManager.getButtonWaitingColor(),
                    isEnable = true
                )
            }
            8 -> {
                Label(
                    label = mDataManager.getDict("full"),
                    color = mDataManager.getButtonFullColor()
                )
            }
            9 -> {
                Label(
                    label = mDataManager.getDict("you_were_rejected"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            10 -> {
                Label(
                    label = mDataManager.getDict("canceled"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            11, 12, 13 -> {
                Label(
                    label = mDataManager.getDict("enroll"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            16 -> {
                Label(
                    label = mDataManager.getDict("enrolled"),
                    color = mDataManager.getButtonDisableColor()
                )
            }
            else -> {
                // Any action not listed above, such as 0, 14 or 17, lands here. It gets the same
                // text choice as action 2, but with the disabled color and disabled state.
                if (contentCode == "course.course" || contentCode == "learning_path.learningpath" || contentCode == "activity.activity") {
                    Label(
                        label = mDataManager.getDict("start_learning"),
                        color = mDataManager.getButtonDisableColor()
                    )
                } else {
                    Label(
                        label = mDataManager.getDict("check_in"),
                        color = mDataManager.getButtonDisableColor()
                    )
                }
            }
        }
    }

    /**
     * The label text is always the dictionary entry for labelName itself, so only the color
     * depends on the key. Any unrecognised key, including an empty one, falls back to the canceled
     * color.
     */
    fun createContentLabel(context: Context, mDataManager: DataManager, labelName: String): Label = when (labelName) {
        "content_label_full" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelFullColor()
        )
        "content_label_upcoming" ->Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelUpcomingColor()
        )
        "content_label_ongoing" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelOngoingColor()
        )
        "content_label_enrolled" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelEnrolledColor()
        )
        "content_label_ended" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelEndedColor()
        )
        "content_label_end_to_enroll" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelEndToEnrollColor()
        )
        "content_label_assigned" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelAssignedColor()
        )
        "content_label_open_to_enroll" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelOpenToEnrollColor()
        )
        "content_label_new" -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelNewColor()
        )
        else -> Label(
            label = mDataManager.getDict(labelName),
            color = mDataManager.getLabelCanceledColor()
        )
    }

    /**
     * For example, "4.5" becomes "(4.5)".
     */
    fun wrapInParentheses(review: String) = "(${review})"

    // Every value is followed by a comma, including the last one
    fun joinIntegers(programs: ArrayList<Int>): String {
        // An empty list returns an empty string. [1, 2] gives "1,2,". Each loop step builds a new
        // string.
        var joined = ""
        for (program in programs) {
            joined += "$program,"
        }
        return joined
    }

    @Keep
    data class Label(val label: String, val color: String, val isEnable: Boolean = false, val iconLock: Boolean = false)

}
