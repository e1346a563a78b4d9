package app.provider

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ProviderAboutPresenter(

    val mDataManager: DataManager

) : BasePresenter<ProviderAboutView>() {


    override fun attachView(mvpView: ProviderAboutView)
    {
        super.attachView(mvpView)
    }


    fun loadProgramAbout(id : Int)
    {

        // Uses a safe call, so it runs before the attach check without failing if no view is set.
        view?.showLoading()

        checkViewAttached()

        // Network work runs on the io scheduler and results return on the main thread. The
        // disposable is kept so the presenter can drop it later.
        val disposable = mDataManager.callContentProgramAbout(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onProgramAboutResponse(it) }, { onProgramAboutError(it) })
        addDisposable(disposable)

    }

    fun loadProviderAbout(id : Int)
    {

        view?.showLoading()

        checkViewAttached()

        val disposable = mDataManager.callContentProviderAbout(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onProviderAboutResponse(it) }, { onProviderAboutError(it) })
        addDisposable(disposable)

    }

    /**
     * Handles the response after requesting the about content from the remote data source.
     * @param response the [Response] from the remote data source.
     */
    private fun onProgramAboutResponse ( response: Response<ContentProviderAbout> ){
        view?.hideLoading()

        // A success code requires a body, because the !! throws otherwise. Codes in neither range
        // only hide the loading state.
        if (response.code() in ServiceResult.success) {
            view?.showAbout(response.body()!!)

        } else if (response.code() in ServiceResult.error) {
            // The HTTP status code itself is passed on as the message value.
            view?.showMessageRes(response.code())

        }

    }

    /**
     * Handles the error if request failed.
     * @param error the Throwable error.
     */
    private fun onProgramAboutError ( error: Throwable ){
        view?.hideLoading()
        view?.showError(error)

    }

    /**
     * Handles the response after requesting the about content from the remote data source.
     * @param response the [Response] from the remote data source.
     */
    private fun onProviderAboutResponse ( response: Response<ContentProviderAbout> ){
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            // Same rule as the program handler: a success response must carry a body.
            view?.showAbout(response.body()!!)

        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())

        }

    }

    /**
     * Handles the error if request failed.
     * @param error the Throwable error.
     */
    private fun onProviderAboutError ( error: Throwable ){
        view?.hideLoading()
        view?.showError(error)

    }
}
