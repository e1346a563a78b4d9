/*
 * Builds a header row that holds a horizontal list of pinned news. The work happens once, in init.
 * An empty pin list collapses the row to zero height. Otherwise the holder sets a dictionary
 * title, builds a PinnedNewsAdapter and attaches it to the nested RecyclerView.
 */
package newsupdate.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter
import java.util.ArrayList

class PinnedNewsHeaderViewHolder(
    private val context: Context
    , itemView: View
    , val dataManager: DataManager
    , private val pinList: ArrayList<NewsUpdate>
    , private val listener: NewsUpdateListAdapter.OnNewsUpdateClickListener?

) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: PinnedNewsAdapter

    /**
     * The cast throws when the context is not an Activity. setupView runs only here, so later
     * changes to pinList do not rebuild the header.
     */
    init {
        // the context has to be an Activity
        context as Activity
        setupView()
    }

    fun setupView() {

        if (pinList.isEmpty()) {
            // Setting the root view's height to zero hides the header when nothing is pinned.
            itemView.rootView.layoutParams.height = 0
        }else {
            setupTitle()

            onHeaderShown()

            // The adapter must exist before setupRecyclerView, which reads the lateinit adapter.
            setupAdapter()
            setupRecyclerView()

        }
    }

    fun setupAdapter() {
        adapter = PinnedNewsAdapter()
        adapter.setData(context, dataManager, pinList)
        adapter.setListener(listener)
    }

    fun setupRecyclerView(){
        itemView.findViewById<RecyclerView>(R.id.rvPinned).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.rvPinned).adapter = adapter
    }

    fun setupTitle() {
        // The title text is looked up by key through the DataManager's dictionary.
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager.getDict("pinned_news")
    }

    fun onHeaderShown() {

    }
}
