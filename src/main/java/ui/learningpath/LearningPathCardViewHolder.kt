/*
 * Shows one titled row of learning paths: a header with the type name and a see-more link, above a
 * horizontal RecyclerView backed by a new LearningPathAdapter. bind stores the names, the list and
 * the showAllItems flag, then updateView either collapses the row when the list is empty or runs
 * header, styling, click, adapter and recycler setup in that order. The holder is also the
 * adapter's click listener, so a tapped card opens LearningPathScheduleDetailActivity from the
 * Activity that context was cast to. The see-more link reports typeNameWithoutTrans to
 * seeAllListener.
 */
package ui.learningpath

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.blcp.R.id as ViewIds
import java.util.Locale

class LearningPathCardViewHolder(private val context:Context, itemView: View, val dataManager: DataManager, val seeAllListener: OnSeeAllClickListener): RecyclerView.ViewHolder(itemView),LearningPathAdapter.OnLearningPathClickListener {
    private lateinit var adapter: LearningPathAdapter
    private lateinit var  learningPathList: List<LearningPath>
    var showAllItems = false
        private set
    /**
     * The constructor context must be an Activity, or creating the holder throws
     * ClassCastException.
     */
    private val activity = context as Activity
    /**
     * typeName is shown in the header, uppercased; typeNameWithoutTrans is the value handed to the
     * see-all callback.
     */
    var typeName = ""
        private set
    var typeNameWithoutTrans = ""
        private set

    interface OnSeeAllClickListener {
        fun onSeeAllClick(typeName: String)
    }

    fun bind(typeName: String, typeNameWithoutTrans: String, mLearningPathList: List<LearningPath>, showAllItems: Boolean = false) {
        this.typeName = typeName
        this.typeNameWithoutTrans = typeNameWithoutTrans
        this.learningPathList = mLearningPathList
        this.showAllItems = showAllItems
        updateView()
    }

    /**
     * Reads learningPathList, so calling this before bind throws
     * UninitializedPropertyAccessException.
     */
    fun updateView() {
        if (learningPathList.isEmpty()) {
            // Collapse the row when there is nothing to show
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, param, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            // Restores the height that the empty branch zeroed, so a recycled holder that was
            // collapsed grows back when it is rebound with items.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            updateHeader()
            updateSeeMoreStyle()
            setupSeeAllClick()
            // setupAdapter must run before setupRecyclerView, which reads the lateinit adapter;
            // every bind creates a new adapter rather than updating the old one.
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = LearningPathAdapter()
        adapter.setData(context, dataManager, learningPathList)
        adapter.setClickListener(this)
    }

    fun setupSeeAllClick() {
        itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).setOnClickListener { notifySeeAll(it) }
    }

    fun setupRecyclerView() {
        // Horizontal and not reversed, so the cards run left to right in list order.
        itemView.findViewById<RecyclerView>(ViewIds.rvLearningPath).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.rvLearningPath).apply {
            this.adapter = this@LearningPathCardViewHolder.adapter
        }
    }

    /**
     * When showAllItems is true the see-more link is hidden. Otherwise its label uses the
     * dictionary key "view_all" in dynamic-card mode and "see_more" if not. The title is always
     * set and uppercased with the default locale, so "Leadership" becomes "LEADERSHIP".
     */
    fun updateHeader() {
        if (showAllItems) {
            itemView.findViewById<LinearLayout>(ViewIds.llSeeMore).visibility = View.GONE
        } else {
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTypeName).apply {
            this.text = typeName.uppercase(Locale.getDefault())
        }
    }

    /**
     * In dynamic-card mode only the label turns gray. Otherwise both the label and the see-more
     * image take informationColor, and Color.parseColor throws IllegalArgumentException if that
     * string is not a valid color such as "#RRGGBB".
     */
    fun updateSeeMoreStyle() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).apply {
                this.setTextColorRes(R.color.gray)
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).apply {
                this.setTextColor(dataManager.informationColor)
            }
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore).setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    /**
     * Reports the untranslated name rather than the displayed typeName.
     */
    private fun notifySeeAll(view: View) {
        seeAllListener.onSeeAllClick(typeNameWithoutTrans)
    }

    /**
     * Opens the detail screen with the tapped path's id and type_learning_path.
     */
    override fun onLearningPathClick(learningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(
            activity,
            learningPath.id,
            learningPath.type_learning_path
        )
    }
}
