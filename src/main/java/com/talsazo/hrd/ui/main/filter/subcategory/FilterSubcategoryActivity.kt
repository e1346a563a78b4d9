/*
 * Shows a list of subcategory filters for one category and returns the chosen ones to the caller.
 * onCreate injects dependencies and attaches the view to the presenter. It then reads the
 * subcategory list, the current selections and the category from the launch extras, and runs
 * initFilters, which calls the presenter's display methods before building the adapter and list.
 * Selections arrive through onFilterSelected into filterData; Apply sends that map back with
 * RESULT_OK and closes, and Reset empties it and clears the adapter's selection. Several view
 * callbacks do setup work: showFilters stores the DataManager and colours the toolbar and buttons,
 * showLoading sets the Apply label, showEmpty styles the toolbar, and hideLoading and showError
 * attach the Apply and Reset click handlers.
 */
package com.talsazo.hrd.ui.main.filter.subcategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import filter.FilterMvpView
import filter.FilterPresenter
import filter.SubCategoryFilterAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_filter.*

class FilterSubcategoryActivity : BaseMvpActivity(), FilterMvpView, SubCategoryFilterAdapter.OnFilterSelectListener {
    companion object {
        private const val EXTRAS_FILTER_LIST = "EXTRAS_FILTER_LIST"

        private const val EXTRAS_FILTER_DATA = "EXTRAS_FILTER_DATA"

        private const val EXTRAS_CATEGORY = "EXTRAS_CATEGORY"
    }
    @Inject
    lateinit var presenter: FilterPresenter

    @Inject
    lateinit var adapter: SubCategoryFilterAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var mFilterList: ArrayList<SubCategory>
    private lateinit var mCategory: Category
    // Keyed as described above onFilterSelected; readExtras replaces it with the map passed in the
    // launch extras.
    private var filterData = HashMap<String, String>()

    override fun getLayoutResId() = R.layout.activity_filter

    private fun onApplyClicked(view: View) {
        // The selection map goes back to the launching activity under the "filter_data" key.
        val intent = Intent().apply { putExtra("filter_data", filterData) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    private fun onResetClicked(view: View) {
        // Clears the existing map object rather than replacing it, so the object handed to the
        // adapter in setupAdapter is emptied as well.
        filterData.clear()
        adapter.resetSelection()
        adapter.notifyDataSetChanged()
    }

    // Keys "1".."3" hold the selected ids per category level, "name1".."name3" their names
    override fun onFilterSelected(category_id: Int?, sub_category_id: Int?, item_category_id: Int?, category_name: String?, sub_category_name: String?, item_category_name: String?) {
        // A null argument leaves that level's earlier value in place, except that a new category
        // id first clears the subcategory and item levels.
        category_id?.let {
            // Example: with {"1":"2","2":"7","name2":"Shoes"}, a call of (5, null, null, "Bags",
            // null, null) leaves {"1":"5","name1":"Bags"}.
            filterData["1"] = it.toString()
            filterData.remove("2")
            filterData.remove("3")
            filterData.remove("name2")
            filterData.remove("name3")
        }
        sub_category_id?.let { filterData["2"] = it.toString() }
        item_category_id?.let { filterData["3"] = it.toString() }
        category_name?.let { filterData["name1"] = it }
        sub_category_name?.let { filterData["name2"] = it }
        item_category_name?.let { filterData["name3"] = it }
    }

    override fun hideLoading() {
        btnApply.setOnClickListener(this::onApplyClicked)
    }

    override fun showError() {
        btnReset.setOnClickListener(this::onResetClicked)
    }

    fun initFilters() {
        presenter.displayFilters()
        presenter.displayLoading()
        presenter.displayEmpty()
        presenter.displayError()
        presenter.displayContent()
        // setupAdapter reads mDataManager, which is assigned only in showFilters, so showFilters
        // must have run before this point.
        setupAdapter()
        setupRecyclerView()
    }

    override fun showFilters(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.getHeaderBackgroundColor())
        btnReset.setBackgroundTintRes(R.color.white)
        btnApply.setBackgroundTint(mDataManager.getPrimaryColor())
    }

    override fun showEmpty() {
        setupToolbarHeaderColor(toolBar, mDataManager.getDict("subcategory"), mDataManager)
    }

    fun readExtras() {
        intent.extras?.let {
            // A missing list extra becomes an empty list; if the intent carries no extras at all,
            // these lateinit fields stay unset and later reads of them throw.
            mFilterList = it.getParcelableArrayList<SubCategory>(EXTRAS_FILTER_LIST) ?: kotlin.collections.arrayListOf()
            @Suppress("UNCHECKED_CAST")
            filterData = it.getSerializable(EXTRAS_FILTER_DATA) as HashMap<String, String>
            // The category extra is required, and a missing one throws here.
            mCategory = it.getParcelable(EXTRAS_CATEGORY)!!
        }
    }

    override fun showLoading() {
        btnApply.text = mDataManager.getDict("apply")
    }

    fun setupAdapter() {
        adapter.updateFilters(this, mDataManager, mFilterList, filterData, mCategory)
        adapter.setOnFilterSelectListener(this)
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter and adapter are lateinit fields filled by
        // it.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras are read before initFilters because setupAdapter passes mFilterList, filterData
        // and mCategory on to the adapter.
        readExtras()
        initFilters()
        onExtraSetup()
    }

    override fun showMessageRes(messageResId: Int) = ServiceResult.onAlertError(this, messageResId, mDataManager)

    override fun showError(e: Throwable) = ServiceResult.onThrowableException(this, e)

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Leaving this way never calls setResult, so the caller gets the default cancelled
            // result and no filter data.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun onExtraSetup() {
    }
}
