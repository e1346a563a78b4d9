/*
 * Presenter for the SolvoFen detail screen. It loads one item by id on the io scheduler and
 * reports loading, the result, a server message or a failure to the view on the main thread. Its
 * other methods forward setup calls to the view.
 */
package app.inject.solvofen

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SolvoFenPresenter(private val mDataManager: DataManager) : BasePresenter<SolvoFenView>() {

    override fun attachView(mvpView: SolvoFenView) {
        super.attachView(mvpView)
    }

    fun loadDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callSolvoFenDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // A code in the success range shows the body, which must be non-null or the !!
                // throws. A code in the error range passes the code to showMessageRes. Any other
                // code only hides loading.
                when (response.code()) {
                    in ServiceResult.success -> view?.showSolvoFen(response.body()!!)
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        )
    }

    fun initView() {
        view?.initView()
    }

    fun setupRecyclerView() {
        view?.setupRecyclerView()
    }

    fun setupToolbar() {
        view?.setupToolbar()
    }

    fun sendDataManager() {
        view?.setDataManager(mDataManager)
    }
}
