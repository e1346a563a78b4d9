/*
 * Loads filter options and list content, and pushes the results to the attached ObviLinListView.
 * loadFilters chains three filter requests through flatMap (provider, then instructor, then
 * subcategory), collecting Filter entries into the shared filters list. When those finish, it
 * shows the filters and uses its type argument to pick one of the content loaders. Every request
 * runs on the io scheduler, is observed on the Android main thread, is registered with
 * addDisposable, and classifies status codes with the ServiceResult.success and
 * ServiceResult.error ranges. Each content loader can also be called on its own, and each shows
 * loading before its request and hides it on both the result and the error path.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObviLinListPresenter(mDataManager: DataManager) : BasePresenter<ObviLinListView>() {

    /**
     * Kept so the view can be handed this same instance through getDataManager and bindFilters.
     */
    private val dataManager: DataManager = mDataManager

    private var selectedTitle : String? = null
    /**
     * Built up across the filter steps of loadFilters in the order provider, instructor, category.
     * The same list object is then passed to showFilters.
     */
    private var filters: ArrayList<Filter> = arrayListOf()

    override fun attachView(mvpView: ObviLinListView) {
        super.attachView(mvpView)
    }

    fun getDataManager(): DataManager{
        return dataManager
    }

    /**
     * Only asks the view to clear its filters; the presenter's own filters list is left as it is
     * until the next successful provider step.
     */
    fun resetFilters() {
        view?.clearFilters()
    }

    fun bindFilters(){
        view?.bindDataManager(dataManager)
    }

    /**
     * page, pageSize, typeId, filterData and title are not sent with the filter requests. They are
     * only forwarded to the content loader that type picks once all three filter steps finish.
     */
    fun loadFilters(type : String, page: Int, pageSize: Int, typeId: Int, filterData : HashMap<String, Any>, title : String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // A code outside both ranges skips adding the provider filter, but the chain
                    // still moves on to the instructor request.
                    when (it.code()) {
                        in ServiceResult.success -> {
                            selectedTitle = title
                            // The list is cleared only on this branch, so when the provider step
                            // does not succeed, the later entries are appended to what the
                            // previous load left.
                            filters.clear()
                            // The response body becomes this filter's items, and its label comes
                            // from getDict. A null body makes !! throw inside the mapper, which
                            // RxJava routes to the error handler of the subscribe below.
                            filters.add(Filter(null, null, it.body()!!, type = "provider", title = dataManager.getDict("provider")))
                            dataManager.callFilterInstructor().subscribeOn(Schedulers.io())
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            // flatMap still needs an ObservableSource back, so the next request is
                            // returned even after disposeAll.
                            disposeAll()
                            dataManager.callFilterInstructor().subscribeOn(Schedulers.io())
                        }
                        else -> dataManager.callFilterInstructor().subscribeOn(Schedulers.io())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Same three-way handling as the provider step, adding the instructor filter
                    // and moving on to the subcategory request.
                    when (it.code()) {
                        in ServiceResult.success -> {
                            filters.add(Filter(null, null, it.body()!!, type = "instructor", title = dataManager.getDict("instructor")))
                            dataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                            dataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
                        }
                        else -> dataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            // The category filter has no items of its own, because the subcategory
                            // body is passed separately as subCategories. When every step
                            // succeeds, filters holds provider, instructor and category in that
                            // order.
                            filters.add(Filter(null, null, null, type = "category", title = dataManager.getDict("category")))
                            view?.showFilters(filters = filters, subCategories = ArrayList(it.body()!!))
                            // Picks the content request from type: for example "tag" calls
                            // loadObviLinTagList with title, and "category" calls
                            // loadCategoryContentType with paging and filterData. A type string
                            // not listed here loads no content.
                            when (type) {
                                "contentprovider" -> loadContentProviderContentType(page, pageSize, typeId)
                                "instructor" -> loadInstructorContentType(page, pageSize, typeId)
                                "" -> loadObviLinList(typeId, filterData)
                                "category" -> loadCategoryContentType(page, pageSize, typeId, filterData)
                                "contentprogram" -> loadContentProgramContentType(page, pageSize, typeId, filterData)
                                "tag" -> loadObviLinTagList(typeId, filterData, title)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    // Transport failures, and exceptions thrown in either flatMap mapper, end up
                    // here.
                    view?.showError(error)
                })
        )
    }

    /**
     * Fetches the list for typeId with filterData and no paging; a successful body goes to
     * showLearningMaterials.
     */
    fun loadObviLinList(typeId: Int, filterData : HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callObviLinList(typeId, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    // A code outside both ranges only hides loading and shows nothing else.
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningMaterials(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Unlike the other loaders, the tag request also takes title, and its result is shown with
     * showLearningContent instead of showLearningMaterials.
     */
    fun loadObviLinTagList(typeId: Int, filterData : HashMap<String, Any>, title : String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callObviLinTagList(typeId, filterData, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningContent(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Paged category request; page and pageSize go straight to the data manager along with typeId
     * and filterData.
     */
    fun loadCategoryContentType(page: Int, pageSize: Int, typeId: Int, filterData : HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCategoryContentType(page,pageSize,typeId, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningMaterials(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * The provider and instructor loaders take no filterData argument, only paging and typeId.
     */
    fun loadContentProviderContentType(page: Int, pageSize: Int, typeId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentProviderContentType(page, pageSize, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningMaterials(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    fun loadInstructorContentType(page: Int, pageSize: Int, typeId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callInstructorContentType(page, pageSize, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningMaterials(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Requests the content program detail, paged and filtered in the same way as the category
     * loader.
     */
    fun loadContentProgramContentType(page: Int, pageSize: Int, typeId: Int, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentProgramContentTypeDetail(page, pageSize, typeId, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> view?.showLearningMaterials(it.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(it.code())
                    }
                }, { error: Throwable ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

}
