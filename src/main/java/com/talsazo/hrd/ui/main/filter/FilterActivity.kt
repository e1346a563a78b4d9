/*
 * Runs a filter screen that a fragment starts for a result, passing the filter lists and the
 * current selections as intent extras. onCreate reads the extras, has the presenter call back the
 * show methods that style the toolbar and buttons and wire Apply and Reset, then loads the filter
 * content according to filterType. Adapter callbacks edit two maps: filterData holds parameters
 * and values, and filterDataCategory holds category ids keyed by level. Apply returns both maps to
 * the caller with RESULT_OK, while Reset clears them and keeps the screen open.
 */
package com.talsazo.hrd.ui.main.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterAdapter
import app.filter.FilterPresenter
import app.filter.FilterView
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger

class FilterActivity : BaseMvpActivity(), FilterView, FilterAdapter.OnFilterSelectListener {

    companion object {

        val filterListKey = "EXTRAS_FILTER_LIST"
        val filterDataKey = "EXTRAS_FILTER_DATA"
        val filterDataCategoryKey = "EXTRAS_FILTER_DATA_CATEGORY"
        private val filterContentTypeListKey = "EXTRAS_FILTER_LIST_CONTENT_TYPE"
        val filterCategoryKey = "EXTRAS_FILTER_CATEGORY"
        private val filterContentIdKey = "EXTRAS_FILTER_CONTENT_ID"
        private val filterContentTypeKey = "EXTRAS_FILTER_CONTENT_TYPE"
        private val filterContentTypeIdKey = "EXTRAS_FILTER_CONTENT_TYPE_ID"
        private val filterContentPageNextKey = "EXTRAS_FILTER_CONTENT_PAGE_NEXT"
        val filterContentFilterTypeKey = "EXTRAS_FILTER_CONTENT_FILTER_TYPE"

        /**
         * Puts the filter list, the current filterData, the categories, the category selections
         * and the type into the intent. It launches through the fragment, so the result reaches
         * that fragment's onActivityResult; activity serves only as the Intent's context.
         */
        fun startWithCategories(activity: Activity, fragment: Fragment, mFilterList: ArrayList<Filter>,
                                mFilterCategoryList: ArrayList<SubCategory>, filterData: HashMap<String, out Any?>,
                                filterDataSubCategory: HashMap<String, String>, requestCode: Int, filterType: Int) {
            val startIntent = Intent(activity, FilterActivity::class.java)
            startIntent.putExtra(filterListKey, mFilterList)
            startIntent.putExtra(filterDataKey, filterData)
            startIntent.putExtra(filterCategoryKey, mFilterCategoryList)
            startIntent.putExtra(filterDataCategoryKey, filterDataSubCategory)
            startIntent.putExtra(filterContentFilterTypeKey, filterType)
            fragment.startActivityForResult(startIntent, requestCode)
        }

        /**
         * Leaves out the category extras, so readIntentExtras keeps an empty filterDataCategory
         * map and a null filterCategoryList.
         */
        fun start(activity: Activity, fragment: Fragment, mFilterList: ArrayList<Filter>, filterData: HashMap<String, out Any?>, requestCode: Int, filterType: Int) {
            val startIntent = Intent(activity, FilterActivity::class.java)
            startIntent.putExtra(filterListKey, mFilterList)
            startIntent.putExtra(filterDataKey, filterData)
            startIntent.putExtra(filterContentFilterTypeKey, filterType)
            fragment.startActivityForResult(startIntent, requestCode)
        }

        /** The names the list screens call: with categories ([startWithCategories]) or without ([start]). */
        fun start(activity: Activity, fragment: Fragment, mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>, filterData: HashMap<String, out Any?>,
                  filterDataSubCategory: HashMap<String, String>, requestCode: Int, filterType: Int) =
            startWithCategories(activity, fragment, mFilterList, mFilterCategoryList, filterData, filterDataSubCategory, requestCode, filterType)

        /**
         * Another name for the launch with categories; it behaves exactly like
         * startWithCategories.
         */
        fun startForResult(activity: Activity, fragment: Fragment, mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>, filterData: HashMap<String, out Any?>,
                           filterDataSubCategory: HashMap<String, String>, requestCode: Int, filterType: Int) =
            startWithCategories(activity, fragment, mFilterList, mFilterCategoryList, filterData, filterDataSubCategory, requestCode, filterType)

        /**
         * Another name for the launch without categories, passed straight on to start.
         */
        fun startForResult(activity: Activity, fragment: Fragment, mFilterList: ArrayList<Filter>, filterData: HashMap<String, out Any?>, requestCode: Int, filterType: Int) =
            start(activity, fragment, mFilterList, filterData, requestCode, filterType)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    /**
     * An empty value means no content type is chosen, so the key is removed and the returned
     * filterData does not carry it.
     */
    override fun onContentTypeSelected(value: String) {
        if (value != "") {
            this.filterData["category-content-type"] = value
        } else {
            this.filterData.remove("category-content-type")
        }
    }

    /**
     * Wires the Apply button here; the button's label is set in showProviderDialog.
     */
    override fun showInstructorDialog() {
        findViewById<ButtonCustom>(R.id.btnApply).setOnClickListener {
            applyButtonTapped()
        }
    }

    /**
     * A null message becomes the text "null" through toString, both in the log and in the toast,
     * before the error is passed on to ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error
        )
    }

    /**
     * Reads mDataManager, so showFilterDialog must already have stored it, or the lateinit access
     * throws.
     */
    override fun showProviderDialog() {
        findViewById<ButtonCustom>(R.id.btnReset).text = mDataManager.getDict("reset")
        findViewById<ButtonCustom>(R.id.btnApply).text = mDataManager.getDict("apply")
    }

    /**
     * Replaces both lists and rebinds the adapter, so the newly loaded filters replace the ones
     * from the extras.
     */
    override fun showFilters(mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>) {
        this.filterList = mFilterList
        this.filterCategoryList = mFilterCategoryList

        bindAdapter()
        setupRecyclerView()
    }

    /**
     * Wires the Reset button.
     */
    override fun showCategoryDialog() {
        findViewById<ButtonCustom>(R.id.btnReset).setOnClickListener {
            refreshButtonTapped()
        }
    }

    /**
     * Maps the ordering choice onto the sort value stored under param: 0 removes it, 1 stores
     * "popular", 2 stores "name" and 3 stores "-name". Any other number leaves filterData
     * unchanged. For example, (3, P) sets filterData[P] = "-name".
     */
    override fun onOrderingSelected(orderingType: Int, param: String) {
        when (orderingType) {
            0 -> {
                this.filterData.remove(param)
            }
            1 -> {
                this.filterData[param] = "popular"
            }
            2 -> {
                this.filterData[param] = "name"
            }
            3 -> {
                this.filterData[param] = "-name"
            }
        }
    }

    /**
     * Stores the DataManager that the other show methods, bindAdapter and showMessageRes read,
     * then tints the toolbar and the Apply button.
     */
    override fun showFilterDialog(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(mDataManager.getHeaderBackgroundColor())

        findViewById<ButtonCustom>(R.id.btnReset).setBackgroundTintRes(R.color.white)
        findViewById<ButtonCustom>(R.id.btnApply).setBackgroundTint(mDataManager.getPrimaryColor())
    }

    override fun showSubcategoryDialog() {
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), mDataManager.getDict("filter"), mDataManager)
    }

    override fun showLoading() {
        // The ?. call skips the update when the layout has no loading view.
        findViewById<EmptyView>(R.id.onFilterLoadingView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.onFilterLoadingView)?.showContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_filter
    }

    //Class
    private fun refreshButtonTapped() {
        this.filterData.clear()
        this.filterDataCategory.clear()
        this.adapter.clearSelections()
        this.adapter.notifyDataSetChanged()
    }

    /**
     * The result keys "filter_data" and "filter_data_category" differ from the EXTRAS_ keys used
     * at launch, so the caller must read these names. Both maps are HashMaps and go in as
     * Serializable extras.
     */
    private fun applyButtonTapped() {
        val intent = Intent()
        intent.apply {
            putExtra("filter_data", this@FilterActivity.filterData)
            putExtra("filter_data_category", this@FilterActivity.filterDataCategory)
        }
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * Asks the presenter for each dialog setup in turn, then binds whatever lists came from the
     * extras so the screen is not blank while content loads.
     */
    fun reloadData() {
        presenter.openFilterDialog()
        presenter.openProviderDialog()
        presenter.openSubcategoryDialog()
        presenter.openCategoryDialog()
        presenter.openInstructorDialog()

        bindAdapter()
        setupRecyclerView()
    }

    /**
     * Types 0 to 2 load their filters through the presenter, which is expected to answer through
     * showFilters. Type 3 only rebinds the lists from the extras. Any other value does nothing
     * further.
     */
    fun loadFilterContent() {
        when (this.filterType) {
            0 -> presenter.loadFiltersWithInstructors()
            1 -> presenter.loadFiltersWithCategories()
            2 -> presenter.loadFilterProviders()
            3 -> {
                bindAdapter()
                setupRecyclerView()
            }
        }
    }

    /**
     * A filterData extra that is missing yields null, and the cast to a non-null HashMap then
     * throws; both start methods always put it. The category map is optional, and filterType falls
     * back to 0 when absent.
     */
    fun readIntentExtras() {
        intent.extras?.let {
            this.filterList = it.getParcelableArrayList<Filter>(filterListKey)
            this.filterData = it.getSerializable(filterDataKey) as HashMap<String, Any>
            val data = it.getSerializable(filterDataCategoryKey)
            if (data != null) {
                this.filterDataCategory = data as HashMap<String, String>
            }
            this.contentTypeList = it.getParcelableArrayList(filterContentTypeListKey)
            this.filterCategoryList = it.getParcelableArrayList<SubCategory>(filterCategoryKey)
            it.getString(filterContentTypeKey)
            it.getInt(filterContentIdKey)
            it.getInt(filterContentTypeIdKey)
            it.getInt(filterContentPageNextKey)
            this.filterType = it.getInt(filterContentFilterTypeKey)
        }
    }

    /**
     * Passes the current lists and both selection maps to the adapter and registers this activity
     * for its selection callbacks.
     */
    fun bindAdapter() {
        adapter.apply {
            setData(
                this@FilterActivity,
                mDataManager,
                filterList,
                filterCategoryList,
                contentTypeList,
                filterData,
                filterDataCategory
            )
            setListener(this@FilterActivity)
        }
    }

    /**
     * Creates a new LinearLayoutManager on each call, because the method runs again after every
     * rebind.
     */
    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.onFilterRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.onFilterRecyclerView).adapter = adapter
    }

    /**
     * Stores each non-null level under the keys "1" to "4". A null level leaves any earlier value
     * for that level in place. For example, (5, 12, null, null) sets "1" to "5" and "2" to "12".
     */
    override fun onCategorySelected(level1Id: Int?, level2Id: Int?, level3Id: Int?, level4Id: Int?) {
        if (level1Id != null) {
            this.filterDataCategory["1"] = level1Id.toString()
        }
        if (level2Id != null) {
            this.filterDataCategory["2"] = level2Id.toString()
        }
        if (level3Id != null) {
            this.filterDataCategory["3"] = level3Id.toString()
        }
        if (level4Id != null) {
            this.filterDataCategory["4"] = level4Id.toString()
        }
    }

    /**
     * "-1" means the option was cleared, so the parameter is removed and not stored.
     */
    override fun onOptionSelected(value: String, param: String) {
        if (value != "-1") {
            this.filterData[param] = value;
        } else {
            this.filterData.remove(param);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    //Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        this.readIntentExtras()
        this.reloadData()
        this.loadFilterContent()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Backing out finishes without setResult, so the caller receives RESULT_CANCELED and no
        // filter data.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Inject
    lateinit var presenter: FilterPresenter

    @Inject
    lateinit var adapter: FilterAdapter

    /**
     * Set only in showFilterDialog; any read before that throws.
     */
    private lateinit var mDataManager: DataManager

    private var filterList: ArrayList<Filter>? = null
    private var filterCategoryList: ArrayList<SubCategory>? = null
    private var contentTypeList: ArrayList<BaseContentType>? = null
    /**
     * Keyed by request parameter; adapter callbacks add and remove entries, and Apply returns the
     * map.
     */
    private var filterData: HashMap<String, Any> = HashMap()
    /**
     * Keyed by category level "1" to "4", with the ids stored as strings.
     */
    private var filterDataCategory: HashMap<String, String> = HashMap()

    /**
     * Chooses the load path in loadFilterContent: 0 instructors, 1 categories, 2 providers, 3
     * extras only.
     */
    private var filterType: Int = 0
}
