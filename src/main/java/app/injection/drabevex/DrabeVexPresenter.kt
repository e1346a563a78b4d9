/*
 * Fetches a program's detail and then its content type list as one chained RxJava request, and
 * shows the results in a DrabeVexView. The first response is kept in drabeVex so that the second
 * response's handler can show both together. Network calls run on the io scheduler and view
 * updates run on the main thread.
 */
package app.injection.drabevex

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DrabeVexPresenter(val dataManager: DataManager) : BasePresenter<DrabeVexView>() {

    /**
     * Set only by a successful first response and read in the success branch of the second
     * response.
     */
    private lateinit var drabeVex: DrabeVex

    override fun attachView(mvpView: DrabeVexView) {
        super.attachView(mvpView)
    }

    fun loadProgramDetail(id: Int) {
        view?.showLoading()

        checkViewAttached()

        // addDisposable registers the subscription, which lets disposeAll below cancel it.
        addDisposable(dataManager
            .callContentProgramDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.code() in ServiceResult.success) {

                    drabeVex = it.body()!!

                } else if (it.code() in ServiceResult.error) {

                    view?.hideLoading()
                    view?.showMessageRes(it.code())
                    disposeAll()

                }

                // The second request runs on io, and the observeOn after flatMap brings its result
                // back to the main thread.
                dataManager.callContentProgramContentTypeList(id).subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.hideLoading()

                    if (it.code() in ServiceResult.success) {
                        view?.showProgram(drabeVex)
                        view?.showContentTypes(it.body()!! as MutableList<BaseContentType>)

                    } else if (it.code() in ServiceResult.error) {

                        view?.showMessageRes(it.code())

                    }
                },
                { error ->
                    view?.hideLoading()
                    // Also receives exceptions thrown inside the chain, such as a null body
                    // reaching !!.
                    view?.showError(error)
                }
            ))
    }

    fun showEmptyState(){
        view?.showEmptyState()
    }

    fun initViewWithData() {
        view?.initDataManager(dataManager)
    }
}
