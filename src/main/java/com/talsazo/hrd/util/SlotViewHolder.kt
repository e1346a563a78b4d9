/*
 * Binds up to two progress slots of one item view from a Slot's progress status, choosing either a
 * status icon or a ring progress drawable with a percent label, and sometimes a description text
 * fetched through DataManager.getDict. Construction casts the context to Activity and builds one
 * RingProgressDrawable colored from resources, and both slot paths draw into that same instance.
 * bindSlot sends position 1 to the plain view ids and position 2 to the "Onboard" ids, while
 * setIconVisibility switches each slot between icon and ring layout. Views are looked up with
 * findViewById on every call, not cached.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.helpers.setDrawableRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import app.graphics.RingProgressDrawable
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Slot
import compat.ColorResolver
import com.talsazo.blcp.R.id as ViewIds

/**
 * Holds the item view whose child ids both slot binders look up, plus the DataManager used only
 * for dictionary text.
 */
class SlotViewHolder(
    private val context: Context,
    private val itemView: View,
    val mDataManager: DataManager
) {

    /**
     * Assigned in init, so it is ready before any bind call; the ring is handed to whichever pie
     * ImageView is being bound, and its progress is set in the same branch.
     */
    private lateinit var mPieProgressDrawableCustom: RingProgressDrawable

    /**
     * Before branching, hides the description and shows the percent label, so a view bound before
     * does not keep them; a null progress or null status falls through to the else branch.
     */
    private fun bindFirstSlot(mSlot: Slot) {
        (itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress) as View).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).visibility = View.VISIBLE
        when (mSlot.progress?.status) {
            -5 -> {
                // The icon replaces the ring layout; the cancel drawable is the default for this
                // status.
                setIconVisibility(1, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_cancel)
                // Retest needs exam content, a count_submit different from max_submit and
                // is_expired exactly false; for example count 1, max 3, not expired passes, while
                // both counts null compare equal and fail. A null content or content_type throws
                // NullPointerException at the !! here.
                if (mSlot.content?.content_type!!.code == "exam.exam"
                    && mSlot.progress?.count_submit != mSlot.progress?.max_submit && mSlot.progress?.is_expired == false
                ) {
                    // Runs after the cancel drawable above, so for a retestable exam this remove
                    // icon and the tint win.
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_remove)
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).setImageTintRes(R.color.colorProgressCircle)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).text = mDataManager.getDict("retest")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).setTextColorRes(R.color.colorProgressCircle)
                }
            }
            -2 -> {
                setIconVisibility(1, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_remove)
            }
            0 -> {
                // Progress 0 is set before the drawable is attached; "%d%%" with 0 formats as
                // "0%".
                mPieProgressDrawableCustom.setProgress(0F)
                setIconVisibility(1, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgress).setImageDrawable((mPieProgressDrawableCustom))
                itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text = String.format("%d%%", 0)
                // Scorm content keeps the empty ring but hides the label made visible at the start
                // of this method.
                if (mSlot.content?.content_type!!.code == "scorm.scorm") {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).visibility = View.GONE
                }
            }
            21 -> {
                // The ring is attached first; the exam branch then hides it again by showing the
                // verifying icon.
                setIconVisibility(1, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgress).setImageDrawable((mPieProgressDrawableCustom))
                if (mSlot.content?.content_type!!.code == "exam.exam") {
                    setIconVisibility(1, true)
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_verifying)
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).setImageTintRes(R.color.colorProgressCircle)
                } else if (mSlot.content?.content_type?.code == "scorm.scorm") {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).visibility = View.GONE
                    // Scorm ignores the reported percent and draws a full ring with no label.
                    mPieProgressDrawableCustom.setProgress(100F)
                } else {
                    mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                    // toInt truncates, so a percent of 42.7 shows as "42%"; a null percent throws
                    // at the !!.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text =
                        String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                }

            }
            22 -> {
                // Unlike the case above, the "verifying" description is shown for every content
                // type, and only the icon, ring and label follow the type.
                setIconVisibility(1, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgress).setImageDrawable(mPieProgressDrawableCustom)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).text =
                    mDataManager.getDict("verifying")
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).setTextColorRes(R.color.colorProgressCircle)
                // The same three-way split as the case above, written as a when on the content
                // type code.
                when (mSlot.content?.content_type!!.code) {
                    "exam.exam" -> {
                        setIconVisibility(1, true)
                        itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_remove)
                        itemView.findViewById<ImageView>(ViewIds.iconStatus)
                            .setImageTintRes(R.color.colorProgressCircle)
                    }
                    "scorm.scorm" -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).visibility = View.GONE
                        mPieProgressDrawableCustom.setProgress(100F)
                    }

                    else -> {
                        mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text =
                            String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                    }
                }
            }

            30 -> {
                // Shows the green check icon; the retest rule matches the first case, but the text
                // gets the success color.
                setIconVisibility(1, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatus).setDrawableRes(R.drawable.ic_check_green)
                if (mSlot.content?.content_type!!.code == "exam.exam"
                    && mSlot.progress?.count_submit != mSlot.progress?.max_submit && mSlot.progress?.is_expired == false
                ) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress)
                        .setTextColorRes(R.color.status_success)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgress).text = mDataManager.getDict("retest")
                }
            }
            else -> {
                setIconVisibility(1, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgress).setImageDrawable(mPieProgressDrawableCustom)
                // Exam content always shows an empty ring and "0%" here, whatever its reported
                // percent.
                if (mSlot.content?.content_type!!.code == "exam.exam") {
                    mPieProgressDrawableCustom.setProgress(0F)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text = String.format("%d%%", 0)
                } else {
                    // Other content draws its reported percent, truncated for the label.
                    mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text =
                        String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                }
            }
        }
    }

    /**
     * Same status cases as bindFirstSlot on the Onboard ids, except it never resets
     * tvPercentOnboard visibility and has no scorm branches, so scorm content takes the percent
     * path.
     */
    private fun bindSecondSlot(mSlot: Slot) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).visibility = View.GONE
        when (mSlot.progress?.status) {
            -5 -> {
                setIconVisibility(2, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_cancel)
                if (mSlot.content?.content_type!!.code == "exam.exam"
                    && mSlot.progress?.count_submit != mSlot.progress?.max_submit && mSlot.progress?.is_expired == false
                ) {
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_remove)
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setImageTintRes(R.color.colorProgressCircle)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).text = mDataManager.getDict("retest")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                        .setTextColorRes(R.color.colorProgressCircle)
                }
            }
            -2 -> {
                setIconVisibility(2, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_remove)
            }
            0 -> {
                mPieProgressDrawableCustom.setProgress(0F)
                setIconVisibility(2, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgressOnboard).setImageDrawable(mPieProgressDrawableCustom)
                itemView.findViewById<TextViewCustom>(ViewIds.tvPercentOnboard).text = String.format("%d%%", 0)
            }
            21 -> {
                setIconVisibility(2, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgressOnboard).setImageDrawable(mPieProgressDrawableCustom)
                // Here content itself is forced with !!, so a null content throws even before the
                // type code is read.
                if (mSlot.content!!.content_type!!.code == "exam.exam") {
                    setIconVisibility(2, true)
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_verifying)
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setImageTintRes(R.color.colorProgressCircle)
                } else {
                    // Non-exam content at this status draws its reported percent and the truncated
                    // label.
                    mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercentOnboard).text =
                        String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                }

            }
            22 -> {
                setIconVisibility(2, false)
                // The "verifying" description is set for every content type before the exam check
                // picks icon or ring.
                itemView.findViewById<ImageView>(ViewIds.ivPieProgressOnboard).setImageDrawable(mPieProgressDrawableCustom)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).text =
                    mDataManager.getDict("verifying")
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                    .setTextColorRes(R.color.colorProgressCircle)
                if (mSlot.content!!.content_type!!.code == "exam.exam") {
                    setIconVisibility(2, true)
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_remove)
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setImageTintRes(R.color.colorProgressCircle)
                } else {
                    mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercentOnboard).text =
                        String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                }
            }
            30 -> {
                // Check icon for this status; a retestable exam also gets the retest text in the
                // success color.
                setIconVisibility(2, true)
                itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).setDrawableRes(R.drawable.ic_check_green)
                if (mSlot.content?.content_type!!.code == "exam.exam"
                    && mSlot.progress?.count_submit != mSlot.progress?.max_submit && mSlot.progress?.is_expired == false
                ) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard).text = mDataManager.getDict("retest")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDescProgressOnboard)
                        .setTextColorRes(R.color.status_success)
                }
            }
            else -> {
                setIconVisibility(2, false)
                itemView.findViewById<ImageView>(ViewIds.ivPieProgressOnboard).setImageDrawable(mPieProgressDrawableCustom)
                // As in the first slot, exam content here always shows 0 regardless of its
                // percent.
                if (mSlot.content?.content_type!!.code == "exam.exam") {
                    mPieProgressDrawableCustom.setProgress(0F)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercentOnboard).text = String.format("%d%%", 0)
                } else {
                    mPieProgressDrawableCustom.setProgress(mSlot.progress!!.percent)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPercentOnboard).text =
                        String.format("%d%%", mSlot.progress!!.percent!!.toInt())
                }
            }
        }
    }


    /**
     * Keeps the status icon and the ring layout of one slot mutually exclusive: showing one hides
     * the other. A slot value other than 1 or 2 changes nothing.
     */
    private fun setIconVisibility(slot: Int, isShow: Boolean) {
        when (slot) {
            1 -> {
                if (isShow) {
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(ViewIds.layoutPieProgress).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.iconStatus).visibility = View.GONE
                    itemView.findViewById<FrameLayout>(ViewIds.layoutPieProgress).visibility =
                        View.VISIBLE
                }
            }
            2 -> {
                if (isShow) {
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(ViewIds.layoutPieProgressOnboard).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.iconStatusOnboard).visibility = View.GONE
                    itemView.findViewById<FrameLayout>(ViewIds.layoutPieProgressOnboard).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the ring is built during
     * construction, before any bind call can use it.
     */
    init {
        // The holder only works with an Activity context
        context as Activity
        // Must come before bindSlot; a bind on a holder whose drawable was never set would throw
        // UninitializedPropertyAccessException.
        initPieDrawable()
    }

    /**
     * The primary color fills the progress arc and the secondary color the rest of the ring, both
     * resolved through the constructor context.
     */
    private fun initPieDrawable() {
        mPieProgressDrawableCustom = RingProgressDrawable()
        mPieProgressDrawableCustom.setPrimaryColor(ColorResolver.getColor(context, R.color.colorProgressCircle))
        mPieProgressDrawableCustom.setSecondaryColor(ColorResolver.getColor(context, R.color.gray_medium))
    }

    /**
     * Dispatches by slot position; any position other than 1 or 2 leaves the view untouched.
     */
    fun bindSlot(pos: Int, mSlot: Slot) {
        when (pos) {
            1 -> {
                bindFirstSlot(mSlot)
            }
            2 -> {
                bindSecondSlot(mSlot)
            }
            else -> {

            }
        }
    }

    companion object
}
