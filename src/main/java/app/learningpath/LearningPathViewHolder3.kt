/*
 * Binds one entry of a learning path's route, either a section header or a content slot, into a
 * RecyclerView item and draws the curved path segments around it. bind stores the item type and
 * the current and next SchedulePath, then runs bindTypeViews, applyTextColors and drawPathLines in
 * that order. For slots, bindTypeViews calls updateSlotIcon to color the slot badge and fill in
 * progress. Colors and line widths come from the theme config read once at construction. bind must
 * run before any other method, because mSchedulePath is lateinit. elementAnimator carries over
 * between binds so each bind can cancel the previous animation.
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
import app.graphics.CurveDrawable
import app.graphics.RingProgressDrawable
import app.ui.helpers.loadCircleRes
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog as SlotDetailDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.SlotHelper
import kotlin.math.roundToInt

/**
 * The holder is tied to one LearningPath for its whole life, so every bind reads the same theme
 * and transaction state; mSlotList is only passed on to ContentDetailDialog.
 */
class LearningPathViewHolder3(private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLearningPath: LearningPath,
    val mSlotList: ArrayList<SchedulePath>,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Compared against TYPE_NORMAL and TYPE_LAST; any other value skips both of those branches in
     * bindTypeViews and the connector logic in drawPathLines.
     */
    private var type: Int = 0
    private lateinit var mSchedulePath: SchedulePath
    /**
     * Null is treated as not completed when drawing the vertical connector toward the next entry.
     */
    private var nextSchedulePath: SchedulePath? = null
    /**
     * Held across binds so the next bind can cancel an animation that is still running on a
     * recycled view.
     */
    private var elementAnimator: ObjectAnimator? = null
    private val themeConfig: BaseThemeConfig.Config


    /**
     * Construction fails if context is not an Activity (the cast throws) or if the learning path
     * has no theme config (the !! throws).
     */
    init {
        val activity = context as Activity
        themeConfig = mLearningPath.theme_config?.config!!
    }



    /**
     * Later steps read the fields set here, so the three assignments must come before the view
     * updates.
     */
    fun bind(
        type: Int,
        mSchedulePath: SchedulePath,
        nextSchedulePath: SchedulePath?
    ) {
        this.type = type
        this.mSchedulePath = mSchedulePath
        this.nextSchedulePath = nextSchedulePath

        bindTypeViews()
        applyTextColors()
        drawPathLines()


    }

    /**
     * Runs after bindTypeViews, so these theme colors for the name, type and date icon are the
     * final ones, whichever branch bindTypeViews took.
     */
    fun applyTextColors() {
        with(itemView) {

            findViewById<TextViewCustom>(R.id.tvName).setTextColor(themeConfig.text_color)
            findViewById<TextViewCustom>(R.id.tvType).setTextColor(themeConfig.sub_text_color)
            findViewById<ImageView>(R.id.imgDate).setImageTint(themeConfig.tertiary_text_color)


        }
    }

    /**
     * The badge color is set several times along a branch, and the last setColor call wins. For
     * example, on the pending or cancelled branch, an enrolled event whose start is not yet past
     * first gets contentEventColor and then the #BBBBBB fill at the date check.
     */
    fun updateSlotIcon() {
        with(itemView) {

            val drawable =  findViewById<LinearLayout>(R.id.layout_slot).background
            // The slot background must be a DrawableContainer whose first child is a
            // GradientDrawable, or the casts throw. It is mutated first so the color change does
            // not spread to other views sharing the same drawable resource.
            val sd = (drawable.mutate().constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable




            // A learning path type of 0 uses only the dependency check. Other types first check
            // the enrollment transaction.
            if (mLearningPath.type_learning_path == 0){


                // An empty result from buildDependencyNames gives the content color and icon; any
                // non-empty result gives the lock icon on the #BBBBBB fill.
                if ("" == SlotHelper.buildDependencyNames(mSchedulePath.slot!!,"learning_path.learningpath")){
                    sd.setColor(Color.parseColor(ContentColorResolver.getContentColor(mDataManager,mSchedulePath.content_type)))
                    val iconResId = ContentStyles.getContentIconRes(
                        mSchedulePath.content_type
                    )

                    findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconResId)
                    findViewById<ImageView>(R.id.imgSlot).setImageTintRes(R.color.white)

                    if (mSchedulePath.content_type == "event_program.eventprogram"){
                        sd.setColor(Color.parseColor("#BBBBBB"))
                    }
                } else {
                    sd.setColor(Color.parseColor("#BBBBBB"))
                    findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                }

            } else {

                // When the enrollment is neither pending nor cancelled, no dependency check runs
                // here; only the event-program and permission rules can override the content
                // color.
                if (!EnrollmentHelper.isPendingOrCancelled(mLearningPath.transaction)) {
                    sd.setColor(Color.parseColor(ContentColorResolver.getContentColor(mDataManager,mSchedulePath.content_type)))
                    val iconResId = ContentStyles.getContentIconRes(
                        mSchedulePath.content_type
                    )

                    findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconResId)
                    findViewById<ImageView>(R.id.imgSlot).setImageTintRes(R.color.white)




                    if (mSchedulePath.content_type == "event_program.eventprogram"){
                        sd.setColor(Color.parseColor("#BBBBBB"))
                    }

                    // The lock applies only when code_sub is exactly "course.coniclex" and
                    // has_permission is false; a null has_permission leaves the slot unlocked.
                    if (mSchedulePath.slot?.content?.content_type?.code_sub?.isNotEmpty() == true && mSchedulePath.slot?.content?.content_type?.code_sub == "course.coniclex" && mSchedulePath.slot?.content?.has_permission == false){
                        sd.setColor(Color.parseColor("#BBBBBB"))
                        findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                    }
                } else {
                    // Pending or cancelled enrollments fall back to the dependency check, with
                    // extra date and event-enrollment rules layered on top.
                    if ("" == SlotHelper.buildDependencyNames(mSchedulePath.slot!!,"learning_path.learningpath")){
                        sd.setColor(Color.parseColor(ContentColorResolver.getContentColor(mDataManager,mSchedulePath.content_type)))
                        val iconResId = ContentStyles.getContentIconRes(
                            mSchedulePath.content_type
                        )

                        findViewById<ImageView>(R.id.imgSlot).loadCircleRes(iconResId)
                        findViewById<ImageView>(R.id.imgSlot).setImageTintRes(R.color.white)

                        if (mSchedulePath.content_type == "event_program.eventprogram"){
                            sd.setColor(Color.parseColor("#BBBBBB"))

                            // Any event in event_list labelled "content_label_enrolled" swaps the
                            // #BBBBBB fill for mDataManager.contentEventColor.
                            if ((mSchedulePath.slot?.content?.event_list?.filter {it.label ==  "content_label_enrolled"}?.size ?: 0) > 0) {
                                sd.setColor(Color.parseColor(mDataManager.contentEventColor))
                            }
                        }

                        // Runs after the event rule, so a start time that is not yet past
                        // overrides even the enrolled event color.
                        if (!DateUtils2.isPast(mSchedulePath.datetime_start)){
                            sd.setColor(Color.parseColor("#BBBBBB"))
                        }

                        if (mSchedulePath.slot?.content?.content_type?.code_sub?.isNotEmpty() == true && mSchedulePath.slot?.content?.content_type?.code_sub == "course.coniclex" && mSchedulePath.slot?.content?.has_permission == false){
                            sd.setColor(Color.parseColor("#BBBBBB"))
                            findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                        }
                    } else {
                        sd.setColor(Color.parseColor("#BBBBBB"))
                        findViewById<ImageView>(R.id.imgSlot).loadCircleRes(R.drawable.ic_lock_slp)
                    }
                }
            }

            // The percent is rounded to a whole number, so 66.6 shows as "67%". A missing percent
            // shows "0%".
            if (mSchedulePath.slot?.progress != null) {
                findViewById<TextViewCustom>(R.id.tvDate).text = String.format("%s%%",
                    (mSchedulePath.slot?.progress?.percent
                        ?: 0f).roundToInt().toString())
                findViewById<TextViewCustom>(R.id.tvDate).setTextColor(ContentColorResolver.getProgressColor(mDataManager,mSchedulePath.slot?.progress?.status ?: 0))

                // Status 0 replaces the progress color with the theme's tertiary text color,
                // unless that theme value is null.
                if (mSchedulePath.slot?.progress!!.status == 0) {
                    val tertiaryTextColor = themeConfig.tertiary_text_color
                    if (tertiaryTextColor != null) {
                        findViewById<TextViewCustom>(R.id.tvDate).setTextColor(tertiaryTextColor)
                    }
                }


                // An event program with no enrolled event shows the localized "select_class" text
                // in parentheses instead of a percentage.
                if (mSchedulePath.slot?.content?.content_type?.code == "event_program.eventprogram" && (mSchedulePath.slot?.content?.event_list?.filter {it.label ==  "content_label_enrolled"}.isNullOrEmpty())){
                    findViewById<TextViewCustom>(R.id.tvDate).text = String.format("(%s)",mDataManager.getDict("select_class"))
                }
                findViewById<TextViewCustom>(R.id.tvDate).visibility = View.VISIBLE
            } else {

                findViewById<TextViewCustom>(R.id.tvDate).visibility = View.GONE

            }

            // A null progress also takes this branch, since null != 0. It then draws a ring with
            // the status-0 color and 0 progress.
            if (mSchedulePath.slot?.progress?.status != 0) {
                val sd = RingProgressDrawable()

                sd.setPrimaryColor(Color.parseColor(ContentColorResolver.getProgressColor(mDataManager,mSchedulePath.slot?.progress?.status ?: 0)))
                // This is the track color of the ring, behind the primary color arc.
                sd.setSecondaryColor(Color.parseColor("#1AFFFFFF"))
                sd.setProgress(mSchedulePath.slot?.progress?.percent ?: 0f)
                findViewById<ImageView>(R.id.img_progress).setImageDrawable(sd)
            } else {
                findViewById<ImageView>(R.id.img_progress).setImageDrawable(null)
            }



        }
    }

    /**
     * Line width and color follow whether the current entry is completed. Completed entries get
     * the pass height, the pass color and a dual stroke whose inner line uses
     * pass_inner_path_color, spaced by inner_pass_path_height. Other entries get a single stroke
     * with inner spacing 0.
     */
    fun drawPathLines() {
        with(itemView) {

            // The Triple holds, in order, the normal path color, the pass color and the inner
            // color of a passed path.
            val (normalColor, passColor1, passColor2) = run {
                val normal = themeConfig.path_color
                val pass   = themeConfig.pass_path_color
                val inner  = themeConfig.pass_inner_path_color
                Triple(normal, pass, inner)
            }

            val currentDone = mSchedulePath.isCompleted
            val currentCurveHeightDp = if (mSchedulePath.isCompleted)
                themeConfig.pass_path_height
            else
                themeConfig.path_height
            val currentCurveInnerSpaceDp = if (mSchedulePath.isCompleted)
                themeConfig.inner_pass_path_height
            else
                0

            val colorSet = if (mSchedulePath.isCompleted)
                passColor1
            else
                normalColor

            // Three separate drawables are built for the left (descending), middle (ascending) and
            // right (style 0) segments, all styled from the current entry.
            var sd = CurveDrawable(CurveDrawable.STYLE_CURVE_DESC)
            sd.setDual(currentDone)
            sd.setColors(colorSet, passColor2)
            sd.setStrokeWidths(currentCurveHeightDp, currentCurveInnerSpaceDp)
            findViewById<ImageView>(R.id.img_left).setImageDrawable(sd)

            sd = CurveDrawable(CurveDrawable.STYLE_CURVE_ASC)
            sd.setDual(currentDone)
            sd.setColors(colorSet, passColor2)
            sd.setStrokeWidths(currentCurveHeightDp, currentCurveInnerSpaceDp)
            findViewById<ImageView>(R.id.img_middle).setImageDrawable(sd)

            sd = CurveDrawable(0)
            sd.setDual(currentDone)
            sd.setColors(colorSet, passColor2)
            sd.setStrokeWidths(currentCurveHeightDp, currentCurveInnerSpaceDp)
            findViewById<ImageView>(R.id.img_right).setImageDrawable(sd)


            // Only normal items get a vertical connector toward the next entry; last items have it
            // hidden in bindTypeViews.
            if (type == TYPE_NORMAL) {
                val nextDone = nextSchedulePath?.isCompleted ?: false
                val nextCurveHeightDp = if (nextSchedulePath?.isCompleted == true) themeConfig.pass_path_height else themeConfig.path_height
                val nextCurveInnerSpaceDp = if (nextSchedulePath?.isCompleted == true) themeConfig.inner_pass_path_height else 0

                val colorSet3 =  if (nextSchedulePath?.isCompleted == true) passColor1 else normalColor

                sd = CurveDrawable(0)
                sd.setDual(nextDone)
                sd.setColors(colorSet3, passColor2)
                sd.setStrokeWidths(nextCurveHeightDp, nextCurveInnerSpaceDp)
                findViewById<ImageView>(R.id.img_right_vertical).setImageDrawable(sd)

                // The user marker sits where a completed entry is followed by an uncompleted one.
                // The connector styled from the next entry stays only in that case. Every other
                // case redraws it from the current entry: for example, not done followed by done
                // gets the not-done style.
                if (currentDone && !nextDone){
                    findViewById<ImageView>(R.id.imgUser).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgUser).loadImage(themeConfig.user_point_image)
                } else {
                    findViewById<ImageView>(R.id.imgUser).visibility = View.GONE

                    sd = CurveDrawable(0)
                    sd.setDual(currentDone)
                    sd.setColors(colorSet, passColor2)
                    sd.setStrokeWidths(currentCurveHeightDp, currentCurveInnerSpaceDp)
                    findViewById<ImageView>(R.id.img_right_vertical).setImageDrawable(sd)
                }
            }


        }
    }

    /**
     * Type decides the end marker. mSchedulePath.type picks between the section layout ("section")
     * and the slot layout ("slot"); any other value leaves those views as they were.
     */
    fun bindTypeViews() {
        with(itemView) {

            if (type == TYPE_NORMAL) {
                findViewById<LinearLayout>(R.id.layout_point1).visibility = View.VISIBLE
            }

            if (type == TYPE_LAST) {
                findViewById<LinearLayout>(R.id.layout_point1).visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the connector's space in the layout, so the
                // last item lines up with the others.
                findViewById<ImageView>(R.id.img_right_vertical).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.imgUser).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgUser).loadImage(themeConfig.end_point_image)

                findViewById<TextViewCustom>(R.id.tvEnd).text = mDataManager.getDict("finish")
                findViewById<TextViewCustom>(R.id.tvEnd).setTextColor(themeConfig.text_color.orEmpty())
                findViewById<TextViewCustom>(R.id.tvEnd).visibility =  View.VISIBLE

            }

            if (mSchedulePath.type == "section") {
                findViewById<LinearLayout>(R.id.layout_slot).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tvName).visibility = View.GONE

                findViewById<LinearLayout>(R.id.layoutNumberSection).visibility = View.VISIBLE


                // The section number is the entry's sort value; sort 3 shows "3" in the badge and
                // the type line shows the localized "section" word followed by 3.
                findViewById<TextViewCustom>(R.id.tvNumberSection).text = mSchedulePath.sort.toString()
                findViewById<ImageView>(R.id.imgSection).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgSection).loadImage(mSchedulePath.icon)


                findViewById<TextViewCustom>(R.id.tvType).text = String.format("%s %d",mDataManager.getDict("section"),mSchedulePath.sort)




                findViewById<TextViewCustom>(R.id.tvNumberSection).setTextColor(themeConfig.section_color)
                findViewById<LinearLayout>(R.id.layoutNumberSection).setBackgroundTint(themeConfig.section_background_color)


                val startDate = DateUtils2.normalizeIsoDateTime(mSchedulePath.datetime_start)
                val endDate = DateUtils2.normalizeIsoDateTime(mSchedulePath.datetime_end)

                // The date row is hidden only when both normalized dates are empty; one date alone
                // is still passed to formatDateRange.
                if (startDate.isEmpty() && endDate.isEmpty()) {
                    findViewById<TextViewCustom>(R.id.tvDate).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgDate).visibility = View.GONE
                } else {
                    findViewById<TextViewCustom>(R.id.tvDate).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imgDate).visibility = View.VISIBLE

                    findViewById<TextViewCustom>(R.id.tvDate).setTextColor(themeConfig.tertiary_text_color)
                    findViewById<TextViewCustom>(R.id.tvDate).text = DateUtils2.formatDateRange(startDate,endDate)
                }

                // The dialog gets this holder's theme and learning path, and receives the bound
                // entry when shown.
                findViewById<ImageView>(R.id.imgSection).setOnClickListener {

                    SlotDetailDialog(itemView.context,mDataManager,themeConfig,mLearningPath).show(mSchedulePath)
                }

            }

            if (mSchedulePath.type == "slot") {
                findViewById<LinearLayout>(R.id.layout_slot).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgSection).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tvName).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutNumberSection).visibility = View.GONE

                // Slots hide the date icon; tvDate is used by updateSlotIcon for progress text
                // instead.
                findViewById<ImageView>(R.id.imgDate).visibility = View.GONE

                findViewById<TextViewCustom>(R.id.tvName).text = mSchedulePath.name
                findViewById<TextViewCustom>(R.id.tvType).text = mDataManager.getDict(mSchedulePath.content_type)

                // This must run after the slot layout is made visible and the text is set, because
                // it fills tvDate and the badge inside layout_slot.
                updateSlotIcon()

                // The click opens details for the entry bound at the time of the click, together
                // with the full slot list.
                findViewById<LinearLayout>(R.id.layout_slot).setOnClickListener {

                    ContentDetailDialog(itemView.context,mDataManager,mSchedulePath,mLearningPath,mSlotList).show()

             }

            }

            // Cancelling first means an empty icon_element leaves no animation running from an
            // earlier bind on this recycled view.
            elementAnimator?.cancel()
            elementAnimator = null
            if (mSchedulePath.icon_element.isNotEmpty()) {
                findViewById<ImageView>(R.id.imgElement).loadImage(mSchedulePath.icon_element)

                // The four values are spaced evenly over the duration, so the image moves 50 px
                // down in about the first third, holds for the second third, and returns in the
                // last third.
                val animator = ObjectAnimator.ofFloat(
             findViewById<ImageView>(R.id.imgElement),
                    View.TRANSLATION_Y,
                    0f,
                    50f,
                    50f,
                    0f
                )
                animator.duration = 2500
                // The animation repeats until the next bind cancels it. Each bind with a non-empty
                // icon_element starts a new animator.
                animator.repeatCount = ObjectAnimator.INFINITE
                elementAnimator = animator
                animator.start()
            }


        }
    }

    /**
     * Values for the type argument of bind: TYPE_NORMAL draws a connector to the next entry, while
     * TYPE_LAST shows the end image and the finish label.
     */
    companion object {
        const val TYPE_NORMAL: Int = 0
        const val TYPE_LAST: Int = 1
    }

}
