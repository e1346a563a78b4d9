/*
 * Drives the competency screen by fetching several account resources from the DataManager and
 * handing the results to a CompetencyView. loadCompetency runs six calls one after another in a
 * single Rx chain, stores each response body in a field, and only then calls showCompetency. When
 * gamification is enabled, it hands off to loadGamificationPoints, which reads those same fields.
 * Other methods load sessions for a date range, refresh the saved profile image, and upload a new
 * one. All network work runs on the io scheduler, and results are delivered on the Android main
 * thread.
 */
package app.competency

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CompetencyPresenter(mDataManager: DataManager) : BasePresenter<CompetencyView>() {

    /**
     * These fields are filled by the loadCompetency chain and read again by
     * loadGamificationPoints, so points loading is only meaningful after a chain has finished.
     * Note that each field holds the body of the call made one step before the field's name would
     * suggest, for example transactionResponse holds the callCompetency result.
     */
    private var transactionResponse: BaseResponseList? = null
    private var sessionResponse: BaseResponseList? = null
    private var continueLearningResponse: BaseResponseList? = null
    private var progressList: ArrayList<Any>? = null
    private var contentDuration: ContentDuration? = null
    val dataManager: DataManager
    /**
     * Starts as an empty list rather than null, so showCompetency gets an empty list if the
     * continue-learning step never succeeds.
     */
    private var continueLearningList: ArrayList<ContinueLearning>? = ArrayList()

    init {
        this.dataManager = mDataManager
    }

    fun notifyDataChanged() {
        view?.showEmptyState()
    }

    fun notifyNoData() {
        view?.showContent()
    }

    fun passDataManager() {
        view?.setDataManager(dataManager)
    }

    override fun attachView(mvpView: CompetencyView) {
        super.attachView(mvpView)
    }

    // Loads competency, transaction, session, progress, continue-learning and content-duration data in sequence.
    fun loadCompetency() {
        this.view?.showLoading()
        checkViewAttached()

        // Each flatMap stores the body of the previous response, then returns the next call. The
        // calls therefore run strictly in order, and each one starts only after the previous
        // response has been handled on the main thread. A code in neither range stores nothing, so
        // the field keeps whatever value it had before.
        val disposable = this.dataManager
            .callCompetency()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        transactionResponse = response.body() as BaseResponseList
                    }

                    in ServiceResult.error -> {
                        this.view?.showMessageRes(response.code())
                        this.disposeAll()
                    }
                }

                this.dataManager.callAccountTransaction().subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        sessionResponse = response.body() as BaseResponseList
                    }

                    in ServiceResult.error -> {
                        this.view?.showMessageRes(response.code())
                        this.disposeAll()
                    }
                }

                // Both bounds are built the same way: a date from getDateAfterMonths is formatted
                // as year-month, and "-01" is appended, so each string names the first day of a
                // month. The start uses an offset of -1 and the end an offset of 1.
                val currentDate = DateFormatter.getDateAfterMonths(-1)
                val dateFormat = DateFormatter.createDateFormat("yyyy-MM").format(currentDate)
                val startDate = String.format("%s-01", dateFormat)
                val amountOfMonths = 1
                val nextMonthDate =
                    DateFormatter.getDateAfterMonths(amountOfMonths)
                val dateFormatNext = DateFormatter.createDateFormat("yyyy-MM").format(nextMonthDate)
                val endDate = String.format("%s-01", dateFormatNext)

                this.dataManager.callAccountSession(startDate, endDate).subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // The unchecked cast trusts that this call's body is a list. The list is
                        // passed to the view as is.
                        progressList = response.body() as ArrayList<Any>
                    }

                    in ServiceResult.error -> {
                        this.view?.showMessageRes(response.code())
                        this.disposeAll()
                    }
                }

                this.dataManager.callAccountProgress().subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        continueLearningResponse = response.body() as BaseResponseList
                    }

                    in ServiceResult.error -> {
                        // Unlike the earlier steps, an error here does not call disposeAll; it
                        // hides the loading indicator and shows the message. The chain still
                        // continues to the next call.
                        this.view?.hideLoading()
                        this.view?.showMessageRes(response.code())
                    }
                }

                this.dataManager.callAccountContinueLearning().subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val results = (response.body() as BaseResponseList).results
                        // The results are written out as JSON text and parsed again by Gson. The
                        // anonymous TypeToken subclass keeps the ArrayList<ContinueLearning>
                        // element type at runtime, so Gson builds ContinueLearning objects instead
                        // of generic maps.
                        val messageDataArray = JSONArray(results)
                        val type = object : TypeToken<ArrayList<ContinueLearning>>() {}.type
                        continueLearningList =
                            Gson().fromJson(messageDataArray.toString(), type)
                    }

                    in ServiceResult.error -> {
                        this.view?.hideLoading()
                        this.view?.showMessageRes(response.code())
                    }
                }
                this.dataManager.callAccountContentDuration().subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        contentDuration = response.body() as ContentDuration
                        // When gamification is on, showCompetency is called from
                        // loadGamificationPoints with the fetched total. Otherwise it is called
                        // here with a total of 0.
                        if (this.dataManager.gamificationIsEnable) {
                            loadGamificationPoints()
                        } else {
                            this.view?.hideLoading()
                            this.view?.showCompetency(
                                transactionResponse, sessionResponse
                                , continueLearningResponse, progressList, contentDuration, continueLearningList, 0
                            )
                        }
                    }

                    in ServiceResult.error -> {
                        this.view?.hideLoading()
                        this.view?.showMessageRes(response.code())
                    }
                }
            }
                , { e: Throwable ->
                    this.view?.hideLoading()
                    this.view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Shows the fields gathered by loadCompetency together with the point total. A missing
     * total_point becomes 0. If this runs before loadCompetency has completed, the view receives
     * nulls and an empty continue-learning list.
     */
    fun loadGamificationPoints() {
        checkViewAttached()
        val disposable = this.dataManager
            .callGamificationPoint()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                this.view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        this.view?.showCompetency(
                            transactionResponse, sessionResponse
                            , continueLearningResponse, progressList, contentDuration, continueLearningList,
                            (response.body() as BaseResponseList).total_point ?: 0
                        )

                    }

                    in ServiceResult.error -> {
                        this.view?.hideLoading()
                        this.view?.showMessageRes(response.code())
                    }
                }
            }
                , { e: Throwable ->
                    this.view?.hideLoading()
                    this.view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Independent of loadCompetency, and it does not touch the stored fields. The view always
     * receives either the body or null: null on an error code or an exception, so it can clear its
     * session display. A code in neither range produces no call.
     */
    fun loadSessions(dateStart: String, dateEnd: String) {

        checkViewAttached()

        val disposable = this.dataManager
            .callAccountSession(dateStart, dateEnd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                       // The body is passed through to showSessions, which takes ArrayList<Any>?.
                       this.view?.showSessions(response.body())
                    }

                    in ServiceResult.error -> {
                       this.view?.showSessions(null)

                    }
                }
            }

                , { e: Throwable ->
                    this.view?.showSessions(null)
                    this.view?.showError(e)

                })

        addDisposable(disposable)

    }

    /**
     * Only updates the stored profile image and never refreshes the screen on success. It is also
     * called after an upload so the stored image matches the server's profile.
     */
    fun loadProfile() {
        val disposable = this.dataManager
            .callProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val profile = response.body() as Profile
                        // A null image is saved as an empty string, so saveImageProfile always
                        // receives a non-null value.
                        if(profile.image==null){
                            this.dataManager.saveImageProfile("")
                        } else {
                            this.dataManager.saveImageProfile(profile.image!!)
                        }

                    }

                    in ServiceResult.error -> {
                        this.view?.showMessageRes(response.code())
                    }
                }
            }
                , { e: Throwable ->
                    this.view?.hideLoading()
                    this.view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * The request is sent together with the DataManager's csrfToken. The upload progress indicator
     * is hidden before the response code is examined, so it is cleared on success, error code and
     * exception alike.
     */
    fun uploadProfileImage(uploadProfileImageRequest: UploadProfileImageRequest) {
        this.view?.showUploadProgress()
        checkViewAttached()
        val disposable = this.dataManager
            .callUploadProfileImage(this.dataManager.csrfToken, uploadProfileImageRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                this.view?.hideUploadProgress()
                when (response.code()) {
                    in ServiceResult.success -> {
                        val profile = response.body() as Profile
                        // The returned image is saved right away, only when it is present. The
                        // loadProfile call that follows may then overwrite it with the profile's
                        // current image.
                        profile.image?.let { this.dataManager.saveImageProfile(it) }
                        loadProfile()
                        // loadProfile is asynchronous, so the view is notified before that refresh
                        // completes.
                        this.view?.onProfileImageUploaded()
                    }

                    in ServiceResult.error -> {
                        this.view?.showMessageRes(response.code())
                    }
                }
            }, { e: Throwable ->
                this.view?.hideUploadProgress()
                this.view?.showError(e)
            })
        addDisposable(disposable)
    }
}
