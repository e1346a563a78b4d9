/*
 * Loads a category screen in three chained network steps and pushes each result to a
 * CategoryDetailView: the category itself, then its sub-category list, then a page of content.
 * loadCategoryDetail runs the first two as one Rx chain. When the list arrives it starts
 * loadSubCategoryContent, which can also be called alone with a filter map. Every subscription is
 * registered with addDisposable, and error codes or failures hide the loading state and report
 * through the view.
 */
package com.talsazo.hrd.ui.main.category.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.LabelUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryDetailPresenter(val dataManager: DataManager) : BasePresenter<CategoryDetailView>() {

    /**
     * Reused across loads: it is cleared and refilled on each successful list reply, so the view
     * gets the same list object every time.
     */
    private var subCategories = ArrayList<SubCategory>()
    /**
     * Assigned only when the detail call returns a success code; nothing in this class reads it
     * before then.
     */
    private lateinit var mCategory: Category

    override fun attachView(mvpView: CategoryDetailView) {
        super.attachView(mvpView)
    }

    /**
     * When mCategoryId is null, the sub-category id is used for the first two requests; the
     * content request always uses mSubCategoryId. For example, ids 3 and 7 fetch the detail and
     * child list for 3 and the content for 7, while null and 7 use 7 throughout.
     */
    fun loadCategoryDetail(pageNo: Int, mCategoryId: Int?, mSubCategoryId: Int) {
        view?.showLoading()
        checkViewAttached()
        val categoryId = mCategoryId ?: mSubCategoryId

        val disposable = dataManager.callCategoryDetail(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mCategory = (response.body() as Category)
                            view?.showCategory(mCategory)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                            disposeAll()
                        }
                        else -> {
                        }
                    }

                    dataManager.callSubCategoryChildList(mCategoryId ?: mSubCategoryId)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    when (response.code()) {
                        in ServiceResult.success -> {

                            // Clearing first stops entries from an earlier load from piling up; a
                            // null body leaves the list empty.
                            subCategories.clear()
                            val items = response.body()
                            if (items != null)
                                subCategories.addAll(items)

                            view?.showSubCategories(subCategories)

                            // Loading stays visible here; the content call shows it again and
                            // hides it when its own reply arrives.
                            loadSubCategoryContent(pageNo, mSubCategoryId)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                            disposeAll()
                        }
                        else -> {
                        }
                    }

                }, { error ->
                    view?.hideLoading()

                    view?.showError(error)

                })

        addDisposable(disposable)

    }

    /**
     * The list under "category-content-type" is sent as a joined string, then put back into the
     * caller's map after the reply or failure. With the default empty map nothing is replaced.
     */
    fun loadSubCategoryContent(pageNo: Int, id: Int, filter: HashMap<String, Any> = HashMap()) {
        // Stays empty unless the key holds a list; the key must be absent or hold an ArrayList of
        // integers, since the casts assume so.
        var contentSelectedList = arrayListOf<Any>()
        (filter["category-content-type"] as ArrayList<Any>?)?.let {
            contentSelectedList = it
            filter["category-content-type"] = LabelUtils().joinIntegers(contentSelectedList as ArrayList<Int>)
        }

        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callSubCategoryDetailContent(pageNo, id, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()

                    // Only the two listed ranges are handled; any other code just ends with
                    // loading hidden.
                    when (response.code()) {
                        in ServiceResult.success -> {

                            if (filter["category-content-type"] != null)
                                filter["category-content-type"] = contentSelectedList

                            view?.showSubCategoryContent((response.body() as BaseResponseList))
                        }
                        in ServiceResult.error -> {
                            if (filter["category-content-type"] != null)
                                filter["category-content-type"] = contentSelectedList
                            view?.showMessageRes(response.code())
                        }
                    }

                }, { error ->
                    view?.hideLoading()

                    if (filter["category-content-type"] != null)
                        filter["category-content-type"] = contentSelectedList

                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * Only asks the view to set up its toolbar; no loading indicator is shown.
     */
    fun showLoading() {
        view?.setupCategoryToolbar()
    }

    fun showDataManager() {
        view?.showDataManager(dataManager)
    }
}
