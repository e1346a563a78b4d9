/*
 * Binds one section: an uppercased title, a see-more link and a horizontal RecyclerView of
 * activity cards backed by an ActivityCardAdapter. bind stores the section data and calls refresh.
 * refresh either collapses the row for an empty list or runs the title, colour, click, adapter and
 * RecyclerView steps in that order. The holder is also the cards' click listener and opens the
 * detail screen for a tapped card. See-more taps go to the OnSeeMoreClickListener with the
 * section's typeName.
 */
package home.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import java.util.Locale

class ActivitySectionViewHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: OnSeeMoreClickListener
) : RecyclerView.ViewHolder(itemView),
    ActivityCardAdapter.OnActivityClickListener {

    private lateinit var adapter: ActivityCardAdapter
    var typeName: String = ""
        private set

    private lateinit var learningPathList: List<Activity>
    var isExpanded: Boolean = false
        private set

    /**
     * Cast once at construction, so building the holder with a non-Activity context throws
     * ClassCastException.
     */
    private val activity: android.app.Activity = context as android.app.Activity

    /**
     * isExpanded defaults to false, which keeps the see-more link visible.
     */
    fun bind(typeName: String, learningPathList: List<Activity>, isExpanded: Boolean = false) {
        this.typeName = typeName
        this.learningPathList = learningPathList
        this.isExpanded = isExpanded

        refresh()
    }

    fun refresh() {

        // An empty section takes no space: its margins become 0dp and the root view's height
        // becomes 0.
        if (learningPathList.isEmpty()) {

            val itemLayoutParams: RecyclerView.LayoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            ItemDecorationHelper.setMarginsDp(
                context,
                itemLayoutParams,
                0,
                0,
                0,
                0,
                itemView
            )

            itemView.rootView.layoutParams.height = 0
        } else {
            // A non-empty section is sized to fit its title and card strip.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindTitle()
            bindSeeMoreColor()
            setupSeeMoreClick()
            // setupAdapter must run before setupRecyclerView, because setupRecyclerView assigns
            // the lateinit adapter to the list.
            setupAdapter()
            setupRecyclerView()
        }

    }

    fun setupAdapter() {
        // A new adapter is built on every refresh, so the strip always reflects the current
        // learningPathList.
        this.adapter = ActivityCardAdapter()
        adapter.initialize(context, dataManager, learningPathList)
        adapter.setClickListener(this)
    }

    fun setupSeeMoreClick() {

        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore)
            .setOnClickListener({ view -> onSeeMoreClick(view) })
    }

    private fun onSeeMoreClick(view: View) {
        // Passes the stored typeName so the listener knows which section was tapped.
        clickListener.onSeeMoreActivities(this.typeName)
    }

    fun setupRecyclerView() {

        val recyclerView: RecyclerView = itemView.findViewById(ViewIds.rvActivity)
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun onActivityClick(activity: Activity) {
        // Opens the detail screen from the Activity cast at construction, keyed by the tapped
        // card's id.
        ActivityDetailActivity.LAUNCHER.start(this.activity, activity.id)
    }

    fun bindTitle() {
        // Expanded sections hide the see-more link. Other sections label it from the dictionary
        // key view_all when dynamic cards are on, or see_more when they are off.
        if (isExpanded) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        } else {
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
                    .setText(dataManager.getDict("view_all"))
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
                    .setText(dataManager.getDict("see_more"))
            }
        }

        val textTypeName: TextView = itemView.findViewById<TextViewCustom>(ViewIds.tvTypeName)
        // Uppercased with the default locale, so the casing rules follow that locale.
        textTypeName.text = typeName.uppercase(Locale.getDefault())

    }

    fun bindSeeMoreColor() {
        // Dynamic cards give the label a gray resource colour. Otherwise the label and the icon
        // take informationColor, and Color.parseColor throws IllegalArgumentException if that
        // string is not a parsable colour.
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
                .setTextColor(dataManager.informationColor)
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore)
                .setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    interface OnSeeMoreClickListener {
        fun onSeeMoreActivities(typeName: String)
    }

}
