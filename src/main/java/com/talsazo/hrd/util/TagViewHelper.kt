/*
 * Fills a FlexboxLayout with tag chips. Each add*Tags method inflates one tag layout per item,
 * styles its text view with fixed colors or with DataManager's primary color and dictionary
 * strings, and appends it to the layout. Where tags are clickable, a per-item lambda calls a
 * private handler that forwards the item to one of the nested listener interfaces. The subcategory
 * and category handlers clear the whole layout before notifying. The competency and exam methods
 * render only the index range from (inclusive) to to (exclusive), then append a see-more or
 * see-less row whose text and callback depend on isShowAll. The add methods only append, so
 * earlier tags stay until one of the clear methods runs.
 */
package com.talsazo.hrd.util

import logging.Logger
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.google.android.flexbox.FlexboxLayout
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStrokeHex
import app.ui.helpers.setStrokeRes
import app.ui.helpers.setTextColorHex
import app.ui.helpers.setTextColorRes

/**
 * Every inflation goes through the single Context passed in here, either directly or through
 * getContext().
 */
class TagViewHelper(context: Context) {

    private val context: Context

    init {
        this.context = context
    }

    fun getContext(): Context {
        return context
    }

    fun addTagContentTags(mFlexboxLayout: FlexboxLayout,
                          mTagContentList: List<BaseTagType.TagContent>?,
                          mDataManager: DataManager,
                          tagClickListener: TagClickListener) {

        // A null list adds nothing and leaves the layout unchanged.
        if (mTagContentList != null) {

            for (tagContent in mTagContentList) {

                // The view is inflated with no parent, so the layout's root layout_ attributes are
                // dropped; margins are then supplied in code below.
                var viewTag = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_new, null)
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).text = tagContent.name
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setTextColorHex("#2196F3")
                // getDimension already returns scaled pixels, so the size is applied as
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setTextSize(TypedValue.COMPLEX_UNIT_PX, viewTag.resources.getDimension(R.dimen.text_16))

                // The background tint comes from ContentColorResolver.withAlphaPercent, called
                // with a fixed hex color and 30.
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setBackgroundTint(ContentColorResolver.withAlphaPercent("#BBDEFB", 30))

                // New WRAP_CONTENT params are built because the parentless inflation gave viewTag
                // none of its own; they go to DimensionUtils.setMarginsDp together with viewTag.
                val marginParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                DimensionUtils.setMarginsDp(viewTag.getContext(), marginParam, 0, 0, 0, 4, viewTag)

                // The loop variable is a fresh val on each iteration, so every chip's lambda
                // captures its own tagContent.
                viewTag.setOnClickListener { view -> onTagContentClicked(tagContent, tagClickListener, view) }

                mFlexboxLayout.addView(viewTag)
            }
        }
    }

    private fun onTagContentClicked(tagContent: BaseTagType.TagContent, tagClickListener: TagClickListener, view: View) {
        // Logs the clicked tag before forwarding it to the listener.
        Logger.log("--------------------------/api/tagclick" + tagContent)
        tagClickListener.onTagSelected(tagContent)
    }

    /**
     * Styles chips the same way as addTagContentTags, but sends clicks to a
     * LearningTagClickListener with the ObviLin.TagContent item and does not log them.
     */
    fun addObviLinTags(mFlexboxLayout: FlexboxLayout,
                                mTagContentList: ArrayList<ObviLin.TagContent>?,
                                mDataManager: DataManager,
                                tagClickListener: LearningTagClickListener) {

        if (mTagContentList != null) {

            for (tagContent in mTagContentList) {
                var viewTag = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_new, null)
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).text = tagContent.name
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setTextColorHex("#2196F3")
                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setTextSize(TypedValue.COMPLEX_UNIT_PX, viewTag.resources.getDimension(R.dimen.text_16))

                viewTag.findViewById<TextViewCustom>(R.id.tvTagName).setBackgroundTint(ContentColorResolver.withAlphaPercent("#BBDEFB", 30))

                val marginParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                DimensionUtils.setMarginsDp(viewTag.getContext(), marginParam, 0, 0, 0, 4, viewTag)

                viewTag.setOnClickListener { view -> onLearningTagClicked(tagClickListener, tagContent, view) }

                mFlexboxLayout.addView(viewTag)
            }
        }
    }

    private fun onLearningTagClicked(tagClickListener: LearningTagClickListener, tagContent: ObviLin.TagContent, view: View) {
        tagClickListener.onLearningTagSelected(tagContent)
    }

    /**
     * When getSubCategoryIsEnable() is exactly true, a filled "all" chip with the total comes
     * first, and each subcategory chip is outlined in the primary color and shows its count. For
     * false or null there is no "all" chip, and the chips are black, outlined and show only the
     * name.
     */
    fun addSubCategoryTags(mFlexboxLayout: FlexboxLayout, mTagList: ArrayList<SubCategory>, from: Int, to: Int,
                           filteredCount: Int, mDataManager: DataManager, clickListener: SubCategoryClickListener) {
        // Leading "all" tag with the total count
        if (mDataManager.getSubCategoryIsEnable() == true) {
            // view_tag holds several optional parts (tvTagName, tvSeeMore, categoryTag and
            // others), and each method makes visible only the parts it uses.
            val viewAllTag = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
            (viewAllTag.findViewById<TextViewCustom>(R.id.tvTagName) as TextViewCustom).visibility = View.VISIBLE
            viewAllTag.findViewById<TextViewCustom>(R.id.tvTagName).setBackgroundTint(mDataManager.getPrimaryColor())
            viewAllTag.findViewById<TextViewCustom>(R.id.tvTagName).setTextColorRes(R.color.white)
            // If getDict("all") returns "All" and filteredCount is 12, the chip reads "All (12)".
            viewAllTag.findViewById<TextViewCustom>(R.id.tvTagName).text = if (mDataManager.getSubCategoryIsEnable() == true) mDataManager.getDict("all") + " (" + filteredCount + ")" else mDataManager.getDict("all")
            mFlexboxLayout.addView(viewAllTag);
        }
        // from >= to adds no subcategory chips. For example, from 0 and to 3 render indices 0, 1
        // and 2, and to must not exceed the list size or get() throws.
        if (from < to) {
            for (idxTag in from until to) {
                var viewTag = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
                var tvCommon: TextView = viewTag.findViewById(R.id.tvTagName)
                tvCommon.visibility = View.VISIBLE
                if (mDataManager.getSubCategoryIsEnable() == true) {
                    tvCommon.setStrokeHex(2, mDataManager.getPrimaryColor(), R.color.white)
                    tvCommon.setTextColorHex(mDataManager.getPrimaryColor())
                } else {
                    tvCommon.setStrokeRes(2, R.color.black, R.color.white)
                    tvCommon.setTextColorRes(R.color.black)
                }
                // A subcategory named "Design" with count 5 reads "Design (5)" when enabled and
                // just "Design" otherwise.
                tvCommon.setText(if (mDataManager.getSubCategoryIsEnable() == true) mTagList.get(idxTag).name + " (" + mTagList.get(idxTag).count + ")" else mTagList.get(idxTag).name)
                // The click is bound to the text view rather than the inflated root.
                tvCommon.setOnClickListener { v -> onSubTagClicked(mFlexboxLayout, clickListener, mTagList, idxTag, v) }
                mFlexboxLayout.addView(viewTag)
            }
        }
    }

    private fun onSubTagClicked(mFlexboxLayout: FlexboxLayout, clickListener: SubCategoryClickListener, mTagList: ArrayList<SubCategory>, idxTag: Int, v: View) {
        // Clears every chip, including the "all" chip, before reporting the chosen name and id, so
        // the listener starts from an empty layout.
        mFlexboxLayout.removeAllViews()
        clickListener.onSubCategorySelected(mTagList[idxTag].name, mTagList[idxTag].id)
    }

    fun addCompetencyTags(mFlexboxLayout: FlexboxLayout, mTagList: ArrayList<Competency>, from: Int, to: Int, mDataManager: DataManager, isSeeMoreVisible: Boolean, isShowAll: Boolean, listener: SeeMoreToggleListener, competencyClickListener: CompetencyClickListener) {
        if (from < to) {
            for (idxTag in from until to) {
                val viewTag = LayoutInflater.from(context).inflate(R.layout.view_tag_competency, null)
                val tvCommon: TextView = viewTag.findViewById(R.id.tvTagName)

                tvCommon.visibility = View.VISIBLE
                (tvCommon.background as GradientDrawable).setStroke(2, Color.parseColor(mDataManager.getPrimaryColor()))
                // The cast requires tvTagName's parent in view_tag_competency to be a FrameLayout;
                // otherwise a ClassCastException is thrown.
                DimensionUtils.setMarginsDp(context, tvCommon.layoutParams as FrameLayout.LayoutParams, 0, 0, 8, 8, tvCommon)
                tvCommon.text = mTagList.get(idxTag).name
                tvCommon.setTextColorHex(mDataManager.getPrimaryColor())

                mFlexboxLayout.addView(viewTag)

                viewTag.setOnClickListener { v -> onCompetencyItemClicked(competencyClickListener, mTagList, idxTag, v) }
            }
        }
        // The toggle row is a separate inflation of the same layout that uses only its tvSeeMore
        // view, and it is appended even when the range is empty.
        var viewSeeMore = LayoutInflater.from(context).inflate(R.layout.view_tag_competency, null)
        var tvCommon: TextView = viewSeeMore.findViewById(R.id.tvSeeMore)
        // tvSeeMore is only ever made visible here; when isSeeMoreVisible is false, it keeps the
        // visibility set in the layout.
        if (isSeeMoreVisible) {
            tvCommon.visibility = View.VISIBLE
        }
        tvCommon.setTextColorHex(mDataManager.getPrimaryColor())
        // With isShowAll false, the row reads "+ " plus the see_more text and calls onSeeMore;
        // with isShowAll true, it reads "- " plus see_less and calls onSeeLess.
        if (!isShowAll) {
            tvCommon.text = String.format("+ %s", mDataManager.getDict("see_more"))
            tvCommon.setOnClickListener { v -> onSeeMoreClicked(listener, v) }
        } else {
            tvCommon.text = String.format("- %s", mDataManager.getDict("see_less"))
            tvCommon.setOnClickListener { v -> onSeeLessClicked(listener, v) }
        }
        mFlexboxLayout.addView(viewSeeMore)
    }

    private fun onSeeMoreClicked(listener: SeeMoreToggleListener, v: View) {
        listener.onSeeMore()
    }

    private fun onSeeLessClicked(listener: SeeMoreToggleListener, v: View) {
        listener.onSeeLess()
    }

    private fun onCompetencyItemClicked(competencyClickListener: CompetencyClickListener, mTagList: ArrayList<Competency>, idxTag: Int, v: View) {
        competencyClickListener.onCompetencySelected(mTagList.get(idxTag))
    }

    /**
     * Exam chips are filled with the primary color and use white text, have no click handler, and
     * are followed by the same kind of toggle row, which reports to SeeMoreListener.
     */
    fun addExamTags(mFlexboxLayout: FlexboxLayout, mTagList: List<Exam.Tag>, from: Int, to: Int, mDataManager: DataManager, isSeeMoreVisible: Boolean, isShowAll: Boolean, listener: SeeMoreListener) {
        if (from < to) {
            for (idxTag in from until to) {
                val viewTag = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
                val tvCommon: TextView = viewTag.findViewById(R.id.tvTagName)

                tvCommon.visibility = View.VISIBLE
                (tvCommon.background as GradientDrawable).setColor(Color.parseColor(mDataManager.getPrimaryColor()))
                // Here tvTagName's parent in view_tag must be a LinearLayout for this cast to
                // succeed.
                DimensionUtils.setMarginsDp(context, tvCommon.layoutParams as LinearLayout.LayoutParams, 0, 0, 8, 8, tvCommon)
                tvCommon.text = mTagList.get(idxTag).name
                tvCommon.setTextColor(Color.WHITE)

                mFlexboxLayout.addView(viewTag)
            }
        }
        val viewSeeMore = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
        val tvCommon: TextView = viewSeeMore.findViewById(R.id.tvSeeMore)
        if (isSeeMoreVisible) {
            tvCommon.visibility = View.VISIBLE
        }
        tvCommon.setTextColorHex(mDataManager.getPrimaryColor())
        if (!isShowAll) {
            tvCommon.text = String.format("+ %s", mDataManager.getDict("see_more"))
            tvCommon.setOnClickListener { v -> onSeeMoreExamClicked(listener, v) }
        } else {
            tvCommon.text = String.format("- %s", mDataManager.getDict("see_less"))
            tvCommon.setOnClickListener { v -> onSeeLessExamClicked(listener, v) }
        }
        mFlexboxLayout.addView(viewSeeMore)
    }

    private fun onSeeLessExamClicked(listener: SeeMoreListener, v: View) {
        listener.onSeeLessExamTags()
    }

    private fun onSeeMoreExamClicked(listener: SeeMoreListener, v: View) {
        listener.onSeeMoreExamTags()
    }

    /**
     * Receives clicks on the toggle row from addCompetencyTags.
     */
    interface SeeMoreToggleListener {
        fun onSeeMore()
        fun onSeeLess()
    }

    /**
     * Receives the Competency at the clicked chip's index.
     */
    interface CompetencyClickListener {
        fun onCompetencySelected(competency: Competency)
    }

    /**
     * Receives the clicked SubCategory's name and id after the layout has been cleared.
     */
    interface SubCategoryClickListener {
        fun onSubCategorySelected(tagName: String, id: Int)
    }

    /**
     * Receives the full list given to addCategoryTags after its close icon has cleared the layout.
     */
    interface CategoryClickListener {
        fun onAllCategoriesSelected(categoryList: ArrayList<Category>)
    }

    /**
     * Receives clicks on the toggle row from addExamTags.
     */
    interface SeeMoreListener {
        fun onSeeMoreExamTags()
        fun onSeeLessExamTags()
    }

    interface LearningTagClickListener {
        fun onLearningTagSelected(tag: ObviLin.TagContent)
    }

    interface TagClickListener {
        fun onTagSelected(tag: BaseTagType.TagContent)
    }

    /**
     * Draws a breadcrumb over indices 1 up to filteredCount - 1, skipping index 0. filteredCount 4
     * gives chips for indices 1, 2 and 3, with dividers on 2 and 3 and the close icon only on 3. A
     * filteredCount of 1 or less draws nothing, and filteredCount must not exceed the list size.
     */
    fun addCategoryTags(mFlexboxLayout: FlexboxLayout, mTagList: ArrayList<Category>, filteredCount: Int, mDataManager: DataManager, clickListener: CategoryClickListener) {
        if (1 < filteredCount) {
            for (idxTag in 1 until filteredCount) {
                var viewTag = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
                var categoryTag: LinearLayout = viewTag.findViewById(R.id.categoryTag)
                categoryTag.visibility = View.VISIBLE
                categoryTag.setBackgroundTint(mDataManager.getPrimaryColor())
                var categoryPath: TextViewCustom = viewTag.findViewById(R.id.categoryPath)
                categoryPath.visibility = View.VISIBLE
                categoryPath.text = mTagList[idxTag].name
                var dividerPath: TextViewCustom = viewTag.findViewById(R.id.dividerPath)
                // The first breadcrumb chip has no leading divider; later chips show one.
                dividerPath.visibility = if (idxTag > 1) View.VISIBLE else View.GONE
                var closeTagCategory: ImageView = viewTag.findViewById(R.id.closeTagCategory)

                // Only the last chip gets a visible, clickable close icon.
                if (idxTag + 1 == filteredCount) {
                    closeTagCategory.visibility = View.VISIBLE
                    closeTagCategory.setOnClickListener { v -> onCategoryIconClicked(mFlexboxLayout, clickListener, mTagList, v) }
                } else closeTagCategory.visibility = View.GONE
                mFlexboxLayout.addView(viewTag)
            }
        }
    }

    private fun onCategoryIconClicked(mFlexboxLayout: FlexboxLayout, clickListener: CategoryClickListener, mTagList: ArrayList<Category>, v: View) {
        mFlexboxLayout.removeAllViews()
        clickListener.onAllCategoriesSelected(mTagList)
    }

    /**
     * Removes every child view, including any toggle row.
     */
    fun clearTagLayout(categoryTag: FlexboxLayout) {
        categoryTag.removeAllViews()
    }

    fun clearTags(flexboxLayout: FlexboxLayout) {
        flexboxLayout.removeAllViews()
    }

    fun removeAllTags(flexboxLayout: FlexboxLayout) {
        flexboxLayout.removeAllViews()
    }

    /**
     * Draws black, outlined, non-clickable chips for the range from until to, without using
     * DataManager colors.
     */
    fun addPlainTags(mFlexboxLayout: FlexboxLayout, mTagList: List<BaseTagType.TagContent>, from: Int, to: Int, mDataManager: DataManager) {
        if (from < to) {
            for (idxTag in from until to) {
                val viewTag = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
                val tvCommon: TextViewCustom = viewTag.findViewById(R.id.tvTagName)

                tvCommon.visibility = View.VISIBLE
                // The drawable resource replaces the layout's default background before
                // setStrokeRes is called.
                tvCommon.setBackgroundResource(R.drawable.bg_white_stroke_gray_rad_3)
                tvCommon.setStrokeRes(2, R.color.black, R.color.white)
                tvCommon.text = mTagList.get(idxTag).name
                tvCommon.setTextColorRes(R.color.black)

                mFlexboxLayout.addView(viewTag)
            }
        }
    }
}
