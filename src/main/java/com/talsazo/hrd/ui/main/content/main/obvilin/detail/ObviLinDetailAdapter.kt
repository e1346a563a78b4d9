/*
 * Lays out the detail screen of one ObviLin as a fixed list of rows, whose count and order depend
 * only on the item's transaction progress and status. setup and setClickListeners store the data
 * and listeners, and onCreateViewHolder passes them into a view holder chosen for each row type,
 * so both calls must come before the RecyclerView first lays out. getItemCount and getItemViewType
 * test the same condition and must be changed together. onBindViewHolder only adjusts the margins
 * of the final row.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import app.obvilin.ui.ContentViewHolder
import app.obvilin.ui.CriteriaViewHolder
import app.obvilin.ui.DescriptionViewHolder
import app.obvilin.ui.EnrollViewHolder
import app.obvilin.ui.HeaderViewHolder
import app.obvilin.ui.ObviLinViewHolder
import app.obvilin.ui.ObviLinViewHolder2
import app.obvilin.ui.ProgressViewHolder
import app.obvilin.ui.ProgressViewHolder2
import app.obvilin.ui.ProviderViewHolder
import app.obvilin.ui.RelatedViewHolder
import app.obvilin.ui.ReviewViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.TagViewHelper

class ObviLinDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each must
     * be distinct because RecyclerView pools and reuses holders by type.
     */
    companion object {
        const val HEADER_INFO = 0
        const val PROVIDER_DURATION = 1
        const val DURATION_TAB = 2
        const val GAMIFICATION_TAB = 3
        const val CONTENT_TITLE = 4
        const val CERTIFICATE = 5
        const val CONTENT = 6
        const val REVIEW = 8
        const val RELATED_CONTENT = 9
        const val HEADER_PIC = 10
        const val COURSE_CONTENT_PROVIDER_DETAIL = 11
    }

    /**
     * These are lateinit, so creating a CERTIFICATE, REVIEW, RELATED_CONTENT or
     * COURSE_CONTENT_PROVIDER_DETAIL holder before setClickListeners runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var relatedMaterialClickListener: ObviLinCardViewHolder.MaterialClickListener
    private lateinit var tagClickListener: TagViewHelper.LearningTagClickListener
    private lateinit var dialogReviewClickListener: ReviewDialog2.ReviewClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.FilterClickListener
    private lateinit var enrollClickListener: EnrollViewHolder.EnrollClickListener

    /**
     * getItemCount reads mObviLin, so calling it before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager : DataManager
    private lateinit var mObviLin: ObviLin
    /**
     * May stay null; it is passed as is to the DURATION_TAB and GAMIFICATION_TAB holders.
     */
    private var mCriteria: Criteria ? = null
    /**
     * Only the REVIEW holder receives this, and it may receive null.
     */
    private var mResponseList: BaseResponseList ? = null
    private var mProgress: BaseProgress ? = null


    private var cachedItemCount : Int = 0
    /**
     * Forwarded unchanged to the CONTENT row's ObviLinViewHolder2; the adapter itself never
     * branches on it.
     */
    private var mWebViewType = 0
    private var mRelatedMaterials = ArrayList<ObviLin>()

    /**
     * Set by setup and used for the dp margin conversion in onBindViewHolder; reading it before
     * setup throws.
     */
    lateinit var context : Context

    fun setActivity(activity: Activity){
        // The activity is not kept.
    }

    /**
     * Stores everything the row holders need. The context is cast to Activity, so passing any
     * other kind of context throws ClassCastException. The related list is kept by reference, not
     * copied.
     */
    fun setup(context: Context, mDataManager: DataManager, mObviLin: ObviLin,
              progress: BaseProgress ?, mRelatedMaterial: ArrayList<ObviLin>,
              criteria: Criteria?, responseList: BaseResponseList?, webViewType: Int) {

        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mProgress = progress
        this.mObviLin = mObviLin
        this.mRelatedMaterials = mRelatedMaterial
        this.mCriteria = criteria
        this.mResponseList = responseList
        this.mWebViewType = webViewType
    }

    fun setClickListeners(relatedMaterialClickListener: ObviLinCardViewHolder.MaterialClickListener,
                          tagClickListener: TagViewHelper.LearningTagClickListener,
                          dialogReviewClickListener: ReviewDialog2.ReviewClickListener,
                          filterClickListener: LearningContentViewHolder.FilterClickListener,
                          enrollClickListener: EnrollViewHolder.EnrollClickListener){
        this.relatedMaterialClickListener = relatedMaterialClickListener
        this.tagClickListener = tagClickListener
        this.filterClickListener = filterClickListener
        this.dialogReviewClickListener = dialogReviewClickListener
        this.enrollClickListener = enrollClickListener
    }

    /**
     * Six rows without progress or with status 2, and ten otherwise. getItemViewType must return
     * a type for every index below this count.
     */
    override fun getItemCount(): Int {
        // A null transaction also makes progress null, so an item without a transaction takes the
        // six-row layout.
        if (mObviLin.transaction?.progress == null || mObviLin.transaction?.status == 2) {
            return 6
        } else {
            return 10
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must mirror the condition in getItemCount. Six-row example: positions 0 to 4 map one by
        // one, and position 5 falls to else, giving CERTIFICATE.
        if (mObviLin.transaction?.progress == null || mObviLin.transaction?.status == 2) {
            return when (position) {
                0 -> HEADER_INFO
                1 -> PROVIDER_DURATION
                2 -> DURATION_TAB
                3 -> GAMIFICATION_TAB
                4 -> CONTENT_TITLE
                else -> CERTIFICATE
            }
        }else {
            // Ten-row example with progress set and status 1: the picture header takes position 0,
            // HEADER_INFO moves to position 6, and position 9 falls to else, giving
            // RELATED_CONTENT.
            return when (position) {
                0 -> HEADER_PIC
                1 -> PROVIDER_DURATION
                2 -> DURATION_TAB
                3 -> GAMIFICATION_TAB
                4 -> CONTENT
                5 -> CERTIFICATE
                6 -> HEADER_INFO
                7 -> COURSE_CONTENT_PROVIDER_DETAIL
                8 -> REVIEW
                else -> RELATED_CONTENT
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No data is bound here, only margins. The last row gets 16 top and
        // bottom, and only when progress is null.
        if (position == itemCount - 1) {
            if (mObviLin.transaction?.progress == null) {
                // The cast assumes the item view's layout params come from the RecyclerView
                // itself.
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                ItemDecorationHelper.setMarginsDp(context, params, 0, 16, 0, 16,
                    holder.itemView)
            }
        }
    }

    /**
     * Each holder gets its data and listeners through its constructor, since onBindViewHolder
     * binds none, so the fields read here must already be set when the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            HEADER_INFO -> {
                val view = parent.inflateView(R.layout.vh_detail_header_info)
                return DescriptionViewHolder(parent.context, view, mDataManager, mObviLin)
            }
            PROVIDER_DURATION -> {
                val view = parent.inflateView(R.layout.vh_detail_provider_duration)
                return ProviderViewHolder(parent.context, view, mDataManager, mObviLin)
            }
            DURATION_TAB -> {
                val view = parent.inflateView(R.layout.vh_detail_duration_tab)
                return ProgressViewHolder(parent.context, view, mDataManager, mCriteria, mObviLin)
            }
            GAMIFICATION_TAB -> {
                val view = parent.inflateView(R.layout.vh_detail_gamification_tab)
                return CriteriaViewHolder(parent.context, view, mDataManager, mCriteria, mObviLin)
            }
            CONTENT_TITLE -> {
                val view = parent.inflateView(R.layout.vh_detail_title)
                return ContentViewHolder(parent.context, view, mDataManager, mObviLin)
            }
            CERTIFICATE -> {
                val view = parent.inflateView(R.layout.vh_article_enroll)
                return EnrollViewHolder(parent.context, view, mDataManager,mObviLin,enrollClickListener)
            }
            CONTENT -> {
                val view = parent.inflateView(R.layout.vh_webview)
                // The CONTENT row appears only in the ten-row layout, when progress is set and
                // status is not 2.
                return ObviLinViewHolder2(parent.context, view, mDataManager,
                    mObviLin, mWebViewType)
            }
            REVIEW -> {
                val view = parent.inflateView(R.layout.view_recyclerview)
                return ReviewViewHolder(parent.context, view, mDataManager, mObviLin,
                    mResponseList, dialogReviewClickListener)
            }
            RELATED_CONTENT -> {
                val view = parent.inflateView(R.layout.vh_detail_related_item)
                // This row receives mRelatedMaterials and three listeners, so it needs both setup
                // and setClickListeners to have run.
                return RelatedViewHolder(parent.context, view, mDataManager,
                    relatedMaterialClickListener, tagClickListener, mRelatedMaterials, filterClickListener)
            }
            HEADER_PIC -> {
                val view = parent.inflateView(R.layout.vh_detail_header_picture)
                return HeaderViewHolder(parent.context, view, mDataManager, mObviLin)
            }
            COURSE_CONTENT_PROVIDER_DETAIL -> {
                val view = parent.inflateView(R.layout.vh_detail_content_provider_detail)
                return ObviLinViewHolder(parent.context, view, mDataManager, mObviLin, tagClickListener)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_detail_progress)
                return ProgressViewHolder2(parent.context, view, mDataManager, mProgress)
            }
        }
    }
}
