/*
 * Drives the network work of a checklist screen: it loads checklist details and QR codes, uploads
 * files to a checklist, submits a note, deletes single uploads and clears all uploads. These run
 * for plain activities, course sections, learning-path sections or schedules, and onboarding
 * sections. Each load, upload, submit, delete, clear and QR method builds one DataManager request,
 * runs it on the IO scheduler, observes it on the Android main thread and registers the
 * subscription through addDisposable. It then reports back through the attached InformationView.
 * File uploads form a three-step chain: a create call that sends only the file name and returns a
 * BaseAttachment, a resumable check on that attachment's id, and, only when the check answers 404,
 * a data call that carries the multipart body and form parts. The learning-path variants choose
 * between a section endpoint and a schedule endpoint from the type argument, and the class
 * declares no fields besides mDataManager.
 */
package app.activity

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.MultipartBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor supplies mDataManager, and every request goes through it. The mutating calls
 * (create, data upload, submit, delete, clear) read mDataManager.csrfToken at the moment each
 * request is built instead of caching it. Every view access goes through mvpView with a safe call,
 * so view updates are skipped when no view is attached.
 */
class ChecklistUploadPresenter(private val mDataManager: DataManager) : BasePresenter<InformationView>() {

    /**
     * Only delegates to the base class and adds no setup of its own.
     */
    override fun attachView(mvpView: InformationView) {
        super.attachView(mvpView)
    }

    fun openChecklistView(){
        // Gives the view the same DataManager instance the presenter uses; with no attached view
        // the safe call makes this a no-op.
        mvpView?.setDataManager(mDataManager)
    }
    fun showContentView() {
        // Forwards straight to refreshView; this method and the next two hold no logic of their
        // own and change no presenter state.
        mvpView?.refreshView()
    }

    fun hideContentView() {
        // The call made is the view's hideProgress; nothing else is touched here.
        mvpView?.hideProgress()
    }

    fun showEmptyView() {
        // The call made is the view's showProgress; no other view call is made here.
        mvpView?.showProgress()
    }

    /**
     * Loads the checklist of a plain course activity by courseId and activityId. silently only
     * decides whether showLoading is called. hideLoading runs in both callbacks regardless, so a
     * silent reload still ends with the loading state hidden.
     */
    fun loadActivityChecklistDetail(courseId: Int, activityId: Int, silently: Boolean) {
        if(!silently){

            // Made through a safe call before checkViewAttached, so with no view it is skipped
            // instead of attempted.
            mvpView?.showLoading()
        }
        // Runs before the request is built and subscribed, so it sits between the optional loading
        // call and any network work.
        checkViewAttached()
        // subscribeOn(Schedulers.io()) runs the request on the IO pool, and
        // observeOn(AndroidSchedulers.mainThread()) delivers both callbacks on the main thread,
        // where the view calls below are made. addDisposable hands the subscription to the base
        // presenter.
        addDisposable(mDataManager.callActivityChecklistDetail(courseId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    // Called for every response before its status is checked, so it runs on
                    // success statuses as well as error statuses.
                    mvpView?.showError()
                    // Worked example: a status in ServiceResult.success shows the checklist, and a
                    // status in ServiceResult.error shows a message keyed by that status. A status
                    // in neither set leaves the view with only hideLoading and showError applied.
                    if (result.code() in ServiceResult.success) {
                            // The non-null assertion throws if a success response arrives without
                            // a body.
                            mvpView?.showCheckList(result.body()!!)

                    } else if (result.code() in ServiceResult.error) {
                        // The view receives the raw HTTP status; turning it into text is left to
                        // showMessageRes.
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    // Request failures take this path: hideLoading, then the no-argument
                    // showError, then the overload that receives the throwable.
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }

    /**
     * Course-section form of the detail load. Four ids go to the endpoint in the order courseId,
     * sectionId, activityId, checklistId, and the response handling matches
     * loadActivityChecklistDetail step for step.
     */
    fun loadCourseSectionChecklistDetail(courseId: Int,sectionId:Int,activityId: Int,checklistId:Int, silently: Boolean) {
        if(!silently){

            mvpView?.showLoading()
        }
        checkViewAttached()
        // The ids are positional Ints, so swapping two of them still compiles but addresses other
        // ids; keep this order aligned with the DataManager call.
        addDisposable(mDataManager.callCourseSectionActivityChecklistDetail(courseId,sectionId,activityId,checklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    if (result.code() in ServiceResult.success) {
                        // Same body assertion as the other loads: a success response without a
                        // body throws here.
                        mvpView?.showCheckList(result.body()!!)

                    } else if (result.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }

    /**
     * Learning-path form of the course-section detail load. type picks the endpoint: 0 calls the
     * section variant, and any other value, such as 1 or -1, calls the schedule variant. Both
     * receive learningPathId, sectionId, courseSectionId, courseId, activityId and
     * sectionActivityId, which is this method's parameter order with type and silently dropped.
     */
    fun loadLearningPathCourseSectionChecklistDetail(learningPathId: Int, sectionId: Int, type:Int, courseSectionId: Int, courseId: Int, activityId: Int, sectionActivityId:Int, silently: Boolean) {
        if(!silently){
            mvpView?.showLoading()
        }
        checkViewAttached()
        // Only the request is chosen here; the subscription and the view handling below are shared
        // by both branches.
        var data=if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId) else
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId)
        addDisposable(data
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    if (result.code() in ServiceResult.success) {
                        mvpView?.showCheckList(result.body()!!)

                    } else if (result.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }

    /**
     * Learning-path activity load with the same type switch. 0 selects the section endpoint and
     * anything else selects the schedule endpoint; each takes learningPathId, sectionId, courseId
     * and activityId.
     */
    fun loadLearningPathActivityChecklistDetail(learningPathId: Int, sectionId: Int, type:Int, courseId: Int, activityId: Int,  silently: Boolean) {
        if(!silently){
            mvpView?.showLoading()
        }
        checkViewAttached()
        // type is read once here and is not checked again in the callbacks.
        var data=if (type==0) mDataManager.callLearningPathSectionActivityChecklistDetail(learningPathId,sectionId,courseId,activityId) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistDetail(learningPathId,sectionId,courseId,activityId)
        addDisposable(data
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    if (result.code() in ServiceResult.success) {
                        mvpView?.showCheckList(result.body()!!)
                    } else if (result.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section load. There is no type switch: one endpoint takes all six ids,
     * with sectionActivityId and sectionActivityChecklistId placed before courseSectionId and
     * courseSectionItemId.
     */
    fun loadOnboardCourseSectionChecklistDetail(courseId: Int,sectionId: Int,sectionActivityId: Int,sectionActivityChecklistId: Int, courseSectionId: Int, courseSectionItemId: Int, silently: Boolean) {
        if(!silently){
            mvpView?.showLoading()
        }
        checkViewAttached()
        // The ids are forwarded in parameter order, so a caller must pass them in the order of
        // this signature.
        var data= mDataManager.callOnboardSectionCourseSectionActivityChecklistDetail(courseId,sectionId,sectionActivityId,sectionActivityChecklistId,courseSectionId,courseSectionItemId)
        addDisposable(data
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    if (result.code() in ServiceResult.success) {
                        mvpView?.showCheckList(result.body()!!)
                    } else if (result.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity load with a single endpoint and four ids; silently has the same meaning
     * as in the other loads.
     */
    fun loadOnboardActivityChecklistDetail(courseId: Int,sectionId: Int,sectionActivityId: Int,sectionActivityChecklistId: Int,  silently: Boolean) {
        if(!silently){
            mvpView?.showLoading()
        }
        checkViewAttached()
        // Same four ids in the same order as this method's parameters.
        var data= mDataManager.callOnboardSectionActivityChecklistDetail(courseId,sectionId,sectionActivityId,sectionActivityChecklistId)
        addDisposable(data
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    if (result.code() in ServiceResult.success) {
                        mvpView?.showCheckList(result.body()!!)
                    } else if (result.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(result.code())
                    }
                }, { throwable ->
                    mvpView?.hideLoading()
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Step one of the upload chain for a plain activity. The create call sends the csrf token,
     * courseId, activityId and fileName only. body and fileUpload are not sent here; they travel
     * unchanged to the check step and the data step. onRetry is called on the view in place of
     * showLoading, and no step of the chain calls hideLoading.
     */
    fun uploadActivityChecklistFile(courseId: Int, activityId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        // Made through a safe call, before checkViewAttached and before the request is built.
        mvpView?.onRetry()
        checkViewAttached()
        // The token is read from mDataManager here, at the moment this request is built.
        addDisposable(mDataManager.callActivityChecklistUpload(mDataManager.csrfToken,courseId,activityId,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        // The BaseAttachment in the response becomes the upload record. Its id
                        // keys the check and the data step, and the same instance is later renamed
                        // and shown. A success response without a body makes the assertion throw.
                        checkActivityChecklistUploadResumable(courseId, activityId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        // On an error status the chain ends here. On success this step calls no
                        // showError; the later steps make that call when they end on a success or
                        // error status.
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    // A failed create request ends the chain before any check is made.
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path form of step one. type picks the section create endpoint for 0 and the
     * schedule create endpoint for any other value. It is forwarded to the check step, which uses
     * it again so the check and the data upload stay in the same family.
     */
    fun uploadLearningPathActivityFile(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        mvpView?.onRetry()
        checkViewAttached()
        // In either create call the csrf token comes first and fileName comes last.
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUpload(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,fileName) else
        mDataManager.callLearningPathScheduleSectionActivityChecklistUpload(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,fileName)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        // The argument order switches here: the check method takes fileName, body
                        // and fileUpload first and the upload record last.
                        checkLearningPathActivityUploadResumable(learningPathId,sectionId,type,courseId, activityId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity form of step one. It uses one create endpoint, with ids passed in the
     * order courseId, sectionId, sectionActivityId, sectionActivityChecklistId.
     */
    fun uploadOnboardActivityFile(courseId: Int, sectionId: Int,sectionActivityId: Int,sectionActivityChecklistId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUpload(mDataManager.csrfToken,courseId,sectionId,sectionActivityId,sectionActivityChecklistId,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        // Hands the created record to the onboarding check step with every id
                        // unchanged.
                        checkOnboardActivityUploadResumable(courseId, sectionId,sectionActivityId,sectionActivityChecklistId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }

    /**
     * Course-section form of step one. The create call takes courseId, sectionId, activityId and
     * activityChecklistId, and the check step receives the same four.
     */
    fun uploadCourseSectionFile(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUpload(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        checkCourseSectionUploadResumable(courseId,sectionId, activityId,activityChecklistId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section form of step one, with the same type rule: 0 for the section
     * family and any other value for the schedule family. type is forwarded so the later steps
     * stay in that family.
     */
    fun uploadLearningPathCourseSectionFile(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int,courseId: Int, activityId: Int,sectionActivityId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        mvpView?.onRetry()
        checkViewAttached()
        // Both create calls take the csrf token, six ids and fileName in the same order.
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUpload(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,fileName)
                else mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,fileName)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        // All eleven arguments are positional; upload stays last, as the check
                        // step expects.
                        checkLearningPathCourseSectionUploadResumable(learningPathId,sectionId,type,courseSectionId,courseId, activityId,sectionActivityId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section form of step one. courseSectionId and courseSectionItemId follow
     * the four checklist ids, both in the create call and in the hand-off to the check step.
     */
    fun uploadOnboardCourseSectionFile(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUpload(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code() in ServiceResult.success){
                        checkOnboardCourseSectionUploadResumable(courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,fileName,body,fileUpload,result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Submits the note for a plain activity's checklist uploads. The note is sent as given, and an
     * empty string is not filtered out here. On success the view's clearList is called and the
     * response body is not read.
     */
    fun submitActivityChecklistUpload(courseId: Int,activityId: Int,note: String) {
        // onRetry comes before the request, as in the upload, delete, clear and QR methods.
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callActivityChecklistUploadSubmit(mDataManager.csrfToken,courseId,activityId,note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    // By this point showError has already run for every response, as in the load
                    // methods.
                    if(result.code() in ServiceResult.success){
                        // No body is read, so a success with an empty body does not throw here,
                        // unlike the loads.
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section submit. type 0 uses the section endpoint and any other value
     * uses the schedule endpoint; both take the csrf token, six ids and the note last.
     */
    fun submitLearningPathCourseSectionUpload(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int, courseId: Int, activityId: Int,sectionActivityId:Int, note:String) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,note) else
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,note)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path activity submit with the same type rule and four ids before the note.
     */
    fun submitLearningPathActivityUpload(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int, note:String) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,note) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,note)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section submit on one endpoint: six ids, then the note.
     */
    fun submitOnboardCourseSectionUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int, courseSectionItemId: Int, note: String) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity submit. Here the ids are named activityId and activityChecklistId, where
     * the onboarding load and upload methods name them sectionActivityId and
     * sectionActivityChecklistId; they go to the endpoint in the same positions.
     */
    fun submitOnboardActivityUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, note: String) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Course-section submit: four ids, then the note.
     */
    fun submitCourseSectionUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, note: String) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUploadSubmit(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.clearList()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Step three for a plain activity; in this class it is called only from
     * checkActivityChecklistUploadResumable after a 404. It sends body and fileUpload against
     * upload.id with the csrf token. On success it replaces the record's name with the local
     * fileName before calling showAttachment.
     */
    fun uploadActivityChecklistFileResumable(courseId: Int, activityId: Int,upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        // upload.id comes from the create step's response; body and fileUpload are the parts
        // carried through from step one.
        addDisposable(mDataManager.callActivityChecklistUploadDetailResumable(mDataManager.csrfToken,courseId, activityId,upload.id,body,fileUpload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        // Mutates the record in place; the view receives that same BaseAttachment
                        // instance, now carrying fileName.
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        // On an error status the record created in step one is not passed to the
                        // view; only the message is shown.
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path step three. type again chooses the section endpoint for 0 and the schedule
     * endpoint otherwise. The check step passes on the type it received, so all three steps
     * address the same family.
     */
    fun uploadLearningPathActivityFileResumable(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int, upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,learningPathId,sectionId,courseId, activityId,upload.id,body,fileUpload)
                else mDataManager.callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,learningPathId,sectionId,courseId, activityId,upload.id,body,fileUpload)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        // Same in-place rename as the other data steps, done before the record
                        // reaches the view.
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity step three: the four ids, then upload.id, then body and fileUpload.
     */
    fun uploadOnboardActivityFileResumable(courseId: Int, sectionId: Int,sectionActivityId:Int,sectionActivityChecklistId:Int, upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,courseId,sectionId,sectionActivityId,sectionActivityChecklistId,upload.id,body,fileUpload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Course-section step three, shaped like the other data steps, with four ids before upload.id.
     */
    fun uploadCourseSectionFileResumable(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,upload.id,body,fileUpload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section step three: six ids, then upload.id, body and fileUpload.
     */
    fun uploadOnboardCourseSectionFileResumable(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int, upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,upload.id,body,fileUpload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section step three with the type switch. Both endpoints take the csrf
     * token, six ids, upload.id, body and fileUpload.
     */
    fun uploadLearningPathCourseSectionFileResumable(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int, courseId: Int, activityId: Int,sectionActivityId:Int, upload: BaseAttachment, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>) {
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,upload.id,body,fileUpload)
                else mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,upload.id,body,fileUpload)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Deletes a single upload of a plain activity by id. On success showCount is called with that
     * same id, not with any value from the response.
     */
    fun deleteActivityChecklistUpload(courseId: Int,activityId: Int,id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callActivityChecklistUploadDelete(mDataManager.csrfToken,courseId,activityId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        // The argument is the id passed in, not a field of the response.
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section delete with the type switch; on success showCount gets the id
     * of the deleted upload.
     */
    fun deleteLearningPathCourseSectionUpload(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int, courseId: Int, activityId: Int,sectionActivityId:Int, id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,id) else
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,id)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path activity delete with the same type rule and the same response handling.
     */
    fun deleteLearningPathActivityUpload(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int, id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUploadDelete(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,id) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistUploadDelete(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId,id)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section delete on one endpoint: six ids, then the upload id.
     */
    fun deleteOnboardCourseSectionUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int, id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUploadDelete(mDataManager.csrfToken,courseId,sectionId,activityId,activityChecklistId,courseSectionId,courseSectionItemId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity delete: four ids, then the upload id.
     */
    fun deleteOnboardActivityUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUploadDelete(mDataManager.csrfToken,courseId,sectionId,activityId,activityChecklistId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Course-section delete: four ids, then the upload id.
     */
    fun deleteCourseSectionUpload(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, id:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUploadDelete(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showCount(id)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }

    /**
     * Removes every upload of a plain activity in one call. On success the view's showEmpty is
     * called. No body is read, and nothing here checks first whether any uploads exist.
     */
    fun clearActivityChecklistUploads(courseId: Int,activityId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callActivityChecklistUploadClearAll(mDataManager.csrfToken,courseId,activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section clear. type 0 selects the section endpoint and anything else
     * selects the schedule endpoint.
     */
    fun clearLearningPathCourseSectionUploads(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int, courseId: Int, activityId: Int,sectionActivityId:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId) else
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path activity clear with the same type rule.
     */
    fun clearLearningPathActivityUploads(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,learningPathId,sectionId,courseId,activityId)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section clear on one endpoint with six ids.
     */
    fun clearOnboardCourseSectionUploads(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity clear with four ids.
     */
    fun clearOnboardActivityUploads(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Course-section clear with four ids.
     */
    fun clearCourseSectionUploads(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUploadClearAll(mDataManager.csrfToken,courseId,sectionId, activityId,activityChecklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showEmpty()
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    // The file data is only sent when the resumable check answers 404.
    fun checkActivityChecklistUploadResumable(courseId: Int, activityId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        // Step two for a plain activity; no csrfToken argument is passed to the check. The 404
        // test runs before the ServiceResult sets are consulted, so a 404 always leads to the data
        // step, even if one of those sets also contains 404.
        checkViewAttached()
        // Only upload.id is sent. fileName, body and fileUpload stay in this call's arguments
        // until the data step needs them.
        addDisposable(mDataManager.callActivityChecklistUploadDetailResumableCheck(courseId, activityId,upload.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->

                    if(result.code()==404){
                        // A success status means the data is already on the server, and an error
                        // status is shown to the view. Any other status ends the chain here.
                        uploadActivityChecklistFileResumable(courseId, activityId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        // Ends in the same view state as a successful data step: showError, then
                        // the renamed record passed to showAttachment.
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path step two. The type received from step one picks the check endpoint and is
     * passed on unchanged to the data step.
     */
    fun checkLearningPathActivityUploadResumable(learningPathId: Int,sectionId: Int,type: Int,courseId: Int, activityId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId,sectionId,courseId, activityId,upload.id) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(learningPathId,sectionId,courseId, activityId,upload.id)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code()==404){
                        // The data step takes upload before fileName, the reverse of this method's
                        // parameter order.
                        uploadLearningPathActivityFileResumable(learningPathId,sectionId,type,courseId, activityId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity step two: four ids and upload.id, with no csrfToken argument.
     */
    fun checkOnboardActivityUploadResumable(courseId: Int, sectionId: Int,sectionActivityId:Int,sectionActivityChecklistId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistUploadDetailResumableCheck(courseId,sectionId,sectionActivityId,sectionActivityChecklistId,upload.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->

                    if(result.code()==404){
                        uploadOnboardActivityFileResumable(courseId, sectionId,sectionActivityId,sectionActivityChecklistId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Course-section step two: four ids and upload.id.
     */
    fun checkCourseSectionUploadResumable(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistUploadDetailResumableCheck(courseId,sectionId, activityId,activityChecklistId,upload.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->

                    if(result.code()==404){
                        uploadCourseSectionFileResumable(courseId,sectionId, activityId,activityChecklistId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section step two: six ids and upload.id.
     */
    fun checkOnboardCourseSectionUploadResumable(courseId: Int,sectionId:Int, activityId: Int,activityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,upload.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->

                    if(result.code()==404){
                        uploadOnboardCourseSectionFileResumable(courseId,sectionId, activityId,activityChecklistId,courseSectionId,courseSectionItemId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section step two. type 0 runs the check against the section endpoint
     * and any other value against the schedule endpoint.
     */
    fun checkLearningPathCourseSectionUploadResumable(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int, courseId: Int, activityId: Int,sectionActivityId:Int, fileName:String,body:MultipartBody.Part,fileUpload :HashMap<String,RequestBody>,upload: BaseAttachment) {
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,upload.id)
                else mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId,upload.id)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    if(result.code()==404){
                        // Forwards type so the data step uses the same family as this check.
                        uploadLearningPathCourseSectionFileResumable(learningPathId,sectionId,type,courseSectionId,courseId,activityId,sectionActivityId,upload,fileName,body,fileUpload)
                    }else if(result.code() in ServiceResult.success){
                        mvpView?.showError()
                        upload.name=fileName
                        mvpView?.showAttachment(upload)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showError()
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Loads a QR code for a course-section activity checklist and passes the response body to
     * showQrCode. Like the other read calls it passes no csrfToken, and it calls onRetry instead
     * of showLoading before the request.
     */
    fun loadCourseSectionActivityQrCode(courseId: Int,sectionId: Int,activityId: Int,activityChecklistId:Int ) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityChecklistQrCode(courseId,sectionId,activityId,activityChecklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        // A success response without a body makes the assertion throw.
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path course-section QR code. type 0 selects the section endpoint and any other
     * value selects the schedule endpoint.
     */
    fun loadLearningPathSectionCourseQrCode(learningPathId: Int,sectionId: Int,type: Int,courseSectionId: Int,courseId: Int,activityId: Int, sectionActivityId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistQrCode(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId) else
            mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(learningPathId,sectionId,courseSectionId,courseId,activityId,sectionActivityId)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Learning-path activity QR code with the same type rule.
     */
    fun loadLearningPathActivityQrCode(learningPathId: Int,sectionId: Int,type: Int,courseId: Int,activityId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        var res= if (type==0) mDataManager.callLearningPathSectionActivityChecklistQrCode(learningPathId,sectionId,courseId,activityId) else
            mDataManager.callLearningPathScheduleSectionActivityChecklistQrCode(learningPathId,sectionId,courseId,activityId)
        addDisposable(res
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding course-section QR code on one endpoint with six ids.
     */
    fun loadOnboardCourseSectionQrCode(courseId: Int,sectionId: Int,sectionActivityId: Int,sectionActivityChecklistId:Int,courseSectionId: Int,courseSectionItemId: Int ) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionActivityChecklistQrcode(courseId,sectionId,sectionActivityId,sectionActivityChecklistId,courseSectionId,courseSectionItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * Onboarding activity QR code on one endpoint with four ids.
     */
    fun loadOnboardActivityQrCode(courseId: Int,sectionId: Int,sectionActivityId: Int,sectionActivityChecklistId:Int ) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityChecklistQrcode(courseId,sectionId,sectionActivityId,sectionActivityChecklistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
    /**
     * QR code for a plain activity checklist. It sends courseId and sectionId, whereas
     * loadActivityChecklistDetail sends courseId and activityId.
     */
    fun loadActivityChecklistQrCode(courseId: Int,sectionId: Int) {
        mvpView?.onRetry()
        checkViewAttached()
        addDisposable(mDataManager.callActivityChecklistQrcode(courseId,sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({result ->
                    mvpView?.showError()
                    if(result.code() in ServiceResult.success){
                        mvpView?.showQrCode(result.body()!!)
                    }else if(result.code() in ServiceResult.error){
                        mvpView?.showMessageRes(result.code())
                    }
                },{ throwable ->
                    mvpView?.showError()
                    mvpView?.showError(throwable)
                }))
    }
}
