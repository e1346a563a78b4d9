/*
 * Shows a news update as a fixed three-row detail screen: header, banner and description. setup
 * must run before the RecyclerView asks for holders, because onCreateViewHolder passes the
 * lateinit data manager and news update into each holder's constructor. Holders get their data
 * there, so onBindViewHolder has nothing to do.
 */
package newsupdate

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import app.ui.helpers.inflateView
import newsupdate2.NewsUpdateViewHolder as BannerViewHolder
import newsupdate3.NewsUpdateViewHolder as DescriptionViewHolder
import app.newsupdate.NewsUpdateViewHolder

class NewsUpdateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var newsUpdate: NewsUpdate

    private val itemCount = 3

    /**
     * The context must be an Activity or the cast throws ClassCastException.
     */
    fun setup(context: Context, mDataManager: DataManager, mNewsUpdate: NewsUpdate) {
        attachContext(context)
        attachActivity(context as Activity)
        dataManager = mDataManager
        newsUpdate = mNewsUpdate
    }

    // The activity is not kept.
    fun attachActivity(activity: Activity) {
    }

    // The context is not kept.
    fun attachContext(context: Context) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_news_update_detail_header)
                NewsUpdateViewHolder(parent.context, view, dataManager, newsUpdate)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_news_update_banner)
                BannerViewHolder(parent.context, view, dataManager, newsUpdate)
            }
            else -> {
                // Type 2 and any other type land here; this holder gets no data manager.
                val view = parent.inflateView(R.layout.vh_news_update_detail_description)
                DescriptionViewHolder(parent.context, view, newsUpdate)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Position n maps to type n for the three rows, so each row gets its own layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> 0
        1 -> 1
        2 -> 2
        else -> 0
    }

    override fun getItemCount() = itemCount

    companion object {

    }
}
