/*
 * Fills a learning path header row once, at construction: init calls bindViews, which looks up
 * each view from itemView and writes the path name, a single date line, an optional point box and
 * the theme colours. All colours come from the path's theme config, and the date line comes from
 * the first branch of a when that matches. The point box is shown or hidden by the gamification
 * flag, but its gradient and text colours are set in both cases.
 */
package app.learningpath

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

/**
 * ViewHolder for binding LearningPath data into the header area.
 * Includes expiration date logic, optional point display, and themed backgrounds.
 */
class LearningPathViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val learningPath: LearningPath,
    val Points: Int

) : RecyclerView.ViewHolder(itemView) {

    private val activity = context as Activity
    /**
     * The double-bang throws NullPointerException when theme_config or its config is null, so a
     * path without a theme cannot produce a holder at all.
     */
    private val config: BaseThemeConfig.Config = learningPath.theme_config?.config!!

    init {
        // Binding runs inside the constructor, so the shown data is fixed for this holder; calling
        // bindViews again only repeats the same path and Points.
        bindViews()
    }

    /**
     * Populates all header elements.
     */
    fun bindViews() {
        val rootView = itemView




        // 1) Name, expiry date, point info, themed background colors
        rootView.findViewById<TextViewCustom>(R.id.tvName).apply {
            text = learningPath.name
            setTextColor(config.text_color)
        }
        rootView.findViewById<TextViewCustom>(R.id.tvDate).apply {
            setTextColor(config.tertiary_text_color)
        }
        // Period icon tint:
        rootView.findViewById<ImageView>(R.id.imgCalendar).setImageTint(
            config.tertiary_text_color
        )


        // Branch order matters: a path with a transaction and type_learning_path 0 always shows
        // the transaction end date, even when duration_expire is 0; a path with a transaction and
        // type 1 falls through to the checks below.
        when {
            learningPath.transaction != null && learningPath.type_learning_path == 0 -> {
                val rawDate =
                    DateFormatter.normalizeIsoDateTime(learningPath.transaction?.datetime_end)
                rootView.findViewById<TextViewCustom>(R.id.tvDate).text = String.format(
                    "%s %s",
                    dataManager.getDict("expired_on"),
                    DateFormatter.formatDayMonthYear(rawDate)
                )
            }

            // With duration_expire 0 the line is a start–end range, or the no_expiry text when
            // datetime_end is null; a null normalized date is passed on as an empty string.
            learningPath.duration_expire == 0 -> {
                val startRaw = DateFormatter.normalizeIsoDateTime(learningPath.datetime_start)

                if (learningPath.datetime_end == null) {
                    rootView.findViewById<TextViewCustom>(R.id.tvDate).text =
                        dataManager.getDict("no_expiry")
                } else {
                    val endRaw: String? = DateFormatter.normalizeIsoDateTime(learningPath.datetime_end)
                    rootView.findViewById<TextViewCustom>(R.id.tvDate).text =
                        DateFormatter.formatDateRange(startRaw ?: "", endRaw ?: "")
                }
            }

            else -> {
                val isoRaw: String? =
                    DateFormatter.normalizeIsoDateTime(learningPath.datetime_expire)

                // Any other duration reads datetime_expire instead, and an empty or null result
                // after normalization also shows no_expiry.
                if (isoRaw.isNullOrEmpty()) {
                    rootView.findViewById<TextViewCustom>(R.id.tvDate).text =
                        dataManager.getDict("no_expiry")
                } else {
                    rootView.findViewById<TextViewCustom>(R.id.tvDate).text = String.format(
                        "%s %s",
                        dataManager.getDict("expired_on"),
                        DateFormatter.formatDayMonthYear(isoRaw)
                    )
                }
            }
        }



        // When gamification is on, tvPointHead shows the raw count and tvPointDesc takes the
        // point_unit dictionary text chosen by ChoiceFormatter for that count, for example 1
        // versus 5 points.
        if (dataManager.gamificationIsEnable) {
            rootView.findViewById<LinearLayout>(R.id.ll_point_wrapper).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(R.id.tvPointHead).text =
                Points.toString()
            rootView.findViewById<TextViewCustom>(R.id.tvPointDesc).text =
                ChoiceFormatter.pickChoice(
                    dataManager.getDict("point_unit"),
                    Points
                )

        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_point_wrapper).visibility = View.GONE
        }

        // Themed gradient for point box
        val gradientBg: GradientDrawable =
            rootView.findViewById<LinearLayout>(R.id.ll_point_wrapper).background as GradientDrawable

        // The background must already be a GradientDrawable or the cast above throws; the end
        // colour goes first in the array, so it is drawn at the gradient's starting edge, and
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        gradientBg.colors = intArrayOf(
            Color.parseColor(config.point_box_background_end_color),
            Color.parseColor(config.point_box_background_start_color)
        )
        // The same drawable object is set back as the background after its colours are changed.
        rootView.findViewById<LinearLayout>(R.id.ll_point_wrapper).background = gradientBg
        // Themed text for point box
        rootView.findViewById<TextViewCustom>(R.id.tvPointHead).apply {

            setTextColor(config.point_box_text_color)
        }
        rootView.findViewById<TextViewCustom>(R.id.tvPointDesc).apply {

            setTextColor(config.point_box_text_color)
        }
        // Point icon always white tint:
        rootView.findViewById<ImageView>(R.id.iconPoint)
            .setImageTintRes(R.color.white)


    }
}
