/*
 * Runs the registration screen's requests through DataManager with RxJava, subscribing on the io
 * scheduler, observing on the Android main thread and registering each subscription with
 * addDisposable, while the other calls forward navigation to the attached RegisterView. Loading
 * the detail chains the Register request into a publish check, storing the Register body for that
 * second step. Registering chains the Profile request into a dictionary request that reuses a CSRF
 * token taken from the Set-Cookie headers, and only the dictionary result shows the profile.
 */
package app.register.form

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.term.IsPublish
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import retrofit2.Response
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterPresenter(
    private val dataManager: DataManager
) : BasePresenter<RegisterView>() {

    /**
     * Assigned only when the register-detail status is in ServiceResult.success; read later by
     * onCheckPublishSuccess.
     */
    private lateinit var register: Register
    /**
     * Set in onRegisterSuccess just before fetchDict starts, so onDictSuccess can hand it to the
     * view.
     */
    private lateinit var profile: Profile

    fun passDataManager() {
        view?.setDataManager(this.dataManager)
    }

    override fun attachView(mvpView: RegisterView) {
        super.attachView(mvpView)
    }

    fun openLogin() {
        view?.showLogin()
    }

    fun openRegisterTerms(){
        view?.showRegisterTerms()
    }

    fun onBack() {
        view?.navigateBack()
    }

    fun openMain() {
        view?.showMain()
    }

    fun openPolicy() {
        view?.showPolicy()
    }

    fun openForm() {
        view?.showForm()
    }

    fun fetchRegisterDetail() {
        // This flow pairs showLoading with hideLoading; the term, register and dictionary flows
        // use showRegisterLoadingDialog and hideRegisterLoadingDialog.
        view?.showLoading()
        // The first observeOn makes onRegisterDetail, and its view calls, run on the main thread;
        // the inner publish check subscribes on io itself, and the second observeOn brings its
        // result back to the main thread.
        val fc = dataManager.callRegisterDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> this.onRegisterDetail(response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    this.onCheckPublishSuccess(response)
                },
                { error ->
                    this.onRegisterDetailError(error)
                }
            )
        addDisposable(fc)
    }

    fun fetchTermDetail() {
        view?.showRegisterLoadingDialog()
        checkViewAttached()
        val fc = dataManager
            .callTermDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    this.onTermDetailSuccess(response)
                },
                { error ->
                    this.onTermDetailError(error)
                }
            )
        addDisposable(fc)
    }

    private fun onTermDetailSuccess(response: Response<Term>) {
        view?.hideRegisterLoadingDialog()
        if(response.code() in ServiceResult.success) {
            view?.showTerm(response.body()!!)
        } else if(response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onTermDetailError(error: Throwable) {
        view?.hideRegisterLoadingDialog()
        view?.showError(error)
    }

    /**
     * Runs as the flatMap step: on a success code it keeps the Register body; on other codes it
     * hides the loader and calls disposeAll. In every branch it returns the publish-check request,
     * which the chain subscribes to next.
     */
    private fun onRegisterDetail(response: Response<Register>): SingleSource<Response<IsPublish>> {
        if(response.code() in ServiceResult.success) {
            register = response.body()!!
        } else if(response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
            disposeAll()
        } else {
            view?.hideLoading()
            disposeAll()
        }
        return dataManager.checkIsPublish().subscribeOn(Schedulers.io())
    }

    private fun onCheckPublishSuccess(response: Response<IsPublish>) {
        view?.hideLoading()
        if(response.code() in ServiceResult.success) {
            val isPublish = response.body()!!.is_publish
            view?.showPublishStatus(register, isPublish)
        } else if(response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())

        }
    }

    private fun onRegisterDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun getDataManager() : DataManager {
        return dataManager
    }

    /**
     * Starts the registration chain; the register loading dialog stays visible through the
     * dictionary request and is hidden only by its handlers or by a failed registration.
     */
    fun register(formAnswer: HashMap<String,Any>) {
        view?.showRegisterLoadingDialog()

        checkViewAttached()
        val fc = dataManager
            .callRegister(formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    this.onRegisterSuccess(response)
                },
                { error ->
                    this.onRegisterError(error)
                }
            )
        addDisposable(fc)
    }

    private fun onRegisterSuccess(response: Response<Profile>) {
        if(response.code() in ServiceResult.success) {
            // Store the csrftoken value found in the Set-Cookie headers
            val cookieSplitData = response.headers().toMultimap()["Set-Cookie"]!!
            // Example: a header value "csrftoken=abc; Path=/" splits into "csrftoken=abc" and "
            // Path=/"; only the first contains csrftoken, and index 1 of its split on '=' is abc,
            // which goes to saveCSRFToken. Every matching piece across all Set-Cookie headers is
            // saved in header order.
            cookieSplitData
                .flatMap { s: String ->  s.split(";")}
                .filter { s: String ->  s.contains("csrftoken")}
                .forEach { s: String ->  getDataManager().saveCSRFToken(s.split("=")[1])}

            profile = response.body()!!
            // Must follow the token save above, since fetchDict reads the token from DataManager
            // when it builds its request.
            fetchDict()
        } else if(response.code() in ServiceResult.error) {
            view?.hideRegisterLoadingDialog()
            // A 500 inside ServiceResult.error gets showMessageRes with the code; any other error
            // code, such as 400, shows the detail text that ErrorResponseParser extracts from the
            // response.
            if(response.code() != 500) {
                val message = ErrorResponseParser.parseErrorDetail(response)
                view?.showErrorMessage(message)
            } else {
                view?.showMessageRes(response.code())
            }
        } else {
            view?.hideRegisterLoadingDialog()
        }
    }

    private fun onRegisterError(error: Throwable) {
        view?.hideRegisterLoadingDialog()
        view?.showError(error)
    }

    /**
     * Second step of registration, started only from onRegisterSuccess; it shows no loader itself
     * because the register dialog is still open.
     */
    private fun fetchDict() {
        checkViewAttached()
        val fc = dataManager
            .callDict(dataManager.getCSRFToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    this.onDictSuccess(response)
                },
                { error ->
                    this.onDictError(error)
                }
            )
        addDisposable(fc)
    }

    private fun onDictSuccess(response: Response<*>) {
        view?.hideRegisterLoadingDialog()
        if(response.code() in ServiceResult.success) {
            // The body type is unknown here, so Gson turns whatever was parsed into a JSON string
            // for storage.
            dataManager.saveDict(Gson().toJson(response.body()))
            dataManager.saveFCMToken("")
            dataManager.saveAccessLogin(true)
            view?.showProfile(profile)
        } else if(response.code() in ServiceResult.error) {
            // Replaces the token stored in onRegisterSuccess when the dictionary request gets an
            // error code; onDictError does the same for a failed call.
            dataManager.saveCSRFToken("")
            view?.showMessageRes(response.code())

        }
    }

    private fun onDictError(error: Throwable) {
        dataManager.saveCSRFToken("")
        view?.hideRegisterLoadingDialog()
        view?.showError(error)
    }
}
