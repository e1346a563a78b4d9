/*
 * Shows a filter and sort screen for a list. The caller passes filter definitions, optional
 * content types and the current selections as intent extras, and FilterAdapter2 shows them in
 * rvFilter. Its callbacks edit the filterData map, which the apply button returns as the activity
 * result. dataManager is set only by loadData, and bindAdapterData, the toolbar title, the menu
 * and the button label all read it. contentTypes and typeList may be the very lists stored in
 * filterData, so changing them changes those map entries in place.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.FilterAdapter2
import app.filter.FilterMvpView
import app.filter.FilterPresenter2
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.filter.viewholder.FilterContentViewHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_filter.*
import logging.Logger

class NewFilterActivity : BaseMvpActivity(), FilterMvpView, FilterAdapter2.FilterSelectCallback,
    FilterContentViewHolder.FilterClickListener {

    /**-----------------------------------
     * VARIABLES
     * -----------------------------------*/
    companion object {
        val activityTypeKey = "EXTRAS_ACTIVITY_TYPE"
        val filterListKey = "EXTRAS_FILTER_LIST"
        val filterDataKey = "EXTRAS_FILTER_DATA"
        val filterListContentTypeKey = "EXTRAS_FILTER_LIST_CONTENT_TYPE"

        /**
         * Launches through the fragment, so the result with request code 1 goes to that fragment's
         * onActivityResult and not to the activity's.
         */
        fun startForResult(
            activityType: Int,
            activity: Activity,
            fragment: Fragment,
            filterList: ArrayList<Filter>,
            filterData: HashMap<String, out Any?>,
            contentTypeList: ArrayList<BaseContentType>? = null
        ) {
            activity.run {
                with(Intent(this, NewFilterActivity::class.java)) {
                    putExtra(activityTypeKey, activityType)
                    putExtra(filterListKey, filterList)
                    putExtra(filterDataKey, filterData)
                    putExtra(filterListContentTypeKey, contentTypeList)
                    fragment.startActivityForResult(this, 1)
                }
            }
        }

        /**
         * to start this activity *
         */
        fun start(
            activityType: Int,
            activity: Activity,
            filterList: ArrayList<Filter>,
            filterData: HashMap<String, out Any?>,
            contentTypeList: ArrayList<BaseContentType>?
        ) {
            // Takes the same extras as startForResult, but the activity itself starts the screen,
            // so the request code 1 result goes to its own onActivityResult.
            activity.run {
                with(Intent(this, NewFilterActivity::class.java)) {
                    putExtra(activityTypeKey, activityType)
                    putExtra(filterListKey, filterList)
                    putExtra(filterDataKey, filterData)
                    putExtra(filterListContentTypeKey, contentTypeList)
                    startActivityForResult(this, 1)
                }
            }
        }
    }

    @Inject
    lateinit var presenter: FilterPresenter2
    @Inject
    lateinit var adapter: FilterAdapter2

    /**
     * Chooses which content-type key readIntentExtras reads (4 means "category-content-type") and
     * is passed on to the adapter.
     */
    private var activityType = 0

    private lateinit var dataManager: DataManager

    private var filterList: ArrayList<Filter>? = null
    private var contentTypeList: ArrayList<BaseContentType>? = null
    /**
     * Holds selections keyed by filter param, with sort strings, subcategory values or item lists
     * as values; this map is what the apply button returns.
     */
    private var filterData: HashMap<String, Any> = HashMap()

    /**
     * After readIntentExtras this may be the same list object stored in filterData, so adds and
     * removes show up in the map directly.
     */
    private var contentTypes = ArrayList<Any>()
    private var typeList = ArrayList<Any>()

    /**-----------------------------------
     * LIFECYCLE
     * -----------------------------------*/
    override fun getLayoutResId(): Int {
        return R.layout.activity_new_filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.transition.slide_from_left, R.transition.stay)
        // Injection has to come before attachView and setupContent, since both use presenter or
        // adapter.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Extras are read first so that setupContent gives the adapter the incoming selections and
        // not an empty map.
        readIntentExtras()
        setupContent()

        onCreateHook()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**-----------------------------------
     * CALLBACKS
     * -----------------------------------*/
    override fun onSortSelected(sortType: Int, param: String) {
        // sortType 1 stores ascending "name", 2 stores descending "-name" and 0 clears the sort;
        // any other value leaves filterData unchanged. For example, (2, "sort") gives
        // filterData["sort"] = "-name".
        when (sortType) {
            0 -> filterData.remove(param)
            1 -> filterData[param] = "name"
            2 -> filterData[param] = "-name"
        }
    }

    override fun onFilterChanged(param: String?, item: Any, isSelected: Boolean) {
        if (isSelected) contentTypes.add(item)
        else contentTypes.remove(item)

        // The key is removed once the last item is deselected, so no empty list stays in the map;
        // otherwise the shared list is stored under param again.
        if (contentTypes.isEmpty())
            filterData.remove(param)
        else filterData[param!!] = contentTypes
    }

    override fun onTypeFilterChanged(param: String?, item: Any, isSelected: Boolean) {
        if (isSelected) typeList.add(item)
        else typeList.remove(item)

        // Follows the same rule as onFilterChanged, but for typeList, which backs the "type" entry
        // read at startup.
        if (typeList.isEmpty())
            filterData.remove(param)
        else filterData[param!!] = typeList
    }

    override fun onFilterSelected(subcatValue: String, param: String) {
        // "-1" stands for no subcategory, so the param is removed instead of being stored.
        if (subcatValue != "-1") filterData[param] = subcatValue
        else filterData.remove(param)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the slide-back transition after super closes the screen, the same exit used when
        // applying.
        overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
    }

    /**-----------------------------------
     * FUNCTIONS
     * -----------------------------------*/
    open fun onCreateHook() {}

    fun bindAdapterData() {
        filterList?.forEach { filter -> Logger.log("mFilterList : ${filter.param}") }
        // filterData is passed as the same object this activity keeps editing, together with
        // activityType and the extras lists.
        adapter.configure(this, dataManager, activityType, filterList, contentTypeList, filterData)
        // This activity serves as both the select callback and the filter click listener.
        adapter.setListeners(this, this)
    }

    override fun loadData(mDataManager: DataManager) {
        // This is the only place dataManager is assigned, so every later read of it depends on
        // this call having run.
        dataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.getHeaderBackgroundColor())
        btnApply.setBackgroundTint(mDataManager.getPrimaryColor())
    }

    fun readIntentExtras() {
        intent.extras?.let { extras ->
            activityType = extras.getInt(activityTypeKey)
            filterList = extras.getParcelableArrayList<Filter>(filterListKey)
            contentTypeList = extras.getParcelableArrayList<BaseContentType>(filterListContentTypeKey)
            // The caller's map replaces the empty default, and the lookups below pull the shared
            // lists out of it.
            filterData = extras.getSerializable(filterDataKey) as HashMap<String, Any>
            // Type 4 keeps content types under "category-content-type", while other types use
            // "content-type".
            if (activityType == 4) {
                if (filterData["category-content-type"] != null)
                    contentTypes = filterData["category-content-type"] as ArrayList<Any>
            } else {
                if (filterData["content-type"] != null)
                    contentTypes = filterData["content-type"] as ArrayList<Any>
            }
            // This is read after the content-type keys, so when both are present the learning_type
            // list wins for contentTypes.
            if (filterData["learning_type"] != null)
                contentTypes = filterData["learning_type"] as ArrayList<Any>

            if (filterData["type"] != null)
                typeList = filterData["type"] as ArrayList<Any>
        }
    }

    fun setupRecyclerView() {
        rvFilter.layoutManager = LinearLayoutManager(this)
        rvFilter.adapter = this.adapter
    }

    /**-----------------------------------
     * MVP CALLBACK
     * -----------------------------------*/
    override fun showEmpty() {
        // Gives the base toolbar setup the "filter" dictionary text together with dataManager.
        setupToolbarHeaderColor(toolBar, dataManager.getDict("filter"), dataManager)
    }

    override fun showError() {
        //nothing
    }

    override fun showMessageRes(messageResId: Int) = ServiceResult.onAlertError(this, messageResId, dataManager)

    override fun showError(e: Throwable) = ServiceResult.onThrowableException(this, e)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)

        // Only the first item of menu_text gets a title, and the span runs from 0 to the full
        // length so the whole label uses the header text colour.
        val item = menu?.getItem(0)
        val text = dataManager.getDict("reset_all")
        val spannableString = SpannableString(text)
        val color = Color.parseColor(dataManager.getHeaderTextColor())
        val foregroundColorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length, 0)
        item?.title = spannableString
        return true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_text -> {
                // Both lists are cleared along with the map because they are held as separate
                // fields and would otherwise carry old items into new selections. The adapter is
                // then asked to reset its own state.
                contentTypes.clear()
                typeList.clear()
                filterData.clear()
                adapter.resetFilters()
            }
        }
        // Both handled cases fall through to super, so its return value is what the system
        // receives.
        return super.onOptionsItemSelected(item)
    }

    open fun setupContent() {

        // bindAdapterData runs after these presenter calls because it reads dataManager, which
        // only loadData sets.
        presenter.loadData()
        presenter.hideLoading()
        presenter.showEmpty()
        presenter.showError()
        presenter.showLoading()

        bindAdapterData()
        setupRecyclerView()
    }

    private fun onApplyClicked(activity: NewFilterActivity, it: View?) {

        // The result is built from a new Intent, and the map travels as a Serializable extra.
        val data = Intent()
        // The caller reads the chosen filters from the "filter_data" extra, and the lists read the
        // category levels FilterActivity returns beside it; this screen keeps its choices in
        // filterData, so it hands on no category level.
        data.putExtra("filter_data", activity.filterData)
        data.putExtra("filter_data_category", HashMap<String, String>())
        // setResult is called before finish so that the caller receives RESULT_OK along with this
        // data.
        activity.setResult(Activity.RESULT_OK, data)
        finish()
        overridePendingTransition(R.transition.stay, R.transition.slide_back_left)
    }

    override fun hideLoading() {
        btnApply.run{
            // The button label comes from the "apply" dictionary entry.
            text = dataManager.getDict("apply")
        }
    }

    override fun showLoading() {
        btnApply.run{
            // The apply button gets its click handler only here, so until showLoading runs,
            // pressing it returns nothing.
            setOnClickListener{
                onApplyClicked(this@NewFilterActivity, it)
            }
        }
    }
}
