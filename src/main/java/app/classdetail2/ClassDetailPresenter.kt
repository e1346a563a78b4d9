/*
 * Presenter for a class detail screen that gathers a class's data through a chain of network calls
 * and hands it to the view in one showClassDetail call. Each of the three entry points (plain
 * class, learning-path section event, program event) first fetches the class, its curriculum and
 * its survey list in sequence, storing each result in fields. Depending on the loaded class, the
 * last step continues to obsaren, then to the content request, then to criteria, or shows the
 * screen directly. Every later step reads the fields filled by earlier ones, so the chain order
 * must be kept. All view calls run on the main thread, and every subscription goes to
 * addDisposable.
 */
package app.classdetail2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fields below are shared by all chains, so a newer load overwrites values an older chain may
 * still read.
 */
class ClassDetailPresenter(private val dataManager: DataManager) : BasePresenter<ClassesView>() {

    /**
     * Filled only by a successful criteria response; it is passed to the view only on that path
     * and stays null on the others.
     */
    private var criteria: Criteria? = null

    override fun attachView(mvpView: ClassesView) {
        super.attachView(mvpView)
    }

    /**
     * Last step of every chain that reaches criteria, so it shows the screen with every field
     * gathered so far. Loading is hidden first, so the spinner also goes away for a code in
     * neither range, which shows nothing else.
     */
    private fun onCriteriaLoaded(response: Response<Criteria>) {
        getView()?.hideLoading()

        if (response.code() in ServiceResult.success) {
            // A successful response with an empty body throws here.
            criteria = response.body()!!
            getView()?.showClassDetail(classes, sessionList, scheduleList, obsaren, surveyList, publicRequest, displayQrCode, criteria)
        } else if (response.code() in ServiceResult.error) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun onCriteriaError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Does not show loading itself; it is reached from other steps while their spinner is still
     * up. The second argument to callClassCriteria is passed as a fixed 1.
     */
    fun loadClassCriteria(classId: Int) {
        checkViewAttached()

        val disposable = dataManager.callClassCriteria(classId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Criteria> ->
                    onCriteriaLoaded(response)
                }, { error: Throwable ->
                    onCriteriaError(error)
                })

        addDisposable(disposable)
    }

    /**
     * The lateinit fields must be set before any step that reads them, or Kotlin throws
     * UninitializedPropertyAccessException. For example, if the detail call returns an error code,
     * classes is never set.
     */
    private lateinit var classes: Classes
    private lateinit var sessionList: List<Curriculum.DateList>
    /**
     * Nothing in this class assigns scheduleList, so every showClassDetail call gets null for it.
     */
    private var scheduleList: ScheduleList? = null
    private lateinit var surveyList: SurveyList
    /**
     * Defaults to false when the curriculum omits is_display_qr_code.
     */
    private var displayQrCode: Boolean = false
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null

    /**
     * Loading is shown before checkViewAttached, so the spinner starts even if the attach check
     * then fails.
     */
    fun loadClassDetail(id: Int) {
        view?.showLoading()

        checkViewAttached()

        // Runs detail, then curriculum, then survey list in sequence. The observeOn before each
        // flatMap makes the handlers touch the view on the main thread, while each returned Single
        // subscribes on io for its own request. An exception thrown inside a flatMap, such as a
        // failed !!, ends the chain in onClassDetailError.
        val disposable = dataManager.callClassesDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onLearningPathDetailLoaded(response, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onCurriculumLoaded(response, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onSurveyListLoaded(response, id) }, { error -> onClassDetailError(error) })
        addDisposable(disposable)
    }

    /**
     * On success this stores the class; on an error code it reports the code and calls disposeAll.
     * Either way it returns the curriculum request for the same id.
     */
    private fun onLearningPathDetailLoaded(response: Response<Classes>, id: Int): Single<Response<Curriculum>> {
        when (response.code()) {
            in ServiceResult.success -> classes = response.body()!!
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        // subscribeOn io is needed because this Single is subscribed from the main thread inside
        // flatMap.
        return dataManager.callClassesCurriculumList(id).subscribeOn(Schedulers.io())
    }

    private fun onCurriculumLoaded(response: Response<Curriculum>, id: Int): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                // Missing date_list and is_display_qr_code become an empty list and false, so the
                // view never gets nulls for them.
                response.body()!!.apply {
                    sessionList = date_list ?: emptyList()
                    displayQrCode = is_display_qr_code ?: false
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return dataManager.callClassesSurveyList(id).subscribeOn(Schedulers.io())
    }

    /**
     * Chooses the next step from the loaded class. For a certificate class, obsaren comes first.
     * Otherwise, a class with a content request id loads that request, and a class without one
     * loads criteria if gamification is on. If none of these apply, the screen is shown with only
     * the class, sessions, surveys and QR flag.
     */
    private fun onSurveyListLoaded(response: Response<SurveyList>, id: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                // A null is_certificate throws here. This callback runs in subscribe, not inside a
                // flatMap, so the exception does not reach onClassDetailError.
                if (classes.is_certificate!!) {
                    loadObsaren(id)
                } else {
                    val contentRequestId = classes.enroll_condition?.content_request_id
                    if (contentRequestId != null) {
                        loadContentRequest(contentRequestId)
                    } else if (dataManager.getGamificationIsEnable()) {
                        loadClassCriteria(id)
                    } else {
                        view?.hideLoading()
                        view?.showClassDetail(classes, sessionList, null, null, surveyList, null, displayQrCode, null)
                    }
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
    }

    private fun onClassDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Shows loading again even though the calling chain already shows it.
     */
    fun loadObsaren(classesId: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable = dataManager.callClassesObsaren(classesId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Obsaren> -> onObsarenLoaded(response, classesId) }, { error: Throwable -> onObsarenError(error) })
        addDisposable(disposable)
    }

    /**
     * After obsaren, the same content-request, then criteria, then show order applies as in
     * onSurveyListLoaded. The id passed on to loadClassCriteria is the class id given to
     * loadObsaren.
     */
    private fun onObsarenLoaded(response: Response<Obsaren>, id: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                obsaren = response.body()!!
                val contentRequestId = classes.enroll_condition?.content_request_id
                if (contentRequestId != null) {
                    loadContentRequest(contentRequestId)
                } else if (dataManager.getGamificationIsEnable()) {
                    loadClassCriteria(id)
                } else {
                    view?.hideLoading()
                    view?.showClassDetail(classes, sessionList, scheduleList, obsaren, surveyList, null, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * The type chooses between two endpoint families for both the detail and the survey list.
     * Curriculum always comes from callClassesCurriculumList with the event id.
     */
    fun loadLearningPathDetail(id: Int, pathId: Int, sectionId: Int, type: Int) {
        view?.showLoading()

        checkViewAttached()

        // type 0 uses the section endpoints, anything else the schedule section endpoints
        val singleDetail = when (type) {
            0 -> dataManager.callLearningPathSectionEventDetail(pathId, sectionId, id)
            else -> dataManager.callLearningPathScheduleSectionEventDetail(pathId, sectionId, id)
        }

        // This request is built here but only subscribed once onLearningPathCurriculumLoaded
        // returns it from the flatMap.
        val singleSurveyList = when (type) {
            0 -> dataManager.callLearningPathSectionEventSurveyList(pathId, sectionId, id)
            else -> dataManager.callLearningPathScheduleSectionEventSurveyList(pathId, sectionId, id)
        }

        val disposable = singleDetail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onClassDetailLoaded(response, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onLearningPathCurriculumLoaded(response, singleSurveyList) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<SurveyList> -> onSectionSurveyLoaded(response, id, pathId, sectionId, type) }, { error: Throwable -> onLearningPathDetailError(error) })
        addDisposable(disposable)
    }

    private fun onClassDetailLoaded(response: Response<Classes>, id: Int): Single<Response<Curriculum>> {
        when (response.code()) {
            in ServiceResult.success -> classes = response.body()!!
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return dataManager.callClassesCurriculumList(id).subscribeOn(Schedulers.io())
    }

    /**
     * The survey request comes in as a parameter, so this step stays unaware of the type and path.
     * Its error branch does not hide loading, unlike onCurriculumLoaded.
     */
    private fun onLearningPathCurriculumLoaded(response: Response<Curriculum>, singleSurveyList: Single<Response<SurveyList>>): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                response.body()!!.apply {
                    sessionList = date_list ?: emptyList()
                    displayQrCode = is_display_qr_code ?: false
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return singleSurveyList.subscribeOn(Schedulers.io())
    }

    /**
     * Same branching as onSurveyListLoaded, except that certificate classes fetch obsaren through
     * the learning-path endpoints. For that, this step forwards pathId, sectionId and type.
     */
    private fun onSectionSurveyLoaded(response: Response<SurveyList>, id: Int, pathId: Int, sectionId: Int, type: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                if (classes.is_certificate!!) {
                    loadLearningPathObsaren(id, pathId, sectionId, type)
                } else {
                    val contentRequestId = classes.enroll_condition?.content_request_id
                    if (contentRequestId != null) {
                        loadContentRequest(contentRequestId)
                    } else if (dataManager.getGamificationIsEnable()) {
                        loadClassCriteria(id)
                    } else {
                        view?.hideLoading()
                        view?.showClassDetail(classes, sessionList, null, null, surveyList, null, displayQrCode, null)
                    }
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
    }

    private fun onLearningPathDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Uses the same type rule as loadLearningPathDetail: 0 selects the section endpoint, anything
     * else the schedule section endpoint.
     */
    fun loadLearningPathObsaren(classesId: Int, pathId: Int, sectionId: Int, type: Int) {
        view?.showLoading()

        checkViewAttached()

        val singleObsaren = when (type) {
            0 -> dataManager.callLearningPathSectionEventObsaren(pathId, sectionId, classesId)
            else -> dataManager.callLearningPathScheduleSectionEventObsaren(pathId, sectionId, classesId)
        }

        val disposable = singleObsaren
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Obsaren> -> onLearningPathObsarenLoaded(response, classesId) }, { error: Throwable -> onLearningPathObsarenError(error) })
        addDisposable(disposable)
    }

    /**
     * The id is the classesId given to loadLearningPathObsaren, and it is reused for criteria.
     * Program events also come here, so criteria for them is requested by the class id, not the
     * event id.
     */
    private fun onLearningPathObsarenLoaded(response: Response<Obsaren>, id: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                obsaren = response.body()!!
                val contentRequestId = classes.enroll_condition?.content_request_id
                if (contentRequestId != null) {
                    loadContentRequest(contentRequestId)
                } else if (dataManager.getGamificationIsEnable()) {
                    loadClassCriteria(id)
                } else {
                    view?.hideLoading()
                    view?.showClassDetail(classes, sessionList, scheduleList, obsaren, surveyList, null, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Only the first request depends on type and eventId; curriculum and survey list use the plain
     * class endpoints with id.
     */
    fun loadProgramEventDetail(id: Int, pathId: Int, sectionId: Int, type: Int, eventId: Int) {
        view?.showLoading()

        checkViewAttached()

        val singleDetail = when (type) {
            // eventId is passed before id, unlike the section endpoints, which take only pathId,
            // sectionId and id.
            0 -> dataManager.callLearningPathSectionEventProgramEventDetail(pathId, sectionId, eventId, id)
            else -> dataManager.callLearningPathScheduleSectionEventProgramEventDetail(pathId, sectionId, eventId, id)
        }

        val disposable = singleDetail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onProgramEventDetailLoaded(response, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response -> onProgramEventCurriculumLoaded(response, id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onProgramEventSurveyLoaded(response, id, pathId, sectionId, type) }, { error -> onProgramEventError(error) })
        addDisposable(disposable)
    }

    private fun onProgramEventDetailLoaded(response: Response<Classes>, id: Int): Single<Response<Curriculum>> {
        when (response.code()) {
            in ServiceResult.success -> classes = response.body()!!
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return dataManager.callClassesCurriculumList(id).subscribeOn(Schedulers.io())
    }

    /**
     * The error branch does not hide loading.
     */
    private fun onProgramEventCurriculumLoaded(response: Response<Curriculum>, id: Int): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                response.body()!!.apply {
                    sessionList = date_list ?: emptyList()
                    displayQrCode = is_display_qr_code ?: false
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return dataManager.callClassesSurveyList(id).subscribeOn(Schedulers.io())
    }

    /**
     * A certificate program event reuses loadLearningPathObsaren. That call drops eventId, so
     * obsaren is requested for the section event rather than the program event.
     */
    private fun onProgramEventSurveyLoaded(response: Response<SurveyList>, id: Int, pathId: Int, sectionId: Int, type: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                if (classes.is_certificate!!) {
                    loadLearningPathObsaren(id, pathId, sectionId, type)
                } else {
                    val contentRequestId = classes.enroll_condition?.content_request_id
                    if (contentRequestId != null) {
                        loadContentRequest(contentRequestId)
                    } else if (dataManager.getGamificationIsEnable()) {
                        loadClassCriteria(id)
                    } else {
                        view?.hideLoading()
                        view?.showClassDetail(classes, sessionList, null, null, surveyList, null, displayQrCode, null)
                    }
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
    }

    private fun onProgramEventError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * The parameter is a content request id, not a class id; every caller passes
     * enroll_condition.content_request_id.
     */
    fun loadContentRequest(classId: Int) {
        checkViewAttached()

        val disposable = dataManager.callContentRequestDetail(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<PublicRequest> -> onContentRequestLoaded(response) }, { error: Throwable -> onContentRequestError(error) })
        addDisposable(disposable)
    }

    /**
     * After the content request, criteria is loaded for classes.id when gamification is on;
     * otherwise the screen is shown with every field gathered so far, except criteria.
     */
    private fun onContentRequestLoaded(response: Response<PublicRequest>) {
        when (response.code()) {
            in ServiceResult.success -> {
                publicRequest = response.body()!!
                val gamificationIsEnable = dataManager.getGamificationIsEnable()

                if (gamificationIsEnable) {
                    // This reads classes.id from the stored class, not an id carried through the
                    // chain, so it uses whatever class was loaded most recently.
                    loadClassCriteria(classes.id)
                } else {
                    view?.hideLoading()
                    view?.showClassDetail(classes, sessionList, scheduleList, obsaren, surveyList, publicRequest, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onContentRequestError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Exposes the same DataManager instance this presenter was built with.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    fun notifyViewReady() {
        // The Boolean returned by isViewAttached is not used.
        view?.isViewAttached()
    }

    fun initView() {
        // Hands the view the same DataManager this presenter uses, so both read the same data
        // source.
        view?.setDataManager(dataManager)
    }
}
