/*
 * Fetches certificate records and their images for onboarding, classes, courses, learning paths
 * and sections, and passes them to the attached view. Each public load shows loading, calls
 * DataManager on the io scheduler and handles the result on the main thread. A successful record
 * is stored in mObsaren. If it is approved, the last path segment of its url_thumbnail names the
 * image to fetch next, and the decoded bitmap is shown together with the stored record. An
 * unapproved record is shown with a null bitmap. Error codes go to showMessageRes and thrown
 * errors go to showError.
 */
package app.certificate

import android.graphics.BitmapFactory
import android.net.Uri

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter

import okhttp3.ResponseBody

import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObsarenPresenter(private val mDataManager: DataManager) : BasePresenter<ObsaRenView>() {
    /**
     * Shared by every image handler. Being lateinit, reading it before any record load has
     * assigned it throws UninitializedPropertyAccessException. It is shared across all flows, so a
     * later record load overwrites what an earlier image download will display.
     */
    private lateinit var mObsaren: Obsaren

    /**
     * Only delegates to BasePresenter and adds no setup of its own.
     */
    override fun attachView(mvpView: ObsaRenView) {
        super.attachView(mvpView)
    }

    //onboard full course certificate
    fun downloadOnboardObsarenImage(onboardId: Int, imageName:String) {
        view?.showLoading()
        checkViewAttached()
        // Only loadOnboardEcertification reaches this in the shown code. It passes onboardId and
        // the file name taken from the stored record.
        mDataManager.callOnboardObsarenImage(onboardId, imageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onObsarenImageLoaded(it)}, {this.onObsarenImageError(it)})
    }

    private fun onObsarenImageLoaded(response: Response<ResponseBody>) {
        view?.hideLoading()
        // A code that falls in neither ServiceResult range gets no branch here, so the only
        // visible effect is the hidden loading indicator.
        when (response.code()) {
            in ServiceResult.success -> {
                // use closes the response body once decodeStream returns.
                // BitmapFactory.decodeStream returns null for bytes it cannot decode, so the view
                // may receive a null bitmap here just as it does for an unapproved record.
                view?.showCertificate(mObsaren, response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) })
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onObsarenImageError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //classes
    //full classes
    fun loadClassesObsaren(classesId:Int) {
        view?.showLoading()
        checkViewAttached()
        // Unlike some of the other loads, this subscription is handed to addDisposable below.
        val disposable = mDataManager.callClassesObsaren(classesId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onClassesObsarenLoaded(classesId, it)}, {this.onClassesObsarenError(it)})
        addDisposable(disposable)
    }

    /**
     * classesId is captured when subscribing, so the image request that follows uses the same id
     * as the record request.
     */
    private fun onClassesObsarenLoaded(classesId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        // The field is assigned only when a body exists. With a null body the previous record
        // stays, and if none was ever stored, the is_approve read below throws.
        response.body()?.let { mObsaren = it }
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    // The !! requires approved records to carry url_thumbnail. For example, a
                    // thumbnail of "/files/cert.png" yields "cert.png". A value with no path
                    // segment makes lastPathSegment null, so an empty name is sent instead.
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    downloadClassesObsarenImage(classesId, fileName ?: "")
                }else{
                    // An unapproved certificate is still shown, but with no image and no further
                    // request.
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onClassesObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * This is public, but its success path reuses mObsaren, so it must run after one of the
     * record loads.
     */
    fun downloadClassesObsarenImage(classesId: Int, imageName:String) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesObsarenImage(classesId, imageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onClassesObsarenImageLoaded(it)}, {this.onClassesObsarenImageError(it)})
    }

    private fun onClassesObsarenImageLoaded(response: Response<ResponseBody>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Pairs the bitmap with whichever record mObsaren holds when this response
                // arrives, not necessarily the record that started this download.
                view?.showCertificate(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onClassesObsarenImageError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //course

    //full course
    fun loadCourseObsaren(courseId:Int) {
        view?.showLoading()
        checkViewAttached()
        // The returned subscription is not kept, so it is not passed to addDisposable.
        mDataManager.callCourseObsaren(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onCourseObsarenLoaded(courseId, it)}, {this.onCourseObsarenError(it)})
    }

    private fun onCourseObsarenLoaded(courseId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        // Unlike the classes handler, this requires a body. A null body makes the !! throw before
        // the response code is checked, even for codes in the error range.
        mObsaren = response.body()!!
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    // courseId flows from loadCourseObsaren through the handler into the image
                    // request.
                    downloadCourseObsarenImage(courseId, fileName ?: "")
                }else{
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun downloadCourseObsarenImage(courseId: Int, imageName:String) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCourseObsarenImage(courseId, imageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onCourseObsarenImageLoaded(it)}, {this.onCourseObsarenImageError(it)})
    }

    private fun onCourseObsarenImageLoaded(response: Response<ResponseBody>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Same pairing as the classes image handler. The image comes from the course
                // endpoint, while the record comes from the most recent record load.
                view?.showCertificate(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseObsarenImageError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //section certificate
    fun loadLearningPathSectionObsaren(learningPathId:Int, courseId:Int, sectionId:Int) {
        view?.showLoading()
        checkViewAttached()
        // All three ids go to the record request, but only sectionId is carried into the success
        // handler.
        val disposable = mDataManager.callLearningPathSectionCourseObsaren(learningPathId, courseId, sectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onLearningPathSectionObsarenLoaded(sectionId, it)}, {this.onLearningPathSectionObsarenError(it)})
        addDisposable(disposable)
    }

    private fun onLearningPathSectionObsarenLoaded(sectionId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        mObsaren = response.body()!!
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    // The approved image is fetched through the course image download, with
                    // sectionId as its id argument.
                    downloadCourseObsarenImage(sectionId, fileName ?: "")
                }else{
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathSectionObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //Learning path full certificate
    fun loadLearningPathEcertification(learningPathId:Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callLearningPathEcertification(learningPathId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onLearningPathEcertificationLoaded(learningPathId, it)}, {this.onLearningPathEcertificationError(it)})
    }

    private fun onLearningPathEcertificationLoaded(learningPathId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        // Requires a non-null body, as in the course handler.
        mObsaren = response.body()!!
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    // learningPathId is the only id carried from the record request to the image
                    // request.
                    downloadLearningPathObsarenImage(learningPathId, fileName ?: "")
                }else{
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathEcertificationError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Like the other image downloads, this relies on mObsaren already being set by a record
     * load.
     */
    fun downloadLearningPathObsarenImage(learningPathId: Int, imageName:String) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callLearningPathObsarenImage(learningPathId, imageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onLearningPathObsarenImageLoaded(it)}, {this.onLearningPathObsarenImageError(it)})
    }

    private fun onLearningPathObsarenImageLoaded(response: Response<ResponseBody>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The record shown is the last one stored, which a section or course load may have
                // replaced in the meantime.
                view?.showCertificate(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathObsarenImageError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //onboard
    //section certificate
    fun loadOnboardSectionObsaren(onboardId:Int, courseId:Int, sectionId:Int) {
        view?.showLoading()
        checkViewAttached()
        // Mirrors the learning path section load, including addDisposable and carrying only
        // sectionId.
        val disposable = mDataManager.callOnboardSectionCourseObsaren(onboardId, courseId, sectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onOnboardSectionObsarenLoaded(sectionId, it)}, {this.onOnboardSectionObsarenError(it)})
        addDisposable(disposable)
    }

    private fun onOnboardSectionObsarenLoaded(sectionId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        mObsaren = response.body()!!
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    // As with the learning path section, the image goes through the course image
                    // download using sectionId.
                    downloadCourseObsarenImage(sectionId, fileName ?: "")
                }else{
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardSectionObsarenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    //Onboard full certificate
    fun loadOnboardEcertification(onboardId:Int) {
        view?.showLoading()
        checkViewAttached()
        // This subscription is not registered with addDisposable.
        mDataManager.callOnboardEcertification(onboardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({this.onOnboardEcertificationLoaded(onboardId, it)}, {this.onOnboardEcertificationError(it)})
    }

    private fun onOnboardEcertificationLoaded(onboardId: Int, response: Response<Obsaren>) {
        view?.hideLoading()
        // Requires a non-null body. This is the only caller of downloadOnboardObsarenImage shown
        // here.
        mObsaren = response.body()!!
        when (response.code()) {
            in ServiceResult.success -> {
                if(mObsaren.is_approve) {
                    val fileName = Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment
                    // Passes onboardId on to the onboard image request, whose handler closes the
                    // body after decoding it.
                    downloadOnboardObsarenImage(onboardId, fileName ?: "")
                }else{
                    view?.showCertificate(mObsaren, null)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardEcertificationError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }


    /**
     * This and the three methods below only forward to the view and make no network call. With no
     * view attached, the safe call turns each of them into a no-op.
     */
    fun showPreview() {
        view?.hideProgress()
    }

    fun showDialog() {
        view?.showSaved()
    }

    fun hideDialog() {
        view?.showProgress()
    }

    fun showDocument() {
        // Hands the view the same DataManager instance this presenter uses for all its requests.
        view?.setDataManager(mDataManager)

    }
}
