/*
 * Holds one category row: a title, a "see more" link and a nested horizontal list backed by
 * LiveAdapter. bindData stores the category name, list and hidden flag, then calls update. If the
 * list is empty, update collapses the row. Otherwise it restores the row's height and rebuilds the
 * title, link style, link click, adapter and recycler view, with the adapter built before
 * setupRecyclerView attaches it. The holder acts as the nested adapter's click listener and opens
 * the detail screen for a tapped live; see-more taps go to the outer listener with the category
 * name.
 */
package livehome

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ViewIds

class LiveViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: OnSeeMoreListener
) : RecyclerView.ViewHolder(itemView),
    LiveAdapter.OnLiveClickListener {
    private lateinit var adapter: LiveAdapter
    private lateinit var liveList: MutableList<Live>
    var isHidden = false
        private set
    /**
     * The cast runs at construction, so building this holder with a non-Activity context throws at
     * once.
     */
    private val activity: Activity = context as Activity
    var typeName: String = ""
        private set

    /**
     * isHidden defaults to false, so the see-more link shows unless the caller asks to hide it.
     */
    fun bindData(typeName: String, liveList: MutableList<Live>, isHidden: Boolean = false) {
        this.typeName = typeName
        this.liveList = liveList
        this.isHidden = isHidden
        update()
    }

    fun update() {
        if (liveList.isEmpty()) {
            // Collapse the card when there is nothing to show.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            // Holders are recycled, so one that an earlier empty list collapsed must get its
            // wrap-content height back here.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindTitle()
            bindSeeMoreStyle()
            setupSeeMoreClick()
            setupAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Each update creates a new adapter, so the nested list is rebuilt on every bind rather than
     * refreshed.
     */
    fun setupAdapter() {
        adapter = LiveAdapter()
        adapter.setData(context, dataManager, liveList)
        adapter.setClickListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore)
            .setOnClickListener { clickListener.onSeeMore(typeName) }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun bindTitle() {
        // The link is reset to visible first, so a recycled holder that was hidden before shows it
        // again unless isHidden is set now.
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
        if (isHidden) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        } else if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
        }
        // toUpperCase uses the device's default locale.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.toUpperCase()
    }

    fun bindSeeMoreStyle() {
        // With dynamic cards on, only the text turns gray and the icon keeps its tint; otherwise
        // both take informationColor, which Color.parseColor rejects with IllegalArgumentException
        // if it is not a valid color string.
        if (dataManager.dynamicCardIsEnable) {
            val tvSeeMore = itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
            tvSeeMore.setTextColorRes(R.color.gray)
        } else {
            val tvSeeMore = itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
            tvSeeMore.setTextColor(dataManager.informationColor)
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore)
                .setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    /**
     * Uses the activity captured at construction to open the detail screen for the tapped live's
     * id.
     */
    override fun onLiveClicked(live: Live) {
        LiveDetailActivity.start(activity, live.id)
    }

    interface OnSeeMoreListener {
        fun onSeeMore(typeName: String?)
    }
}
