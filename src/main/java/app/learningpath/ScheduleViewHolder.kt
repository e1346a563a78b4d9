/*
 * Renders one row of a learning-path map in a RecyclerView: either a section marker or a content
 * slot, plus the curved path segments linking it to the next row. bind stores the row's mode, its
 * item and the following item, then runs bindModeAndType, applyTextColors and drawPaths; all three
 * read those shared fields. imgUser is set by bindModeAndType for modes 2 and 3 and by drawPaths
 * for modes 0 and 1, so each mode has one place that sets it. Colors and sizes come from the theme
 * config read once at construction, and labels come from DataManager.getDict.
 */
package app.learningpath

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.SlotHelper

import app.graphics.CurveDrawable
import app.graphics.RingProgressDrawable
import app.ui.helpers.loadCircleRes
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor

import kotlin.math.roundToInt

/**
 * Holds the learning path and full slot list for every row; mSlotList is only passed on to the
 * content detail dialog. Context must be an Activity or the cast in init throws
 * ClassCastException.
 */
class ScheduleViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLearningPath: LearningPath,
    val mSlotList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Theme settings for the whole path; the !! in init makes construction throw
     * NullPointerException when theme_config or its config is null.
     */
    private val themeConfig: BaseThemeConfig.Config
    /**
     * Row position code from bind: 0, 1, 2 or 3 select layouts in bindModeAndType, and drawPaths
     * draws the link to the next row only for 0 and 1.
     */
    private var mode: Int = 0
    /**
     * lateinit, so calling any helper that reads it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var schedulePath: SchedulePath
    /**
     * Item after this row, or null; null counts as not completed when drawing the link segment and
     * placing the user marker.
     */
    private var nextSchedulePath: SchedulePath? = null
    /**
     * Kept so a rebind of a recycled holder can cancel the previous bobbing animation before
     * starting another.
     */
    private var elementAnimator: ObjectAnimator? = null

    init {
        val activity = context as Activity
        this.themeConfig = mLearningPath.theme_config?.config!!
    }

    /**
     * Called on every (re)bind; views keep the previous item's state wherever a branch does not
     * set them, e.g. mode 1 changes only layoutStartPoint and leaves tvEnd, layoutLineBottom and
     * imgBetweenSlot as the last bind left them.
     */
    fun bind(mode: Int, schedulePath: SchedulePath, nextSchedulePath: SchedulePath?) {
        this.mode = mode
        this.schedulePath = schedulePath
        this.nextSchedulePath = nextSchedulePath

        bindModeAndType()
        applyTextColors()
        drawPaths()
    }

    /**
     * Runs after bindModeAndType; it does not touch tvDate, whose color is set per item type in
     * bindModeAndType and applySlotDrawable.
     */
    fun applyTextColors() {
        itemView.findViewById<TextViewCustom>(R.id.tvName).setTextColor(themeConfig.text_color)
        itemView.findViewById<TextViewCustom>(R.id.tvType).setTextColor(themeConfig.sub_text_color)
        itemView.findViewById<ImageView>(R.id.imgDate)
            .setImageTint(themeConfig.tertiary_text_color)
    }

    /**
     * Called only from the slot branch of bindModeAndType. It recolors the slot circle and icon,
     * then writes the progress label and ring. Later setColor calls override earlier ones, so the
     * last matching rule decides the fill.
     */
    fun applySlotDrawable() {
        // mutate() gives this view its own drawable state so recoloring does not leak into other
        // rows sharing the background; the background must be a DrawableContainer whose first
        // child is a GradientDrawable, or the casts throw ClassCastException.
        val drawabledContainerState = itemView.findViewById<LinearLayout>(R.id.layoutSlot)
            .background.mutate().constantState as DrawableContainer.DrawableContainerState
        val drawable = drawabledContainerState.children[0] as GradientDrawable
        // For type_learning_path 0, a transaction that is not pending or cancelled always gets the
        // lock; only pending or cancelled ones with an empty dependency-name string get the
        // content color and icon.
        if (mLearningPath.type_learning_path == 0) {
            if (EnrollmentHelper.isPendingOrCancelled(mLearningPath.transaction)) {
                // An empty string from buildDependencyNames selects the unlocked look and any
                // other result shows the lock; slot!! throws NullPointerException when the slot is
                // null.
                if ("" == SlotHelper.buildDependencyNames(
                        schedulePath.slot!!, "learning_path.learningpath"
                    )
                ) {
                    drawable.setColor(Color.parseColor(
                        ContentColorResolver.getContentColor(mDataManager, schedulePath.content_type)))
                    val iconIdSlot = ContentStyles.getContentIconRes(schedulePath.content_type)
                    itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconIdSlot)
                    itemView.findViewById<ImageView>(R.id.imgSlot)
                        .setImageTintRes(R.color.white)
                    // Event programs keep their content icon, but the fill is replaced with
                    // #BBBBBB.
                    if (schedulePath.content_type == "event_program.eventprogram") {
                        drawable.setColor(Color.parseColor("#BBBBBB"))
                    }
                } else {
                    drawable.setColor(Color.parseColor("#BBBBBB"))
                    itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                }
            } else {
                drawable.setColor(Color.parseColor("#BBBBBB"))
                itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
            }
        } else {
            // For other path types the not-pending case is unlocked, with two overrides: event
            // programs get #BBBBBB, and course.coniclex content without permission gets #BBBBBB
            // and the lock icon.
            if (!EnrollmentHelper.isPendingOrCancelled(mLearningPath.transaction)) {
                drawable.setColor(Color.parseColor(
                    ContentColorResolver.getContentColor(mDataManager, schedulePath.content_type)))
                val iconIdSlot = ContentStyles.getContentIconRes(schedulePath.content_type)
                itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconIdSlot)
                itemView.findViewById<ImageView>(R.id.imgSlot)
                    .setImageTintRes(R.color.white)
                if (schedulePath.content_type == "event_program.eventprogram") {
                    drawable.setColor(Color.parseColor("#BBBBBB"))
                }
                val codeSub = schedulePath.slot?.content?.content_type?.code_sub
                if (!codeSub.isNullOrEmpty()) {
                    if (codeSub == "course.coniclex") {
                        // Compared with == false, so a null has_permission leaves the slot
                        // unlocked.
                        if (schedulePath.slot?.content?.has_permission == false) {
                            drawable.setColor(Color.parseColor("#BBBBBB"))
                            itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                        }
                    }
                }
            } else {
                if ("" == SlotHelper.buildDependencyNames(
                        schedulePath.slot!!, "learning_path.learningpath"
                    )
                ) {
                    drawable.setColor(Color.parseColor(
                        ContentColorResolver.getContentColor(mDataManager, schedulePath.content_type)))
                    val iconIdSlot = ContentStyles.getContentIconRes(schedulePath.content_type)
                    itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconIdSlot)
                    itemView.findViewById<ImageView>(R.id.imgSlot)
                        .setImageTintRes(R.color.white)
                    if (schedulePath.content_type == "event_program.eventprogram") {
                        drawable.setColor(Color.parseColor("#BBBBBB"))
                        // Counts events labelled content_label_enrolled, treating a null list as
                        // 0; any enrolled event switches the fill to the event color.
                        val filteredList = schedulePath.slot?.content?.event_list
                            ?.count{ it.label == "content_label_enrolled" } ?: 0
                        if (filteredList > 0) {
                            drawable.setColor(
                                Color.parseColor(mDataManager.getContentEventColor()))
                        }
                    }
                    // Runs after the event check, so when DateUtils2.isPast returns false the fill
                    // becomes #BBBBBB even for an enrolled event program, e.g. an enrolled event
                    // that isPast rejects ends up #BBBBBB.
                    if (!DateUtils2.isPast(schedulePath.datetime_start)) {
                        drawable.setColor(Color.parseColor("#BBBBBB"))
                    }
                    val codeSub = schedulePath.slot?.content?.content_type?.code_sub
                    if (!codeSub.isNullOrEmpty()) {
                        if (codeSub == "course.coniclex") {
                            if (schedulePath.slot?.content?.has_permission == false) {
                                drawable.setColor(Color.parseColor("#BBBBBB"))
                                itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                            }
                        }
                    }
                } else {
                    drawable.setColor(Color.parseColor("#BBBBBB"))
                    itemView.findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                }
            }
        }
        // percent stays 0 when progress or its percent is null.
        var percent = 0F
        if (schedulePath.slot?.progress != null) {
            percent = schedulePath.slot?.progress?.percent ?: 0F
        }
        if (schedulePath.slot?.progress != null) {
            // Shows the rounded percentage, e.g. 66.6 becomes "67%".
            itemView.findViewById<TextViewCustom>(R.id.tvDate)
                .text = "${percent.roundToInt()}%"
            itemView.findViewById<TextViewCustom>(R.id.tvDate).setTextColor(
                ContentColorResolver.getProgressColor(mDataManager, schedulePath.slot?.progress?.status ?: 0)
            )
            // Status 0 replaces the progress color with the theme's tertiary text color, but only
            // when that color is non-null.
            if (schedulePath.slot?.progress!!.status == 0) {
                themeConfig.tertiary_text_color?.let { itemView.findViewById<TextViewCustom>(R.id.tvDate).setTextColor(it) }
            }
            // Reads content.content_type.code, not the schedulePath.content_type checked above, so
            // the two tests can disagree for the same slot.
            val contentType = schedulePath.slot?.content?.content_type?.code
            if (contentType == "event_program.eventprogram") {
                val filteredList = schedulePath.slot?.content?.event_list?.filter { it.label == "content_label_enrolled" }
                // With no enrolled event, the percentage text is replaced by the select_class
                // label in parentheses.
                if (filteredList.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.tvDate).text = "(${mDataManager.getDict("select_class")})"
                }
            }
            itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.VISIBLE
        } else {
            // Without progress the label is hidden, overriding nothing else since slots never show
            // the date icon.
            itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.GONE
        }

        // A null progress also passes this test (null != 0), so a ring is drawn with status 0's
        // color and 0 percent; only an explicit status 0 clears the image.
        if (schedulePath.slot?.progress?.status != 0) {
            val ringProgressDrawable = RingProgressDrawable()
            val color = Color.parseColor(ContentColorResolver.getProgressColor(
                mDataManager, schedulePath.slot?.progress?.status ?: 0))
            ringProgressDrawable.setPrimaryColor(color)
            ringProgressDrawable.setSecondaryColor(Color.parseColor("#1AFFFFFF"))
            ringProgressDrawable.setProgress(percent)
            itemView.findViewById<ImageView>(R.id.imgProgress).setImageDrawable(ringProgressDrawable)
        } else {
            itemView.findViewById<ImageView>(R.id.imgProgress).setImageDrawable(null)
        }
    }

    /**
     * Completed rows use pass_path_color, pass_path_height and a second inner stroke of
     * inner_pass_path_height in pass_inner_path_color; other rows use path_color and path_height
     * with inner width 0 and the dual stroke off.
     */
    fun drawPaths() {
        val pathColor = themeConfig.path_color
        val passPathColor = themeConfig.pass_path_color
        val passInnerPathColor = themeConfig.pass_inner_path_color
        val isSorted = schedulePath.isCompleted
        val filledHeight = if (schedulePath.isCompleted) themeConfig.pass_path_height else themeConfig.path_height
        val innerPathHeight = if (schedulePath.isCompleted) themeConfig.inner_pass_path_height else 0
        val mainColor = if (schedulePath.isCompleted) passPathColor else pathColor

        // imgCurve1, imgCurve2 and imgCurve3 are set on every bind from this row's own completion
        // only.
        val incomingDrawable = CurveDrawable(CurveDrawable.STYLE_CURVE_ASC)
        incomingDrawable.setDual(isSorted)
        incomingDrawable.setColors(mainColor, passInnerPathColor)
        incomingDrawable.setStrokeWidths(filledHeight, innerPathHeight)
        itemView.findViewById<ImageView>(R.id.imgCurve1).setImageDrawable(incomingDrawable)

        val outgoingDrawable = CurveDrawable(CurveDrawable.STYLE_CURVE_DESC)
        outgoingDrawable.setDual(isSorted)
        outgoingDrawable.setColors(mainColor, passInnerPathColor)
        outgoingDrawable.setStrokeWidths(filledHeight, innerPathHeight)
        itemView.findViewById<ImageView>(R.id.imgCurve2).setImageDrawable(outgoingDrawable)

        val leftDrawable = CurveDrawable(0)
        leftDrawable.setDual(isSorted)
        leftDrawable.setColors(mainColor, passInnerPathColor)
        leftDrawable.setStrokeWidths(filledHeight, innerPathHeight)
        itemView.findViewById<ImageView>(R.id.imgCurve3).setImageDrawable(leftDrawable)

        // Only modes 0 and 1 draw the link to the next row and decide the user marker; modes 2 and
        // 3 leave imgUser to bindModeAndType.
        if (mode == 0 || mode == 1) {
            val isSortedNext = nextSchedulePath?.isCompleted ?: false
            val filledHeightNext = if (nextSchedulePath?.isCompleted ?: false) themeConfig.pass_path_height else themeConfig.path_height
            val innerPathHeightNext = if (nextSchedulePath?.isCompleted ?: false) themeConfig.inner_pass_path_height else 0
            val mainColorNext = if (nextSchedulePath?.isCompleted ?: false) passPathColor else pathColor

            val leftDrawableNext = CurveDrawable(0)
            leftDrawableNext.setDual(isSortedNext)
            leftDrawableNext.setColors(mainColorNext, passInnerPathColor)
            leftDrawableNext.setStrokeWidths(filledHeightNext, innerPathHeightNext)
            itemView.findViewById<ImageView>(R.id.imgBetweenSlot).setImageDrawable(leftDrawableNext)

            // The marker appears on a completed row whose next row is uncompleted or null,
            // mirrored with rotationY 180. Example: completed row, uncompleted next row, so the
            // marker shows and the link keeps the next row's plain path style.
            if (isSorted && !isSortedNext) {
                itemView.findViewById<ImageView>(R.id.imgUser).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).loadImage(themeConfig.user_point_image)
                itemView.findViewById<ImageView>(R.id.imgUser).rotationY = 180F
            } else {
                // Otherwise the link set above is replaced with one in this row's own style, so
                // the next row's style is seen only when the marker shows; INVISIBLE keeps the
                // marker's space, and rotationY is reset for recycled views.
                itemView.findViewById<ImageView>(R.id.imgUser).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).rotationY = 0F
                val leftDrawableNext = CurveDrawable(0)
                leftDrawableNext.setDual(isSorted)
                leftDrawableNext.setColors(mainColor, passInnerPathColor)
                leftDrawableNext.setStrokeWidths(filledHeight, innerPathHeight)
                itemView.findViewById<ImageView>(R.id.imgBetweenSlot).setImageDrawable(leftDrawableNext)
            }
        }
    }

    /**
     * Sets visibility first per mode, then per item type; values outside the listed cases change
     * nothing in their when.
     */
    fun bindModeAndType() {
        when (mode) {
            0 -> {
                itemView.findViewById<LinearLayout>(R.id.layoutStartPoint).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutLineBottom).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgBetweenSlot).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).visibility = View.GONE
            }
            1 -> itemView.findViewById<LinearLayout>(R.id.layoutStartPoint).visibility = View.INVISIBLE
            2 -> {
                itemView.findViewById<LinearLayout>(R.id.layoutLineBottom).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgBetweenSlot).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).loadImage(themeConfig.end_point_image)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).text = mDataManager.getDict("finish")
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).setTextColor(themeConfig.text_color)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).visibility = View.VISIBLE
            }
            3 -> {
                itemView.findViewById<LinearLayout>(R.id.layoutStartPoint).visibility = View.INVISIBLE
                // Mode 3 gives the bottom line a 75 dp top margin through
                // DimensionUtils.setMarginsDp, using the view's context for the dp conversion.
                DimensionUtils.setMarginsDp(
                    itemView.context,
                    itemView.findViewById<LinearLayout>(R.id.layoutLineBottom).layoutParams as LinearLayout.LayoutParams,
                    0,
                    75,
                    0,
                    0,
                    itemView.findViewById(R.id.layoutLineBottom)
                )
                itemView.findViewById<LinearLayout>(R.id.layoutLineBottom).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgBetweenSlot).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).loadImage(themeConfig.end_point_image)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).text = mDataManager.getDict("finish")
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).setTextColor(themeConfig.text_color)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).visibility = View.VISIBLE
            }
        }

        when (schedulePath.type) {
            // Sections hide the slot circle and name, and show the section image, a "section N"
            // label and a number badge colored from the theme.
            TYPE_SECTION -> {
                itemView.findViewById<LinearLayout>(R.id.layoutSlot).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvName).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgSection).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgSection).loadImage(schedulePath.icon)
                // %d requires sort to be an integral value, otherwise String.format throws
                // IllegalFormatConversionException.
                itemView.findViewById<TextViewCustom>(R.id.tvType).text =
                    String.format("%s %d", mDataManager.getDict("section"), schedulePath.sort)
                itemView.findViewById<LinearLayout>(R.id.layoutNumberSection).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvNumberSection).text = "${schedulePath.sort}"
                itemView.findViewById<TextViewCustom>(R.id.tvNumberSection).setTextColor(themeConfig.section_color)
                itemView.findViewById<LinearLayout>(R.id.layoutNumberSection).setBackgroundTint(themeConfig.section_background_color)
                val normalizedStart = DateUtils2.normalizeIsoDateTime(schedulePath.datetime_start)
                val normalizedEnd = DateUtils2.normalizeIsoDateTime(schedulePath.datetime_end)
                // The date row is hidden only when both normalized dates are empty; a single
                // present date still goes through formatDateRange.
                if (normalizedStart.isEmpty() && normalizedEnd.isEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.imgDate).visibility = View.GONE
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgDate).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(R.id.tvDate).setTextColor(themeConfig.tertiary_text_color)
                    itemView.findViewById<TextViewCustom>(R.id.tvDate).text =
                        DateUtils2.formatDateRange(normalizedStart, normalizedEnd)
                }
                // The listener reads the schedulePath field at click time, so after a rebind it
                // opens the dialog for the item currently bound.
                itemView.findViewById<ImageView>(R.id.imgSection).setOnClickListener {
                    SectionDescriptionDialog(itemView.context, mDataManager, themeConfig, mLearningPath).show(schedulePath)
                }
            }
            // Slots show name and localized type and hide section views and the date icon;
            // applySlotDrawable then sets the circle, progress label and ring.
            TYPE_SLOT -> {
                itemView.findViewById<LinearLayout>(R.id.layoutSlot).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgSection).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvName).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutNumberSection).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgDate).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvName).text = schedulePath.name
                itemView.findViewById<TextViewCustom>(R.id.tvType).text =
                    mDataManager.getDict(schedulePath.content_type)
                applySlotDrawable()
                itemView.findViewById<LinearLayout>(R.id.layoutSlot).setOnClickListener {
                    ContentDetailDialog(itemView.context, mDataManager, schedulePath, mLearningPath, mSlotList).show()
                }
            }
        }

        // Cancelled before any new start so a recycled holder never runs two animators on
        // imgElement; with an empty icon_element no new animator is created.
        elementAnimator?.cancel()
        if (schedulePath.icon_element.length > 0) {
            itemView.findViewById<ImageView>(R.id.imgElement).loadImage(schedulePath.icon_element)
            // Four evenly spaced values over 2500 ms: about 833 ms moving down 50 px, 833 ms held,
            // 833 ms back, repeated forever.
            elementAnimator = ObjectAnimator.ofFloat(
                itemView.findViewById<ImageView>(R.id.imgElement),
                View.TRANSLATION_Y,
                0F,
                50F,
                50F,
                0F
            ).apply {
                duration = 2500
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    companion object {
        /**
         * Matched against schedulePath.type in bindModeAndType; any other type leaves section and
         * slot views as they were.
         */
        private const val TYPE_SECTION = "section"
        private const val TYPE_SLOT = "slot"
    }
}
