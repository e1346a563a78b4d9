/*
 * Shows a list of explore content tiles. Each tile gets a tinted background, a title looked up in
 * the DataManager dictionary, an icon picked from its code, and a click that goes to the
 * ExploreClickListener. setData must be called before the RecyclerView asks for items, and
 * setClickListener before any tile is tapped. Both fill lateinit fields, and reading those early
 * throws UninitializedPropertyAccessException. The item count is fixed when setData runs, so a
 * later change in the list's size is not seen until setData is called again.
 */
package app.explore2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.util.DimensionUtils
import app.ui.helpers.inflateView
import app.ui.helpers.loadThumbRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import logging.Logger
import kotlinx.android.synthetic.main.vh_explore_content_item.view.*

class ExploreContentAdapter : RecyclerView.Adapter<ExploreContentAdapter.ExploreContentHolder>() {

    private lateinit var context: Context
    private lateinit var exploreContentList: List<Explore.Content>
    // Cached from setData; getItemCount reports this value instead of reading the list.
    private var itemCount: Int = 0
    private lateinit var dataManager: DataManager
    private lateinit var clickListener: ExploreClickListener

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: ExploreContentHolder, position: Int) {
        val exploreContent = exploreContentList[position]
        holder.bind(exploreContent)
        // The cast throws ClassCastException if the item's layout params are not
        // RecyclerView.LayoutParams.
        val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.instance.setItemMargins(context, params, holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreContentHolder {
        val view: View = parent.inflateView(R.layout.vh_explore_content_item)
        return ExploreContentHolder(view)
    }

    fun setData(context: Context, dataManager: DataManager, exploreContentList: List<Explore.Content>) {
        this.context = context
        // Throws ClassCastException unless context is an Activity; the cast result is unused.
        context as Activity
        this.dataManager = dataManager
        this.exploreContentList = exploreContentList
        itemCount = exploreContentList.size
    }

    fun setClickListener(clickListener: ExploreClickListener) {
        this.clickListener = clickListener
    }


    inner class ExploreContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once per holder from the layout, before any bind changes the icon, so the
         * "content_program" case can put the layout's original image back on a recycled view.
         */
        private val defaultIcon = itemView.iconContent.drawable
        fun bind(mExploreContent: Explore.Content) {
            with(itemView) {
                Logger.log("mExploreContent" + mExploreContent)
                // The background is reset to the same gray drawable and primary-colour tint on
                // every bind, whatever the content code.
                imgContent.loadThumbRes(R.drawable.bg_gray_medium_rad_3)
                imgContent.setImageTint(dataManager.primaryColor)

                tv_name.text = dataManager.getDict(mExploreContent.title)
                // Codes not listed here leave iconContent as the previous bind or the layout left
                // it; every listed case tints the icon white.
                when (mExploreContent.code) {
                    "learning_path" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_learning_path)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "activity" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_activity)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "course" -> {
                        // Within "course", only the title key "course_coniclex" gets its own icon;
                        // any other course title uses the generic course icon.
                        if (mExploreContent.title == "course_coniclex") {
                            iconContent.setImageResource(R.drawable.ic_v2_talsazo_x)
                            iconContent.setImageTintRes(R.color.white)
                        } else {
                            iconContent.setImageResource(R.drawable.ic_v2_course)
                            iconContent.setImageTintRes(R.color.white)
                        }

                    }
                    "survey" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_survey)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "live" -> {
                        iconContent.setImageResource(R.drawable.ic_new_live)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "test" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_test)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "public_learning" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_public_learning)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "event" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_class)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "content_program" -> {
                        // The image from the layout is restored, then tinted.
                        iconContent.setImageDrawable(defaultIcon)
                        iconContent.setImageTintRes(R.color.white)
                    }
                    "learning_content" -> {
                        iconContent.setImageResource(R.drawable.ic_v2_learning_material)
                        iconContent.setImageTintRes(R.color.white)
                    }
                }
                // The count label is hidden for every tile, even though ExploreSectionHolder only
                // passes items whose count is above zero.
                tv_count.visibility = View.GONE
                // Each bind replaces the old listener, so a recycled view always reports the
                // content it currently shows.
                setOnClickListener {
                    handleClick(mExploreContent)
                }
            }
        }

        private fun handleClick(
            mExploreContent: Explore.Content,
        ) {
            clickListener.onContentTypeClick(mExploreContent)
        }

    }

    interface ExploreClickListener {
        fun onContentTypeClick(content: Explore.Content)
    }

}
