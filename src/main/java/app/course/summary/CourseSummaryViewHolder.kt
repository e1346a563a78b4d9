/*
 * Fills one summary card in a RecyclerView with the totals of a course, an onboarding or a
 * learning path: content counts, total duration, time spent, expiry date and days left. The holder
 * receives all three sources at construction, and bindData, run from init, writes each card field
 * from whichever sources are non-null. It uses the DataManager for dictionary strings and for the
 * primary color. Each field is handled in the order course, onboard, learning path, so when
 * several sources are given the later one overwrites the earlier one's text. Card values whose
 * source data is absent are left untouched.
 */
package app.course.summary

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DisplayHelper
import java.util.Locale
import com.talsazo.blcp.R.id as ViewIds

/**
 * All three sources are nullable and are read only inside bindData; because they are val
 * constructor properties, showing different data needs a new holder.
 */
class CourseSummaryViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val course: Course?,
    val onboard: Onboard?,
    val learningPath: LearningPath?
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Binding runs as soon as the holder exists, so itemView must already contain every view
        // id looked up in bindData; otherwise findViewById returns null and the following property
        // access throws.
        bindData()
    }

    /**
     * Maps a content-count code to its dictionary pattern; for example "exam.exam" gives the
     * "tests" entry. Any other code yields an empty string, which is still handed to
     * ChoiceFormatter as the pattern.
     */
    private fun getTypeLabel(type: String): String {
        return when (type) {
            "course.course" -> mDataManager.getDict("courses")
            "exam.exam" -> mDataManager.getDict("tests")
            "activity.activity" -> mDataManager.getDict("activities")
            else -> ""
        }
    }

    /**
     * Calling it again rewrites the same values, since the sources are fixed. Views are looked up
     * by id on every access rather than being cached.
     */
    fun bindData() {
        with(itemView) {
            // Titles are set unconditionally, before any data-dependent value, so they appear even
            // when every source is null.
            findViewById<TextViewCustom>(ViewIds.tvTotalTimeTitle).text = mDataManager.getDict("total_time")
            findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle).text = mDataManager.getDict("time_spending")
            findViewById<TextViewCustom>(ViewIds.tvExpiryTitle).text = mDataManager.getDict("expired_date")

            // Show section and material counts unless the course has an empty section list
            course?.let { c ->
                if (c.section_list?.size != 0) {
                    // c.section_list?.size is null when the list itself is null, and null != 0 is
                    // true, so a missing list also shows the counts; only an empty list skips
                    // this.
                    findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvTotalContent).text = String.format(
                        "%s %s %s",
                        mDataManager.getDict("total"),
                        ChoiceFormatter.formatChoice(mDataManager.getDict("sections"), c.count_section).lowercase(Locale.getDefault()),
                        ChoiceFormatter.formatChoice(mDataManager.getDict("materials"), c.count_material).lowercase(Locale.getDefault())
                    )
                }

                // Nuance: materials split into required/optional
                if (c.count_material_required!! > 0 && c.count_material_optional!! > 0) {
                    // When the course has both required and optional materials, this text replaces
                    // the one above. It lists the section count, then the two material counts with
                    // fixed English wording; for example, 4 required and 2 optional end in "with 4
                    // mandatory material and 2 optional material". Both counts are dereferenced
                    // with !!, so they must be non-null whenever a course is given.
                    findViewById<TextView>(ViewIds.tvTotalContent).text = String.format(
                        "%s %s %s %s %s %s %s %s",
                        mDataManager.getDict("total"),
                        ChoiceFormatter.formatChoice(mDataManager.getDict("sections"), c.count_section).lowercase(Locale.getDefault()),
                        "with",
                        c.count_material_required,
                        "mandatory material",
                        "and",
                        c.count_material_optional,
                        "optional material"
                    )
                }
            }

            // Show sections and content counts of the onboarding
            onboard?.let { o ->
                if (o.content_count_list.size != 0) {
                    findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.VISIBLE
                    // The prefix ends with a space, so the "with" clause appended below follows it
                    // directly.
                    findViewById<TextView>(ViewIds.tvTotalContent).text = String.format(
                        "%s %s ",
                        mDataManager.getDict("total"),
                        ChoiceFormatter.formatChoice(mDataManager.getDict("sections"), o.count_section).lowercase(Locale.getDefault())
                    )

                    // The prefix just written is read back from the view and cast to String so
                    // that the per-type parts can be appended to it.
                    var moduleTotal = findViewById<TextViewCustom>(ViewIds.tvTotalContent).text as String
                    val filteredSize = o.content_count_list.filter { it.count > 0 }.size

                    // Only entries with a positive count are listed. The first becomes "<with>
                    // <phrase> " and each later one is appended as ",<phrase>". Example: course 2,
                    // exam 0, activity 3 give prefix + "<with> <courses phrase for 2> " +
                    // ",<activities phrase for 3>", with the exam entry dropped.
                    o.content_count_list.filter { it.count > 0 }.forEachIndexed { index, it ->

                        if (index == 0){
                            moduleTotal += String.format(
                                "%s %s ",
                                mDataManager.getDict("with"),
                                ChoiceFormatter.formatChoice(getTypeLabel(it.code), it.count).lowercase(Locale.getDefault())
                            )
                        } else {
                            moduleTotal += String.format(
                                ",%s",
                                ChoiceFormatter.formatChoice(getTypeLabel(it.code), it.count).lowercase(Locale.getDefault())
                            )
                        }

                    }

                    // Written back in one step; if no entry has a positive count, the text is the
                    // section prefix alone.
                    findViewById<TextViewCustom>(ViewIds.tvTotalContent).text = moduleTotal
                }
            }

            // Show sections and content counts of the learning path
            learningPath?.let { l ->
                if (l.content_count_list.size != 0) {
                    // Same construction as the onboarding block; because it runs afterwards, this
                    // text wins when both a learning path and an onboarding are given.
                    findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvTotalContent).text = String.format(
                        "%s %s ",
                        mDataManager.getDict("total"),
                        ChoiceFormatter.formatChoice(mDataManager.getDict("sections"), l.count_section).lowercase(Locale.getDefault())
                    )

                    var moduleTotal = findViewById<TextViewCustom>(ViewIds.tvTotalContent).text as String
                    val filteredSize = l.content_count_list.filter { it.count > 0 }.size

                    // Positive-count filtering and first-versus-later formatting work exactly as
                    // in the onboarding loop.
                    l.content_count_list.filter { it.count > 0 }.forEachIndexed { index, it ->

                        if (index == 0){
                            moduleTotal += String.format(
                                "%s %s ",
                                mDataManager.getDict("with"),
                                ChoiceFormatter.formatChoice(getTypeLabel(it.code), it.count).lowercase(Locale.getDefault())
                            )
                        } else {
                            moduleTotal += String.format(
                                ",%s",
                                ChoiceFormatter.formatChoice(getTypeLabel(it.code), it.count).lowercase(Locale.getDefault())
                            )
                        }

                    }

                    findViewById<TextViewCustom>(ViewIds.tvTotalContent).text = moduleTotal
                }
            }

            // Total time
            findViewById<ImageView>(ViewIds.ivTotalTime).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()));
            // The primary color string is parsed with Color.parseColor in the line above, which
            // throws IllegalArgumentException for a string it cannot parse, so the stored value
            // must be in a form such as "#RRGGBB".
            setTextColor(findViewById<TextViewCustom>(ViewIds.tvTotalTimeTitle), mDataManager.getPrimaryColor())

            // Set the text
            course?.duration?.let {
                // Durations are converted with toInt() and formatted by DateUtils2 with its last
                // flag false. A null duration skips the update, so an earlier source's value
                // survives.
                findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }

            onboard?.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }

            learningPath?.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvTotalTime).text = DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }


            // Progress times
            findViewById<ImageView>(ViewIds.ivTimeSpending).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()));
            setTextColor(findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle), mDataManager.getPrimaryColor())

            // Time spent comes from the transaction's progress; a null transaction, progress or
            // duration skips the update.
            course?.transaction?.progress?.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }
            onboard?.transaction?.progress?.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text =  DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }

            learningPath?.transaction?.progress?.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text =  DateUtils2.formatDurationText(mDataManager, it.toInt(), false)
            }

            // Expiry date
            findViewById<ImageView>(ViewIds.ivExpiry).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()));
            setTextColor(findViewById<TextViewCustom>(ViewIds.tvExpiryTitle), mDataManager.getPrimaryColor())

            // A null transaction leaves tvExpiry unchanged, and a transaction without datetime_end
            // shows the "no_expiry" dictionary text. The run branch is reached only through that
            // null, because the inner lambda ends in an assignment and so returns Unit.
            course?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateUtils2.formatDayMonthYear(date)
                    // The size is set only on the dated branch. The text_12 dimension, obtained in
                    // pixels, goes through pxToDp, and the result goes to textSize, which reads
                    // its value as sp. The no_expiry branch keeps the layout size.
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).textSize = DisplayHelper(itemView.context).pxToDp(
                        itemView.context.resources.getDimension(com.talsazo.blcp.R.dimen.text_12).toInt()).toFloat()
                } ?: run {
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = mDataManager.getDict("no_expiry")
                }
            }

            // Runs after the course block, so an onboarding transaction overwrites the course's
            // expiry text and size.
            onboard?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateUtils2.formatDayMonthYear(date)
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).textSize = DisplayHelper(itemView.context).pxToDp(
                        itemView.context.resources.getDimension(com.talsazo.blcp.R.dimen.text_12).toInt()).toFloat()
                } ?: run {
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = mDataManager.getDict("no_expiry")
                }
            }

            // Runs last, so a learning path transaction decides the final expiry text.
            learningPath?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateUtils2.formatDayMonthYear(date)
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).textSize = DisplayHelper(itemView.context).pxToDp(
                        itemView.context.resources.getDimension(com.talsazo.blcp.R.dimen.text_12).toInt()).toFloat()
                } ?: run {
                    findViewById<TextViewCustom>(ViewIds.tvExpiry).text = mDataManager.getDict("no_expiry")
                }
            }

            // Day left
            findViewById<ImageView>(ViewIds.ivDayLeft).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()));
            setTextColor(findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle), mDataManager.getPrimaryColor())

            // Like expiry, a null transaction leaves both day-left views as they were.
            course?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    // daysUntil is evaluated once for the number and again for the unit, and the
                    // "%d" pattern needs an integer result. The unit form is picked from the
                    // "day_left_unit" pattern by that day count.
                    findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateUtils2.daysUntil(date))
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), DateUtils2.daysUntil(date).toInt())
                } ?: run {
                    // Without an end date, the number slot shows the "no_expiry" text and the unit
                    // is picked for a count of 0.
                    findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = mDataManager.getDict("no_expiry")
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), 0)
                }
            }

            onboard?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateUtils2.daysUntil(date))
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), DateUtils2.daysUntil(date).toInt())
                } ?: run {
                    findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = mDataManager.getDict("no_expiry")
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), 0)
                }
            }

            // Written last, so for days left the learning path's values take precedence over
            // onboarding and course.
            learningPath?.transaction?.let { transaction ->
                transaction.datetime_end?.let { dateEndStr ->
                    val date = DateUtils2.normalizeIsoDateTime(dateEndStr)
                    findViewById<TextView>(ViewIds.tvDayLeft).text = String.format("%d", DateUtils2.daysUntil(date))
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), DateUtils2.daysUntil(date).toInt())
                } ?: run {
                    findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = mDataManager.getDict("no_expiry")
                    findViewById<TextViewCustom>(ViewIds.tvDayLeftTitle).text = ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"), 0)
                }
            }
        }

    }
}
