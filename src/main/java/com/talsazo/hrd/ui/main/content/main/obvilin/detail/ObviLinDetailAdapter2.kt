/*
 * Supplies the rows of a learning item's detail screen to a RecyclerView. The host first calls
 * setData with the item, progress, related items, criteria and review list, then setClickListeners
 * or setTagFilterListeners to fill the listener fields. onCreateViewHolder reads these lateinit
 * fields, so it throws if they are still unset. getItemViewType maps each position to a view type,
 * and onCreateViewHolder builds a holder with its data passed in at construction. onBindViewHolder
 * only refreshes the progress row and the last row's margins, and updateLearningProgress swaps in
 * new progress and asks row 3 to rebind.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import app.obvilin.ui.ActionViewHolder
import app.obvilin.ui.CapacityViewHolder
import app.obvilin.ui.CriteriaViewHolder
import app.obvilin.ui.DescriptionViewHolder
import app.obvilin.ui.ObviLinViewHolder
import app.obvilin.ui.ProgressViewHolder2
import app.obvilin.ui.RelatedViewHolder
import app.obvilin.ui.ReviewViewHolder
import app.obvilin.ui.ViewsViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.TagViewHelper

/**
 * Detail screen rows are a fixed list. Which rows appear, and in what order, depends only on
 * whether mObviLin.transaction?.progress is null.
 */
class ObviLinDetailAdapter2: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These constants are view types. In the no-progress layout the first four also equal their
     * positions. Value 4 has no constant: it is the progress row's type, which onCreateViewHolder
     * handles in its else branch.
     */
    companion object{
        const val HEADER_PICTURE = 0
        const val HEADER_INFO = 1
        const val INFO_TAB_CAPACITY = 2
        const val INFO_TAB_VIEWS = 3
        const val INFO_GAMIFICATION = 5
        const val INFO_PROVIDER = 6
        const val INFO_PROVIDER_DETAIL = 7
        const val INFO_RELATED = 8
        const val INFO_REVIEW = 9
    }

    /**
     * Set in setData and read again in onBindViewHolder when the last row's margins are applied.
     */
    lateinit var context: Context

    private lateinit var mDataManager: DataManager
    private lateinit var mObviLin: ObviLin
    private var criteria: Criteria? = null
    /**
     * Passed only to ReviewViewHolder, and only when that holder is created.
     */
    private var responseList: BaseResponseList? = null
    private var learningProgress: BaseProgress? = null
    /**
     * Fixed by setData from the progress at that moment; getItemCount returns it unchanged until
     * setData runs again.
     */
    private var itemCount = 0
    /**
     * setData replaces this with the caller's list reference, which the related row's holder
     * receives when it is created.
     */
    private var relatedMaterials = ArrayList<ObviLin>()

    // listeners

    private lateinit var backBtnClickListener: ActionViewHolder.ActionListener
    /**
     * This listener and backBtnClickListener are set only by setClickListeners. They are read only
     * for the INFO_RELATED and HEADER_PICTURE view types, which occur only in the no-progress
     * layout.
     */
    private lateinit var relatedMaterialClickListener: ObviLinCardViewHolder.MaterialClickListener
    private lateinit var tagClickListener: TagViewHelper.LearningTagClickListener
    private lateinit var dialogReviewClickListener: ReviewDialog2.ReviewClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.FilterClickListener

    // The activity is not retained.
    fun setActivity(activity: Activity) {
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mObviLin: ObviLin,
        mLearningProgress: BaseProgress?,
        mRelatedMaterial: ArrayList<ObviLin>,
        mCriteria: Criteria?,
        mResponseList: BaseResponseList?
    ) {
        this.context = context
        // The cast throws ClassCastException when the given context is not an Activity.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        learningProgress = mLearningProgress
        mObviLin.let { item ->
            this.mObviLin = item
            // Worked example: a null progress gives 8 rows (positions 0 to 7), and a non-null
            // progress gives 7 rows (positions 0 to 6).
            itemCount = when (mObviLin.transaction?.progress == null) {
                true -> 8 // no progress item
                else -> 7 // with progress item
            }
        }
        // Stored by reference, so later changes to the caller's list are seen by any holder built
        // from it.
        relatedMaterials = mRelatedMaterial
        criteria = mCriteria
        responseList = mResponseList
    }

    /**
     * Sets three of the five listeners; the back-button and related-material listeners stay unset.
     * That is enough only while no HEADER_PICTURE or INFO_RELATED holder is created, which holds
     * in the with-progress layout.
     */
    fun setTagFilterListeners(
        tagClickListener: TagViewHelper.LearningTagClickListener,
        dialogReviewClickListener: ReviewDialog2.ReviewClickListener,
        filterClickListener: LearningContentViewHolder.FilterClickListener
    ) {
        this.tagClickListener = tagClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
        this.filterClickListener = filterClickListener
    }

    /**
     * In the with-progress layout position 3 has view type 4, the progress row, so the rebind
     * reaches onBindViewHolder, which hands the new value to ProgressViewHolder2.
     */
    fun updateLearningProgress(mLearningProgress: BaseProgress) {
        learningProgress = mLearningProgress
        notifyItemChanged(3) // progres 3 index
    }

    /**
     * Each holder receives the adapter's current fields when it is built. A recycled holder of the
     * same type keeps what it got then; only the progress is refreshed during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            HEADER_PICTURE -> {
                viewHolder = ActionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_header_picture),
                    backBtnClickListener,
                    mDataManager,
                    mObviLin
                )
            }
            HEADER_INFO -> {
                viewHolder = DescriptionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_header_info),
                    mDataManager,
                    mObviLin)
            }
            INFO_TAB_CAPACITY -> {
                viewHolder = CapacityViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_info_tab),
                    mDataManager,
                    mObviLin
                )
            }
            INFO_TAB_VIEWS -> {
                viewHolder = ViewsViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_infomation_1),
                    mDataManager,
                    mObviLin)
            }
            INFO_GAMIFICATION -> {
                viewHolder = CriteriaViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_gamification_tab),
                    mDataManager,
                    criteria,
                    mObviLin)
            }
            INFO_PROVIDER -> {
                viewHolder = ObviLinViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_content_provider_detail),
                    mDataManager,
                    mObviLin,
                    tagClickListener)
            }
            // Builds the same holder class with the same layout as INFO_PROVIDER. The no-progress
            // layout uses this type at position 5, and the with-progress layout uses INFO_PROVIDER
            // there.
            INFO_PROVIDER_DETAIL -> {
                viewHolder = ObviLinViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_content_provider_detail),
                    mDataManager,
                    mObviLin,
                    tagClickListener)
            }
            INFO_RELATED -> {
                viewHolder = RelatedViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_related_item),
                    mDataManager,
                    relatedMaterialClickListener,
                    tagClickListener,
                    relatedMaterials,
                    filterClickListener)
            }
            INFO_REVIEW -> {
                viewHolder = ReviewViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview),
                    mDataManager,
                    mObviLin,
                    responseList,
                    dialogReviewClickListener
                )
            }
            else -> {
                // Reached for view type 4, the progress row, since no other branch matches that
                // value.
                viewHolder = ProgressViewHolder2(
                    parent.context,
                    parent.inflateView(R.layout.vh_detail_progress),
                    mDataManager,
                    learningProgress)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Recomputed on every call from the current item rather than read from itemCount.
        return when (mObviLin.transaction?.progress == null) {
            true -> {
                when (position) {
                    // Worked example: positions 0 to 7 map to types 0, 1, 2, 3, 5, 7, 9, 8. The
                    // else arm covers position 7, the related row.
                    HEADER_PICTURE -> HEADER_PICTURE
                    HEADER_INFO -> HEADER_INFO
                    INFO_TAB_CAPACITY -> INFO_TAB_CAPACITY
                    INFO_TAB_VIEWS -> INFO_TAB_VIEWS
                    4 -> INFO_GAMIFICATION
                    5 -> INFO_PROVIDER_DETAIL
                    6 -> INFO_REVIEW
                    else -> INFO_RELATED
                }
            }
            else -> {
                when (position) {
                    // With progress there is no picture header: positions 0 to 6 map to types 1,
                    // 2, 3, 4, 5, 6, 9.
                    0 -> {
                        HEADER_INFO
                    }
                    1 -> {
                        INFO_TAB_CAPACITY
                    }
                    2 -> {
                        INFO_TAB_VIEWS
                    }
                    3 -> {
                        4
                        // position 3 for progress
                    }
                    4 -> {
                        INFO_GAMIFICATION
                    }
                    5 -> {
                        INFO_PROVIDER
                    }
                    else -> {
                        INFO_REVIEW
                    }
                }
            }
        }
    }

    fun setClickListeners(
        backBtnClickListener: ActionViewHolder.ActionListener,
        relatedMaterialClickListener: ObviLinCardViewHolder.MaterialClickListener,
        tagClickListener: TagViewHelper.LearningTagClickListener,
        dialogReviewClickListener: ReviewDialog2.ReviewClickListener,
        filterClickListener: LearningContentViewHolder.FilterClickListener,
        ) {

        this.backBtnClickListener = backBtnClickListener
        this.relatedMaterialClickListener = relatedMaterialClickListener
        this.tagClickListener = tagClickListener
        this.filterClickListener = filterClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
    }

    /**
     * Content is bound at construction, so binding only refreshes the progress row with the latest
     * progress and adjusts margins.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder2) {
            // Assigned before binding so that a holder created with older progress shows the
            // latest value.
            holder.progress = learningProgress
            holder.bindProgress()
        }
        // Margins change only on the last row: the related row at position 7 when there is no
        // progress. In the with-progress layout no margins change.
        if (position == itemCount - 1) {
            mObviLin.let { item ->
                when (item.transaction?.progress == null) {
                    true -> {
                        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                        // The values 0, 16, 0, 16 are passed in this order each time the last row
                        // is bound, including when a recycled holder is reused there.
                        DimensionUtils.setMarginsDp(
                            context,
                            params,
                            0,
                            16,
                            0,
                            16,
                            holder.itemView)
                    }
                    else -> {}
                }
            }
        }
    }
}
