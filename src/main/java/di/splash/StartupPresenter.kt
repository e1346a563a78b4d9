/*
 * Runs the startup server checks as a chain. fetchConfig gets the config, and onConfigResponse
 * shows and stores it. It then goes straight to fetchVersion, or first through fetchDictionary
 * when the stored dictionary stamp is empty or differs. Each request runs on the RxJava IO
 * scheduler, delivers its result on the Android main thread and is passed to addDisposable. The
 * version and device strings travel through every step only so the last call can use them, while
 * the login check and the analytic session request stand apart from the chain.
 */
package di.splash

import logging.Logger
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartupPresenter(mDataManager: DataManager): BasePresenter<StartupView>() {

    val dataManager: DataManager = mDataManager

    override fun attachView(mvpView: StartupView) {
        super.attachView(mvpView)
    }

    /**
     * Hides loading before branching, so the spinner stops whether the body is shown as a Version
     * or the status code goes to showMessageRes.
     */
    private fun onVersionResponse(response: Response<*>){
        view?.hideLoading()
        when (response.code()){
            in ServiceResult.success -> view?.showVersion(response.body()!! as Version)
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun onVersionError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Only a 401 stores the deep link, and only when one was given; the view gets onSessionHandled
     * after any response code.
     */
    private fun onAnalyticSessionResponse(deepLinkUri: String?, response: Response<*>) {
        when (response.code()) {
            401 -> deepLinkUri?.let { dataManager.saveDynamicLinkUrl(it) }
        }
        view?.onSessionHandled()
    }

    /**
     * The error is dropped, and the view still gets onSessionHandled, so startup can go on after a
     * failed analytics call.
     */
    private fun onAnalyticSessionError(error: Throwable) {
        view?.onSessionHandled()
    }

    private fun onConfigResponse(version: String, device: String, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showConfig(dataManager, response.body()!! as ConfigResponse)
                dataManager.saveConfigJson(Gson().toJson(response.body()))
                // Example: a stored stamp A with a config stamp A skips straight to fetchVersion,
                // while a stored A with a config B, or an empty stored stamp, fetches the
                // dictionary first.
                if (dataManager.dictLastUpdate.isNotEmpty() &&
                        dataManager.dictLastUpdate == (response.body()!! as ConfigResponse).dict_last_datetime_update) {
                    fetchVersion(version, device)
                } else {
                    // update dictionary jika dictLastUpdate kosong atau berbeda
                    fetchDictionary((response.body()!! as ConfigResponse).dict_last_datetime_update, version, device)
                }
            }
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun onConfigError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onDictionaryResponse(dictLastDatetime: String, version: String, device: String, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                dataManager.saveDict(Gson().toJson(response.body()))
                // The stamp is saved only after the dictionary is saved, so a failed download
                // keeps the old stamp and the next config response asks again.
                dataManager.saveDictLastUpdate(dictLastDatetime)
                fetchVersion(version, device)
            }
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun onDictionaryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }


    private fun fetchDictionary(dictLastDatetime: String, version: String, device: String) {
        checkViewAttached()
        val disposable = dataManager.callDict(dataManager.csrfToken) // ambil CSRFToken
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onDictionaryResponse(dictLastDatetime, version, device, it)}, {onDictionaryError(it) })

        addDisposable(disposable)
    }

    private fun fetchVersion(version: String,device: String) {
        checkViewAttached()
        val disposable = dataManager.callVersion(version,device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onVersionResponse(it)}, {onVersionError(it) })
        addDisposable(disposable)

    }


    /**
     * Chooses only by dataManager.accessLogin: false goes to onNotLoggedIn with the data manager,
     * and true goes to onLoggedIn.
     */
    fun checkLogin() {
        if (!dataManager.accessLogin){
            view?.onNotLoggedIn(dataManager)!!
        }else{
            view?.onLoggedIn()
        }
    }

    fun openUrl(url: String) {
        view?.openWebUrl(url)
    }

    /**
     * The request carries userId, a fixed 3 and the given IP, and deepLinkUri is kept for the 401
     * case only.
     */
    fun trackAnalyticSession(ipAddress: String, deepLinkUri: String?) {
        Logger.log("-- ip is $ipAddress deepLinkUri + $deepLinkUri")
        checkViewAttached()
        val disposable = dataManager.callAnalyticSession(dataManager.csrfToken, AnalyticSessionRequest(
                                                            dataManager.userId, 3, ipAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onAnalyticSessionResponse(deepLinkUri, it)}, {onAnalyticSessionError(it)})

        addDisposable(disposable)
    }

    fun fetchConfig(version: String, device: String) {
        checkViewAttached()
        // Sends a fixed client name with the app version; device is not sent here and only reaches
        // the later version call.
        val disposable = dataManager.callConfig("HRD_ANDROID", version)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) // diterima di mainThread
            .subscribe({ onConfigResponse(version, device, it)}
                ,{onConfigError(it) })
        addDisposable(disposable)
    }

}
