/*
 * Shows one learning item on a detail screen and handles its actions. The item is a video,
 * external video, PDF document or audio. The class fetches the item, its related materials, its
 * gamification criteria and its reviews. It also enrolls the user, records progress stamps, posts
 * reviews and saves a PDF download. Each request is routed by a content code: "video.video",
 * "material.pdf", or any other code for audio. For videos, a source or type flag chooses between
 * the video and the external-video endpoints. loadDetail must succeed first because it sets
 * mObviLinDetail, which most other methods read to pick endpoints; it then chains related
 * material, gamification points and reviews before reporting everything in one callback.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import logging.Logger
import android.os.Environment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

class ObviLinDetailPresenter(val mDataManager: DataManager) : BasePresenter<ObviLinDetailView>() {

    /**
     * Set from the gamification-point response in requestGamificationPoint. It stays null until
     * that step succeeds and is then handed to loadDetail's callback.
     */
    private var criteria: Criteria? = null

    /**
     * The review list stored by loadReview. It is null until the first successful review load and
     * is overwritten on every later one.
     */
    private var responseList: BaseResponseList? = null

    /**
     * Set only by a successful loadDetail, and reading it earlier throws
     * UninitializedPropertyAccessException. loadReview, requestGamificationPoint and submitReview
     * always read it. enroll and stampSlot read it only for "video.video" content.
     */
    lateinit var mObviLinDetail: ObviLin

    /**
     * Filled by loadContentRelatedMaterial. This same list instance is passed to loadDetail's
     * callback, so whoever keeps it sees later appends.
     */
    val materialList = ArrayList<ObviLin>()

    companion object {
        // Chunk size in bytes used by createPdfDownload when copying the response stream to disk.
        private const val BUFFER_SIZE = 2048
    }

    fun initView() {
        view?.showDataManager(mDataManager)
    }

    fun refreshView() {
        view?.createDetailProgressDialog()
    }

    /**
     * Loads an item and then, through nested callbacks, its related materials, gamification
     * criteria and reviews. callSuccess runs only after all four requests succeed, and it receives
     * the detail, materialList, criteria and responseList. If any step errors or returns an error
     * code, the chain stops there and callSuccess is never called.
     */
    fun loadDetail(contentCode: String,
                   contentId: Int,
                   source: Int,
                   callSuccess: (ObviLin, ArrayList<ObviLin>, Criteria?, BaseResponseList?) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        val contentApi: Single<Response<ObviLin>> =
                when {
                    // A source of 1 selects the video endpoint and any other value selects the
                    // external-video one. A code matching neither literal falls through to the
                    // audio endpoint.
                    contentCode == "video.video" -> if (source == 1) mDataManager.callVideoDetail(contentId) else mDataManager.callExternalVideoDetail(contentId)
                    contentCode == "material.pdf" -> mDataManager.callDocumentDetail(contentId)
                    else -> mDataManager.callAudioDetail(contentId)
                }

        val subscription = contentApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val responseCode = response.code()
                    // A response code found in neither ServiceResult.success nor
                    // ServiceResult.error matches no branch, so nothing is done with it.
                    when (responseCode) {
                        in ServiceResult.success -> {
                            // Assumes a body on success codes. The stored detail is what later
                            // steps read to choose their endpoints.
                            mObviLinDetail = response.body()!!

                            val contentType = mObviLinDetail.content_type

                            // A missing content_type sends 0 as the type id. Loading is not hidden
                            // here; the next step hides it when its own response arrives.
                            loadContentRelatedMaterial(contentType?.id ?: 0, contentId) {
                                callSuccess(mObviLinDetail, materialList, criteria, responseList)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Second step of the loadDetail chain. On success it appends the materials and moves on to
     * requestGamificationPoint, whose completion triggers callSuccess.
     */
    fun loadContentRelatedMaterial(contentTypeId: Int, contentId: Int, callSuccess: () -> Unit) {
        view?.showLoading()
        checkViewAttached()
        val subscription = mDataManager.callContentRelatedMaterial(contentTypeId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {

                            // The raw result list is converted to learning materials through JSON
                            val gson = Gson()
                            // The anonymous TypeToken subclass keeps the generic element type,
                            // which erasure would otherwise drop, so Gson builds ObviLin
                            // instances rather than maps.
                            val type: Type = object : TypeToken<Collection<ObviLin>>() {}.type
                            // The raw results are serialized back to a JSON array string and
                            // parsed again by Gson into ObviLin objects. Results are
                            // appended, and nothing in this class clears materialList between
                            // loads.
                            materialList.addAll(gson.fromJson<Collection<ObviLin>>(
                                    JSONArray(response.body()!!.results).toString(), type))

                            // callSuccess is reached only after the gamification points and then
                            // the reviews load, so a failure in either leaves it uncalled.
                            requestGamificationPoint(contentId) {
                                callSuccess()
                            }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Last step of the chain. It routes by the stored detail's content_type code, not by the code
     * given to loadDetail. For videos, any type other than 1 selects the external-video review
     * endpoint.
     */
    fun loadReview(contentId: Int, callSuccess: () -> Unit) {
        view?.showLoading()
        checkViewAttached()
        val contentTypeCode = mObviLinDetail.content_type?.code
        val contentApi: Single<Response<BaseResponseList>> =
                when {
                    contentTypeCode == "video.video" -> if (mObviLinDetail.type != 1) mDataManager.callExternalVideoReview(contentId) else mDataManager.callVideoReview(contentId)
                    contentTypeCode == "material.pdf" -> mDataManager.callDocumentReview(contentId)
                    else -> mDataManager.callAudioReview(contentId)
                }
        val subscription = contentApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            // Replaces any earlier list. loadDetail's callback receives this value
                            // through responseList.
                            responseList = response.body()!!
                            callSuccess()
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Refetches an item only to read its progress. Unlike loadDetail, this variant and the three
     * after it neither show loading nor call checkViewAttached, yet they hide loading when the
     * response arrives.
     */
    fun loadVideoDetail(videoId: Int, callSuccess: (BaseProgress?) -> Unit) {
        val subscription = mDataManager.callVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val material = response.body()?.transaction
                            // As in the audio and document variants, a missing body, transaction
                            // or progress skips the callback, whose callers need a progress.
                            material?.progress?.let { callSuccess(it) }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Same flow as loadVideoDetail, but against the external-video detail endpoint.
     */
    fun loadExternalVideoDetail(videoId: Int, callSuccess: (BaseProgress?) -> Unit) {
        val subscription = mDataManager.callExternalVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val material = response.body()?.transaction
                            material?.progress?.let { callSuccess(it) }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Same flow as loadVideoDetail, but against the audio detail endpoint.
     */
    fun loadAudioDetail(audioId: Int, callSuccess: (BaseProgress?) -> Unit) {
        val subscription = mDataManager.callAudioDetail(audioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val material = response.body()?.transaction
                            material?.progress?.let { callSuccess(it) }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Same flow as loadVideoDetail, but against the document detail endpoint.
     */
    fun loadDocumentDetail(documentId: Int, callSuccess: (BaseProgress?) -> Unit) {
        val subscription = mDataManager.callDocumentDetail(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val material = response.body()?.transaction
                            material?.progress?.let { callSuccess(it) }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * msObviLinId is both the enroll target and the id passed to updateProgress.
     */
    fun enroll(contentTypeCode: String?, msObviLinId: Int, callSuccess: () -> Unit) {
        // Endpoint choice mirrors loadReview. For video content it reads mObviLinDetail.type, so
        // loadDetail must have succeeded first.
        val enrollApi: Single<Response<Transaction>> =
                when {
                    contentTypeCode == "video.video" -> if (mObviLinDetail.type != 1) mDataManager.callExternalVideoEnroll(msObviLinId) else mDataManager.callVideoEnroll(msObviLinId)
                    contentTypeCode == "material.pdf" -> mDataManager.callDocumentEnroll(msObviLinId)
                    else -> mDataManager.callAudioEnroll(msObviLinId)
                }

        view?.showError()
        checkViewAttached()
        val subscription = enrollApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideDetailProgressDialog()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val enrollData = response.body()!!
                            // A status of 3 sends the view to updateProgress with the item id and
                            // the form id instead of calling callSuccess. In that case form must
                            // be present, or the !! throws.
                            if (enrollData.status == 3) {
                                view?.updateProgress(msObviLinId, enrollData.form!!.id)
                            } else {
                                callSuccess()
                            }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideDetailProgressDialog()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Records a progress stamp carrying club, score, the three sub-scores and the device string.
     * Only the document endpoint receives slidePosition; the other three ignore it. This method
     * shows no loading indicator, and on an error code it only hides loading without showing a
     * message.
     */
    fun stampSlot(contentCode: String?,
                  contentId: Int,
                  club: Int,
                  score: Int,
                  subScore1: Int,
                  subScore2: Int,
                  subScore3: Int,
                  device: String,
                  slidePosition: Int,
                  callSuccess: (BaseProgress) -> Unit) {

        checkViewAttached()

        val contentApi: Single<Response<BaseProgress>> =
                when {
                    contentCode == "video.video" -> if (mObviLinDetail.type != 1) mDataManager.callExternalVideoSlotStamp(contentId, club, score, subScore1, subScore2, subScore3, device) else mDataManager.callVideoSlotStamp(contentId, club, score, subScore1, subScore2, subScore3, device)
                    contentCode == "material.pdf" -> mDataManager.callDocumentStamp(contentId, club, score, subScore1, subScore2, subScore3, device, slidePosition)
                    else -> mDataManager.callAudioSlotStamp(contentId, club, score, subScore1, subScore2, subScore3, device)
                }

        val subscription = contentApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            // Passes the returned progress straight to the caller. It assumes a
                            // body is present on success codes.
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Third step of the loadDetail chain. It stores the criteria, then calls loadReview and
     * forwards its completion, so callSuccess fires only once reviews are loaded.
     */
    fun requestGamificationPoint(contentId: Int, callSuccess: () -> Unit) {
        view?.showLoading()
        checkViewAttached()
        val contentTypeCode = mObviLinDetail.content_type?.code
        val contentApi: Single<Response<Criteria>> =
                when {
                    contentTypeCode == "video.video" -> if (mObviLinDetail.type != 1) mDataManager.callExternalVideoGamificationPoint(contentId) else mDataManager.callVideoGamificationPoint(contentId)
                    contentTypeCode == "material.pdf" -> mDataManager.callDocumentGamificationPoint(contentId)
                    else -> mDataManager.callAudioGamificationPoint(contentId)
                }
        val subscription = contentApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            // Overwrites any earlier criteria. loadDetail's callback reads this
                            // field afterwards.
                            criteria = response.body()!!
                            loadReview(contentId) {
                                callSuccess()
                            }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * The first observeOn runs flatMap on the main thread so it can call the view. The second
     * observeOn brings the saved File back to the main thread for showDownloadedFile.
     */
    fun downloadPdf(url: String) {
        view?.showLoading()
        checkViewAttached()
        val subscription = mDataManager.callDownloadPdf(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            // This branch hides loading and calls disposeAll; execution then
                            // continues to the line below with the same response.
                            disposeAll()
                        }
                    }

                    // Subscribing the copy on io keeps the file writing off the main thread.
                    createPdfDownload(response).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    view?.hideLoading()
                    Logger.log("--------------------------------savePdf")
                    view?.showDownloadedFile(file)
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

    /**
     * Copies the response body into a file in the public Downloads directory and emits that File.
     * Only IOExceptions are caught and reported through emitter.onError.
     */
    fun createPdfDownload(response: Response<ResponseBody>): Single<File> {
        return Single.create<File> { emitter ->

            try {

                // The file name is fixed, so every download writes to the same path and replaces
                // the previous file.
                val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile, "material.pdf")

                // Registers the file for deletion when the VM terminates normally. The file is
                // still written, emitted and shown before that happens.
                path.deleteOnExit()

                val fileReader = ByteArray(BUFFER_SIZE)

                var fileInputStream: InputStream? = null

                var fileOutputStream: FileOutputStream? = null

                try {

                    fileInputStream = response.body()!!.byteStream()

                    fileOutputStream = path.outputStream()

                    // read returns -1 only at end of stream; otherwise it returns the number of
                    // bytes placed in the buffer, at most 2048. For a 5000-byte body the reads
                    // could return 2048, 2048 and 904, followed by -1.
                    var read = fileInputStream.read(fileReader)

                    while (read != -1) {

                        // Writing only 0 until read keeps a short final chunk from copying stale
                        // bytes left in the buffer by the previous read.
                        fileOutputStream.write(fileReader, 0, read)

                        read = fileInputStream.read(fileReader)

                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                    // Rethrown so that, after finally closes the streams, the outer catch reports
                    // the error through emitter.onError.
                    throw e
                } finally {
                    // Close failures are only printed and never reach the emitter. Both closes
                    // share one try, so a failure closing the input skips closing the output.
                    try {
                        fileInputStream?.close()
                        fileOutputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
                // Reached only when the copy loop finished without an IOException.
                emitter.onSuccess(path)
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }
    }

    /**
     * Posts a new review or edits an existing one, depending on isEdit. flatMap then reloads the
     * review list whatever the post returned. callSuccess receives the reloaded list only when the
     * post had a success code and the reload also succeeded. A failed post shows its message, but
     * the reload still runs.
     */
    fun submitReview(contentId: Int, message: String, rating: Int, isEdit: Boolean, callSuccess: (BaseResponseList) -> Unit) {
        view?.showError()
        checkViewAttached()
        val contentTypeCode = mObviLinDetail.content_type?.code
        // Every post carries the DataManager's csrfToken and a ReviewMessageRequest built from
        // rating and message.
        val contentApi: Single<Response<ReviewMessage>> =
                when {
                    contentTypeCode == "video.video" -> if (mObviLinDetail.type != 1)
                        if (isEdit) mDataManager.callExternalVideoReviewEditPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                        else mDataManager.callExternalVideoReviewPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    else if (isEdit) mDataManager.callVideoReviewEditPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    else mDataManager.callVideoReviewPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    contentTypeCode == "material.pdf" -> if (isEdit) mDataManager.callDocumentReviewEditPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    else mDataManager.callDocumentReviewPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    else -> if (isEdit) mDataManager.callAudioReviewEditPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                    else mDataManager.callAudioReviewPost(mDataManager.csrfToken, contentId, ReviewMessageRequest(rating, message))
                }

        // A local flag, so each call tracks its own post result. It is set inside flatMap and read
        // in the subscribe lambda.
        var posted = false
        val subscription = contentApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            posted = true
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                    // Reload the review list after posting
                    val reviewContentTypeCode = mObviLinDetail.content_type?.code
                    val apiResponse: Single<Response<BaseResponseList>> =
                            when {
                                // Same routing as loadReview with the condition inverted: type 1
                                // selects the video endpoint and any other type the external-video
                                // one.
                                reviewContentTypeCode == "video.video" -> if (mObviLinDetail.type == 1) mDataManager.callVideoReview(contentId) else mDataManager.callExternalVideoReview(contentId)
                                reviewContentTypeCode == "material.pdf" -> mDataManager.callDocumentReview(contentId)
                                else -> mDataManager.callAudioReview(contentId)
                            }

                    apiResponse.subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideDetailProgressDialog()
                    val responseCode = response.code()
                    when (responseCode) {
                        in ServiceResult.success -> {
                            val reviewList = response.body()!!
                            // Without a successful post, the reloaded list is dropped and the
                            // caller is not notified.
                            if (posted) callSuccess(reviewList)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideDetailProgressDialog()
                    view?.showError(error)
                })

        addDisposable(subscription)
    }

}
