/*
 * Fills one learning-path card inside a RecyclerView as soon as the holder is built, because the
 * second init block calls bindData. bindData writes the path's title, progress, status and expiry
 * text, and the points box. It also applies the theme colours read from the path's theme config.
 * When materials exist, the previous and next buttons page through them by one index that both
 * click handlers share, and updateSection renders the material at that index. Property
 * initializers and init blocks run in textual order, so themeConfig is set before bindData reads
 * it.
 */
package app.learningpath

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setGradientBackground
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import kotlin.math.roundToInt

class LearningPathViewHolder2(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLearningPath: LearningPath,
    val mSchedulePathList: ArrayList<SchedulePath>,
    val mMaterialList: ArrayList<Material>,
    val points: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws ClassCastException for any non-Activity Context, so building the holder with
     * such a context fails here, before any binding.
     */
    init {
        // The holder expects to be created with an Activity context
        val activity = context as Activity
    }

    /**
     * The !! makes construction throw NullPointerException when theme_config or its config is
     * null. This line must stay above the init that calls bindData, or bindData would read an
     * uninitialized themeConfig.
     */
    private val themeConfig: BaseThemeConfig.Config = mLearningPath.theme_config?.config!!

    init {
        // Binding happens once per holder, from the constructor. A later call rebuilds the click
        // listeners with a fresh local section index of 0.
        bindData()
    }

    fun bindData() {
        itemView.findViewById<TextViewCustom>(R.id.learning_path_title).text =
            mLearningPath.name
        itemView.findViewById<TextViewCustom>(R.id.learning_path_title)
            .setTextColor(themeConfig.text_color)
        itemView.findViewById<TextViewCustom>(R.id.learning_path_expire)
            .setTextColor(themeConfig.tertiary_text_color)
        itemView.findViewById<ImageView>(R.id.detail_calendar_icon)
            .setImageTint(themeConfig.tertiary_text_color)
        itemView.findViewById<TextViewCustom>(R.id.learning_path_progress).apply {
            // The percent is rounded before display, so 66.6 shows as "67%" and a missing percent
            // shows as "0%". The doubled %% prints a literal percent sign.
            text = String.format(
                "%s%%",
                (mLearningPath.transaction?.progress?.percent ?: 0f).roundToInt()
            )
            // A missing status falls back to 0 for the colour lookup. The same lookup also colours
            // the status label and the bar below.
            setTextColor(
                ContentColorResolver.getProgressColor(
                    mDataManager,
                    mLearningPath.transaction?.progress?.status ?: 0
                )
            )
        }

        // The two counts go around the dictionary text for "of". For example, 3 complete of 10
        // prints 3, that text, then 10. A null count is printed by String.format as the text
        // "null".
        itemView.findViewById<TextViewCustom>(R.id.learning_path_progress_material).text =
            String.format(
                "%d %s %s",
                mLearningPath.transaction?.progress?.count_material_complete,
                mDataManager.getDict("of"),
                mLearningPath.transaction?.progress?.count_material
            )

        itemView.findViewById<TextViewCustom>(R.id.learning_path_progress_status).apply {
            // status_label is used as a dictionary key, and an empty key is passed when there is
            // no progress.
            text = mDataManager.getDict(mLearningPath.transaction?.progress?.status_label ?: "")
            setTextColor(
                ContentColorResolver.getProgressColor(
                    mDataManager,
                    mLearningPath.transaction?.progress?.status ?: 0
                )
            )
        }

        itemView.findViewById<ProgressBar>(R.id.learning_path_progress_bar).apply {
            progress = (mLearningPath.transaction?.progress?.percent ?: 0f).roundToInt()
            // The resolved colour is parsed as a colour string. Color.parseColor throws
            // IllegalArgumentException if it cannot be parsed.
            progressTintList = ColorStateList.valueOf(
                Color.parseColor(
                    ContentColorResolver.getProgressColor(
                        mDataManager,
                        mLearningPath.transaction?.progress?.status ?: 0
                    )
                )
            )
        }

        // With no materials, updateSection is never called and neither button gets a click
        // listener.
        if (mMaterialList.isNotEmpty()){

            val maxSize = mMaterialList.size
            // This local is captured by both click lambdas and holds the pager state they share.
            // It is clamped to the range 0..maxSize-1, so indexing in updateSection stays in
            // bounds.
            var currentSection = 0

            updateSection(currentSection)

            // Index 0 has no earlier section, so previous starts hidden. With a single material
            // there is nothing to page to, so next is hidden too.
            itemView.findViewById<ImageView>(R.id.detail_previous_btn).visibility = View.INVISIBLE

            if(mMaterialList.size == 1){
                itemView.findViewById<ImageView>(R.id.detail_next_btn).visibility = View.INVISIBLE
            }

            // For 3 materials, a tap at index 0 moves to 1 and shows both buttons. A second tap
            // moves to 2 and hides next.
            itemView.findViewById<ImageView>(R.id.detail_next_btn).setOnClickListener {
                if (currentSection < maxSize - 1) {
                    currentSection++
                }
                updateSection(currentSection)
                itemView.findViewById<ImageView>(R.id.detail_previous_btn).visibility = View.VISIBLE
                if (currentSection == maxSize - 1) {
                    itemView.findViewById<ImageView>(R.id.detail_next_btn).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.detail_next_btn).visibility = View.VISIBLE
                }
            }

            itemView.findViewById<ImageView>(R.id.detail_previous_btn).setOnClickListener {
                if (currentSection > 0) {
                    currentSection--
                }
                updateSection(currentSection)
                itemView.findViewById<ImageView>(R.id.detail_next_btn).visibility = View.VISIBLE
                if (currentSection == 0) {
                    itemView.findViewById<ImageView>(R.id.detail_previous_btn).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.detail_previous_btn).visibility = View.VISIBLE
                }
            }

        }

        // A path of type 0 that has a transaction takes its deadline from the transaction's end
        // time. Every other case uses the path's own fields.
        if(mLearningPath.transaction != null && mLearningPath.type_learning_path ==0){
            val deadline = DateUtils2.normalizeIsoDateTime(mLearningPath.transaction?.datetime_end)

            itemView.findViewById<TextViewCustom>(R.id.learning_path_expire).text = String.format(
                "%s %s",
                mDataManager.getDict("expired_on"),
                DateUtils2.formatDayMonthYear(deadline)
            )
        }else{
            // A duration_expire of 0 means a fixed window from datetime_start to datetime_end. A
            // null end means no expiry, so the day-left box is hidden.
            if(mLearningPath.duration_expire==0){
                val start = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
                if(mLearningPath.datetime_end == null){
                    itemView.findViewById<TextViewCustom>(R.id.learning_path_expire).text = mDataManager.getDict("no_expiry")
                    itemView.findViewById<LinearLayout>(R.id.detail_form_day_left).visibility = View.GONE
                }else{
                    val end = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_end)

                    itemView.findViewById<TextViewCustom>(R.id.learning_path_expire).text = DateUtils2.formatDateRange(start, end)
                }

            }else{
                // Otherwise the deadline comes from datetime_expire. If it is null or empty after
                // normalizing, the card shows the no-expiry text and hides the day-left box.
                val deadline = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_expire)
                if(deadline.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.learning_path_expire).text = mDataManager.getDict("no_expiry")
                    itemView.findViewById<LinearLayout>(R.id.detail_form_day_left).visibility = View.GONE
                }else{
                    itemView.findViewById<TextViewCustom>(R.id.learning_path_expire).text = String.format(
                        "%s %s",
                        mDataManager.getDict("expired_on"),
                        DateUtils2.formatDayMonthYear(deadline)
                    )
                }

            }
        }

        // An empty schedule list hides the day-left box whatever the expiry branch decided. The
        // pager above may still have filled that box's text.
        if(mSchedulePathList.isEmpty()){
            itemView.findViewById<LinearLayout>(R.id.detail_form_day_left).visibility = View.GONE
        }

        if(mDataManager.getGamificationIsEnable()){
            itemView.findViewById<LinearLayout>(R.id.point_value_form).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.point_value_int).text = points.toString()
            // pickChoice picks the unit form from the dictionary text using the points count.
            itemView.findViewById<TextViewCustom>(R.id.point_value_unit).text = ChoiceFormatter.pickChoice(mDataManager.getDict("point_unit"), points)
        }else{
            itemView.findViewById<LinearLayout>(R.id.point_value_form).visibility = View.GONE
        }

        //themes setup
        val sectionBoxBackground = itemView.findViewById<LinearLayout>(R.id.section_box).background as GradientDrawable
        // The end colour is placed first in the array, so the gradient starts from it. The cast
        // above throws if the background is not a GradientDrawable.
        sectionBoxBackground.colors = intArrayOf(
            Color.parseColor(themeConfig.section_box_background_end_color),
            Color.parseColor(themeConfig.section_box_background_start_color)
        )
        itemView.findViewById<LinearLayout>(R.id.section_box).background = sectionBoxBackground

        itemView.findViewById<TextViewCustom>(R.id.detail_day_left_section_title).apply {
            setTextColor(themeConfig.section_box_text_color)
        }

        itemView.findViewById<ImageView>(R.id.detail_previous_btn)
            .setImageTint(themeConfig.section_box_text_color)
        itemView.findViewById<ImageView>(R.id.detail_next_btn)
            .setImageTint(themeConfig.section_box_text_color)

        // The body gets the section box's end colour as its only gradient colour.
        itemView.findViewById<LinearLayout>(R.id.detail_form_day_left_body).setGradientBackground(
            orientation = 2,
            colorsStr =themeConfig.section_box_background_end_color
        )

        //point
        val pointBoxBackground =
            itemView.findViewById<LinearLayout>(R.id.point_value_form).background as GradientDrawable
        // Same ordering as the section box: the end colour comes first, then the start colour.
        pointBoxBackground.colors = intArrayOf(
            Color.parseColor(themeConfig.point_box_background_end_color),
            Color.parseColor(themeConfig.point_box_background_start_color)
        )
        itemView.findViewById<LinearLayout>(R.id.point_value_form).background = pointBoxBackground

        itemView.findViewById<TextViewCustom>(R.id.point_value_int)
            .setTextColor(themeConfig.point_box_text_color)

        itemView.findViewById<TextViewCustom>(R.id.point_value_unit)
            .setTextColor(themeConfig.point_box_text_color)

        // The point icon is always tinted white from resources, not from the theme.
        itemView.findViewById<ImageView>(R.id.point_icon)
            .setImageTintRes(R.color.white)

    }

    /**
     * index must lie within mMaterialList, and the pager guarantees this. The title combines the
     * dictionary text for "section" with the material's sort value.
     */
    fun updateSection(index: Int) {

        itemView.findViewById<TextViewCustom>(R.id.detail_day_left_section_title).setText(String.format("%s %d",mDataManager.getDict("section"), mMaterialList[index].sort))
        itemView.findViewById<TextViewCustom>(R.id.detail_day_left_unit).setText(ChoiceFormatter.pickChoice(mDataManager.getDict("day_left_unit"),mMaterialList[index].day_left?: 0))
        // The elvis operator binds tighter than <, so a null day_left counts as 0. A negative
        // value such as -2 displays "0", while the unit above was still picked with -2.
        if(mMaterialList[index].day_left?: 0 < 0){
            itemView.findViewById<TextViewCustom>(R.id.detail_day_left_value).text= "0"
        }else{
            itemView.findViewById<TextViewCustom>(R.id.detail_day_left_value).text= (mMaterialList[index].day_left?: 0).toString()
        }
    }
}
