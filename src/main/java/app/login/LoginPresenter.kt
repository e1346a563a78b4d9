/*
 * Runs the login screen's network flows: each entry point (token validation, password, OAuth, QR
 * code, social and SSO login) shows loading, calls the DataManager on the io scheduler, and
 * handles the HTTP code on the Android main thread. On success it pulls the csrftoken value out of
 * the Set-Cookie headers and stores it. It then either keeps the returned Profile or fetches it
 * with fetchProfile, and finally calls fetchDict, which stores the dictionary and session values
 * and hands the profile to the view. The profile field carries the Profile from the login step to
 * fetchDict's callback, and the saved CSRF token is read back when fetchDict builds its request.
 */
package app.login

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.LoginValidateRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Every view call goes through the base presenter's nullable view with ?., so a call made while no
 * view is present does nothing.
 */
class LoginPresenter(mDataManager: DataManager) : BasePresenter<ProfileView>() {

    /**
     * The single DataManager instance used for every request and for all persisted session values,
     * such as the CSRF token, the dictionary and the user id.
     */
    private val dataManager = mDataManager
    /**
     * Set by a successful validate, login, QR or social response, or by fetchProfile, and read
     * later in fetchDict's callback. It stays null until one of those succeeds, and a newer
     * response overwrites an older one.
     */
    private var profile: Profile? = null

    /**
     * Read from the DataManager on each access, not cached here.
     */
    val configJson: String
        get() = dataManager.configJson

    // Falls back to the backend login when the mobile one is "-1"
    val loginType: String
        get() = if (dataManager.loginMobile != "-1") {
            // Both stored values are read afresh on every access, and the choice rests on an exact
            // string comparison.
            dataManager.loginMobile
        } else {
            dataManager.loginBackend
        }

    /**
     * Returns the same DataManager passed to the constructor, so callers share its stored state
     * with this presenter.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun attachView(mvpView: ProfileView) {
        super.attachView(mvpView)
    }

    /**
     * This and each open* method after it forward to a single view method with no other logic;
     * with no view attached, the ?. call skips it.
     */
    fun openHome() {
        view?.navigateBack()
    }

    fun openLogin() {
        view?.showProgress()
    }

    fun openRegister() {
        view?.onLoginInputChanged()
    }

    fun openForgotPassword() {
        view?.showAvatar()
    }

    fun openTerms() {
        view?.showPasswordDialog()
    }

    fun openPrivacy() {
        view?.openSettings()
    }

    fun openSupport() {
        view?.clearFields()
    }

    fun openVerify() {
        view?.showContent()
    }

    fun openSettings() {
        view?.refreshProfile()
    }

    fun openAbout() {
        view?.disableSubmit()
    }

    fun openHelp() {
        view?.showPhotoPicker()
    }

    fun openProfile() {
        view?.dismissDialog()
    }

    fun openPin() {
        view?.showRetry()
    }

    fun openSecurity() {
        view?.showAppVersion()
    }

    fun openLanguage() {
        view?.showSaved()
    }

    fun openNotifications() {
        view?.showEmpty()
    }

    /**
     * Passes the view this presenter's own DataManager reference.
     */
    fun openDashboard() {
        view?.setDataManager(dataManager)
    }

    fun openOnboarding() {
        view?.showNameDialog()
    }

    /**
     * Validates an existing token. Unlike the other entry points, it hides loading as soon as a
     * success code arrives, before fetchDict runs, so fetchDict's own hideLoading is a second
     * call. Codes with no branch, for example 404, reach no view method and leave the loading
     * state as it is.
     */
    fun validateToken(token: String) {
        view?.showLoading()
        checkViewAttached()

        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) brings
        // the result back there, which the view calls in both handlers rely on.
        dataManager.callValidate(LoginValidateRequest(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Profile> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    view?.hideLoading()
                                    // Takes every Set-Cookie header that mentions csrftoken and
                                    // saves the value after '='. Example: "csrftoken=abc123;
                                    // Path=/" splits on ';' into "csrftoken=abc123" and " Path=/".
                                    // Only the first contains csrftoken, and splitting it on '='
                                    // gives "abc123" at index 1. If several headers match, each is
                                    // saved in turn and the last one stays stored. With no
                                    // Set-Cookie header the ?. chain skips all of this and the
                                    // earlier token remains.
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    // Keeps the body for fetchDict, which saves its id and shows
                                    // it once the dictionary arrives; Retrofit's body() is null
                                    // when there is no body.
                                    profile = response.body()
                                    // fetchDict reads the CSRF token saved just above, so the save
                                    // must happen before this call.
                                    fetchDict()
                                }
                                // For token validation a 400 shows the detail parsed from the
                                // error body, where the other flows show a fixed
                                // "error_contact_admin" key.
                                400 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                // 406 only re-enables the submit control; no message is shown.
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                // showMessageRes receives the status code itself, 500.
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            // Network or other thrown errors reach this handler instead of the
                            // when. Loading is hidden and the throwable goes to the view
                            // unchanged.
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * Password login. isMobile selects which of the two DataManager login calls carries the same
     * LoginRequest. Success follows the same cookie, profile and fetchDict path as validateToken.
     */
    fun login(isRegistered: Boolean, username: String, password: String, isMobile: Boolean) {
        view?.showLoading()
        checkViewAttached()

        val call = if (isMobile) {
            dataManager.callLogin(LoginRequest(isRegistered, username, password))
        } else {
            dataManager.callLoginMobile(LoginRequest(isRegistered, username, password))
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Profile> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    // Same cookie extraction as in validateToken, but hideLoading
                                    // is not called first, so loading stays up until fetchDict
                                    // answers.
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    profile = response.body()
                                    fetchDict()
                                }
                                400 -> {
                                    view?.hideLoading()
                                    // A 400 shows a fixed string key rather than anything parsed
                                    // from the response.
                                    view?.showTitle("error_contact_admin")
                                }
                                // 401 shows the parsed error detail as a title.
                                401 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                // 409 and 412 share a branch, and the parsed detail goes to
                                // showMessage rather than showTitle.
                                409, 412 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showMessage(message)
                                }
                                // A 423 body is parsed as a reset-password error. Its method and
                                // token go into a ResetPasswordRequest whose two middle fields are
                                // empty strings, and its detail is passed with that request to
                                // showResetResult.
                                423 -> {
                                    view?.hideLoading()
                                    val errorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                                    val message = errorResponse.detail
                                    val resetRequest = ResetPasswordRequest(errorResponse.method, "", "", errorResponse.token)
                                    view?.showResetResult(resetRequest, message)
                                }
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * OAuth login. The response body is never read (Response<*>), so after saving the CSRF token
     * the profile is loaded separately through fetchProfile, which then calls fetchDict. Unlike
     * login, 410 is handled together with 401. The second argument to callAccountOAuthAuthenticate
     * is false in this call.
     */
    fun loginOAuth(token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callAccountOAuthAuthenticate(token, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<*> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    // Loading stays shown across both follow-up calls:
                                    // fetchProfile hides it only on failure, and fetchDict hides
                                    // it when it answers.
                                    fetchProfile()
                                }
                                400 -> {
                                    view?.hideLoading()
                                    view?.showTitle("error_contact_admin")
                                }
                                401, 410 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                409, 412 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showMessage(message)
                                }
                                423 -> {
                                    view?.hideLoading()
                                    val errorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                                    val message = errorResponse.detail
                                    val resetRequest = ResetPasswordRequest(errorResponse.method, "", "", errorResponse.token)
                                    view?.showResetResult(resetRequest, message)
                                }
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * QR code login. It handles codes as login does, plus 410 alongside 401, and takes the Profile
     * straight from the response body.
     */
    fun loginQrCode(code: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callLoginQrcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Profile> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    profile = response.body()
                                    fetchDict()
                                }
                                400 -> {
                                    view?.hideLoading()
                                    view?.showTitle("error_contact_admin")
                                }
                                401, 410 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                409, 412 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showMessage(message)
                                }
                                423 -> {
                                    view?.hideLoading()
                                    val errorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                                    val message = errorResponse.detail
                                    val resetRequest = ResetPasswordRequest(errorResponse.method, "", "", errorResponse.token)
                                    view?.showResetResult(resetRequest, message)
                                }
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * Social login sends the social type and the token in one LoginSocialRequest. Its code
     * handling matches login, so 410 has no branch here.
     */
    fun loginSocial(socialType: String, token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callLoginSocial(LoginSocialRequest(socialType, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Profile> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    profile = response.body()
                                    fetchDict()
                                }
                                400 -> {
                                    view?.hideLoading()
                                    view?.showTitle("error_contact_admin")
                                }
                                401 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                409, 412 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showMessage(message)
                                }
                                423 -> {
                                    view?.hideLoading()
                                    val errorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                                    val message = errorResponse.detail
                                    val resetRequest = ResetPasswordRequest(errorResponse.method, "", "", errorResponse.token)
                                    view?.showResetResult(resetRequest, message)
                                }
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * SSO login follows the same path as loginOAuth: the body is ignored, the CSRF token is saved,
     * and then fetchProfile and fetchDict load the profile and the dictionary.
     */
    fun loginSso(token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callAccountSsoAuthenticate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<*> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.let {
                                        for (csrfToken in it) {
                                            csrfToken.split(";")
                                                    .filter { it.contains("csrftoken") }
                                                    .forEach {
                                                        it.trim()
                                                        dataManager.saveCSRFToken(it.split("=")[1])
                                                    }
                                        }
                                    }
                                    // If a later step in this chain fails, fetchProfile or
                                    // fetchDict overwrites the token saved above with an empty
                                    // string.
                                    fetchProfile()
                                }
                                400 -> {
                                    view?.hideLoading()
                                    view?.showTitle("error_contact_admin")
                                }
                                401, 410 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showTitle(message)
                                }
                                406 -> {
                                    view?.hideLoading()
                                    view?.enableSubmit()
                                }
                                409, 412 -> {
                                    view?.hideLoading()
                                    val message = ErrorResponseParser.parseErrorDetail(response)
                                    view?.showMessage(message)
                                }
                                423 -> {
                                    view?.hideLoading()
                                    val errorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                                    val message = errorResponse.detail
                                    val resetRequest = ResetPasswordRequest(errorResponse.method, "", "", errorResponse.token)
                                    view?.showResetResult(resetRequest, message)
                                }
                                500 -> {
                                    view?.hideLoading()
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * Loads the profile after OAuth or SSO login. Success stores it in profile and continues to
     * fetchDict. Any code in ServiceResult.error, or a thrown error, overwrites the saved CSRF
     * token with an empty string and reports to the view. Codes in neither set do nothing and
     * leave loading shown.
     */
    private fun fetchProfile() {
        checkViewAttached()

        dataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: Response<Profile> ->
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    profile = response.body()
                                    fetchDict()
                                }
                                in ServiceResult.error -> {
                                    view?.hideLoading()
                                    dataManager.saveCSRFToken("")
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            dataManager.saveCSRFToken("")
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }

    /**
     * Final step of every successful flow: it requests the dictionary with the stored CSRF token,
     * saves it, writes the session values and shows the profile. It hides loading as soon as any
     * response arrives, whatever the code.
     */
    private fun fetchDict() {
        checkViewAttached()

        // The token is read when this request is built, which comes after the login handler has
        // saved it.
        dataManager.callDict(dataManager.getCSRFToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    // Gson turns the body into a single JSON string so the
                                    // dictionary can be stored as text; a null body becomes the
                                    // text null.
                                    dataManager.saveDict(Gson().toJson(response.body()))
                                    // This and the lines up to the user id overwrite the FCM
                                    // token, the news update time and the dashboard priority with
                                    // empty strings and set access login to true, replacing
                                    // whatever was stored before.
                                    dataManager.saveFCMToken("")
                                    dataManager.saveAccessLogin(true)
                                    dataManager.saveNewsUpdateDateTime("")
                                    dataManager.saveDashboardPriority("")
                                    // With no profile, for example when the login body was null,
                                    // the user id is saved as 0.
                                    dataManager.saveUserId(profile?.id ?: 0)
                                    // showProfile is called only with a non-null profile. With a
                                    // null profile the session values above are still saved, but
                                    // the view receives nothing beyond hideLoading.
                                    if (profile != null) {
                                        view?.showProfile(profile!!)
                                    }
                                }
                                in ServiceResult.error -> {
                                    // A dictionary error code overwrites the CSRF token with an
                                    // empty string even though the login call itself succeeded,
                                    // and the profile is not shown.
                                    dataManager.saveCSRFToken("")
                                    view?.showMessageRes(response.code())
                                }
                            }
                        },
                        {
                            // A thrown error resets the token in the same way. It calls
                            // hideLoading here because the success handler, which would have
                            // called it, never runs.
                            dataManager.saveCSRFToken("")
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ).let { addDisposable(it) }
    }
}
