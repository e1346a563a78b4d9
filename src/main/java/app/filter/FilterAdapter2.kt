/*
 * Builds the rows of a filter panel from a filter-type code. configure sets the row count,
 * getItemViewType maps each position to a view type, and onCreateViewHolder turns that into a
 * spinner row, a FilterViewHolder or a ContentTypeViewHolder. onBindViewHolder then feeds each
 * holder a Filter, its option_content or the content types. Selections already made are read from
 * filterData, a map shared with the caller, and new spinner choices go out through
 * FilterSelectCallback. configure has to run first, because it sets the lateinit context and
 * dataManager and the row count stays 0 until it does; setListeners must follow before content
 * rows bind.
 */
package app.filter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.filter.viewholder.ContentTypeViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.FilterContentViewHolder
import com.talsazo.hrd.ui.main.filter.viewholder.FilterViewHolder
import kotlinx.android.synthetic.main.vh_new_filter_option.view.*

class FilterAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    private var filters: ArrayList<Filter>? = null
    private var contentTypes: ArrayList<BaseContentType>? = null
    private var selectListener: FilterSelectCallback? = null
    private lateinit var contentClickListener: FilterContentViewHolder.FilterClickListener
    // Backs getItemCount and is changed only in configure; with null filters and a code outside 1
    // to 4 it keeps its previous value, which starts at 0.
    private var itemCount = 0
    private var filterType = 0
    // Stored selections keyed by filter param, plus "ordering" for sort; configure replaces this
    // with the caller's own map, so clearing it here clears the caller's map too.
    private var filterData = HashMap<String, Any>()
    private lateinit var dataManager: DataManager

    override fun getItemCount(): Int {
        return itemCount
    }

    // View types: 0 and 2 spinner option, 1, 4 and 5 content type list, 3 filter view
    override fun getItemViewType(position: Int): Int {
        // Example: filterType 4 with its two rows gives position 0 view type 0, the sort spinner,
        // and position 1 view type 1.
        if (filterType == 0 || filterType == 2 || filterType == 4) {
            when (position) {
                0 -> return 0
                else -> return 1
            }
        } else if (filterType == 3) {
            return when (position) {
                0 ->  return 0
                else ->  return 5
            }
        } else {
            // Reached for filterType 1 and for any code outside 0 to 4; type 1's four rows come
            // out as view types 3, 4, 5 and 2.
            when (position) {
                0 -> return 3
                1 -> return 4
                2 -> return 5
                else -> return 2
            }
        }
    }

    // Clears the shared map and rebinds every row, so no holder finds a stored value to restore.
    fun resetFilters() {
        filterData.clear()
        notifyDataSetChanged()
    }

    fun configure(context: Context, dataManager: DataManager, filterType: Int,
                  filters: ArrayList<Filter>?,
                  contentTypes: ArrayList<BaseContentType>?, filterData: HashMap<String, Any>) {
        // The cast throws ClassCastException unless an Activity is passed.
        this.context = context as Activity
        this.dataManager = dataManager
        this.filterType = filterType
        this.filters = filters
        this.contentTypes = contentTypes
        this.filterData = filterData
        when (filterType) {
            1 -> itemCount = 4
            2, 3, 4 -> itemCount = 2
            else -> {
                // Type 0 and codes above 4 get one row per filter plus the sort row, e.g. three
                // filters give four rows.
                if (this.filters != null) itemCount = this.filters!!.size + 1
            }
        }
    }

    fun setListeners(selectListener: FilterSelectCallback,
                     contentClickListener: FilterContentViewHolder.FilterClickListener) {
        this.selectListener = selectListener
        // Must be called before any ContentTypeViewHolder binds, because contentClickListener is
        // lateinit and reading it unset throws.
        this.contentClickListener = contentClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView.layoutParams as RecyclerView.LayoutParams)
        if (holder is ContentTypeViewHolder) {
            if (filterType == 1) {
                // For type 1, rows 1 and 2 read filters[1] and filters[2], and rows 0 and 3 read
                // filters[0] and filters[3], so filters needs at least four entries.
                holder.bind(filters!![position].option_content, contentClickListener, filterData)
            } else {
                holder.bind(contentTypes, contentClickListener, filterData)
            }
        } else if (holder is FilterOptionViewHolder) {
            // A spinner holder at position 0 always shows the sort options, since position 0 only
            // gets view type 0 under filter types 0, 2, 3 and 4.
            if (position == 0) {
                holder.bindSortOptions()
            } else {
                if (filters != null) {
                    if (filterType == 1) {
                        holder.bindFilter(filters!![position])
                    } else {
                        // Outside type 1, position 0 is the sort row, so position n shows
                        // filters[n - 1]; position 3 shows filters[2].
                        holder.bindFilter(filters!![position - 1])
                    }
                }
            }
        } else if (holder is FilterViewHolder) {
            // This holder only appears at position 0, so it always shows filters[0].
            if (filters != null) holder.bind(filters!![position], filterData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                // The last argument is 3 when filterType is 4 and 0 otherwise; the type 4 and type
                // 5 rows below pass 2 and 1.
                holder = ContentTypeViewHolder(parent.inflateView(R.layout.view_expandable_recyclerview),
                        context, dataManager, if (filterType == 4) 3 else 0)
            }
            3 -> holder = FilterViewHolder(parent.inflateView(
                    R.layout.vh_new_filter_option), dataManager, selectListener)
            4 -> holder = ContentTypeViewHolder(parent.inflateView(
                    R.layout.view_expandable_recyclerview)
                    , context, dataManager, 2)
            5 -> holder = ContentTypeViewHolder(parent.inflateView(
                    R.layout.view_expandable_recyclerview)
                    , context, dataManager, 1)

            else -> holder = FilterOptionViewHolder(parent.inflateView(R.layout.vh_new_filter_option))
        }

        return holder
    }

    // Inner, so it reads the adapter's dataManager, filterData, filterType and selectListener;
    // options is reused and cleared on every bind, and each new ArrayAdapter wraps that same list.
    open inner class FilterOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val options = ArrayList<String>()
        lateinit var adapter: ArrayAdapter<String>

        fun bindSortOptions() {
            itemView.tv_option.text = dataManager.getDict("sort_by")
            options.clear()
            options.add(dataManager.getDict("latest"))
            options.add("A-Z")
            options.add("Z-A")
            adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, options)
            itemView.spin_option.adapter = adapter
            itemView.spin_option.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectListener?.onSortSelected(position, "ordering")
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // Index 0 is the "latest" entry; a stored ordering of "name" or "-name" then moves the
            // spinner to A-Z (1) or Z-A (2), and any other value leaves 0.
            itemView.spin_option.setSelection(0)

            // A map holds at most one "ordering" key, so this loop runs once or not at all.
            val sorts = filterData.filter { it.key == "ordering" }
            for ((_, value) in sorts) {
                when ("$value") {
                    "name" -> itemView.spin_option.setSelection(1)
                    "-name" -> itemView.spin_option.setSelection(2)
                }
            }
        }

        fun bindFilter(filter: Filter) {
            // Captured by the listener below and reused by the restore loop, so both write the
            // same variable.
            var selectedValue = ""
            var paramKey = ""
            itemView.tv_option.text = filter.name
            options.clear()
          if (filter.param == "instructor") {
                options.add(dataManager.getDict("all_instructor"))
            }else if (filter.param == "category") {
                options.add(dataManager.getDict("all_category"))
            }else if (filter.param =="provider") {
                // Provider rows label the first entry with select_all under type 1 and with
                // all_provider otherwise.
                options.add(
                    if (filterType == 1) {
                        dataManager.getDict("select_all")
                    } else {
                        dataManager.getDict("all_provider")
                    }
                )
            }else{
                options.add(dataManager.getDict("select_all"))
            }

            // Throws if option_list is null; entry i of option_list becomes spinner index i + 1,
            // after the leading "all" entry.
            filter.option_list!!.forEach { options.add(it.name) }
            adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, options)
            itemView.spin_option.adapter = adapter
            itemView.spin_option.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    paramKey = filter.param ?: ""
                    // Index 0, the "all" entry, is reported as "-1", and a null param is reported
                    // as an empty key.
                    selectedValue = if (position == 0) "-1" else filter.option_list.get(position - 1).id.toString()
                    selectListener?.onFilterSelected(selectedValue, paramKey)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            // The value stored under this filter's param is compared as a string with each option
            // id.
            val ph = filterData.filter { it.key == filter.param }
            for ((_, value) in ph) {
                selectedValue = "$value"
                // Example: option_list ids [7, 9] and stored value "9" give matches = [1], so the
                // spinner selects index 2. If nothing matches, the spinner keeps its default of 0.
                val matches = (0 until filter.option_list.size).filter { filter.option_list.get(it).id.toString() == selectedValue }
                for (i in matches) {
                    itemView.spin_option.setSelection(i + 1)
                }
            }
        }
    }


    // onFilterSelected gets an option id string or "-1" with the filter's param; onSortSelected
    // gets spinner index 0 to 2 with "ordering".
    interface FilterSelectCallback {
        fun onFilterSelected(id: String, param: String)
        fun onSortSelected(position: Int, param: String)
    }


    companion object
}
