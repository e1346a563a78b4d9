/*
 * Shows a class program's upcoming or past classes one page at a time and requests the next page
 * when the last row scrolls into view. onViewCreated attaches the presenter, reads the arguments,
 * receives the DataManager back through setDataManager and requests page 1. Each response is
 * parsed and appended to classesList, which the adapter shares. Page 1 then builds the adapter and
 * the list, while later pages drop their loading placeholder. pendingIndex and the loading flag
 * allow one page request at a time, and responses, errors and lack of network all clear them.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import logging.Logger
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.addScrollCallback
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.ClassesProgram
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import org.json.JSONArray

class ClassesProgramFragment : BaseMvpFragment(), MileVikTypeView, ClassesProgramAdapter.OnClassClickListener {

    @Inject
    lateinit var presenter : ClassesProgramPresenter

    @Inject
    lateinit var adapter : ClassesProgramAdapter

    /**
     * Shared with the adapter; a null entry is the placeholder row for a page being fetched.
     */
    private var classesList: ArrayList<ClassesProgram?> = ArrayList()
    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var responseList: BaseResponseList

    private var mileVikId: Int = 0
    /**
     * Adapter position of the placeholder row, one more than its list index, or -1 when no page is
     * pending.
     */
    private var pendingIndex: Int = -1

    private var page: Int = 1
    private var type: Int = 0
    private var total: Int = 0

    override fun getLayoutResId(): Int = R.layout.view_recyclerview

    override fun setDataManager(manager: DataManager) {
        this.dataManager = manager
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        removePendingItem()

        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(hostActivity, resId, dataManager)
    }

    companion object {

        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_CLASS_PROGRAM_ID = "ARGS_CLASS_PROGRAM_ID"
        fun newInstance(mileVikId: Int, type : Int): ClassesProgramFragment {
            val classesFragment = ClassesProgramFragment()
            val args = Bundle()
            args.putInt(ARGS_TYPE, type)
            args.putInt(ARGS_CLASS_PROGRAM_ID, mileVikId)
            classesFragment.arguments = args
            return classesFragment
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        readArguments()
        attachView()

        // A recreated view starts again from the first page with no pending placeholder.
        classesList.clear()
        page = 1
        pendingIndex = -1
        loading = false

        loadClasses()
    }

    fun readArguments() {
        // An absent bundle or key leaves a value at 0, and type 0 loads upcoming classes.
        val arg = arguments
        arg?.let {
            mileVikId = it.getInt(ARGS_CLASS_PROGRAM_ID)
            type = it.getInt(ARGS_TYPE)
        }
    }

    fun attachView() {
        // The presenter answers at once through setDataManager, which must happen before
        // setupAdapter reads dataManager.
        presenter.sendDataManager()
    }

    fun loadClasses() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (type) {
                0 -> {
                    presenter.loadUpcomingClasses(mileVikId, page)
                }
                1 -> {
                    presenter.loadPastClasses(mileVikId, page)
                }
            }
        } else {
            // Offline, the placeholder is removed and the loading flag cleared, so a later scroll
            // can try again.
            removePendingItem()
        }
    }

    fun loadNextPage(page: Int) {
        this.page = page
        classesList.add(null)

        // The refresh is posted because this runs inside the scroll callback, and RecyclerView
        // does not accept adapter updates until that callback returns.
        view!!.findViewById<RecyclerView>(ViewIds.LIST).post {
            notifyItemsChanged()
        }
        // With 10 classes the placeholder sits at index 10 and the size is now 11, which is the
        // placeholder's adapter position after the header.
        pendingIndex = classesList.size
        loadClasses()
    }

    private fun notifyItemsChanged() {
        adapter.setClassesList(classesList)
    }

    fun removePendingItem() {
        if (pendingIndex == -1) {
            loading = false
            pendingIndex = -1
            return
        }

        // The new page was appended after the placeholder, so its index is still pendingIndex - 1.
        // With 10 earlier and 10 new classes, removeAt(10) drops only the null.
        classesList.removeAt(pendingIndex - 1)
        adapter.setClassesList(classesList)

        loading = false
        pendingIndex = -1
    }

    fun setupAdapter() {
        adapter.initialize(hostActivity, dataManager, classesList, total)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {

        this.layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(ViewIds.LIST).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(ViewIds.LIST).adapter = adapter

        // The last row is visible when lastVisiblePosition + 1 reaches totalItemCount. A null next
        // means there is no further page.
        view!!.findViewById<RecyclerView>(ViewIds.LIST).addScrollCallback(layoutManager) { totalItemCount, lastVisiblePosition ->
            if (!loading) {
                if (totalItemCount <= lastVisiblePosition + 1 && totalItemCount != 0 && lastVisiblePosition != RecyclerView.NO_POSITION) {
                    if (responseList.next != null) {
                        // Set before the request so that further scroll events do not start a
                        // second one.
                        loading = true
                        loadNextPage(responseList.next!!.toInt())
                    }
                }
            }
        }
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        this.responseList = mBaseResponseList

        // results is rebuilt as a JSON array string and parsed through the type token, then
        // appended after any placeholder.
        classesList.addAll(Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                ClassesProgramListTypeToken().type))

        total = responseList.count!!
    }

    override fun showLoading() {
        if (page == 1) view?.findViewById<EmptyView>(ViewIds.EMPTY_VIEW)?.showLoading()
    }

    override fun hideLoading() {
        if (page == 1) view?.findViewById<EmptyView>(ViewIds.EMPTY_VIEW)?.showContent()
    }

    override fun showClassPrograms(mBaseResponseList: BaseResponseList) {
        appendResults(mBaseResponseList)

        onResponseHandled()
        // Page 1 builds the list only after responseList is set, because the scroll callback reads
        // it.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
    }

    private fun onResponseHandled() {
    }

    override fun onClassClick(position: Int) {
        ClassesDetailActivity.start(hostActivity, position)
    }

}
