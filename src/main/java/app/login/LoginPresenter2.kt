/*
 * Runs several login flows (password or mobile, token validation, OAuth, QR code, social and SSO)
 * through DataManager, each subscribed on the io scheduler and handled on the Android main thread.
 * Each response handler branches on the HTTP status code. On success it pulls the csrftoken value
 * out of the Set-Cookie headers and saves it, then either reads the body as a Profile or fetches
 * the profile first. fetchDict then sends the saved token, and a successful dict response persists
 * several settings and shows the stored profile. The profile field carries state between these
 * steps, and failures in the profile and dict steps clear the saved CSRF token.
 */
package app.login

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.LoginValidateRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.error.LoginResetPasswordErrorResponse
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.Config
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import retrofit2.Response
import java.net.HttpURLConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for a ProfileView. Every network call is subscribed on Schedulers.io, observed on the
 * main thread, and its Disposable is passed to BasePresenter's addDisposable.
 */
class LoginPresenter2(
    private val mDataManager: DataManager
) : BasePresenter<ProfileView>() {

    /**
     * Set by the success branches of validate, login, QR, social and profile fetch, always before
     * fetchDict runs. It is read in onDictResponse. If it is still null there, user id 0 is saved
     * and showProfile is skipped.
     */
    private var profile: Profile? = null

    /**
     * Clears the saved CSRF token when the dict request fails, so a login that fails at its last
     * step leaves an empty token stored, then reports the throwable.
     */
    private fun onDictError(throwable: Throwable) {
        mDataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Only the success range and the codes 406, 400 and 500 have branches here. Any other status
     * code matches nothing, and no view method is called.
     */
    private fun onValidateResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                // Unlike the other success paths, loading is hidden before the dict request.
                // onDictResponse hides it again.
                view?.hideLoading()

                // Keep the CSRF token sent back in the Set-Cookie headers
                response.headers().toMultimap()["Set-Cookie"]!!.asSequence().filter { it.contains("csrftoken") }.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            // For a header "csrftoken=abc; Path=/", splitting on ";" gives
                            // "csrftoken=abc" and " Path=/". The filter keeps the first part, and
                            // split("=")[1] saves "abc". Each matching part of each matching
                            // header is saved in turn, so the last one wins.
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                // The body is cast to Profile and kept in the field so onDictResponse can show it
                // after the dict request completes.
                profile = response.body()!! as Profile
                // Chains the dict request, which reads the token saved just above through
                // getCSRFToken.
                fetchDict()


            }
            // A 406 only hides loading and re-enables the submit control, with no message shown.
            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                // The detail text is parsed from the error body by ErrorResponseParser and shown
                // as a title.
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                // The numeric status code itself (500 here) is passed to showMessageRes.
                view?.showMessageRes(response.code())
            }
        }
    }


    private fun onValidateError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    /**
     * showLoading runs before checkViewAttached. The view call is null-safe, so it does nothing if
     * no view is attached.
     */
    fun validateToken(token: String) {
        view?.showLoading()

        checkViewAttached()
        mDataManager.callValidate(LoginValidateRequest(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onValidateResponse(response) },
                    { error -> onValidateError(error) })
                .let { addDisposable(it) }
    }

    /**
     * On success this handler does not hide loading. The indicator stays until onDictResponse
     * hides it at the end of the chain.
     */
    private fun onLoginResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {

                // Uses ?. here, so a response without a Set-Cookie header saves no token but still
                // sets the profile and goes on to fetchDict.
                response.headers().toMultimap()["Set-Cookie"]?.asSequence()?.filter { it.contains("csrftoken") }?.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            // Same parsing as the validate flow: "csrftoken=xyz; HttpOnly" saves
                            // "xyz".
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                profile = response.body()!! as Profile
                fetchDict()
            }

            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                // A 400 on this path calls the no-argument showError, not a parsed message.
                view?.showError()
            }

            // In this handler a 401 shows the server's detail as a title, while 409 and 412 below
            // show it through showMessage.
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)
            }

            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_PRECON_FAILED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showMessage(message)
            }

            // 423 has no HttpURLConnection constant, so it is written as a literal.
            423 -> {
                view?.hideLoading()
                // The parsed error supplies method, token and detail. The two middle
                // ResetPasswordRequest fields are passed as empty strings, and detail is shown
                // alongside the request.
                val error: LoginResetPasswordErrorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                view?.showResetResult(ResetPasswordRequest(error.method, "", "", error.token), error.detail)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }

    }

    private fun onLoginError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * useLoginApi picks callLogin when true and callLoginMobile when false. Both receive the same
     * LoginRequest built from rememberMe, username and password.
     */
    fun login(rememberMe:Boolean, username: String, password: String, useLoginApi: Boolean) {
        view?.showLoading()

        checkViewAttached()
        // Both branches return the same stream type, so one subscription chain below serves either
        // endpoint.
        val api = if (useLoginApi) mDataManager.callLogin(LoginRequest(rememberMe, username, password))
                  else mDataManager.callLoginMobile(LoginRequest(rememberMe, username, password))
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onLoginResponse(response) },
                    { error -> onLoginError(error) })
                .let { addDisposable(it) }
    }

    /**
     * The OAuth body is never read as a Profile. After the token is saved, fetchProfile loads the
     * profile before the dict request.
     */
    private fun onOAuthResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                // Taken with !!, which throws if the success response has no Set-Cookie header.
                val cookeList = response.headers().toMultimap()["Set-Cookie"]!!

                cookeList.asSequence().filter { it.contains("csrftoken") }.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                fetchProfile()

            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                // Passes the fixed string "error_contact_admin" to showTitle, not a parsed server
                // message.
                view?.showTitle("error_contact_admin")
            }

            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }

            // 410 is grouped with 401 here, and both show the parsed detail as a title.
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_GONE -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)
            }

            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_PRECON_FAILED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showMessage(message)
            }

            423 -> {
                view?.hideLoading()
                val error: LoginResetPasswordErrorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                view?.showResetResult(ResetPasswordRequest(error.method, "", "", error.token), error.detail)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }

    }

    private fun onOAuthError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The false second argument to callAccountOAuthAuthenticate is fixed for every call from this
     * presenter.
     */
    fun loginWithOAuth(token: String) {
        view?.showLoading()

        checkViewAttached()
        mDataManager.callAccountOAuthAuthenticate(token, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onOAuthResponse(response) },
                    { error -> onOAuthError(error) })
                .let { addDisposable(it) }
    }

    /**
     * Follows the validate and login success path: save the token, take the body as the profile,
     * then fetch the dict. It shares the OAuth handler's error branches.
     */
    private fun onQrLoginResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                response.headers().toMultimap()["Set-Cookie"]!!.asSequence().filter { it.contains("csrftoken") }.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                profile = response.body()!! as Profile
                fetchDict()
            }


            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                view?.showTitle("error_contact_admin")
            }

            // 410 is handled like 401 on the QR path, which the social handler does not do.
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_GONE -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)

            }

            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }

            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_PRECON_FAILED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showMessage(message)
            }

            423 -> {
                view?.hideLoading()
                val error: LoginResetPasswordErrorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                view?.showResetResult(ResetPasswordRequest(error.method, "", "", error.token), error.detail)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }

    }

    private fun onQrLoginError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The scanned code string is passed straight to callLoginQrcode, and responses go to
     * onQrLoginResponse.
     */
    fun loginWithQrcode(code: String) {
        view?.showLoading()

        checkViewAttached()
        mDataManager.callLoginQrcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onQrLoginResponse(response) },
                    { error -> onQrLoginError(error) })
                .let { addDisposable(it) }
    }


    /**
     * Social login takes the profile from the body as QR login does. A 410 has no branch and is
     * ignored.
     */
    private fun onSocialLoginResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                response.headers().toMultimap()["Set-Cookie"]!!.asSequence().filter { it.contains("csrftoken") }.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                profile = response.body()!! as Profile
                fetchDict()

            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                view?.showTitle("error_contact_admin")
            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)
            }

            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }

            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_PRECON_FAILED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showMessage(message)
            }

            423 -> {
                view?.hideLoading()
                val error: LoginResetPasswordErrorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                view?.showResetResult(ResetPasswordRequest(error.method, "", "", error.token), error.detail)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }

    }

    private fun onSocialLoginError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * socialType and token are wrapped together in a LoginSocialRequest.
     */
    fun loginWithSocial(socialType: String, token: String) {
        view?.showLoading()

        checkViewAttached()
        mDataManager.callLoginSocial(LoginSocialRequest(socialType, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onSocialLoginResponse(response) },
                    { error -> onSocialLoginError(error) })
                .let { addDisposable(it) }
    }

    /**
     * SSO mirrors OAuth: the token response is followed by a separate profile fetch, handled in
     * onSsoResponse.
     */
    fun loginWithSso(token: String) {
        view?.showLoading()

        checkViewAttached()
        mDataManager.callAccountSsoAuthenticate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onSsoResponse(response) },
                    { error -> onSsoError(error) })
                .let { addDisposable(it) }
    }

    private fun onSsoResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                response.headers().toMultimap()["Set-Cookie"]!!.asSequence().filter { it.contains("csrftoken") }.forEach { cookie ->
                    cookie.split(";")
                        .filter { it.contains("csrftoken") }
                        .forEach { data ->
                            data.trim()
                            mDataManager.saveCSRFToken(data.split("=")[1])
                        }
                }

                // The profile comes from a second request, not from this response body.
                fetchProfile()
            }

            HttpURLConnection.HTTP_BAD_REQUEST -> {
                view?.hideLoading()
                view?.showTitle("error_contact_admin")
            }

            HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                view?.hideLoading()
                view?.enableSubmit()
            }

            // 401 and 410 share a branch that shows the parsed detail as a title.
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_GONE -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showTitle(message)
            }

            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_PRECON_FAILED -> {
                view?.hideLoading()
                val message: String = ErrorResponseParser.parseErrorDetail(response)
                view?.showMessage(message)
            }

            423 -> {
                view?.hideLoading()
                val error: LoginResetPasswordErrorResponse = ErrorResponseParser.parseLoginResetPasswordError(response)
                view?.showResetResult(ResetPasswordRequest(error.method, "", "", error.token), error.detail)
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }

    }

    private fun onSsoError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    /**
     * Does not show loading itself. It runs only from the OAuth and SSO success branches, after
     * their callers already showed it.
     */
    private fun fetchProfile() {
        checkViewAttached()

        mDataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onProfileResponse(response) },
                    { error -> onProfileError(error) })
                .let { addDisposable(it) }
    }

    /**
     * Branches on the ServiceResult.success and ServiceResult.error ranges. A code in neither
     * range does nothing.
     */
    private fun onProfileResponse(response: Response<*>) {

        when (response.code()) {
            in ServiceResult.success -> {
                // Stores the fetched profile before the dict request, which onDictResponse needs
                // to show it.
                profile = response.body()!! as Profile
                fetchDict()
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                // A profile failure clears the token saved by the preceding authenticate step.
                mDataManager.saveCSRFToken("")
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * A transport failure of the profile call also clears the saved token before reporting the
     * error.
     */
    private fun onProfileError(throwable: Throwable) {
        mDataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Must run after the token is saved, because the token is read from DataManager at call time,
     * not passed in by the caller.
     */
    private fun fetchDict(){
        checkViewAttached()

        // getCSRFToken is evaluated when the call is built, so a token saved later in the same
        // handler would not be sent.
        mDataManager.callDict(mDataManager.getCSRFToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onDictResponse(response) },
                { error -> onDictError(error) })
            .let { addDisposable(it) }
    }

    private fun onDictResponse(response: Response<*>) {
        // Loading is hidden first, whatever the status code, since this is the last step of every
        // login chain.
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                // The dict body is serialized back to a JSON string with a fresh Gson before it is
                // stored.
                mDataManager.saveDict(Gson().toJson(response.body()))
                // The FCM token and the news update time are reset to empty strings at each
                // successful login.
                mDataManager.saveFCMToken("")
                mDataManager.saveAccessLogin(true)
                mDataManager.saveNewsUpdateDateTime("")
                // The dashboard priority is overwritten with Config.DASHBOARD_PRIORITY, not kept
                // from an earlier session.
                mDataManager.saveDashboardPriority(Config.DASHBOARD_PRIORITY)
                // Falls back to 0 when no profile was stored.
                mDataManager.saveUserId(profile?.id ?: 0)

                profile?.let { view?.showProfile(it) }

            }

            in ServiceResult.error -> {
                // A dict error clears the token and shows the status code through showMessageRes.
                mDataManager.saveCSRFToken("")
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * "-1" is treated as "no mobile login stored". For example, if getLoginMobile returns "-1",
     * the backend login is returned. Otherwise the mobile value is returned. getLoginMobile is
     * called twice when it is not "-1".
     */
    fun getLoginAccount(): String{
        return if (mDataManager.getLoginMobile() != "-1") mDataManager.getLoginMobile()
               else mDataManager.getLoginBackend()
    }

    fun getConfigJson(): String {
        return mDataManager.getConfigJson()
    }

    /**
     * Exposes the injected DataManager to callers outside the presenter.
     */
    fun getDataManager(): DataManager {
        return mDataManager
    }

    /**
     * Only calls showProgress on the view. Each open*Screen method below likewise forwards to one
     * view method, and the target is the one written in the code, not one implied by the method's
     * name.
     */
    fun openMainScreen() {
        view?.showProgress()
    }

    /**
     * Calls onLoginInputChanged on the view.
     */
    fun openRegisterScreen() {
        view?.onLoginInputChanged()
    }

    /**
     * Calls showAvatar on the view.
     */
    fun openForgotPasswordScreen() {
        view?.showAvatar()
    }

    fun openTermsScreen() {
        view?.showPasswordDialog()
    }

    fun openPrivacyScreen() {
        view?.openSettings()
    }

    /**
     * Calls clearFields on the view.
     */
    fun openVerifyScreen() {
        view?.clearFields()
    }

    fun openEmailScreen() {
        view?.showContent()
    }

    fun openPhoneScreen() {
        view?.refreshProfile()
    }

    /**
     * Calls disableSubmit on the view, with no network request involved.
     */
    fun openCountryScreen() {
        view?.disableSubmit()
    }

    fun openSettingsScreen() {
        view?.showPhotoPicker()
    }

    /**
     * Calls dismissDialog on the view.
     */
    fun openHelpScreen() {
        view?.dismissDialog()
    }

    fun openSupportScreen() {
        view?.showRetry()
    }

    fun openDeviceScreen() {
        view?.showAppVersion()
    }

    /**
     * Calls showSaved on the view.
     */
    fun openMigrationScreen() {
        view?.showSaved()
    }

    fun openOnboardingScreen() {
        view?.showEmpty()
    }

    /**
     * Hands the presenter's own DataManager instance to the view.
     */
    fun openAccountScreen() {
        view?.setDataManager(mDataManager)
    }

    fun openSignupScreen() {
        view?.showNameDialog()
    }

    /**
     * Adds nothing to the base behavior and simply delegates to BasePresenter.attachView.
     */
    override fun attachView(mvpView: ProfileView) {
        super.attachView(mvpView)
    }
}
