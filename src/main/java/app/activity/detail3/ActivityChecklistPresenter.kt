/*
 * Loads an activity's enrollment details and fetches checklist QR codes, and presents both to an
 * EnrollView. Each load method chains three server calls with RxJava flatMap: activity detail,
 * then checklist list, then activity information. The methods differ only in which DataManager
 * endpoints address the activity: plain, course section, onboarding or learning path. The results
 * are kept in the presenter's fields, and the last step may hand off to loadContentRequest and/or
 * loadActivityCriteria before the view gets everything through showEnrollDetails. The QR code
 * methods are single requests whose body goes straight to showQrCode. Every chain runs its
 * requests on the io scheduler and its view callbacks on the Android main thread.
 */
package app.activity.detail3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds the state of one enrollment screen across several asynchronous calls, and registers every
 * subscription through addDisposable from BasePresenter.
 */
class ActivityChecklistPresenter(mDataManager: DataManager)
    : BasePresenter<EnrollView>() {
    /**
     * Public copy of the constructor argument. The load methods read gamificationIsEnable from it
     * to decide whether criteria are fetched, and passDataManagerToView hands the same instance to
     * the view.
     */
    val mDataManager = mDataManager
    /**
     * Set by the first step of whichever load chain ran. It is lateinit, so the enroll_condition
     * check and showEnrollDetails must only run after that step succeeded. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity : Activity
    /**
     * Set by the information step, the last of the three lateinit fields to be filled before any
     * details are shown.
     */
    private lateinit var mInformation : Information
    /**
     * Set by the checklist step of a load chain and passed unchanged to every showEnrollDetails
     * call.
     */
    private lateinit var mBaseCheckList: BaseCheckList
    /**
     * Stays null unless loadContentRequest succeeds. The branches without a content request pass a
     * literal null to the view instead of this field.
     */
    private var publicRequest: PublicRequest?=null
    /**
     * Assigned only by loadActivityCriteria, which is also the only method that passes it to the
     * view.
     */
    private var criteria : Criteria?=null

    // Loads the activity, then its checklist, then its information; the last step
    // decides between the content request, the criteria or showing the details.
    fun loadActivity(activity_id: Int){
        // showLoading uses a safe call and goes first, so the indicator appears before the
        // attachment check and the request. Each branch that ends the chain hides it again.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn runs the detail request on the io scheduler. observeOn then brings the
        // response back to the main thread, so the flatMap lambda below may call the view.
        addDisposable(mDataManager.callActivityDetail(activity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            // body() is asserted non-null. A null body throws inside flatMap, and
                            // RxJava routes that exception to the error callback at the end of the
                            // chain.
                            mActivity = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }
                    // Returning this observable makes flatMap subscribe to it. Its own subscribeOn
                    // keeps the checklist request on io even though this lambda runs on the main
                    // thread.
                    mDataManager.callActivityChecklistList(activity_id)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = it.body()!!
                        }
                        in ServiceResult.error -> {
                            // In this method a checklist error code also hides the loading
                            // indicator, and the information request is still made afterwards.
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                    // The information request takes only the activity id, here and in every other
                    // load method, whatever endpoints the first two steps used.
                    mDataManager.callActivityInformation(activity_id).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mInformation = it.body()!!
                            // Worked case: a content_request_id of 7 calls loadContentRequest(7,
                            // activity_id) and leaves the indicator on. With no enroll_condition
                            // or a null id and gamification on, loadActivityCriteria runs.
                            // Otherwise the details are shown at once with no public request and
                            // no criteria.
                            if(mActivity.enroll_condition?.content_request_id!=null) {
                                loadContentRequest(mActivity.enroll_condition?.content_request_id!!,activity_id)
                            }
                            else if(mDataManager.gamificationIsEnable){
                                // loadActivityCriteria never calls showLoading itself. The
                                // indicator shown at the start of this method stays up until the
                                // criteria response arrives.
                                loadActivityCriteria(activity_id!!)
                            }
                            else{
                                view?.hideLoading()
                                // The two trailing nulls fill the public request and criteria
                                // slots, neither of which was requested on this path.
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                            }

                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    // Receives failures of any request in the chain, and exceptions thrown in the
                    // flatMap lambdas, such as a !! on a null body.
                    view?.hideLoading()
                    view?.showError(it!!)
                }))
    }

    /**
     * Same three-step chain as loadActivity, but the detail and checklist come from course-section
     * endpoints keyed by course_section_id, section_id and activity_id.
     */
    fun loadCourseSectionActivity(course_section_id: Int, section_id: Int, activity_id: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityDetail(course_section_id,section_id,activity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mActivity = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }
                    // The checklist call uses the same three ids as the detail call, so both
                    // responses describe one activity within one course section.
                    mDataManager.callCourseSectionActivityChecklistList(course_section_id,section_id,activity_id)
                            .subscribeOn(Schedulers.io())

                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = it.body()!!
                        }
                        in ServiceResult.error -> {
                            // Unlike loadActivity, a checklist error here shows the message
                            // without hiding the indicator. The information step that follows
                            // hides it on its own error code, or when it shows the details or ends
                            // the chain.
                            view?.showMessageRes(it.code())
                        }
                    }
                    mDataManager.callActivityInformation(activity_id)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mInformation = it.body()!!
                            if(mActivity.enroll_condition?.content_request_id!=null){
                                loadContentRequest(mActivity.enroll_condition?.content_request_id!!,activity_id!!)
                            }
                            else if(mDataManager.gamificationIsEnable){
                                loadActivityCriteria(activity_id!!)
                            }
                            else{
                                view?.hideLoading()
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it!!)
                }))
    }

    /**
     * Onboarding course-section variant. Detail and checklist are addressed by onboarding,
     * onboarding section, course section and course-section activity ids plus activity_id, and the
     * flow after them matches loadCourseSectionActivity.
     */
    fun loadOnboardCourseSectionActivity(onboarding_id: Int, onboarding_section_id: Int, course_section_id: Int,course_section_activity_id:Int, activity_id: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityDetail(onboarding_id,onboarding_section_id,course_section_id,course_section_activity_id,activity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mActivity = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }
                    // Same five ids as the detail call, passed in the same order.
                    mDataManager.callOnboardSectionCourseSectionActivityChecklistList(onboarding_id,onboarding_section_id,course_section_id,course_section_activity_id,activity_id)
                            .subscribeOn(Schedulers.io())

                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                    mDataManager.callActivityInformation(activity_id)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mInformation = it.body()!!
                            if(mActivity.enroll_condition?.content_request_id!=null){
                                loadContentRequest(mActivity.enroll_condition?.content_request_id!!,activity_id!!)
                            }
                            else if(mDataManager.gamificationIsEnable){
                                loadActivityCriteria(activity_id!!)
                            }
                            else{
                                view?.hideLoading()
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it!!)
                }))
    }

    /**
     * Onboarding-section variant without a course section. After the first two requests, the flow
     * is identical to loadCourseSectionActivity.
     */
    fun loadOnboardSectionActivity(onboarding_id:Int, section_id: Int, activity_id: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityDetail(onboarding_id,section_id,activity_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        mActivity = it.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showMessageRes(it.code())
                        disposeAll()
                    }
                }
                // Keyed by the same three ids as the detail request above.
                mDataManager.callOnboardSectionActivityChecklistList(onboarding_id,section_id,activity_id)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap{
                when (it.code()) {
                    in ServiceResult.success -> {
                        mBaseCheckList = it.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(it.code())
                    }
                }
                mDataManager.callActivityInformation(activity_id)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        mInformation = it.body()!!
                        if(mActivity.enroll_condition?.content_request_id!=null) {
                            loadContentRequest(
                                mActivity.enroll_condition?.content_request_id!!,
                                activity_id!!
                            )
                        }
                        else if(mDataManager.gamificationIsEnable){
                            loadActivityCriteria(activity_id!!)
                        }
                        else{
                            view?.hideLoading()
                            view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                        }

                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showMessageRes(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it!!)
            }))
    }

    /**
     * Forwards the resume event to the view and touches no presenter state.
     */
    fun onResume(){
        view?.onEnrollSuccess()
    }

    /**
     * Forwards the pause event to the view and touches no presenter state.
     */
    fun onPause(){
        view?.onViewPause()
    }

    /**
     * Fetches the public request named by the activity's enroll condition, then either chains into
     * loadActivityCriteria or shows the details. It reads mActivity, mBaseCheckList and
     * mInformation, so it must only be called after a load chain has filled them, as the load
     * methods do.
     */
    fun loadContentRequest(content_request_id:Int,activity_id: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestDetail(content_request_id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when(it.code()){
                        in ServiceResult.success -> {
                            // Stored in the field rather than a local, so that
                            // loadActivityCriteria can include it when it shows the details.
                            publicRequest = it.body()!!
                            if(mDataManager.gamificationIsEnable){
                                // The loading indicator is left on here, and loadActivityCriteria
                                // hides it when its response comes back.
                                loadActivityCriteria(activity_id)
                            }
                            else{
                                view?.hideLoading()
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation,publicRequest,null)
                            }
                        }
                        in ServiceResult.error -> {
                            // On an error code only the message is shown. The activity, checklist
                            // and information already loaded are not passed to the view.
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }

                    }
                },{
                    view?.hideLoading()
                    view?.showError(it!!)
                }))
    }

    /**
     * Last step when gamification is on. Callers show the loading indicator before it runs,
     * because this method never calls showLoading.
     */
    fun loadActivityCriteria(activity_id : Int){
        checkViewAttached()
        addDisposable(mDataManager.callActivityCriteria(activity_id,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // hideLoading runs before the code is checked, so the indicator closes on
                    // success and on error codes alike.
                    view?.hideLoading()
                    when(it.code()){
                        in ServiceResult.success -> {
                            criteria = it.body()!!
                            // publicRequest is passed as stored, so it is null unless
                            // loadContentRequest has succeeded on this presenter.
                            view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation,publicRequest,criteria)
                        }
                        in ServiceResult.error -> {
                            // An error code shows only the message. showEnrollDetails is not
                            // called at all, so the screen gets none of the data loaded earlier.
                            view?.showMessageRes(it.code())
                        }

                    }
                },{
                    view?.hideLoading()
                    view?.showError(it!!)
                }))
    }

    /**
     * Gives the view the presenter's own DataManager instance.
     */
    fun passDataManagerToView(){
        view?.showData(mDataManager)
    }

    /**
     * Only delegates to BasePresenter.attachView.
     */
    override fun attachView(mvpView: EnrollView) {
        super.attachView(mvpView)
    }

    /**
     * Single request with no chain. It neither reads nor writes any presenter field, so it can run
     * before any load method has filled the lateinit fields.
     */
    fun requestActivityQrCode(activity_id:Int, checklist_id:Int) {

        view?.showError()
        checkViewAttached()
        addDisposable(mDataManager.callActivityChecklistQrcode(activity_id,checklist_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // hideQrCodeProgressDialog runs on both the response and the failure callbacks,
                    // before the code is examined.
                    view?.hideQrCodeProgressDialog()
                    when(it.code()){
                        in ServiceResult.success -> {
                            // The body is asserted non-null before it is handed to showQrCode.
                            view?.showQrCode(it.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                },{
                    view?.hideQrCodeProgressDialog()
                    view?.showError(it!!)
                }))

    }

    /**
     * Course-section counterpart of requestActivityQrCode. Only the endpoint and the ids it takes
     * differ.
     */
    fun requestCourseSectionQrCode(course_section_id:Int, section_id:Int, activity_id:Int, checklist_id:Int) {
        view?.showError()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistQrCode(course_section_id,section_id,activity_id,checklist_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideQrCodeProgressDialog()
                when(it.code()){
                    in ServiceResult.success -> {
                        view?.showQrCode(it.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(it.code())
                    }
                }
            },{
                view?.hideQrCodeProgressDialog()
                view?.showError(it!!)
            }))
    }

    /**
     * Onboarding course-section counterpart. All six ids are passed through unchanged, in the
     * order received.
     */
    fun requestOnboardCourseSectionQrCode(
        onboarding_id: Int,
        onboarding_section_id: Int,
        course_section_id: Int,
        course_section_activity_id: Int,
        activity_id: Int,
        checklist_id: Int) {
        view?.showError()
        checkViewAttached()
        addDisposable(
            mDataManager.callOnboardSectionCourseSectionActivityChecklistQrcode(
                onboarding_id,
                onboarding_section_id,
                course_section_id,
                course_section_activity_id,
                activity_id,
                checklist_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideQrCodeProgressDialog()
                    when(it.code()){
                        in ServiceResult.success -> {
                            view?.showQrCode(it.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                },{
                    view?.hideQrCodeProgressDialog()
                    view?.showError(it!!)
                }))
    }

    /**
     * Onboarding-section counterpart, keyed by onboarding_id, section_id, activity_id and
     * checklist_id.
     */
    fun requestOnboardSectionQrCode(
        onboarding_id: Int,
        section_id: Int,
        activity_id: Int,
        checklist_id: Int
    ) {

        view?.showError()
        checkViewAttached()
        addDisposable(mDataManager.
        callOnboardSectionActivityChecklistQrcode(
            onboarding_id,
            section_id,
            activity_id,checklist_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideQrCodeProgressDialog()
                when(it.code()){
                    in ServiceResult.success -> {
                        view?.showQrCode(it.body()!!)

                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(it.code())
                    }
                }
            },{
                view?.hideQrCodeProgressDialog()
                view?.showError(it!!)
            }))

    }

    /**
     * The endpoint is picked from mode before subscribing, and the same learningPathId,
     * scheduleId, sectionId and checklistId go to either one.
     */
    fun requestLearningPathQrCode(
        learningPathId: Int,
        scheduleId: Int,
        mode: Int,
        sectionId: Int,
        checklistId: Int
    ) {

        view?.showError()
        checkViewAttached()

        // mode 0 is a plain learning path, any other value a scheduled one
        val callApi = if (mode == 0) {
            // Worked case: mode 0 calls this section endpoint, while mode 1 or mode 2 both take
            // the schedule endpoint below.
            mDataManager.callLearningPathSectionActivityChecklistQrCode(learningPathId, scheduleId, sectionId, checklistId)
        } else {
            mDataManager.callLearningPathScheduleSectionActivityChecklistQrCode(learningPathId, scheduleId, sectionId, checklistId)
        }
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideQrCodeProgressDialog()
                    when(it.code()) {
                        in ServiceResult.success -> {
                            view?.showQrCode(it.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideQrCodeProgressDialog()
                    view?.showError(it!!)
                })
        )
    }

    /**
     * Course-section variant of requestLearningPathQrCode with the same mode rule. courseSectionId
     * and activityId are added to both endpoint calls.
     */
    fun requestLearningPathCourseSectionQrCode(
        learningPathId: Int,
        scheduleId: Int,
        mode: Int,
        sectionId: Int,
        courseSectionId: Int,
        activityId: Int,
        checklistId: Int
    ) {

        view?.showError()
        checkViewAttached()

        // Only mode 0 selects the section endpoint. Every non-zero value, negative ones included,
        // selects the schedule endpoint.
        val callApi = if (mode == 0) {
            mDataManager.callLearningPathSectionCourseSectionActivityChecklistQrCode(learningPathId, scheduleId, sectionId, courseSectionId, activityId, checklistId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(learningPathId, scheduleId, sectionId, courseSectionId, activityId, checklistId)
        }
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideQrCodeProgressDialog()
                    when(it.code()) {
                        in ServiceResult.success -> {
                            view?.showQrCode(it.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideQrCodeProgressDialog()
                    view?.showError(it!!)
                })
        )
    }


    /**
     * Learning-path version of the three-step load. Mode picks both the detail and the checklist
     * endpoints, using the same rule as the learning-path QR code methods.
     */
    fun loadLearningPathActivity(learningPathId: Int, scheduleId: Int, mode: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        val callApi = if (mode == 0) {
            mDataManager.callLearningPathSectionActivityDetail(learningPathId, scheduleId, activityId)
        } else {
            mDataManager.callLearningPathScheduleSectionActivityDetail(learningPathId, scheduleId, activityId)
        }
        // Built before the chain starts but subscribed only when the first flatMap returns it, so
        // the checklist request still waits for the detail response.
        val callApiChecklist = if (mode == 0) {
            mDataManager.callLearningPathSectionActivityChecklistList(learningPathId, scheduleId, activityId)
        } else {
            mDataManager.callLearningPathScheduleSectionActivityChecklistList(learningPathId, scheduleId, activityId)
        }
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            // Mode only changes the endpoints. The response fills the same
                            // mActivity field that the other load methods use.
                            mActivity = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }
                    callApiChecklist
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                    // Fetched by activityId alone, whichever mode was chosen.
                    mDataManager.callActivityInformation(activityId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mInformation = it.body()!!
                            if (mActivity.enroll_condition?.content_request_id!=null) {
                                loadContentRequest(mActivity.enroll_condition?.content_request_id!!,activityId!!)
                            }
                            else if(mDataManager.gamificationIsEnable){
                                loadActivityCriteria(activityId!!)
                            }
                            else{
                                view?.hideLoading()
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it!!)
                })
        )
    }

    /**
     * Learning-path course-section load. sectionId and courseSectionId are added to the detail and
     * checklist calls. One mode test per endpoint pair means a schedule detail is always paired
     * with a schedule checklist.
     */
    fun loadLearningPathCourseSectionActivity(learningPathId: Int, scheduleId: Int, mode: Int, sectionId: Int, courseSectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        val callApi = if (mode == 0) {
            mDataManager.callLearningPathSectionCourseSectionActivityDetail(learningPathId, scheduleId, sectionId, courseSectionId, activityId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(learningPathId, scheduleId, sectionId, courseSectionId, activityId)
        }
        val callApiChecklist = if (mode == 0) {
            mDataManager.callLearningPathSectionCourseSectionActivityChecklistList(learningPathId, scheduleId, sectionId, courseSectionId, activityId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistList(learningPathId, scheduleId, sectionId, courseSectionId, activityId)
        }
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mActivity = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }
                    // flatMap subscribes here to the prebuilt checklist observable, and its
                    // subscribeOn keeps that request off the main thread.
                    callApiChecklist
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = it.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                    mDataManager.callActivityInformation(activityId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            mInformation = it.body()!!
                            if (mActivity.enroll_condition?.content_request_id!=null) {
                                loadContentRequest(mActivity.enroll_condition?.content_request_id!!,activityId!!)
                            }
                            else if(mDataManager.gamificationIsEnable){
                                loadActivityCriteria(activityId!!)
                            }
                            else{
                                view?.hideLoading()
                                view?.showEnrollDetails(mActivity,mBaseCheckList,mInformation, null,null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it!!)
                })
        )
    }

}
