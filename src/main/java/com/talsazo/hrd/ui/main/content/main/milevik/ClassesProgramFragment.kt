/*
 * Shows a paged list of classes. The presenter fetches one page at a time, parseResults appends it
 * to classesList, and the adapter reads that same list object. The first page builds the adapter
 * and RecyclerView. Later pages are triggered by the scroll callback, which adds a null
 * placeholder row and removes it when the page or an error arrives. page decides whether loading
 * shows in the EmptyView or in the dialog.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes3.ClassCardHolder
import app.classes3.ClassViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger
import org.json.JSONArray

class ClassesProgramFragment : BaseMvpFragment(), ClassesProgramView, ClassCardHolder.ClassClickListener {
    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview

    @Inject
    lateinit var presenter: ClassesProgramPresenter

    @Inject
    lateinit var adapter: ClassesProgramAdapter

    private lateinit var dataManager: DataManager

    /**
     * The last page response; its next value drives the scroll callback, and it is only set in
     * parseResults, before setupRecyclerView runs.
     */
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var progressDialog: LoadingDialog
    private lateinit var layoutManager: LinearLayoutManager

    private var totalCount = 0
    private var classesList = ArrayList<Classes?>()
    private var page = 1
    /**
     * The list size right after the null placeholder was added, so the null sits at loadingIndex -
     * 1; -1 means there is no placeholder.
     */
    private var loadingIndex = -1

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initArguments()
        // passDataManager and showProgress fill dataManager and progressDialog before loadClasses
        // starts a request whose handlers read them.
        initPresenterView()
        loadClasses()
    }

    fun initPresenterView() {
        presenter.passDataManager()
        presenter.showProgress()
    }

    fun initArguments() {
        arguments
    }

    fun loadClasses() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.fetchClassesProgram(page)
        }
    }

    /**
     * Without network the flag is cleared, so a later scroll can try again.
     */
    fun loadNextPage(next: Int) {
        if (!NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            isLoading = false
            return
        }
        page = next

        // A null entry is shown as the loading row
        classesList.add(null)
        // Notified on a later pass through post; because row 0 is the header, the new list size is
        // also the adapter position of the null.
        rvItem.post {
            notifyLoadingItemInserted()
        }
        loadingIndex = classesList.size
        loadClasses()

    }

    override fun onClassClicked(classes: Classes?) {
        ClassesProgramDetailActivity.startWithProgramId(hostActivity, classes!!.id)
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun notifyLoadingItemInserted() {
        adapter.notifyItemInserted(classesList.size)
    }

    fun removeLoadingItem() {
        if (loadingIndex == -1) {
            isLoading = false
            loadingIndex = -1
        } else {
            // New results were appended after the placeholder, so it is still at loadingIndex - 1.
            // For example, with 10 classes the null lands at index 10 and loadingIndex is 11;
            // after 10 more arrive, removeAt(10) drops only the null.
            classesList.removeAt(loadingIndex - 1)
            adapter.setClassesList(classesList)
            isLoading = false
            loadingIndex = -1
        }
    }

    fun setupAdapter() {
        // The adapter receives this same classesList object, so later appends reach it.
        adapter.initialize(hostActivity, dataManager, classesList, totalCount)
        // ClassViewHolder's listener takes a non-null class, the card's a nullable one: the row's
        // clicks are handed to the same handler.
        adapter.setClickListeners(object : ClassViewHolder.ClassClickListener {
            override fun onClassClicked(mClasses: Classes) = this@ClassesProgramFragment.onClassClicked(mClasses)
        }, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        rvItem.addScrollCallback(layoutManager) { totalItemCount, itemsShown ->
            if (!isLoading) {
                // Fires near the end of the list: for example, totalItemCount 11 with itemsShown
                // 10 passes, because 11 <= 11.
                if (totalItemCount <= itemsShown + 1 && totalItemCount != 0 && itemsShown != RecyclerView.NO_POSITION) {
                    // A null next means there are no more pages, so nothing loads.
                    baseResponseList.next?.let {
                        isLoading = true
                        loadNextPage(it.toInt())
                    }
                }
            }
        }
    }

    override fun showProgressDialog() {
        // Only creates the dialog; showLoading shows it for pages after the first.
        progressDialog = LoadingDialog(hostActivity)
    }

    override fun showLoading() {
        if (page == 1) {
            view?.findViewById<EmptyView>(R.id.emptyView)?.showLoading()
        } else {
            progressDialog.showDialog()
        }

    }

    override fun hideLoading() {
        if (page == 1) {
            view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()
        } else {
            progressDialog.hideDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClassesLoaded(baseResponse: BaseResponseList) {

        parseResults(baseResponse)

        onResultsReceived()

        // Page 1 creates the adapter and scroll listener once; later pages drop the placeholder,
        // and setClassesList inside removeLoadingItem refreshes the rows.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }

    }

    override fun showError(throwable: Throwable) {
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
        // Also clears the placeholder and isLoading, so scrolling can retry.
        removeLoadingItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    fun parseResults(baseResponse: BaseResponseList) {
        baseResponseList = baseResponse
        // results is turned into a JSON array string, parsed by Gson into Classes and appended, so
        // earlier pages are kept.
        classesList.addAll(Gson().fromJson(JSONArray(baseResponse.results).toString(), ClassesListTypeToken().type))
        // count is read with !!, so a response without it throws here.
        totalCount = baseResponse.count!!
    }

    private fun onResultsReceived() {

    }

    companion object {

        fun newInstance(): ClassesProgramFragment {
            return ClassesProgramFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }


}
