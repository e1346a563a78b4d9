/*
 * Feeds a RecyclerView from lists of ObviLin items in one of three layouts. With a header, a count
 * row comes first and the materials follow. In tag mode, a filter-tag row comes first and the tag
 * materials follow. Otherwise the materials are listed alone. A null entry in either list shows as
 * a loading row. Call setup or setupWithTags, and then setClickListeners, before the RecyclerView
 * creates or binds any rows, because those steps fill the lateinit fields used there.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.TagViewHelper

class ObviLinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mDataManager : DataManager

    private var contentType: Int = 0

    private var showHeader = false

    /**
     * A null entry is the marker getItemViewType turns into a loading row.
     */
    private var learningMaterials = ArrayList<ObviLin?>()
    private var tagLearningMaterials = ArrayList<ObviLin?>()

    private var learningContent: LearningContent? = null
    /**
     * The value "tag" turns on tag mode, but only when showHeader is false.
     */
    private var filterType = ""
    /**
     * This is set only in setupWithTags, as the tag list size plus one for the filter row. For
     * example, 5 tags give 6 rows.
     */
    private var tagItemCount = 0

    private lateinit var clickListener : ObviLinCardViewHolder.MaterialClickListener

    private lateinit var tagclickListener : TagViewHelper.LearningTagClickListener

    private lateinit var filterClickListener : LearningContentViewHolder.FilterClickListener

    /**
     * These view type codes link getItemViewType to onCreateViewHolder. Both filtered and plain
     * items end up as ObviLinCardViewHolder.
     */
    companion object {
        private val VIEW_TYPE_COUNT = 0
        private val VIEW_TYPE_ITEM = 1
        private val VIEW_TYPE_LOADING = 2
        private val VIEW_TYPE_FILTER_TAG = 3
        private val VIEW_TYPE_FILTERED_ITEM = 4
    }

    /**
     * This replaces only the main list. In tag mode the row count still comes from tagItemCount,
     * so the shown rows do not change.
     */
    fun setLearningMaterials(mObviLinList : ArrayList<ObviLin?>) {
        this.learningMaterials = mObviLinList
        notifyDataSetChanged()
    }

    /**
     * Passing a context that is not an Activity throws ClassCastException at the cast below.
     * Neither tag list nor learningContent is set here, so do not use tag mode after this setup
     * alone.
     */
    fun setup(context: Context,
              mDataManager : DataManager,
              mObviLinList : ArrayList<ObviLin?>,
              contentType : Int,
              showHeader : Boolean, type : String) {

        setContext(context)
        setActivity((context as Activity))
        this.mDataManager = mDataManager
        this.learningMaterials = mObviLinList
        this.contentType = contentType
        this.filterType = type
        this.showHeader = showHeader
    }

    /**
     * This is the only setup that fills learningContent. The filter-tag row needs learningContent
     * when it is bound.
     */
    fun setupWithTags(context: Context,
              mDataManager : DataManager,
              mObviLinList : ArrayList<ObviLin?>,
              contentType : Int,
              showHeader : Boolean, type : String, mObviLinTagList : ArrayList<ObviLin?>, mLearningContent : LearningContent) {

        setContext(context)
        setActivity((context as Activity))
        this.mDataManager = mDataManager
        this.learningMaterials = mObviLinList
        this.contentType = contentType
        this.filterType = type
        this.showHeader = showHeader

        this.tagLearningMaterials = mObviLinTagList
        this.learningContent = mLearningContent
        // The count is taken once here. Later changes to mObviLinTagList are not reflected in
        // getItemCount.
        this.tagItemCount = mObviLinTagList.size + 1

    }

    fun setClickListeners(clickListener : ObviLinCardViewHolder.MaterialClickListener,
                          tagclickListener : TagViewHelper.LearningTagClickListener,
                          filterClickListener : LearningContentViewHolder.FilterClickListener) {
        this.clickListener = clickListener
        this.tagclickListener = tagclickListener
        this.filterClickListener = filterClickListener
    }

    /**
     * With a header and 3 materials, this returns 4 rows.
     */
    override fun getItemCount(): Int {

        return when {
            showHeader -> {
                this.learningMaterials.size + 1
            }
            (!showHeader && filterType == "tag") -> {
                // tag list plus the tag filter row at position 0
                this.tagItemCount
            }
            else -> {
                this.learningMaterials.size
            }
        }
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity : Activity) {

    }


    /**
     * The offset here must match onBindViewHolder. With a header, position 2 maps to
     * learningMaterials[1], and position 0 is the count row.
     */
    override fun getItemViewType(position: Int): Int {

        return if(showHeader) {
            if (position == 0) {
                VIEW_TYPE_COUNT
            }
            else if (learningMaterials[position - 1] == null) {
                VIEW_TYPE_LOADING
            }
            else VIEW_TYPE_ITEM
        } else if(!showHeader && filterType == "tag") {
            if (position == 0) {
                VIEW_TYPE_FILTER_TAG
            }
            else if (tagLearningMaterials[position - 1] == null) {
                VIEW_TYPE_LOADING
            }
            else VIEW_TYPE_FILTERED_ITEM
        } else {
            // Without a header or tag mode there is no leading row, so positions index the list
            // directly.
            if (learningMaterials[position] == null) {
                VIEW_TYPE_LOADING
            }
            else VIEW_TYPE_ITEM
        }
    }


    /**
     * The holder's class chooses the branch. ProgressViewHolder needs no data and matches no case.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(holder) {
            is ContentCountViewHolder -> {
                holder.bindContentCount(contentType, "learning_content")
            }
            is LearningContentViewHolder -> {

                // learningContent is null unless setupWithTags ran, so this line would throw after
                // plain setup.
                holder.bind(learningContent!!)

            }
            is ObviLinCardViewHolder -> {
                if(showHeader) {

                    // The !! holds because getItemViewType gives null entries the loading type,
                    // and those never reach this holder.
                    val obviLin = learningMaterials.get(position - 1)!!
                    holder.bind(obviLin, clickListener)
                } else if(!showHeader && filterType == "tag") {
                    val obviLin = tagLearningMaterials.get(position - 1)!!
                    holder.bind(obviLin, clickListener)
                } else {

                    val obviLin = learningMaterials.get(position)!!
                    holder.bind(obviLin, clickListener)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This reads mDataManager, so a setup method must already have run or the lateinit access
        // throws.
        val dynamicCardIsEnabled : Boolean = mDataManager.getDynamicCardIsEnable()

        val view = parent.inflateView(R.layout.view_total)
        val viewWithDynamic = parent.inflateView(R.layout.view_total_new)

        when(viewType) {
            VIEW_TYPE_COUNT -> {
                // The count row uses the newer layout only when dynamic cards are enabled.
                return ContentCountViewHolder(parent.context, if(dynamicCardIsEnabled) viewWithDynamic else view, mDataManager)
            }
            VIEW_TYPE_ITEM -> {
                val view = parent.inflateView(R.layout.view_card_learning_material_list)
                return ObviLinCardViewHolder(parent.context, view, mDataManager)

            }
            VIEW_TYPE_FILTER_TAG -> {
                val tagmaterialview = parent.inflateView(R.layout.vh_tag_material)
                return LearningContentViewHolder(parent.context, tagmaterialview, mDataManager, tagclickListener, filterClickListener)
            }
            // Filtered items reuse the plain card layout and holder. Only the list read in
            // onBindViewHolder differs.
            VIEW_TYPE_FILTERED_ITEM -> {
                val view = parent.inflateView(R.layout.view_card_learning_material_list)
                return ObviLinCardViewHolder(parent.context, view, mDataManager)
            }
            else -> {
                // Every code not matched above, in practice VIEW_TYPE_LOADING, gets a progress
                // row.
                val view = parent.inflateView(R.layout.view_loading_item)
                return ProgressViewHolder(view)
            }
        }
    }

}
