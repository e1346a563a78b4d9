/*
 * Loads filter options for a filter screen and hands them to a FilterView. Each load method chains
 * one to three DataManager requests on the io scheduler, then switches back to the Android main
 * thread. Each successful response adds a Filter to the shared filters list, and the first step of
 * every chain clears that list. The last step hides the loading indicator and passes the list,
 * plus a subcategory list, to showFilters. Error codes go to showMessageRes and thrown errors to
 * showError, and the open*Dialog methods only forward to the view.
 */
package app.filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FilterPresenter(val mDataManager: DataManager): BasePresenter<FilterView>() {

    /**
     * Shared by all three load methods and emptied by the first successful provider response, so
     * one load's entries do not pile onto the last; entries keep chain order: provider, then
     * instructor, then category.
     */
    private var filters: ArrayList<Filter> = arrayListOf()

    override fun attachView(mvpView: FilterView) {
        super.attachView(mvpView)
    }

    /**
     * Makes one request: on a success code the list holds only the provider Filter, built from the
     * body, with its dictionary read under the "provider" key.
     */
    fun loadFilterProviders() {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                mDataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success codes are checked first; a code in neither ServiceResult set leads
                    // to no view call.
                    if (it.code() in ServiceResult.success) {
                        filters.clear()
                        filters.add(Filter(null, null, it.body()!!,
                                type = "provider", dict = mDataManager.getDict("provider")))
                        view?.hideLoading()
                        // no category list is loaded here, so an empty one is handed over
                        view?.showFilters(filters, ArrayList<SubCategory>())
                    } else if (it.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showMessageRes(it.code())
                        disposeAll()
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    /**
     * The provider, instructor and subcategory requests run one after another, because each
     * flatMap starts the next request only once the previous response has been handled.
     * showFilters is reached only after the subcategory response, with up to three filters in the
     * list.
     */
    fun loadFiltersWithInstructors() {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                mDataManager.callFilterProvider()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({
                            // Runs on the main thread because of the observeOn above, so the view
                            // calls in this branch are made from there.
                            if (it.code() in ServiceResult.success) {
                                filters.clear()
                                filters.add(Filter(null, null, it.body()!!,
                                        type = "provider", dict = mDataManager.getDict("provider")))
                            } else if (it.code() in ServiceResult.error) {
                                view?.hideLoading()
                                view?.showMessageRes(it.code())
                                disposeAll()
                            }
                            // The inner subscribeOn issues the instructor request on the io
                            // scheduler, and the next observeOn brings its response back to the
                            // main thread.
                            mDataManager.callFilterInstructor()
                                    .subscribeOn(Schedulers.io())
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({
                            if (it.code() in ServiceResult.success) {
                                // Appended without clearing, so it follows the provider entry.
                                filters.add(Filter(null, null, it.body()!!,
                                        type = "instructor", dict = mDataManager.getDict("instructor")))

                            } else if (it.code() in ServiceResult.error) {
                                view?.hideLoading()
                                view?.showMessageRes(it.code())
                                disposeAll()
                            }
                            mDataManager.callFilterSubcategory()
                                    .subscribeOn(Schedulers.io())
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.code() in ServiceResult.success) {
                                // The category Filter has no items of its own (third argument
                                // null); the choices come from the subcategory body, which goes to
                                // showFilters as its second argument.
                                filters.add(Filter(null, null, null, type = "category", dict = mDataManager.getDict("category")))
                                view?.hideLoading()
                                // ArrayList(...) copies the body into the ArrayList type that
                                // showFilters takes.
                                view?.showFilters(filters, ArrayList(it.body()!!))
                            } else if (it.code() in ServiceResult.error) {
                                view?.hideLoading()
                                view?.showMessageRes(it.code())
                            }
                        }, {
                            // This handler receives errors thrown by any of the chained requests.
                            view?.hideLoading()
                            view?.showError(it)
                        })
        )
    }

    /**
     * Same chain as loadFiltersWithInstructors without the instructor step, so a full success
     * leaves provider then category in the list.
     */
    fun loadFiltersWithCategories() {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
                mDataManager.callFilterProvider()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap({
                        if (it.code() in ServiceResult.success) {
                            filters.clear()
                            filters.add(Filter(null, null, it.body()!!,
                                    type = "provider", dict = mDataManager.getDict("provider")))
                        } else if (it.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                        mDataManager.callFilterSubcategory()
                                .subscribeOn(Schedulers.io())
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code() in ServiceResult.success) {
                            filters.add(Filter(null, null, null, type = "category", dict = mDataManager.getDict("category")))
                            view?.hideLoading()
                            view?.showFilters(filters, ArrayList(it.body()!!))
                        } else if (it.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }, {
                        view?.hideLoading()
                        view?.showError(it)
                    })
        )
    }

    /**
     * The view?. call does nothing while no view is attached.
     */
    fun openProviderDialog() {
        view?.showProviderDialog()
    }

    fun openInstructorDialog() {
        view?.showInstructorDialog()
    }

    fun openCategoryDialog() {
        view?.showCategoryDialog()
    }

    fun openSubcategoryDialog() {
        view?.showSubcategoryDialog()
    }

    fun openFilterDialog() {
        view?.showFilterDialog(mDataManager)
    }

}
