/*
 * Hosts the "more" menu inside an outer list item. The constructor builds a MoreMenuAdapter from
 * the given data and listener, then attaches it to the nested rvMenu list with a vertical
 * LinearLayoutManager.
 */
package app.home.menu

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.config.ConfigDict
import com.talsazo.hrd.data.model.response.success.home.Informative

class MoreMenuContainerViewHolder(
    private val context: Context,
    itemView: View,
    mDataManager: DataManager,
    configMenuList: ConfigDict.ConfigMenuList,
    mConfigLocaleList: ConfigDict.ConfigList,
    mInformativeList: List<Informative>,
    clickListener: MoreMenuAdapter.OnMenuClickListener
) : RecyclerView.ViewHolder(itemView){

    private val dataManager = mDataManager
    private val menuConfig = configMenuList
    private val localeConfig = mConfigLocaleList
    private val informativeList = mInformativeList
    private val clickListener = clickListener

    lateinit var adapter: MoreMenuAdapter

    /**
     * initAdapter must run before initRecyclerView, because initRecyclerView reads the
     * late-initialised adapter and would throw if it were still unset.
     */
    init {
        // setup menu
        initAdapter()
        initRecyclerView()

    }

    fun initAdapter() {
        adapter = MoreMenuAdapter()
        adapter.setData(context, dataManager, menuConfig, localeConfig, informativeList)
        adapter.setClickListener(clickListener)
    }

    fun initRecyclerView() {
        itemView.apply {
            // R.id.rvMenu must exist in itemView, or findViewById returns null and the assignment
            // fails.
            findViewById<RecyclerView>(R.id.rvMenu).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rvMenu).adapter = adapter
        }
    }


}
