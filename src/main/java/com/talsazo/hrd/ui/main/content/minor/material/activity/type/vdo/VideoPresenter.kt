/*
 * Drives a screen that plays video or audio material, backed by four request flows: class, course,
 * learning path and onboarding. Each public load method runs a data manager call on the io
 * scheduler and hands the Response to a private handler on the main thread. Each handler checks
 * the HTTP status against the ServiceResult ranges, then either updates the MaterialVdoView or
 * starts the next load in the chain. The slot detail handlers store the body in mContent and retry
 * after 4 seconds while the next slot id is -1. They may follow the next slot once and then load a
 * list, so mContent must be set before any list handler that shows content runs. The fields
 * retryCount, nextRequested and materials are shared by every flow.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import retrofit2.Response
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Response<*> carries no element type, so each cast of a body to ArrayList<Material> is unchecked;
 * this suppression covers all of them in the class.
 */
@Suppress("UNCHECKED_CAST")
class VideoPresenter(val mDataManager: DataManager) :
    BasePresenter<MaterialVdoView>() {

    /**
     * Holds the last slot detail body. Every slot detail success handler sets it, and the list
     * handlers and the content-type switch read it. It is lateinit, so reading it before any slot
     * detail has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var mContent: Content

    /**
     * Counts the delayed re-requests made because the returned next slot id was -1. The class,
     * course, learning path and onboard detail handlers all share it, and each resets it to 0 when
     * it moves on. With the < 2 check a slot gets at most three requests: 0 becomes 1, 1 becomes
     * 2, and the third -1 response proceeds.
     */
    private var retryCount = 0
    /**
     * Holds the list from the last successful course section list load. The course slot detail
     * handler looks up the slot in it, so that list load must finish first; until then the list is
     * empty and the lookup matches nothing.
     */
    private var materials: ArrayList<Material> = arrayListOf()
    /**
     * Set when a detail handler requests the next slot, and cleared by the response that ends the
     * chain. This keeps the course, learning path and onboard handlers to at most one hop to a
     * next slot.
     */
    private var nextRequested = false

    override fun attachView(mvpView: MaterialVdoView) {
        super.attachView(mvpView)
    }

    /**
     * Failures raised by the request stream end the load: the spinner is hidden and the throwable
     * goes to the view. HTTP error codes arrive as responses and are handled in the response
     * handler instead.
     */
    private fun onOnboardSlotDetailError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Ends an onboard list load. showContent re-shows the stored mContent, so it needs an earlier
     * successful slot detail. showLoading chooses between finding the chosen slot in the returned
     * list and simply showing the list.
     */
    private fun onOnboardSectionListResponse(showContent: Boolean, showLoading: Boolean, slotId: Int, response: Response<*>) {
        // The spinner is hidden before the status check, so it goes away on success, on an error
        // code and on a code in neither range.
        view?.hideLoading()

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        // ServiceResult.success supplies the bounds of the status range that counts as success;
        // the .. range includes both ends.
        if(httpStatusCode in success.first .. success.last) {

            if (showContent) {
                // Only the two listed codes reach showContent. A null content_type or any other
                // code shows nothing, but the list below is still handled.
                when (mContent.content_type?.code) {
                    "video.video",
                    "audio.audio" -> {
                        view?.showContent(mContent)
                    }
                }
            }

            // Find the material and slot that match slotId
            if (showLoading) {
                // This local list shadows the materials field, which this handler leaves
                // unchanged.
                val materials = response.body() as ArrayList<Material>
                var tempSlot: Slot? = null
                var tempMaterial: Material? = null
                // Every material and every slot is visited, and a later match overwrites an
                // earlier one, so with duplicate ids the last match is used. For example, slotId 7
                // present in the second and fourth materials picks the fourth. The i and j
                // counters only stop their loops after the last element.
                var i = 0
                val mMaterialItemSize = materials.size
                if (mMaterialItemSize > 0) {
                    for (lessonItem in materials) {
                        i++
                        val mSlotItemSize = lessonItem.slot_list.size
                        if (mSlotItemSize > 0) {
                            var j = 0
                            for (slotItem in lessonItem.slot_list) {
                                j++
                                if (slotId == slotItem.id) {
                                    tempSlot = slotItem
                                    tempMaterial = lessonItem
                                }
                                if (j >= mSlotItemSize) {
                                    break
                                }
                            }
                        }
                        if (i >= mMaterialItemSize) {
                            break
                        }
                    }
                }

                // Both found values are non-null asserted, so slotId must match a slot in the
                // returned list; an empty list or an id with no match throws here.
                view?.showMaterialSlot(materials, tempMaterial!!, tempSlot!!)

            } else {
                view?.showMaterials(response.body() as ArrayList<Material>)
            }
        } else {
            // A status in the ServiceResult.error range shows a message keyed by the status code.
            // A code in neither range gets no view call.
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Only clears the stamp spinner, and only when the caller showed it; the body is never read.
     */
    private fun onOnboardSlotStampResponse(showLoading: Boolean, response: Response<*>) {
        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            if (showLoading) {
                view?.hideStampLoading()
            }
        } else {
            val serverError = ServiceResult.error
            if (httpStatusCode in serverError.first .. serverError.last) {
            }
        }
    }

    /**
     * Unlike the course stamp error handler, this one passes the failure to the view, and it
     * leaves the stamp spinner as it is.
     */
    private fun onOnboardSlotStampError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * First step of the course flow. It saves the profile email and phone through the data
     * manager, then loads the course section list for the same course and slot, passing
     * showLoading on.
     */
    private fun onProfileResponse(courseId: Int, slotId: Int, showLoading: Boolean, response: Response<*>) {
        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            val profile = response.body() as Profile

            mDataManager.saveEmailProfile(profile.email)
            mDataManager.savePhoneNumberProfile(profile.phone)

            loadCourseSectionList(courseId, slotId, showLoading)

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onProfileError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * Class flow: stores the detail body and waits, through delayed retries, for a next slot id
     * other than -1. It then loads the slot list with showLoading true so the list handler also
     * shows the content. slotId is used only to repeat the detail request.
     */
    private fun onClassSlotDetailResponse(courseId: Int, slotId: Int, response: Response<*>) {

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            mContent = response.body() as Content

            // A next slot_id of -1 schedules a re-request after 4 seconds while retryCount is
            // below 2. A null next does not equal -1, so it proceeds at once.
            if (mContent.next?.slot_id == -1) {
                if(retryCount < 2) {
                    // The timer runs on io and its tick is observed on the main thread, so the
                    // retried request starts from the main thread like the first one did.
                    retryCount++
                    Observable.timer(4, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext{retryClassSlotDetail(courseId, slotId, it)}.subscribe()
                    // Returning here leaves the loading spinner shown and skips the list load
                    // until the retried response arrives.
                    return
                }
            }

            // Reset so that the next detail request, in any flow, gets its own two retries.
            retryCount = 0
            loadClassSlotList(courseId, true)

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * The timer tick value is ignored; this only repeats the detail request with the same ids.
     */
    private fun retryClassSlotDetail(courseId: Int, slotId: Int, it: Long) {
        loadClassSlotDetail(courseId, slotId)
    }

    private fun onClassSlotDetailError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Here showLoading means show mContent before the slot list; the class detail handler always
     * passes true.
     */
    private fun onClassSlotListResponse(showLoading: Boolean, response: Response<*>) {
        view?.hideLoading()

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if(httpStatusCode in success.first .. success.last) {

            if (showLoading) {
                when (mContent.content_type?.code) {
                    "video.video",
                    "audio.audio" -> {
                        view?.showContent(mContent)
                    }
                }
            }

            // The body is cast to SlotList; in the class flow this is the only call that puts the
            // list on screen.
            view?.showSlots(response.body() as SlotList)

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onClassSlotListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Caches the list in materials for the later slot lookup. With showLoading the list is shown
     * and the chain stops. Otherwise the slot detail is loaded, and showContent becomes that
     * call's showLoading.
     */
    private fun onCourseSectionListResponse(showLoading: Boolean, courseId: Int, slotId: Int, showContent: Boolean, response: Response<*>) {
        view?.hideLoading()

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if(httpStatusCode in success.first .. success.last) {

            materials = response.body() as ArrayList<Material>

            if(showLoading) {
                view?.showMaterials(materials)
            } else {
                loadCourseSlotDetail(courseId, slotId, showContent)
            }

        } else {
            val clientError = ServiceResult.error
            if(httpStatusCode in clientError.first .. clientError.last) {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    private fun onCourseSlotDetailError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * showLoading chooses between two paths. The full path waits out -1, may hop to the next slot,
     * shows the content and locates the slot. The silent path waits out -1, shows the content and
     * shows the plain list. Both read materials, so the course section list must have succeeded
     * first.
     */
    private fun onCourseSlotDetailResponse(showLoading: Boolean, courseId: Int, slotId: Int, response: Response<*>) {

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            mContent = response.body() as Content

            if (showLoading) {
                // Worked case: three responses in a row with next slot_id -1. The first two
                // schedule retries (retryCount 1, then 2), and the third falls through with the
                // placeholder next still in mContent.
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryCourseSlotDetail(courseId, slotId, it)}.subscribe()
                        return
                    }
                }

                // With a real next slot and no hop made yet, the next slot's detail is requested
                // with showLoading true. That response finds nextRequested true, takes the else
                // branch and ends the chain after one hop.
                if (mContent.next != null && mContent.next?.slot_id != -1 && !nextRequested) {
                    retryCount = 0
                    nextRequested = true
                    // mContent.next was checked for null in the condition just above, on the same
                    // thread, so the assertion holds.
                    loadCourseSlotDetail(courseId, mContent.next!!.slot_id, true)
                } else {
                    retryCount = 0
                    nextRequested = false

                    when (mContent.content_type?.code) {
                        "video.video",
                        "audio.audio" -> {
                            view?.showContent(mContent)
                        }
                    }

                    // The lookup uses the slotId this response was requested for. After a hop that
                    // is the next slot's id, and mContent holds that slot's detail.
                    var tempSlot: Slot? = null
                    var tempLesson: Material? = null
                    var i = 0
                    val mLessonItemSize = materials.size
                    if (mLessonItemSize > 0) {
                        for (lessonItem in materials) {
                            i++
                            val mSlotItemSize = lessonItem.slot_list.size
                            if (mSlotItemSize > 0) {
                                var j = 0
                                for (slotItem in lessonItem.slot_list) {
                                    j++
                                    if (slotId == slotItem.id) {
                                        tempSlot = slotItem
                                        tempLesson = lessonItem
                                    }
                                    if (j >= mSlotItemSize) {
                                        break
                                    }
                                }
                            }
                            if (i >= mLessonItemSize) {
                                break
                            }
                        }
                    }
                    // The spinner is hidden only on this final path, so it stays visible through
                    // the retries and the hop.
                    view?.hideLoading()
                    view?.showMaterialSlot(materials, tempLesson!!, tempSlot!!)
                }

            } else {
                // The silent path never follows the next slot; it only waits out -1 values, then
                // shows the content and the cached list.
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryCourseSlotDetailSilently(courseId, slotId, it)}.subscribe()
                        return
                    }
                }
                retryCount = 0
                when (mContent.content_type?.code) {
                    "video.video",
                    "audio.audio" -> {
                        view?.showContent(mContent)
                    }
                }

                view?.hideLoading()
                view?.showMaterials(materials)
            }

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * A retry on the full path keeps showLoading true, so it comes back into the same branch.
     */
    private fun retryCourseSlotDetail(courseId: Int, slotId: Int, it: Long) {
        loadCourseSlotDetail(courseId, slotId, true)
    }

    /**
     * Leaving out showLoading uses its false default, so the retry stays on the silent path.
     */
    private fun retryCourseSlotDetailSilently(courseId: Int, slotId: Int, it: Long) {
        loadCourseSlotDetail(courseId, slotId)
    }

    private fun onCourseSlotStampResponse(showLoading: Boolean, response: Response<*>) {
        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            if (showLoading) {
                view?.hideStampLoading()
            }
        } else {
            val serverError = ServiceResult.error
            if (httpStatusCode in serverError.first .. serverError.last) {
            }
        }
    }

    private fun onCourseSlotStampError(t: Throwable) {
        // Stamp errors are ignored
    }

    /**
     * Uses the same retry and one-hop rules as the course handler, but ends by loading the
     * learning path section list rather than using the cached materials. requestType is carried
     * unchanged through the retries.
     */
    private fun onLearningPathSlotDetailResponse(showLoading: Boolean, courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, requestType: Int, response: Response<*>) {

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            mContent = response.body() as Content

            if (showLoading) {
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryLearningPathSlotDetail(courseId, classId, lessonId, scheduleId, requestType, it)}.subscribe()
                        return
                    }
                }

                if (mContent.next != null && mContent.next?.slot_id != -1 && !nextRequested) {
                    retryCount = 0
                    nextRequested = true
                    // The next slot id is passed in the requestType position of
                    // loadLearningPathSlotDetail, and showLoading true keeps the hop on the full
                    // path.
                    loadLearningPathSlotDetail(courseId, classId, lessonId, scheduleId, mContent.next!!.slot_id, true)
                } else {
                    retryCount = 0
                    nextRequested = false
                    // requestType is passed as slotId, the value the list handler matches against
                    // slot ids; showContent and showLoading are both true.
                    loadLearningPathSectionList(courseId, classId, lessonId, scheduleId, true, true, requestType)
                }

            } else {
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryLearningPathSlotDetailSilently(courseId, classId, lessonId, scheduleId, requestType, it)}.subscribe()
                        return
                    }
                }
                retryCount = 0
                // Only showContent is true, so the list handler shows mContent and then the plain
                // list without locating a slot.
                loadLearningPathSectionList(courseId, classId, lessonId, scheduleId, true)
            }

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun retryLearningPathSlotDetail(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, requestType: Int, it: Long) {
        loadLearningPathSlotDetail(courseId, classId, lessonId, scheduleId, requestType, true)
    }

    private fun retryLearningPathSlotDetailSilently(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, requestType: Int, it: Long) {
        loadLearningPathSlotDetail(courseId, classId, lessonId, scheduleId, requestType, false)
    }

    private fun onLearningPathSlotDetailError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Handles the response the same way as the onboard list handler. mContent is shown when
     * showContent is set. With showLoading, the slot whose id equals slotId is found in this
     * response's own list, and the last match wins.
     */
    private fun onLearningPathSectionListResponse(showContent: Boolean, showLoading: Boolean, slotId: Int, response: Response<*>) {
        view?.hideLoading()

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if(httpStatusCode in success.first .. success.last) {

            if (showContent) {
                when (mContent.content_type?.code) {
                    "video.video",
                    "audio.audio" -> {
                        view?.showContent(mContent)
                    }
                }
            }

            // Find the material and slot that match slotId
            if (showLoading) {
                val materials = response.body() as ArrayList<Material>
                var tempSlot: Slot? = null
                var tempMaterial: Material? = null
                var i = 0
                val mMaterialItemSize = materials.size
                if (mMaterialItemSize > 0) {
                    for (lessonItem in materials) {
                        i++
                        val mSlotItemSize = lessonItem.slot_list.size
                        if (mSlotItemSize > 0) {
                            var j = 0
                            for (slotItem in lessonItem.slot_list) {
                                j++
                                if (slotId == slotItem.id) {
                                    tempSlot = slotItem
                                    tempMaterial = lessonItem
                                }
                                if (j >= mSlotItemSize) {
                                    break
                                }
                            }
                        }
                        if (i >= mMaterialItemSize) {
                            break
                        }
                    }
                }

                view?.showMaterialSlot(materials, tempMaterial!!, tempSlot!!)

            } else {
                view?.showMaterials(response.body() as ArrayList<Material>)
            }
        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    private fun onLearningPathSlotStampResponse(showLoading: Boolean, response: Response<*>) {
        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            if (showLoading) {
                view?.hideStampLoading()
            }
        } else {
            val serverError = ServiceResult.error
            if (httpStatusCode in serverError.first .. serverError.last) {
            }
        }
    }

    private fun onLearningPathSlotStampError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * Onboard version of the learning path handler: after the retries and at most one hop, it
     * loads the onboard section list.
     */
    private fun onOnboardSlotDetailResponse(showLoading: Boolean, courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, response: Response<*>) {

        val httpStatusCode = response.code()

        val success = ServiceResult.success
        if (httpStatusCode in success.first .. success.last) {
            mContent = response.body() as Content

            if (showLoading) {
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryOnboardSlotDetail(courseId, classId, lessonId, scheduleId, it)}.subscribe()
                        return
                    }
                }

                if (mContent.next != null && mContent.next?.slot_id != -1 && !nextRequested) {
                    retryCount = 0
                    nextRequested = true
                    // The next slot id is passed in the scheduleId position of
                    // loadOnboardSlotDetail.
                    loadOnboardSlotDetail(courseId, classId, lessonId, mContent.next!!.slot_id, true)
                } else {
                    retryCount = 0
                    nextRequested = false;
                    // scheduleId is passed as the list's slotId, the id the list handler looks up
                    // when it locates the slot.
                    loadOnboardSectionList(courseId, classId, lessonId, true, true, scheduleId)
                }

            } else {
                if(mContent.next?.slot_id == -1) {
                    if(retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext{retryOnboardSlotDetailSilently(courseId, classId, lessonId, scheduleId, it)}.subscribe()
                        return
                    }
                }
                retryCount = 0
                // Only showContent is set, so the list handler shows the content and the plain
                // list.
                loadOnboardSectionList(courseId, classId, lessonId, true)
            }

        } else {
            val clientError = ServiceResult.error
            if (httpStatusCode in clientError.first .. clientError.last) {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun retryOnboardSlotDetail(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, it: Long) {
        loadOnboardSlotDetail(courseId, classId, lessonId, scheduleId, true)
    }

    private fun retryOnboardSlotDetailSilently(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, it: Long) {
        loadOnboardSlotDetail(courseId, classId, lessonId, scheduleId, false)
    }

    /**
     * Shows the given content directly, with no request; the parameter shadows the mContent field,
     * which stays unchanged.
     */
    fun openContent(mContent: Content) {
        view?.showContent(mContent)
    }

    /**
     * Starts the class flow. showLoading runs before the attachment check and does nothing when
     * view is null; the request is made only while isViewAttached.
     */
    fun loadClassSlotDetail(classId: Int, slotId: Int) {
        view?.showLoading()

        if(isViewAttached) {
            // classId is passed on as the handler's courseId, which the handler later uses to load
            // the slot list.
            val disposable = mDataManager.callClassesSlotDetail(classId, slotId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onClassSlotDetailResponse(classId, slotId, it) }, { onClassSlotDetailError(it) })
            addDisposable(disposable!!)
        }
    }

    /**
     * showLoading defaults to false, so a direct call shows only the slot list, not the content.
     */
    fun loadClassSlotList(classId: Int, showLoading: Boolean = false) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable = mDataManager.callClassesSlotList(classId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onClassSlotListResponse(showLoading, it) }, { onClassSlotListError(it) })
            addDisposable(disposable!!)
        }
    }

    /**
     * With the defaults, the list response starts a silent slot detail load; with showLoading true
     * it only shows the list.
     */
    fun loadCourseSectionList(courseId: Int, slotId: Int, showLoading: Boolean = false, showContent: Boolean = false) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable = mDataManager.callCourseSectionList(courseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({onCourseSectionListResponse(showLoading, courseId, slotId, showContent, it)}, {onCourseSectionListError(it)})
            addDisposable(disposable!!)
        }
    }

    fun loadCourseSlotDetail(courseId: Int, slotId: Int, showLoading: Boolean = false) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable = mDataManager.callCourseSlotDetail(courseId, slotId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({onCourseSlotDetailResponse(showLoading, courseId, slotId, it)}, {onCourseSlotDetailError(it)})
            addDisposable(disposable!!)
        }
    }

    /**
     * No spinner is shown before this request; showLoading only decides whether the response
     * clears the stamp spinner. The literal 10 is sent as the third argument.
     */
    fun loadCourseSlotStamp(courseId: Int, slotId: Int, reviewSeconds: Int, componentCode: Int, startSeconds: Int, showLoading: Boolean) {
        if (isViewAttached) {
            val disposable = mDataManager.callCourseSlotStamp(courseId, slotId, 10, reviewSeconds, componentCode, startSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onCourseSlotStampResponse(showLoading, it) }, { onCourseSlotStampError(it) })
            addDisposable(disposable!!)
        }
    }

    /**
     * lessonId 0 selects the section-course endpoint and any other value the schedule-section one;
     * lessonId itself is sent to neither. showLoading defaults to false, which selects the
     * handler's silent path.
     */
    fun loadLearningPathSlotDetail(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, requestType: Int, showLoading: Boolean = false) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable: Disposable = when(lessonId) {
                0 -> mDataManager.callLearningPathSectionCourseSlotDetail(courseId, classId, scheduleId, requestType)
                else -> mDataManager.callLearningPathScheduleSectionCourseSlotDetail(courseId, classId, scheduleId, requestType)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onLearningPathSlotDetailResponse(showLoading, courseId, classId, lessonId, scheduleId, requestType, it)}, {onLearningPathSlotDetailError(it)})
            addDisposable(disposable)
        }
    }

    /**
     * Picks the endpoint by lessonId in the same way as the slot detail load. slotId defaults to 0
     * and matters only when showLoading asks the handler to locate a slot.
     */
    fun loadLearningPathSectionList(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, showContent: Boolean = false, showLoading: Boolean = false, slotId: Int = 0) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable: Disposable = when(lessonId) {
                0 -> mDataManager.callLearningPathSectionCourseSectionList(courseId, classId, scheduleId)
                else -> mDataManager.callLearningPathScheduleSectionCourseSectionList(courseId, classId, scheduleId)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onLearningPathSectionListResponse(showContent, showLoading, slotId, it) }, { onLearningPathSectionListError(it) })
            addDisposable(disposable)
        }
    }

    /**
     * device is fixed at 10 for both endpoints, and no spinner is shown before the request.
     */
    fun loadLearningPathSlotStamp(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, requestType: Int, reviewSeconds: Int, componentCode: Int, startSeconds: Int, showLoading: Boolean) {
        if (isViewAttached) {
            val device = 10

            val disposable: Disposable = when(lessonId) {
                0 -> mDataManager.callLearningPathSectionCourseSlotStamp(courseId, classId, scheduleId, requestType, device, reviewSeconds, componentCode, startSeconds)
                else -> mDataManager.callLearningPathScheduleSectionCourseSlotStamp(courseId, classId, scheduleId, requestType, device, reviewSeconds, componentCode, startSeconds)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onLearningPathSlotStampResponse(showLoading, it) }, { onLearningPathSlotStampError(it) })
            addDisposable(disposable)
        }
    }

    fun loadOnboardSlotDetail(courseId: Int, classId: Int, lessonId: Int, scheduleId: Int, showLoading: Boolean = false) {
        view?.showLoading()

        if(isViewAttached) {
            // Unlike the learning path loads, both lessonId and scheduleId are sent with this
            // request.
            val disposable = mDataManager.callOnboardSectionCourseSlotDetail(courseId, classId, lessonId, scheduleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({onOnboardSlotDetailResponse(showLoading, courseId, classId, lessonId, scheduleId, it)}, {onOnboardSlotDetailError(it)})
            addDisposable(disposable!!)
        }
    }

    /**
     * The parameter names differ from the other loads, but the callers in this class pass
     * courseId, classId and lessonId in these positions.
     */
    fun loadOnboardSectionList(componentId: Int, componentElementId: Int, lessonId: Int, showContent: Boolean = false, showLoading: Boolean = false, slotId: Int = 0) {
        view?.showLoading()

        if(isViewAttached) {
            val disposable: Disposable = mDataManager.callOnboardSectionCourseSectionList(componentId, componentElementId, lessonId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onOnboardSectionListResponse(showContent, showLoading, slotId, it) }, { onOnboardSectionListError(it) })
            addDisposable(disposable)
        }
    }

    fun loadOnboardSlotStamp(componentId: Int, componentElementId: Int, lessonId: Int, scheduleId: Int, reviewSeconds: Int, componentCode: Int, startSeconds: Int, showLoading: Boolean) {
        if (isViewAttached) {
            val device = 10

            val disposable: Disposable = mDataManager.callOnboardSectionCourseSlotStamp(componentId, componentElementId, lessonId, scheduleId, device, reviewSeconds, componentCode, startSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onOnboardSlotStampResponse(showLoading, it) }, { onOnboardSlotStampError(it) })
            addDisposable(disposable)
        }
    }

    /**
     * Unlike the other loads, this uses checkViewAttached instead of an isViewAttached guard and
     * shows no spinner itself. showLoading is only passed on to the course section list load.
     */
    fun loadProfile(courseId: Int, slotId: Int, showLoading: Boolean = false) {
        checkViewAttached()
        val disposable = mDataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onProfileResponse(courseId, slotId, showLoading, it) }, { onProfileError(it) })
        addDisposable(disposable!!)
    }

    fun passDataManager() {
        view?.setDataManager(mDataManager)
    }
}
