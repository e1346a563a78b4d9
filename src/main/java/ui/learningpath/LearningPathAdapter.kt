/*
 * Feeds a list of LearningPath items into a RecyclerView and picks one of two card layouts for all
 * rows from a single DataManager flag. setData must run before the adapter is attached, because it
 * fills the lateinit context, data manager and list and sets the row count. setClickListener must
 * run before binding, because every bound holder receives the listener. onCreateViewHolder builds
 * the holder for the chosen type, and onBindViewHolder gives it the item at its position and then
 * sets the row's margins from that position.
 */
package ui.learningpath

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transaction.ui.CompactLearningPathViewHolder
import app.transaction.ui.LearningPathViewHolder3 as NoDescriptionLearningPathViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DimensionUtils

class LearningPathAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var learningPathList: List<LearningPath>
    private lateinit var clickListener: OnLearningPathClickListener
    /**
     * Holds the list size taken in setData and stays 0 until then, so the RecyclerView asks for no
     * rows and never reads the lateinit fields early.
     */
    private var itemCount = 0
    private lateinit var dataManager: DataManager

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_DYNAMIC = 1
    }

    /**
     * The result ignores position: every row is TYPE_DYNAMIC while dynamicCardIsEnable is true and
     * TYPE_NORMAL otherwise, so one list never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return if(dataManager.dynamicCardIsEnable) TYPE_DYNAMIC else TYPE_NORMAL
    }

    override fun getItemCount(): Int = itemCount

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    fun setData(context: Context, mDataManager: DataManager,  mLearningPathList: List<LearningPath>) {
        this.context = context

        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.learningPathList = mLearningPathList
        this.itemCount = mLearningPathList.size
    }

    fun setClickListener(clickListener: OnLearningPathClickListener) {
        this.clickListener = clickListener
    }

    /**
     * The data binding is chosen by holder class rather than by view type, and every holder gets
     * its margins set whatever its class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompactLearningPathViewHolder) {
            val userClass = learningPathList[position]
            // clickListener is lateinit, so binding before setClickListener throws
            // UninitializedPropertyAccessException.
            holder.bind(userClass,clickListener!!)
        } else if (holder is NoDescriptionLearningPathViewHolder) {
            val userClass = learningPathList[position]
            holder.bind(userClass, clickListener!!)
        }
        // Expects the item view's layoutParams to be RecyclerView.LayoutParams, otherwise the cast
        // throws; DimensionUtils sets margins from the row position.
        val param = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, param, holder.itemView, position)
    }

    /**
     * TYPE_NORMAL builds the compact holder, and any other value, TYPE_DYNAMIC included, builds
     * the no-description holder; both share this adapter's dataManager.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL ->  {
                val view = parent.inflateView(R.layout.view_card_learningpath_half)
                CompactLearningPathViewHolder(parent.context, view, dataManager)
            }
            else -> {
                val view = parent.inflateView(R.layout.view_card_new_home_no_description)
                NoDescriptionLearningPathViewHolder(parent.context, view, dataManager)
            }
        }
    }

    fun setActivity(activity: Activity) {

    }
    interface OnLearningPathClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

}
