/*
 * Runs content searches for a SearchPageView. Each method sends one DataManager request on the io
 * scheduler, handles the answer on the main thread and passes it to addDisposable. Before the
 * call, the list stored under a filter key in the caller's map is swapped for its
 * LabelUtils().joinIntegers form. The list is put back on success, on an error code and on a
 * thrown failure. A code in ServiceResult.success shows the body, a code in ServiceResult.error
 * shows a message for that code, and any other code only hides loading.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.LabelUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentSearchPresenter(mDataManager: DataManager) : BasePresenter<SearchPageView>() {

    private val dataManager: DataManager = mDataManager

    override fun attachView(mvpView: SearchPageView) {
        super.attachView(mvpView)
    }


    /**
     * The map is changed in place, so while the request runs the caller's map holds the joined
     * value under "content-type". If that entry is present it must be an ArrayList; any other type
     * fails the cast in the let before a request is made.
     */
    fun searchContent(contentId: Int, keyWord: String, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        var contentSelectedList: ArrayList<Any> = ArrayList()
        // The "content-type" list in the caller's map is replaced by its joined form, so the
        // request sends a single value. The list is kept in contentSelectedList so it can be put
        // back after the response or failure.
        filterData["content-type"]?.let {
            contentSelectedList = it as ArrayList<Any>
            filterData["content-type"] = LabelUtils().joinIntegers(contentSelectedList as ArrayList<Int>)
        }

            addDisposable(
                dataManager.callNewSearchContent(contentId, filterData, keyWord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            view?.hideLoading()

                            // Both bounds are inclusive, so a code equal to
                            // ServiceResult.success.last still takes the success branch.
                            val compareCode: Int = response.code()
                            val startLimit: Int = ServiceResult.success.first
                            val endLimit: Int = ServiceResult.success.last

                            when {
                                (compareCode in startLimit..endLimit) -> {
                                    // Restore the original selection list after the joined value was sent
                                    if (filterData["content-type"] != null) {
                                        filterData["content-type"] = contentSelectedList
                                    }
                                    // A success code must come with a non-null body; the view
                                    // receives the whole body object.
                                    view?.showResults(response.body()!!)
                                }

                                else -> {
                                    // This check is true only when the key existed before the
                                    // call, since it then holds the joined value. A map that had
                                    // no entry is left without one, and contentSelectedList stays
                                    // an empty list.
                                    if (filterData["content-type"] != null) {
                                        filterData["content-type"] = contentSelectedList
                                    }
                                    // A code that is in neither the success range nor the error
                                    // range shows nothing beyond hiding loading.
                                    if (compareCode in ServiceResult.error.first..ServiceResult.error.last) {
                                        compareCode.let {
                                            // The response code itself is passed as the message
                                            // value; the fragment forwards it to
                                            // ServiceResult.onAlertError.
                                            view?.showMessageRes(response.code())
                                        }
                                    }
                                }
                            }
                        },
                        { throwable ->
                            view?.hideLoading()
                            // Restoring here as well keeps the caller's map in its list form for
                            // the next search, even after a thrown failure.
                            if (filterData["content-type"] != null) {
                                filterData["content-type"] = contentSelectedList
                            }
                            view?.showError(throwable)
                        }
                    )
            )
    }


    /**
     * Follows the same flow as searchContent but uses the key "category-content-type" and sends
     * both contentId and subcategoryId. Here the map is converted before showLoading and
     * checkViewAttached run.
     */
    fun searchSubCategory(
        contentId: Int, subcategoryId: Int, keyWord: String, data: HashMap<String, Any>) {

        var contentSelectedList: ArrayList<Any> = ArrayList()
        data["category-content-type"]?.let {
            contentSelectedList = it as ArrayList<Any>
            data["category-content-type"] = LabelUtils().joinIntegers(contentSelectedList as ArrayList<Int>)
        }

        view?.showLoading()
        checkViewAttached()

        addDisposable(
            dataManager.callNewSubCategorySearch(contentId, subcategoryId, keyWord, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()


                        val compareCode: Int = response.code()
                        val startLimit: Int = ServiceResult.success.first
                        val endLimit: Int = ServiceResult.success.last

                        when {
                            (compareCode in startLimit..endLimit) -> {
                                if (data["category-content-type"] != null) {
                                    data["category-content-type"] = contentSelectedList
                                }
                                view?.showResults(response.body()!!)
                            }

                            else -> {
                                if (data["category-content-type"] != null) {
                                    data["category-content-type"] = contentSelectedList
                                }
                                if (compareCode in ServiceResult.error.first..ServiceResult.error.last) {
                                    compareCode.let {
                                        view?.showMessageRes(response.code())
                                    }
                                }
                            }
                        }
                    },
                    { throwable ->
                        view?.hideLoading()
                        if (data["category-content-type"] != null) {
                            data["category-content-type"] = contentSelectedList
                        }
                        view?.showError(throwable)
                    }
                )
        )
    }



    /**
     * Hands this presenter's DataManager to the view through setDataManager; the fragment shown
     * reads it in showMessageRes and bindAdapter.
     */
    fun shareDataManager() {
        view?.setDataManager(dataManager)
    }


}
