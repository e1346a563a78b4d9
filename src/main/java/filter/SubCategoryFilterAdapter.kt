/*
 * Shows a single row of up to three chained spinners for picking a category and its nested
 * subcategories. updateFilters must run first: it stores the DataManager, the category, the
 * top-level subcategories and the preselected ids parsed from filterData, and the row exists only
 * when that list is non-empty. Binding fills the level-1 spinner, and each level's selection
 * listener fills the next level's list and binds it, so a selection cascades downwards. Each list
 * gets an extra first entry that stands for its parent, and every selection is reported to the
 * OnFilterSelectListener.
 */
package filter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory

class SubCategoryFilterAdapter: RecyclerView.Adapter<SubCategoryFilterAdapter.FilterViewHolder>() {

    private var listener: OnFilterSelectListener? = null
    private lateinit var dataManager: DataManager
    /**
     * Either 0 or 1, and set only by updateFilters, so the adapter shows at most one row.
     */
    private var itemCount: Int = 0
    /**
     * Ids to preselect on each level when its spinner is bound. They keep their value across
     * updateFilters calls unless filterData has the matching key or resetSelection runs.
     */
    private var level1Id: Int = 0
    private var level2Id: Int = 0
    private var level3Id: Int = 0
    /**
     * Backing lists for the three spinners. The holder inserts the parent entry at index 0, so
     * list positions equal spinner positions, and the listeners read these lists by that position.
     */
    private val level1Items = ArrayList<SubCategory>()
    private val level2Items = ArrayList<SubCategory>()
    private val level3Items = ArrayList<SubCategory>()
    private lateinit var category: Category
    /**
     * Preselection map keyed by level number as a string ("1", "2", "3"), with ids as decimal text
     * for values.
     */
    private var filterData: HashMap<String, String> = HashMap()

    override fun getItemCount(): Int  = itemCount

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // Every position binds the same single row, which starts the cascade from level 1.
        holder.bindLevel1()
    }

    /**
     * Clears only the preselected ids and leaves the item lists and any spinners already shown
     * unchanged.
     */
    fun resetSelection(){
        level1Id = 0
        level2Id = 0
        level3Id = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(parent.inflateView(R.layout.vh_filter_sub_cate_option))
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The map is stored by
     * reference, and each key that is present overwrites its id: for {"1": "12"}, level1Id becomes
     * 12 while level2Id and level3Id keep their earlier values. A value that is not an integer
     * makes toInt throw NumberFormatException. The row count becomes 1 for a non-empty list (for
     * example 3 entries) and 0 for an empty one.
     */
    fun updateFilters(context: Context, mDataManager: DataManager, mFilterList: ArrayList<SubCategory> , filterData: HashMap<String, String>, mCategory: Category){
        val activity = context as Activity
        dataManager = mDataManager
        this.filterData = filterData
        category = mCategory
        level1Items.clear()
        level1Items.addAll(mFilterList)
        this.filterData["1"]?.let { level1Id = it.toInt() }
        this.filterData["2"]?.let { level2Id = it.toInt() }
        this.filterData["3"]?.let { level3Id = it.toInt() }
        itemCount = if (mFilterList.size < 1) 0 else 1
    }

    fun setOnFilterSelectListener(selectListener: OnFilterSelectListener){
        listener = selectListener
    }

    /**
     * The changed level carries its id and name. Levels above it are passed as null, and levels
     * below it as id 0 with a null name.
     */
    interface OnFilterSelectListener{
        fun onFilterSelected(level1Id: Int?, level2Id: Int?, level3Id: Int?,
                             level1Name: String?, level2Name: String?, level3Name: String?)
    }


    inner class FilterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Spinner labels per level, rebuilt from the matching item list on each bind.
         */
        private val level1Names = ArrayList<String>()
        private val level2Names = ArrayList<String>()
        private val level3Names = ArrayList<String>()
        /**
         * Holds the ArrayAdapter most recently built by any of the three bind methods.
         */
        lateinit var adapter: ArrayAdapter<String>

        fun bindLevel1(){
            itemView.findViewById<TextViewCustom>(ViewIds.categoryName).text = category.name
            level1Names.clear()
            // The first entry stands for the whole category: the spinner shows the "all" label, the item keeps the plain name
            level1Items.add(0, SubCategory(category.id, String.format(dataManager.getDict("all_xx"), category.name), 0, null))
            // Labels are copied before entry 0 is renamed, so the spinner keeps the formatted
            // label while the item reports the plain name. For example, category 5 "Shoes" with
            // items A and B gives labels [formatted label, A, B] and items [5/Shoes, A, B].
            // category.name must be non-null here, or !! throws.
            level1Items.map { level1Names.add(it.name) }
            level1Items[0].name = category.name!!
            adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, level1Names)
            itemView.findViewById<Spinner>(ViewIds.level1Spinner).adapter = adapter
            // The listener gets this holder so that a level-1 choice can bind level 2 in the same
            // row.
            itemView.findViewById<Spinner>(ViewIds.level1Spinner).onItemSelectedListener = Level1SelectListener(this@SubCategoryFilterAdapter, itemView, this)
            // Selecting the entry whose id equals level1Id makes the spinner report it to
            // Level1SelectListener. That listener opens and binds level 2, which applies level2Id
            // in turn. If no id matches, the spinner stays on position 0; if several match, the
            // last setSelection wins.
            level1Items.forEachIndexed { index, subCategory ->
                if(subCategory.id == level1Id) itemView.findViewById<Spinner>(ViewIds.level1Spinner).setSelection(index)
            }
        }

        fun bindLevel2(mSubCategory1: SubCategory){
            // thisItems is the adapter's level2Items itself, so the parent entry inserted at index
            // 0 is what Level2SelectListener reads at position 0.
            val thisItems = level2Items
            level2Names.clear()
            thisItems.add(0, SubCategory(mSubCategory1.id, String.format(dataManager.getDict("all_xx"), mSubCategory1.name), 0, null))
            thisItems.map { level2Names.add(it.name) }
            // Renamed after the labels are taken, so a position-0 choice reports the level-1
            // subcategory's own name.
            thisItems[0].name = mSubCategory1.name
            adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, level2Names)
            itemView.findViewById<Spinner>(ViewIds.level2Spinner).adapter = adapter
            itemView.findViewById<Spinner>(ViewIds.level2Spinner).onItemSelectedListener = Level2SelectListener(this@SubCategoryFilterAdapter, itemView, this)
            thisItems.forEachIndexed { index, subCategory ->
                if(subCategory.id == level2Id) itemView.findViewById<Spinner>(ViewIds.level2Spinner).setSelection(index) }
        }

        fun bindLevel3(mSubCategory2: SubCategory){
            // Same scheme as level 2, one level down: position 0 of level3Items carries the
            // level-2 subcategory's id and name.
            val thisItems = level3Items
            level3Names.clear()
            thisItems.add(0, SubCategory(mSubCategory2.id, String.format(dataManager.getDict("all_xx"), mSubCategory2.name), 0, null))
            thisItems.map { level3Names.add(it.name) }
            thisItems[0].name = mSubCategory2.name
            adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, level3Names)
            itemView.findViewById<Spinner>(ViewIds.level3Spinner).adapter = adapter
            // This listener gets only the adapter, since it shows, hides or binds nothing.
            itemView.findViewById<Spinner>(ViewIds.level3Spinner).onItemSelectedListener = Level3SelectListener(this@SubCategoryFilterAdapter)
            thisItems.forEachIndexed { index, subCategory -> if(subCategory.id == level3Id) itemView.findViewById<Spinner>(ViewIds.level3Spinner).setSelection(index) }
        }

        /**
         * Position 0 is the whole-category entry, which hides both lower levels; any other
         * position with children opens level 2.
         */
        inner class Level1SelectListener(private val adapter: SubCategoryFilterAdapter,
                                   private val itemView: View,
                                   private val holder: FilterViewHolder) :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != 0){
                    val cList = adapter.level1Items[position].child_list
                    if(cList != null && cList.isNotEmpty()){
                        // Level 3 is cleared and hidden because its contents came from the
                        // previous level-2 choice, and it reappears only when a level-2 entry with
                        // children is picked.
                        adapter.level2Items.clear()
                        adapter.level3Items.clear()
                        adapter.level2Items.addAll(cList)
                        itemView.findViewById<LinearLayout>(ViewIds.level2Layout).visibility = View.VISIBLE
                        itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.GONE
                        holder.bindLevel2(adapter.level1Items[position])
                    }else{
                        // A subcategory without children ends the chain, so both lower spinners
                        // are hidden, but the choice is still reported below.
                        itemView.findViewById<LinearLayout>(ViewIds.level2Layout).visibility = View.GONE
                        itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.GONE
                    }
                }else{
                    itemView.findViewById<LinearLayout>(ViewIds.level2Layout).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.GONE
                }
                // Reported on every selection, including position 0, where the id is the category
                // id. For example, choosing B with id 8 sends 8, 0, 0, B's name, null, null.
                adapter.listener?.onFilterSelected(
                    level1Id = adapter.level1Items[position].id, level2Id =  0, level3Id = 0,
                    level1Name = adapter.level1Items[position].name, level2Name = null, level3Name = null)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        /**
         * Same pattern as level 1, one level down: a choice with children fills and binds level 3,
         * and any other choice hides it.
         */
        inner class Level2SelectListener(private val adapter: SubCategoryFilterAdapter,
                                   private val itemView: View,
                                   private val holder: FilterViewHolder) :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != 0){
                    val cList = adapter.level2Items[position].child_list
                    if(cList != null && cList.isNotEmpty()){
                        adapter.level3Items.clear()
                        adapter.level3Items.addAll(cList)
                        itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.VISIBLE
                        holder.bindLevel3(adapter.level2Items[position])
                    }else{
                        itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.GONE
                    }
                }else{
                    itemView.findViewById<LinearLayout>(ViewIds.level3Layout).visibility = View.GONE
                }
                // Only the level-2 fields are filled. At position 0 they are the level-1 parent's
                // id and name, so after choosing B, picking the parent entry reports level2Id 8.
                adapter.listener?.onFilterSelected(
                    level1Id = null, level2Id =  adapter.level2Items[position].id, level3Id = 0,
                    level1Name = null, level2Name = adapter.level2Items[position].name, level3Name = null)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        /**
         * Reports the level-3 choice; selection ends here because nothing below level 3 is shown.
         */
        inner class Level3SelectListener(private val adapter: SubCategoryFilterAdapter) :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != 0){
                    val cList = adapter.level3Items[position].child_list
                    if(cList != null && cList.isNotEmpty()){
                        // No level below the third is shown
                    }
                }
                // At position 0 this reports the level-2 parent's id and name as the level-3
                // values.
                adapter.listener?.onFilterSelected(
                    level1Id = null, level2Id =  null, level3Id = adapter.level3Items[position].id,
                    level1Name = null, level2Name = null, level3Name = adapter.level3Items[position].name)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

}
