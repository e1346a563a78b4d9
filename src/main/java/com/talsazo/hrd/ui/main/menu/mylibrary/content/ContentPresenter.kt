/*
 * Presenter for a content list screen that fetches data through DataManager and pushes results
 * into the attached ContentView. Each request runs on the io scheduler, delivers on the main
 * thread and is registered with addDisposable. A response code in ServiceResult.success leads to
 * display, one in ServiceResult.error leads to showMessageRes, and a thrown error leads to
 * showError. loadFilters assembles filter groups for a callback, and loadTransactionContent turns
 * list-valued selections into comma strings for the request and puts the lists back afterwards;
 * the remaining methods forward UI actions to the view, and every view call uses a safe call, so
 * with no view attached it does nothing.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import logging.Logger
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.LabelUtils
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager serves both the network calls and the dictionary labels read with getDict; initView
 * hands the same instance to the view.
 */
class ContentPresenter(val mDataManager: DataManager) : BasePresenter<ContentView>() {

    fun updateProgressGroupButton(expanded: Boolean, btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        view?.updateProgressGroupView(expanded, btnProgressGroup, imgProgressGroup, tvProgressGroup, tvProgressGroupCount)
    }

    fun resetProgressGroupButton(btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        view?.resetProgressGroupView(btnProgressGroup, imgProgressGroup, tvProgressGroup, tvProgressGroupCount)
    }

    /**
     * Call this after attachView: before a view is attached the safe call skips it, and the view
     * never receives the DataManager.
     */
    fun initView() {
        view?.setDataManager(mDataManager)
    }

    override fun attachView(mvpView: ContentView) {
        super.attachView(mvpView)
    }

    /**
     * Builds the filter groups in a fixed order (status, learning_path, learning_material,
     * provider) and hands them to callSuccess only after the provider call returns a success code.
     * With a non-null filter and a group other than "done", "to_do," or "doing,", no status group
     * is added, so the callback gets three groups. The group strings must match exactly, and two
     * of them end in a comma.
     */
    fun loadFilters(contentType: String,
                    group: String,
                    filter: ProgressFilter?,
                    learningPathList: ArrayList<BaseContentType>?,
                    obviLinList: ArrayList<BaseContentType>?,
                    callSuccess: (filterData: ArrayList<Filter>) -> Unit) {
        Logger.error("group is : " + group)
        val mFilterList: ArrayList<Filter> = ArrayList()

        // showProgress is matched by hideProgress on both response-code paths and on failure, and
        // the success handler calls hideLoading first. A code in neither range hides no progress,
        // shows no message and runs no callback.
        view?.showProgress()
        checkViewAttached()
        addDisposable(mDataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            if (response.code() in ServiceResult.success) {

                                if (filter != null) {
                                    when (group) {
                                        "done" -> {
                                            // Each option gets a position counted from 1, a status
                                            // code string ending in a comma, the dictionary label
                                            // and the matching ProgressFilter field. List order
                                            // follows the position, not the numeric code (-4, -3,
                                            // 30, -5, -2, -6).
                                            val option1 = Filter.OptionFilter(1, "-4,", mDataManager.getDict("content_canceled"), filter.content_canceled)
                                            val option2 = Filter.OptionFilter(2, "-3,", mDataManager.getDict("rejected"), filter.rejected)
                                            val option3 = Filter.OptionFilter(3, "30,", mDataManager.getDict("completed"), filter.completed)
                                            val option4 = Filter.OptionFilter(4, "-5,", mDataManager.getDict("failed"), filter.failed)
                                            val option5 = Filter.OptionFilter(5, "-2,", mDataManager.getDict("expired"), filter.expired)
                                            val option6 = Filter.OptionFilter(6, "-6,", mDataManager.getDict("content_request_expired"), filter.content_request_expired)

                                            val newArray: List<Filter.OptionFilter> = listOf(option1, option2, option3, option4, option5, option6)
                                            // The option list goes in the fourth constructor slot
                                            // under key "status". Each group built here puts its
                                            // data in the fourth, fifth or third slot and leaves
                                            // the others null.
                                            val intModel = Filter(null, null, null, newArray, null, "status", mDataManager.getDict("status"))
                                            mFilterList.add(intModel)
                                        }

                                        "to_do," -> {
                                            val option1 = Filter.OptionFilter(1, "0,", mDataManager.getDict("not_start"), filter.not_start)
                                            val option2 = Filter.OptionFilter(2, "2,", mDataManager.getDict("waiting_list"), filter.waiting_list)
                                            // This single option carries two codes, "1,5,", so one
                                            // choice stands for both 1 and 5.
                                            val option3 = Filter.OptionFilter(3, "1,5,", mDataManager.getDict("waiting_approve"), filter.waiting_approve)
                                            val option4 = Filter.OptionFilter(4, "3,", mDataManager.getDict("waiting_form"), filter.waiting_form)
                                            val newArray: List<Filter.OptionFilter> = listOf(option1, option2, option3, option4)
                                            val intModel = Filter(null, null, null, newArray, null, "status", mDataManager.getDict("status"))
                                            mFilterList.add(intModel)
                                        }

                                        "doing," -> {
                                            val option1 = Filter.OptionFilter(1, "21,", mDataManager.getDict("in_progress"), filter.in_progress)
                                            val option2 = Filter.OptionFilter(2, "22,", mDataManager.getDict("verifying"), filter.verifying)
                                            val newArray: List<Filter.OptionFilter> = listOf(option1, option2)
                                            val intModel = Filter(null, null, null, newArray, null, "status", mDataManager.getDict("status"))
                                            mFilterList.add(intModel)
                                        }
                                    }
                                } else {
                                    // Without progress counts the status group is still added, but
                                    // with no options, so the group order stays the same.
                                    val intModel = Filter(null, null, null, null, null, "status", mDataManager.getDict("status"))
                                    mFilterList.add(intModel)
                                }

                                // The learning_path group is always present. Only when contentType
                                // is exactly "learning_path.learningpath" does it carry
                                // learningPathList, which may itself be null.
                                if (contentType == "learning_path.learningpath") {
                                    val intModel = Filter(null, null, null, null, learningPathList, "learning_path", mDataManager.getDict("learning_path_type"))
                                    mFilterList.add(intModel)
                                } else {
                                    val intModel = Filter(null, null, null, null, null, "learning_path", mDataManager.getDict("learning_path_type"))
                                    mFilterList.add(intModel)
                                }

                                // The same rule applies to learning_material: obviLinList is
                                // attached only for "learning_content.learningcontent", so at most
                                // one of these two groups carries a list.
                                if (contentType == "learning_content.learningcontent") {
                                    val intModel = Filter(null, null, null, null, obviLinList, "learning_material", mDataManager.getDict("material_type"))
                                    mFilterList.add(intModel)
                                } else {
                                    val intModel = Filter(null, null, null, null, null, "learning_material", mDataManager.getDict("material_type"))
                                    mFilterList.add(intModel)
                                }

                                // The provider group takes the response body, which must be
                                // non-null here or the !! throws.
                                val intModel = Filter(null, null, response.body()!!, null, null, "provider", mDataManager.getDict("provider"))
                                mFilterList.add(intModel)
                                // mFilterList is created fresh on each call, so repeated calls
                                // never share a list; the callback runs before the progress is
                                // hidden.
                                callSuccess.invoke(mFilterList)
                                view?.hideProgress()
                            } else if (response.code() in ServiceResult.error) {
                                view?.hideProgress()
                                view?.showMessageRes(response.code())
                            }
                        }, {
                    view?.hideProgress()
                    view?.showError(it)
                }
                )
        )
    }

    /**
     * Loads one page of suggestions. fullView plays no part in the request and is only passed on
     * to showContent; this path uses showLoading and hideLoading rather than the progress pair.
     */
    fun loadSuggestionDetail(page: Int, pageSize: Int, fullView: Boolean) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callSuggestionContentTypeDetail(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<BaseResponseList> ->
                            view?.hideLoading()
                            if (response.code() in ServiceResult.success) {
                                view?.showContent(response.body()!!, fullView)
                            } else if (response.code() in ServiceResult.error) {
                                view?.showMessageRes(response.code())
                            }
                        }, {
                    view?.hideLoading()
                    view?.showError(it)
                }
                )
        )
    }

    /**
     * Changes the caller's filterData in place. List values under "learning_type", "content-type"
     * and "type" are replaced by joined strings for the request, then restored to the same lists
     * on a success code so the map again holds the selections. After an error code or a failure,
     * the map keeps the joined strings.
     */
    fun loadTransactionContent(page: Int, pageSize: Int, contentType: String, group: String, filterData: HashMap<String, Any?>, fullView: Boolean) {
        view?.showLoading()
        checkViewAttached()

        // Selections are kept as lists so they can be put back after the request
        var learningTypeSelectedList: ArrayList<*> = ArrayList<Any>()
        var contentSelectedList: ArrayList<*> = ArrayList<Any>()
        var videoSelectedList: ArrayList<*> = ArrayList<Any>()

        if (filterData["learning_type"] != null) {
            // Unchecked cast: a non-null value here must already be an ArrayList, or a
            // ClassCastException is thrown before any request starts.
            val learningTypeBeforeJoin = filterData["learning_type"] as ArrayList<String>
            learningTypeSelectedList = learningTypeBeforeJoin

            var learningType = ""
            // Joins with commas and no trailing comma, so ["a", "b", "c"] becomes "a,b,c". A
            // single item stays as it is, and an empty list becomes an empty string.
            for (learning_type in learningTypeBeforeJoin.withIndex()) {
                val item = learning_type.value
                if (learning_type.index == learningTypeBeforeJoin.size - 1) {
                    learningType += String.format("%s", item)
                } else {
                    learningType += String.format("%s,", item)
                }
            }
            filterData["learning_type"] = learningType
        }

        if (filterData["content-type"] != null) {
            val contentTypeBeforeJoin = filterData["content-type"] as ArrayList<Int>
            contentSelectedList = contentTypeBeforeJoin
            filterData["content-type"] = LabelUtils().joinIntegers(contentTypeBeforeJoin)
        }

        if (filterData["type"] != null) {
            val typeBeforeJoin = filterData["type"] as ArrayList<Int>
            videoSelectedList = typeBeforeJoin
            filterData["type"] = LabelUtils().joinIntegers(typeBeforeJoin)
        }

        // The request is built from the map as it stands now, with the joined strings in place of
        // the lists.
        addDisposable(mDataManager.callTransactionContentTypeDetail(page, pageSize, group, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<BaseResponseList> ->
                            view?.hideLoading()
                            if (response.code() in ServiceResult.success) {
                                // This null check still passes because the key now holds the
                                // joined string. Keys that were absent stay absent, and the empty
                                // placeholder lists are never written.
                                if (filterData["learning_type"] != null) {
                                    filterData["learning_type"] = learningTypeSelectedList
                                }

                                if (filterData["content-type"] != null) {
                                    filterData["content-type"] = contentSelectedList
                                }

                                if (filterData["type"] != null) {
                                    filterData["type"] = videoSelectedList
                                }

                                // With an empty group and no status filter, the plain list view is
                                // used and fullView is ignored. Any group, or any status value,
                                // goes through showContent with fullView: group "" with a status
                                // set still ends in showContent.
                                if (group == "" && filterData["status"] == null) {
                                    view?.showContentList(response.body()!!)
                                } else {
                                    view?.showContent(response.body()!!, fullView)
                                }
                            } else if (response.code() in ServiceResult.error) {
                                view?.showMessageRes(response.code())
                            }
                        }, {
                    view?.hideLoading()
                    view?.showError(it)
                }
                )
        )
    }

    fun displayProgressGroup(mProgressGroup: ProgressGroup) {
        view?.showProgressGroup(mProgressGroup)
    }

    fun clearContent() {
        view?.clearContent()
    }

    fun showEmpty() {
        view?.showEmptyView()
    }

    fun showProgressGroupDetail(mProgressGroup: ProgressGroup) {
        view?.showProgressGroupDetail(mProgressGroup)
    }

    fun showType(type: String) {
        view?.showType(type)
    }

    fun showTypeDetail(type: String) {
        view?.showTypeDetail(type)
    }

}
