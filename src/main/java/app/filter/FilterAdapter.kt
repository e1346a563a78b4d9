/*
 * Drives a RecyclerView of filter rows in which each row holds spinners and reports the user's
 * choice through OnFilterSelectListener. setData must run before the list binds, because it sets
 * the context and DataManager that every bind call reads and it fixes the row count; setListener
 * supplies the receiver of selections. Row 0 binds the sort options; later rows bind a Filter from
 * the list, the content types, or, for a category filter when categories are present, a cascade of
 * up to four nested category spinners. Stored choices in filterData and filterDataSubCategory are
 * restored by calling setSelection on the spinner entry that matches.
 */
package app.filter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.util.DimensionUtils
import kotlinx.android.synthetic.main.vh_filter_option.view.*

class FilterAdapter : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    // Supplies the localized labels through getDict; being lateinit, any bind before setData
    // throws UninitializedPropertyAccessException.
    private lateinit var dataManager: DataManager
    // The three source lists may each be null; a null list adds nothing to the row count and its
    // bind step is skipped.
    private var filters: ArrayList<Filter>? = null
    private var categories: ArrayList<SubCategory>? = null
    private var contentTypes: ArrayList<BaseContentType>? = null
    private var listener: OnFilterSelectListener? = null
    // Category ids to restore in the four cascading spinners, filled by setData from
    // filterDataSubCategory keys "1" to "4"; at level 1 the value 0 matches the inserted
    // all-categories entry.
    private var selectedLevel1Id: Int = 0
    private var selectedLevel2Id: Int = 0
    private var selectedLevel3Id: Int = 0
    private var selectedLevel4Id: Int = 0

    private lateinit var context: Context
    // Only setData changes this, so the list shows no rows until setData has run.
    private var itemCount: Int = 0
    // These four lists are shared by every holder and back the spinner of the same depth; the bind
    // methods insert a synthetic entry at index 0, so a spinner position equals the list index.
    private val filterLevel1: ArrayList<SubCategory> = ArrayList()
    private val filterLevel2: ArrayList<SubCategory> = ArrayList()
    private val filterLevel3: ArrayList<SubCategory> = ArrayList()
    private val filterLevel4: ArrayList<SubCategory> = ArrayList()
    // Previously applied values keyed by filter param, such as "ordering" or
    // "category-content-type"; only read here, to preset spinners.
    private var filterData: HashMap<String, Any> = HashMap()
    private var filterDataSubCategory: HashMap<String, String> = HashMap()

    override fun getItemCount(): Int {
        return itemCount
    }
    // For a position p of 1 or more the filter at p - 1 is bound, so position 3 shows filters[2];
    // when contentTypes is set, bindContentTypes runs afterwards and replaces the spinner contents
    // that bindFilter set.
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // Row 0 is the sort row; the filter rows follow it
        when (position) {
            0 -> {
                holder.bindSortOptions()
                val layoutParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Only the first row gets the 16dp top margin.
                DimensionUtils.setMarginsDp(context, layoutParams, 0, 16, 0, 0, holder.itemView)
            }
            else -> {
                filters?.let { holder.bindFilter(it.get(position - 1)) }
                contentTypes?.let { holder.bindContentTypes() }
            }
        }
    }

    // Resets only the ids used to restore the category spinners; filterData is untouched and the
    // list is not refreshed here.
    fun clearSelections() {
        selectedLevel1Id = 0
        selectedLevel2Id = 0
        selectedLevel3Id = 0
        selectedLevel4Id = 0
    }
    // Every row inflates the same layout; rows differ only in which bind call configures their
    // views.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = parent.inflateView(R.layout.vh_filter_option)
        return FilterViewHolder(view)
    }

    // The context is cast to Activity, so any other Context throws ClassCastException. Nothing
    // here notifies the RecyclerView, so the caller refreshes the list after calling this.
    fun setData(context: Context, mDataManager: DataManager, mFilters: ArrayList<Filter>?, mCategories: ArrayList<SubCategory>?, mContentTypes: ArrayList<BaseContentType>?, filterData: HashMap<String, Any>, filterDataSubCategory: HashMap<String, String>) {
        this.context = (context as Activity)
        this.dataManager = mDataManager
        this.filters = mFilters
        this.categories = mCategories
        this.contentTypes = mContentTypes
        this.filterData = filterData
        this.filterDataSubCategory = filterDataSubCategory
        // One row per filter plus the sort row: three filters give an itemCount of 4.
        if (filters != null) {
            itemCount = filters!!.size + 1
        }
        // A non-null contentTypes replaces the count set above: 2 when it has at least one entry,
        // 1 when it is empty.
        if (contentTypes != null) {
            itemCount =  if (contentTypes?.size!! >= 1) {
                2
            } else {
                1
            }
        }
        // The level ids are parsed with Integer.valueOf, which throws NumberFormatException on a
        // non-numeric value; an absent key keeps the id from an earlier call, so clearSelections
        // is what resets them.
        categories?.let {
            filterLevel1.clear()
            filterLevel1.addAll(it)

            if (filterDataSubCategory["1"] != null) {
                selectedLevel1Id = Integer.valueOf(filterDataSubCategory["1"]!!)
            }
            if (filterDataSubCategory["2"] != null) {
                selectedLevel2Id = Integer.valueOf(filterDataSubCategory["2"]!!)
            }
            if (filterDataSubCategory["3"] != null) {
                selectedLevel3Id = Integer.valueOf(filterDataSubCategory["3"]!!)
            }
            if (filterDataSubCategory["4"] != null) {
                selectedLevel4Id = Integer.valueOf(filterDataSubCategory["4"]!!)
            }
        }
    }

    fun setListener(selectListener: OnFilterSelectListener) {
        this.listener = selectListener
    }

    // onCategorySelected fills only the level that changed: level 1 sends (id, 0, 0, 0), level 2
    // (null, id, 0, 0), level 3 (null, null, id, 0) and level 4 (null, null, null, id).
    // onOptionSelected gets "-1" for the all entry, onContentTypeSelected gets "" for it, and
    // onOrderingSelected gets the spinner position with the fixed key "ordering".
    interface OnFilterSelectListener {
        fun onCategorySelected(level1Id: Int?, level2Id: Int?, level3Id: Int?, level4Id: Int?)
        fun onContentTypeSelected(contentTypeId: String)
        fun onOptionSelected(optionId: String, paramName: String)
        fun onOrderingSelected(position: Int, ordering: String)
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Reassigned by every bind call, so it holds the ArrayAdapter built last, whichever
         * spinner that was.
         */
        lateinit var adapter: ArrayAdapter<String>
        val optionItems: ArrayList<String> = ArrayList()
        private val level1Names: ArrayList<String> = ArrayList()
        private val level2Names: ArrayList<String> = ArrayList()
        private val level3Names: ArrayList<String> = ArrayList()
        private val level4Names: ArrayList<String> = ArrayList()


        /**
         * Shows the single spinner and hides all four category spinners, leaving the row in its
         * plain form before a bind fills it.
         */
        private fun showPlainSpinner() = with(itemView) {
            p_spinner.visibility = View.VISIBLE
            p_spinner_level_1.visibility = View.GONE
            p_spinner_level_2.visibility = View.GONE
            p_spinner_level_3.visibility = View.GONE
            p_spinner_level_4.visibility = View.GONE
        }

        /**
         * Rebuilds filterLevel1 from categories on every bind and inserts an entry with id 0,
         * labelled by "all_category", so choosing position 0 reports id 0. A Spinner also calls
         * onItemSelected when its selection is set from code, so restoring a stored id both opens
         * the lower levels and reports the choice to the listener.
         */
        fun bindCategoryLevel1() = with(itemView) {
            p_spinner_level_1.visibility = View.VISIBLE
            p_spinner.visibility = View.GONE
            tvFilterTitle.visibility = View.GONE
            ll_filter.setPadding(0, 0, 0, 0)
            level1Names.clear()
            filterLevel1.clear()
            categories?.let { filterLevel1.addAll(it) }
            filterLevel1.add(0, SubCategory(0, dataManager.getDict("all_category"), 0, null))
            filterLevel1.map { level1Names.add(it.name) }
            adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, level1Names)
            sp_level_1.adapter = adapter
            sp_level_1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Index 0 is the synthetic all entry and opens no sub-level; any other entry
                    // whose child_list has items loads those children into level 2 and shows its
                    // spinner.
                    if (position != 0 && filterLevel1[position].child_list != null && filterLevel1[position].child_list!!.isNotEmpty()) {
                        filterLevel2.clear()
                        filterLevel3.clear()
                        filterLevel2.addAll(filterLevel1[position].child_list!!)
                        p_spinner_level_2.visibility = View.VISIBLE
                        p_spinner_level_3.visibility = View.GONE
                        p_spinner_level_4.visibility = View.GONE
                        bindCategoryLevel2(filterLevel1[position])
                    } else {
                        p_spinner_level_2.visibility = View.GONE
                        p_spinner_level_3.visibility = View.GONE
                        p_spinner_level_4.visibility = View.GONE
                    }
                    // Runs for every selection, including ones without children, so the listener
                    // always hears of the level-1 choice.
                    listener?.onCategorySelected(filterLevel1[position].id, 0, 0, 0)
                }
            }
            Logger.log("mFilterLevel1" + filterLevel1.toString())
            // Selects the entry whose id matches the stored one; if several match the last wins,
            // and with no match the spinner keeps its default position 0.
            for(i in 0 until filterLevel1.size) {
                if (filterLevel1[i].id == selectedLevel1Id) {
                    sp_level_1.setSelection(i)
                }
            }
        }

        /**
         * Expects the caller to have filled filterLevel2 with the children of mSubCategory1.
         * Inserts an entry carrying the parent's id, so choosing index 0 reports the parent id as
         * the level-2 choice.
         */
        fun bindCategoryLevel2(mSubCategory1 : SubCategory) = with(itemView) {
                // setPadding takes pixels, so each nested spinner is indented by 32 pixels.
                p_spinner_level_2.setPadding(32, 0, 0, 0)
                level2Names.clear()
                // The label comes from the "all_xx" pattern formatted with the parent name; with a
                // pattern of "All %s" and a parent named "Design" it reads "All Design".
                filterLevel2.add(0, SubCategory(mSubCategory1.id, String.format(dataManager.getDict("all_xx"), mSubCategory1.name), 0, null))
                filterLevel2.map { level2Names.add(it.name) }
                // The renamed entry is set after level2Names has been copied, so the spinner keeps
                // the formatted label while the list entry carries the parent name.
                filterLevel2[0].name = mSubCategory1.name
                adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, level2Names)
                sp_level_2.adapter = adapter
                sp_level_2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (position != 0 && filterLevel2[position].child_list != null && filterLevel2[position].child_list!!.isNotEmpty()) {
                            filterLevel3.clear()
                            filterLevel3.addAll(filterLevel2[position].child_list!!)
                            p_spinner_level_3.visibility = View.VISIBLE
                            p_spinner_level_4.visibility = View.GONE
                            bindCategoryLevel3(filterLevel2[position])
                        } else {
                            p_spinner_level_3.visibility = View.GONE
                            p_spinner_level_4.visibility = View.GONE
                        }
                        // Level 1 is sent as null so that only the level-2 choice is reported.
                        listener?.onCategorySelected(null, filterLevel2[position].id, 0, 0)
                    }
                }
                for(i in 0 until filterLevel2.size) {
                    if (filterLevel2[i].id == selectedLevel2Id) {
                        sp_level_2.setSelection(i)
                    }
                }
        }

        /**
         * Same scheme as level 2, one level down: the children of mSubCategory2 are expected in
         * filterLevel3, and index 0 carries that parent's id.
         */
        fun bindCategoryLevel3(mSubCategory2: SubCategory) = with(itemView) {
                p_spinner_level_3.setPadding(32, 0, 0, 0)
                level3Names.clear()
                filterLevel3.add(0, SubCategory(mSubCategory2.id, String.format(dataManager.getDict("all_xx"), mSubCategory2.name), 0, null))
                filterLevel3.map { level3Names.add(it.name) }
                filterLevel3[0].name = mSubCategory2.name
                adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, level3Names)
                sp_level_3.adapter = adapter
                sp_level_3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (position != 0 && filterLevel3[position].child_list != null &&  filterLevel3[position].child_list!!.isNotEmpty()) {
                            filterLevel4.clear()
                            filterLevel4.addAll(filterLevel3[position].child_list!!)
                            p_spinner_level_4.visibility = View.VISIBLE
                            // Level 4 is opened only when the chosen level-3 entry has children.
                            bindCategoryLevel4(filterLevel3[position])
                        } else {
                            p_spinner_level_4.visibility = View.GONE
                        }
                        listener?.onCategorySelected(null, null, filterLevel3[position].id, 0)
                    }
                }
                for(i in 0 until filterLevel3.size) {
                    if (filterLevel3[i].id == selectedLevel3Id) {
                        sp_level_3.setSelection(i)
                    }
                }
        }

        /**
         * Deepest level: a choice here opens no further spinner and is only passed on to the
         * listener.
         */
        fun bindCategoryLevel4(mSubCategory3: SubCategory) = with(itemView) {
                p_spinner_level_4.setPadding(32, 0, 0, 0)
                level4Names.clear()
                filterLevel4.add(0, SubCategory(mSubCategory3.id, String.format(dataManager.getDict("all_xx"), mSubCategory3.name), 0, null))
                filterLevel4.map { level4Names.add(it.name) }
                filterLevel4[0].name = mSubCategory3.name
                adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, level4Names)
                sp_level_4.adapter = adapter
                sp_level_4.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        if (position != 0 && filterLevel4[position].child_list != null &&  filterLevel4[position].child_list!!.isNotEmpty()) {

                        }
                        listener?.onCategorySelected(null, null, null, filterLevel4[position].id)
                    }
                }
                for(i in 0 until filterLevel4.size) {
                    if (filterLevel4[i].id == selectedLevel4Id) {
                        sp_level_4.setSelection(i)
                    }
                }
        }

        /**
         * The four entries map by position to latest, popular, A-Z and Z-A, and the listener
         * receives that position rather than a sort key.
         */
        fun bindSortOptions() = with(itemView) {
            showPlainSpinner()
            tvSortBy.text = dataManager.getDict("sort_by")
            optionItems.clear()
            optionItems.add(dataManager.getDict("latest"))
            optionItems.add(dataManager.getDict("popular"))
            optionItems.add("A-Z")
            optionItems.add("Z-A")
            adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, optionItems)
            sp_filter.adapter = adapter
            sp_filter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    listener?.onOrderingSelected(position, "ordering")
                }
            }
            // Starts at position 0, then a stored "ordering" value overrides it: "popular" selects
            // 1, "name" 2 and "-name" 3; any unmatched value leaves position 0.
            sp_filter.setSelection(0)
            val filter:MutableMap<String,Any> = mutableMapOf()
            filterData.forEach {
                if(it.key == "ordering"){
                    filter[it.key]= it.value
                }
            }
            filter.forEach {lt->
                when(lt.value.toString()){
                    "popular"-> sp_filter.setSelection(1)
                    "lastest" -> sp_filter.setSelection(0)
                    "name" -> sp_filter.setSelection(2)
                    "-name" -> sp_filter.setSelection(3)
                }
            }
        }

        /**
         * Entry 0 is an "all" label picked by filter.param, with "Select All" for params not
         * listed.
         */
        fun bindFilter(filter: Filter) = with(itemView) {
            showPlainSpinner()
            tvSortBy.text = filter.name
            optionItems.clear()
            when(filter.param) {
                "instructor" -> optionItems.add(dataManager.getDict("all_instructor"))
                "category" -> optionItems.add(dataManager.getDict("all_category"))
                "provider" -> optionItems.add(dataManager.getDict("all_provider"))
                else -> optionItems.add("Select All")
            }
            // True only when param is "category" and categories is non-null; such a row uses the
            // category cascade in place of the plain option list.
            if (filter.param == "category" && !(filter.param == "category" && categories == null)) {
                bindCategoryLevel1()
            } else {
                // option_list is dereferenced with !!, so a non-category filter without options
                // throws NullPointerException.
                for (op in filter.option_list!!) {
                    optionItems.add(op.name)
                }
                adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, optionItems)
                sp_filter.adapter = adapter
                sp_filter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Position 0 is the "all" entry, options start at 1
                        val optionId = if (position == 0) {
                            "-1"
                        } else {
                            // The options are shifted by one: position 2 reports the id of
                            // option_list[1].
                            filter.option_list!!.get(position - 1).id.toString()
                        }
                        listener?.onOptionSelected(optionId, filter.param ?: "")
                    }
                }

                // Restores a stored value by comparing it as a string with each option id; a match
                // at index x selects spinner position x + 1, so id "7" at index 2 selects position
                // 3.
                val filterMap:MutableMap<String,Any> = mutableMapOf()
                filterData.forEach {
                    if(it.key == filter.param){
                        filterMap[it.key]= it.value
                    }
                }
                filterMap.forEach {lt->
                    lt.value.toString().let {
                        val index = arrayListOf<Int>()
                        for (x in filter.option_list!!.indices){
                            if(filter.option_list!![x].id.toString() == it) {
                                index.add(x)
                            }
                        }
                        index.forEach {
                            sp_filter.setSelection(it + 1)
                        }
                    }
                }
            }
        }


        /**
         * Labels are looked up with getDict on each content type's code; a null code throws
         * NullPointerException.
         */
        fun bindContentTypes() = with(itemView) {
            tvSortBy.text = dataManager.getDict("content_type")
            optionItems.clear()
            optionItems.add(dataManager.getDict("all_content_type"))
            contentTypes?.map {
                optionItems.add(dataManager.getDict(it.code!!))
            }
            adapter = ArrayAdapter<String>(itemView.context, R.layout.view_text_spinner, optionItems)
            sp_filter.adapter = adapter
            sp_filter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 reports an empty id meaning all content types; position k reports
                    // the id of contentTypes[k - 1].
                    val categoryContentTypeId = if (position == 0) "" else contentTypes!![position - 1].id.toString()
                    listener?.onContentTypeSelected(categoryContentTypeId)
                }
            }

            // Restoring happens only when filterData has the "category-content-type" key; an empty
            // value selects the all entry, and otherwise the content type whose id matches selects
            // position i + 1.
            var categoryContentTypeId = ""
            val contentTypeFilterData = filterData["category-content-type"]
            if (contentTypeFilterData != null) {
                categoryContentTypeId = contentTypeFilterData.toString()
                if (categoryContentTypeId == "") {
                    sp_filter.setSelection(0)
                } else {
                    contentTypes?.forEachIndexed { i, contentType ->
                        if (contentType.id.toString() == categoryContentTypeId) {
                            sp_filter.setSelection(i + 1)
                        }
                    }
                }
            }
        }
    }
}
