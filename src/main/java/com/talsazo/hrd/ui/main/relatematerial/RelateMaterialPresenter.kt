/*
 * Drives a screen that lists related learning material. Each load call shows the loading indicator
 * and runs one DataManager request on the io scheduler. The result comes back on the Android main
 * thread, and the subscription is passed to addDisposable. Every response handler hides loading.
 * It then passes the body as a BaseResponseList to showRelateMaterials when the HTTP code lies in
 * ServiceResult.success, or the code to showMessageRes when it lies in ServiceResult.error; other
 * codes only hide loading. loadFilters chains provider, instructor and subcategory filter requests
 * into the shared filters list, shows them, then uses its type argument to start one of the load
 * calls.
 */
package com.talsazo.hrd.ui.main.relatematerial

import logging.Logger
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.SingleSource
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every request goes through the one DataManager passed in, and each subscription is registered
 * with addDisposable from BasePresenter.
 */
class RelateMaterialPresenter constructor(val mDataManager: DataManager) : BasePresenter<RelateMaterialView>(){
    /**
     * Overwritten with the mSelectedType given to loadFilters each time the provider filter
     * request succeeds.
     */
    private var selectedType = 0
    /**
     * Filled by the loadFilters chain with provider, instructor and category entries in that
     * order. It is cleared only when the provider request succeeds, and then handed to
     * showCategoryFilters.
     */
    private var filters = ArrayList<Filter>()

    fun loadContentProgram(page: Int, perpage: Int, selectedType: Int,filterData: HashMap<String, Any>){
        // The safe call means no loading indicator is shown when no view is attached; the same
        // order is used by every loader.
        view?.showLoading()
        checkViewAttached()
        // The request runs on Schedulers.io(), while both callbacks run on the main thread, so the
        // handlers can call the view directly.
        mDataManager.callContentProgramContentTypeDetail(page, perpage, selectedType,filterData)    // Request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> onContentProgramResponse(response) }, {error -> onContentProgramError(error) })
                .let{addDisposable(it)}
    }

    fun loadInstructor(page: Int, perpage: Int, selectedType: Int){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callInstructorContentType(page, perpage, selectedType)    // Request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> onInstructorResponse(response) }, {error -> onInstructorError(error) })
                .let{addDisposable(it)}
    }

    fun loadContentProvider(page: Int, perpage: Int, selectedType: Int){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callContentProviderContentType(page, perpage, selectedType)    // Request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> onContentProviderResponse(response) }, {error -> onContentProviderError(error) })
                .let{addDisposable(it)}
    }

    fun loadCategories(page: Int, perpage: Int, selectedType: Int, filterData: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCategoryContentType(page, perpage, selectedType, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> onCategoryResponse(response) }, {error -> onCategoryError(error) })
                .let{addDisposable(it)}
    }

    fun loadRelateMaterialTags(selectedType: Int, filterData: HashMap<String, Any>, page: Int, filterid: String, type: String){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callRelateMaterialTagList(selectedType, filterData, page, filterid, type)    // Request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> onTagResponse(response) }, {error -> onTagError(error) })
                .let{addDisposable(it)}
    }

    /**
     * filterData is also handed to the success handler, which logs it before showing the results.
     */
    fun loadLearningMaterials(perpage: Int, filterData: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callObviLinList(perpage, filterData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({response -> onLearningMaterialsResponse(filterData, response) }, {error -> onLearningMaterialsError(error) })
            .let{addDisposable(it)}
    }

    /**
     * type picks the loader started after the filters arrive: "category", "tag",
     * "contentprovider", "instructor", "contentprogram" or "". Any other value only shows the
     * filters.
     */
    fun loadFilters(type: String, page: Int , perpage: Int, selectedType: Int, filterData: HashMap<String, Any>, mSelectedType: Int){
        view?.showLoading()
        checkViewAttached()
        // observeOn(main) before each flatMap makes onProviderFilterResponse and
        // onInstructorFilterResponse, including their view calls, run on the main thread. The
        // Singles they return carry their own subscribeOn(io). An exception thrown in either
        // mapper, such as from !! on a null body or from a failed cast, ends the chain in
        // onFilterError.
        mDataManager.callFilterProvider()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {response -> onProviderFilterResponse(mSelectedType, response)}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {response ->onInstructorFilterResponse(response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({response -> onFilterResponse(type, selectedType, filterData, page, perpage, mSelectedType, response) }, {error -> onFilterError(error) })
            .let{addDisposable(it)}
    }

    /**
     * Gives the view this presenter's DataManager through setDataManager.
     */
    fun loadDataManager(){
        view?.setDataManager(mDataManager)
    }


    override fun attachView(mvpView: RelateMaterialView) {
        super.attachView(mvpView)
    }


    private fun onTagResponse(response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // !! throws if a success response has no body, and the cast requires the body to
                // be a BaseResponseList.
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onTagError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onCategoryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onCategoryResponse(response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onInstructorError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onInstructorResponse(response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onContentProviderError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onContentProviderResponse(response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onContentProgramError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onLearningMaterialsError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onLearningMaterialsResponse(filterData: HashMap<String, Any>, response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // Logs the filter map that produced this result, after a fixed prefix.
                Logger.log("filterData12" + filterData)
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onContentProgramResponse(response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showRelateMaterials(response.body()!! as BaseResponseList)
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }


    private fun onFilterError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Last step of loadFilters, fed by the subcategory request. The other arguments are the ones
     * loadFilters received and are used to start the follow-up loader.
     */
    private fun onFilterResponse(type: String, selectedType: Int, filterData: HashMap<String, Any> , page: Int, perpage: Int, mSelectedType: Int, response: Response<*>) {
        view?.hideLoading()
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // Unlike the provider and instructor entries, this one has a null options slot;
                // the subcategory body is passed to showCategoryFilters separately.
                val filter = Filter(null,null,null,null,null, "category", mDataManager.getDict("category"))
                filters.add(filter)
                view?.showCategoryFilters(filters, response.body() as java.util.ArrayList<SubCategory>)
                // Exactly one loader runs for a matched type, and it shows loading again after the
                // hideLoading above. The "" branch passes selectedType into loadLearningMaterials'
                // perpage position.
                when(type){
                    "category" -> loadCategories(page, perpage, selectedType, filterData)
                    "tag" -> {
                        // toString() on a missing key gives the text "null". For a list value [3,
                        // 7], the text "[3, 7]" becomes "3,7" after the replace calls.
                        var type = filterData.get("content-type").toString()
                        var contentid = filterData.get("type").toString()
                        type = type.replace("[","").replace("]","").replace(" ","")

                        // contentid becomes empty when the "type" key is missing or its value is
                        // an empty string.
                        if(contentid != null && contentid != "null" && filterData["type"] != ""){
                            contentid = contentid.replace("[","").replace("]","").replace(" ","")
                        } else {
                            contentid = ""
                        }

                        // Without a content type, both tag arguments are sent empty. In both
                        // calls, mSelectedType fills the page position, type the filterid position
                        // and contentid the type position.
                        if(type == "null") {
                            loadRelateMaterialTags(selectedType, filterData, mSelectedType, "", "")
                        } else {
                            loadRelateMaterialTags(selectedType, filterData, mSelectedType, type, contentid)
                        }
                    }

                    "contentprovider" -> loadContentProvider(page, perpage, selectedType)
                    "instructor" -> loadInstructor(page, perpage, selectedType)
                    "contentprogram" -> loadContentProgram(page, perpage, selectedType, filterData)
                    "" -> loadLearningMaterials(selectedType, filterData)
                }
            }

            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * First flatMap step, with the provider filter response. On success it records mSelectedType,
     * clears filters and adds the provider entry built from the body's option list. On an error
     * code it hides loading, shows the message and calls disposeAll.
     */
    private fun onProviderFilterResponse(mSelectedType: Int, response: Response<*>): SingleSource<out Response<*>> {
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                selectedType = mSelectedType
                // Clearing here keeps repeated loadFilters calls from stacking old entries; the
                // instructor and category entries are appended after this one.
                filters.clear()
                val filter = Filter(null,null,response.body()!! as java.util.ArrayList<Filter.Option>, null, null , "provider", mDataManager.getDict("provider"))
                filters.add(filter)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                // Execution continues after this call, so the instructor request below is still
                // returned.
                disposeAll()
            }
        }
        // Every path that doesn't throw returns the instructor filter request, whose response
        // reaches onInstructorFilterResponse.
        return mDataManager.callFilterInstructor().subscribeOn(Schedulers.io())
    }

    /**
     * Second flatMap step. On success it appends the instructor entry after the provider entry. On
     * an error code it hides loading, shows the message and calls disposeAll, then still returns
     * the subcategory request.
     */
    private fun onInstructorFilterResponse(response: Response<*>): SingleSource<out Response<*>> {
        val code: Int = response.code()
        when(code){
            in ServiceResult.success.first..ServiceResult.success.last -> {
                val filter = Filter(null,null,response.body()!! as java.util.ArrayList<Filter.Option>, null, null,"instructor", mDataManager.getDict("instructor"))
                filters.add(filter)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
    }

    /**
     * Only asks the view to hide its filters; the filters list held here is left as it is.
     */
    fun resetFilters(){
        view?.hideFilters()
    }
}
