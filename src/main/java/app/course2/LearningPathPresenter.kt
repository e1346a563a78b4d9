/*
 * Loads a learning path with its sections, certificate, surveys and request-form data from
 * DataManager, and reports each result to the attached view. Each request method runs its call on
 * the IO scheduler and handles the response on the main thread. It checks the HTTP status against
 * ServiceResult.success and ServiceResult.error, then registers the subscription with
 * addDisposable. Some requests chain through shared fields: requestLearningPathDetail stores
 * learningPath, then requestSection builds schedulePaths and materials, and requestCriteriaDetail
 * delivers all of them. In the same way, requestObsaren stores obsaren before requestObsarenImage
 * reads it.
 */
package app.course2

import android.graphics.BitmapFactory
import android.net.Uri
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val dataManager: DataManager) :
    BasePresenter<LearningPathDetailView>() {

    /**
     * Set only when a detail response succeeds. Because it is lateinit, reading it before that
     * throws, so requestSection and requestCriteriaDetail depend on a detail call having succeeded
     * first.
     */
    private lateinit var learningPath: LearningPath
    /**
     * Set on a successful requestObsaren response and read later by requestObsarenImage when the
     * image arrives.
     */
    private lateinit var obsaren: Obsaren
    /**
     * A flat list of rows in display order: one "section" row followed by that section's "slot"
     * rows. requestSection clears and rebuilds it on every successful response.
     */
    private var schedulePaths: java.util.ArrayList<SchedulePath> = ArrayList()
    /**
     * Holds the sections that have at least one slot. requestSection replaces it on success, and
     * it is sent to the view alongside schedulePaths.
     */
    private var materials: java.util.ArrayList<Material> = ArrayList()
    /**
     * Holds the locations from the first (type 1) filter call in requestFilterLocations.
     */
    private var locations: java.util.ArrayList<Location> = ArrayList()
    /**
     * Holds the locations from the second (type 2) filter call in requestFilterLocations.
     */
    private var filteredLocations: java.util.ArrayList<Location> = ArrayList()

    /** The attached view, under the name this presenter reads it. */
    private val viewState: LearningPathDetailView? get() = view

    /**
     * Used inside the flatMap lambdas to build the follow-up call, and by requestSection to read
     * the gamification flag.
     */
    fun getDataManager() : DataManager {
        return dataManager
    }

    /**
     * Only asks the view to create its progress dialog and loads nothing.
     */
    fun clearView(){
        viewState?.createProgressDialog()
    }

    /**
     * Hands this presenter's DataManager to the view so the view can make its own calls with it.
     */
    fun initView() {
        viewState?.setDataManager(dataManager)
    }

    /**
     * Calls hideProgress first only when status is 1. Every response and every error then calls
     * showProgress before branching, whatever the status was. On success the body goes to
     * onApproversLoaded together with the same type.
     */
    fun requestProgressStepAccount(progressId: Int, type: Int, status: Int) {

        if (status == 1){
            viewState?.hideProgress()
        }
        // The preceding view call is null-safe, so it can run before the attachment check.
        checkViewAttached()
        val disposable = dataManager.callContentRequestProgressStepAccount(progressId, type, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.showProgress()
                // A code that falls in neither range reaches no branch, so the view gets only the
                // showProgress call above.
                when (response.code()) {
                    in ServiceResult.success -> {
                        viewState?.onApproversLoaded(response.body()!!, type)
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.showProgress()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * A successful cancel makes the view call onRetry. An error code shows its message.
     */
    fun requestCancel(requestId: Int) {

        viewState?.hideProgress()
        checkViewAttached()
        val disposable = dataManager.callContentRequestCancel(requestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.showProgress()
                when (response.code()) {
                    in ServiceResult.success -> {
                        viewState?.onRetry()
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.showProgress()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }


    /**
     * The hideProgress flag picks one of two indicator pairs: hideProgress/showProgress when true,
     * showLoading/hideLoading when false. The flag is passed down the chain so the last step
     * closes whichever pair was opened. A type of 0 uses the plain learning-path endpoints, and
     * any other value uses the schedule endpoints.
     */
    fun requestLearningPathDetail(learningPathId: Int, type: Int, hideProgress: Boolean) {
        if (hideProgress){
            viewState?.hideProgress()
        }else{
            viewState?.showLoading()
        }
        checkViewAttached()

        val callApi = if (type == 0){
            dataManager.callLearningPathDetail(learningPathId)
        }else{
            dataManager.callLearningPathScheduleDetail(learningPathId)
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                when (response.code()) {
                    in ServiceResult.success -> {
                        // The indicator is left open here on purpose, because requestSection
                        // continues the chain and closes it.
                        learningPath = response.body()!!
                        requestSection(learningPathId, type, hideProgress)
                    }
                    in ServiceResult.error -> {
                        if (hideProgress){
                            viewState?.showProgress()
                        }else{
                            viewState?.hideLoading()
                        }
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                if (hideProgress){
                    viewState?.showProgress()
                }else{
                    viewState?.hideLoading()
                }
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * This must run after requestSection, since it sends learningPath, materials and schedulePaths
     * to the view. With hideProgress true it calls showProgress both on entry and on completion.
     * The second argument is fixed at 1.
     */
    fun requestCriteriaDetail(learningPathId: Int, hideProgress: Boolean) {
        if (hideProgress){
            viewState?.showProgress()
        }else{
            viewState?.hideLoading()
        }
        checkViewAttached()
        val disposable =  dataManager.callLearningPathCriteriaDetail(learningPathId, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (hideProgress){
                    viewState?.showProgress()
                }else{
                    viewState?.hideLoading()
                }

                when (response.code()) {
                    in ServiceResult.success -> {
                        // The criteria body is the fourth argument. The non-gamified path in
                        // requestSection passes null there instead.
                        viewState?.onLearningPathLoaded(learningPath, materials, schedulePaths, response.body()!!)
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                if (hideProgress){
                    viewState?.showProgress()
                }else{
                    viewState?.hideLoading()
                }
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Fetches the detail and the criteria as a single stream. Because observeOn comes before
     * flatMap, the lambda runs on the main thread and may touch the view. The criteria call inside
     * it is moved back to IO.
     */
    fun requestLearningPathDetailWithCriteria(learningPathId: Int, type: Int) {
        viewState?.showLoading()
        checkViewAttached()

        val callApi = if (type == 0){
            dataManager.callLearningPathDetail(learningPathId)
        }else{
            dataManager.callLearningPathScheduleDetail(learningPathId)
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                when (it.code()) {
                    in ServiceResult.success -> {
                        learningPath = it.body()!!
                    }
                    in ServiceResult.error -> {
                        // On an error code, the lambda shows the message, hides loading and calls
                        // disposeAll from BasePresenter. It still returns the criteria call below.
                        viewState?.showMessageRes(it.code())
                        viewState?.hideLoading()
                        disposeAll()
                    }
                }

                // The criteria request is built whatever status the detail call returned.
                getDataManager().callLearningPathCriteriaDetail(learningPathId, 1)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        // Unlike requestCriteriaDetail, this passes only the stored learningPath
                        // and the criteria, with no sections.
                        viewState?.onCriteriaLoaded(learningPath, response.body()!!)
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Fetches the certificate record. A type of 0 uses the learning-path endpoint, and any other
     * value uses the schedule endpoint.
     */
    fun requestObsaren(learningPathId: Int, type: Int) {
        viewState?.showLoading()
        checkViewAttached()

        val callApi = if (type == 0){
            dataManager.callLearningPathEcertification(learningPathId)
        }else{
            dataManager.callLearningPathScheduleEcertification(learningPathId)
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()

                when (response.code()) {
                    in ServiceResult.success -> {
                        // This is stored so that requestObsarenImage can pass it on later.
                        obsaren = response.body()!!

                        // When approved, the thumbnail is fetched and both are delivered together.
                        // Otherwise the view gets the record with a null bitmap straight away.
                        if (obsaren.is_approve){
                            // lastPathSegment keeps only the final path part, so "/files/cert.png"
                            // gives "cert.png". The !! throws if url_thumbnail is null.
                            var imageName = Uri.parse(obsaren.url_thumbnail!!).lastPathSegment
                            if (imageName != null) {
                                requestObsarenImage(learningPathId, type, imageName)
                            }else{
                                // When the URI has no path segment, an empty name is requested.
                                requestObsarenImage(learningPathId, type, "")
                            }

                        }else{
                            viewState?.onObsarenLoaded(obsaren, null)
                        }


                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * This reads `obsaren`, so it must run after requestObsaren has assigned it.
     * BitmapFactory.decodeStream returns null when the bytes do not decode.
     */
    fun requestObsarenImage(learningPathId: Int, type: Int, imageName: String) {
        viewState?.showLoading()
        checkViewAttached()

        val callApi = if (type == 0){
            dataManager.callLearningPathObsarenImage(learningPathId, imageName)
        }else{
            dataManager.callLearningPathScheduleObsarenImage(learningPathId, imageName)
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()

                when (response.code()) {
                    in ServiceResult.success -> {
                        // use closes the response body after decoding, whether or not the bytes
                        // decode.
                        response.body()!!.use {
                            viewState?.onObsarenLoaded(obsaren, BitmapFactory.decodeStream(it.byteStream()))
                        }
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Fetches the survey list and passes the body to the view unchanged.
     */
    fun requestSurveyList(learningPathId: Int, type: Int) {
        viewState?.showLoading()
        checkViewAttached()

        val callApi = if (type == 0){
            dataManager.callLearningPathSurveyList(learningPathId)
        }else{
            dataManager.callLearningPathScheduleSurveyList(learningPathId)
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()

                when (response.code()) {
                    in ServiceResult.success -> {
                        viewState?.onSurveyListLoaded(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Turns the section response into display rows and then either finishes or hands over to
     * requestCriteriaDetail. It reads learningPath, so a detail call must have succeeded first.
     */
    fun requestSection(learningPathId: Int, type: Int, hideProgress: Boolean) {
        if (hideProgress){
            viewState?.hideProgress()
        }else{
            viewState?.showLoading()
        }

        checkViewAttached()
        val apiSection = if (type == 0){
            dataManager.callLearningPathSection(learningPathId)
        }else{
            dataManager.callLearningPathScheduleSection(learningPathId)
        }

        val disposable = apiSection.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        schedulePaths.clear()
                        // The !! throws when theme_config or its config is null.
                        val config = learningPath.theme_config?.config!!
                        // Sections with no slots are dropped, so they get no row and no section
                        // number.
                        var filterSection = response.body()!!.filter { material ->  material.slot_list.isNotEmpty()}
                        var imageSectionIndex = 0
                        var index = 0
                        var noSlot = 0

                        for (section in filterSection) {
                            index++
                            var sectionImage = ""
                            // Section images are taken in rotation. With 2 images and 3 sections,
                            // the sections get image 0, 1, 0. A null list leaves every image as
                            // "", and an empty list sets it to "".
                            config.section_image_list?.let {
                                if (it.isNotEmpty()) {
                                    sectionImage = it[imageSectionIndex]
                                    if (imageSectionIndex == it.size - 1){
                                        imageSectionIndex = 0
                                    }else{
                                        imageSectionIndex++
                                    }
                                }else {
                                    sectionImage = ""
                                }
                            }

                            // index counts only the kept sections, starting at 1.
                            schedulePaths.add(
                                SchedulePath(
                                    section.id,
                                    section.name,
                                    "section",
                                    sectionImage,
                                    index,
                                    section_description = if (section.desc != null) section.desc else "",
                                    date_time_start = section.datetime_start,
                                    date_time_end = section.datetime_end
                                )
                            )

                            for (slot in section.slot_list) {
                                // noSlot is never reset between sections. Sections with 2 and 3
                                // slots therefore number their slots 1–5.
                                noSlot++
                                    schedulePaths.add(
                                        SchedulePath(
                                            slot.id,
                                            if (slot.name != null) slot.name!! else "",
                                            "slot",
                                            content_type = if (slot.content != null && slot.content?.content_type?.code != null) slot.content?.content_type?.code!! else "",
                                            slot = slot,
                                            date_time_start = section.datetime_start,
                                            date_time_end = section.datetime_end,
                                            section_id = section.id,
                                            content_sub = if (slot.content != null && slot.content?.content_type?.code_sub != null) slot.content?.content_type?.code_sub!! else "",
                                            section_no_slot = noSlot
                                        )
                                    )
                                    Logger.log("index is " + slot.name + " " +  noSlot )

                            }
                        }


                        //completed schedule detection
                        var mapCompleted = mutableMapOf<Int, Int>()
                        // Positions in this slot-only list are what the completion check compares
                        // against.
                        var filterCompleted = schedulePaths.filter { path ->  path.type == "slot"}

                        for ((index, path) in filterCompleted.withIndex()){
                            Logger.log("slot is " + index + " " + path.slot?.progress?.status + " " + path.name)
                            // A status of 30 marks a slot as completed. The map pairs its slot
                            // position with the slot id.
                            if (path.slot?.progress?.status == 30){
                                mapCompleted.put(index, path.id)
                            }
                        }

                        var sectionId = 0
                        // mutableMapOf keeps insertion order, so the keys ascend. A key equals its
                        // position only while the completed slots form an unbroken run from the
                        // first slot. For statuses 30,30,10,30 the keys are 0,1,3 at positions
                        // 0,1,2, so sectionId becomes the second slot's id. If the first slot is
                        // not completed, sectionId stays 0.
                        for ((index, key) in mapCompleted.keys.withIndex()){
                            if (index == key){
                                sectionId = mapCompleted.get(key)!!
                            }
                        }

                        var indexCompleted = 0
                        // indexCompleted becomes the last row, section or slot, whose id equals
                        // sectionId.
                        for ((index, schedule) in schedulePaths.withIndex()){
                            if (sectionId == schedule.id){
                                indexCompleted = index
                            }
                        }

                        // Every row up to and including indexCompleted is marked completed,
                        // section rows included. A match at row 0 marks nothing.
                        if (indexCompleted != 0) {
                            var i = 0
                            while (i <= indexCompleted) {
                                schedulePaths.get(i)?.isCompleted = true
                                i++
                            }
                        }


                        //map element image
                        var imageIndex = 0
                        var imageElement = ""

                        var i = 0
                        // The image picked on pass i goes to row i−1. With 3 images and 4 rows,
                        // row 0 gets image 1, row 1 gets image 2, row 2 gets image 0, and row 3
                        // gets nothing from this loop. A null list leaves imageElement unchanged.
                        while (i < schedulePaths.size - 0) {
                            config.element_image_list?.let {
                                if (it.isNotEmpty()) {
                                    imageElement = it[imageIndex]

                                    if (imageIndex == it.size - 1){
                                        imageIndex = 0
                                    }else{
                                        imageIndex++
                                    }

                                }else {
                                    imageElement = ""
                                }
                            }

                            if (i > 0){
                                schedulePaths.get(i - 1).icon_element = imageElement
                            }


                            i++
                        }


                        var filteredMaterial = response.body()!!.filter { material ->  material.slot_list.isNotEmpty()}
                        // Applies the same slot filter as above and is stored as a fresh
                        // ArrayList.
                        materials = ArrayList(filteredMaterial)

                        for (path in schedulePaths){
                            Logger.log("schedule is " + path.name + " " + path.isCompleted)
                        }


                        // When gamification is on, requestCriteriaDetail closes the indicator and
                        // delivers the rows with criteria. Otherwise the indicator is closed here
                        // and the criteria argument is null.
                        if (getDataManager().gamificationIsEnable) {
                            requestCriteriaDetail(learningPathId, hideProgress)
                        } else {
                            if (hideProgress){
                                viewState?.showProgress()
                            }else{
                                viewState?.hideLoading()
                            }
                            viewState?.onLearningPathLoaded(learningPath, materials, schedulePaths, null)
                        }


                    }
                    in ServiceResult.error -> {
                        // On an error, the indicator pair chosen in requestLearningPathDetail is
                        // closed before the message is shown.
                        if (hideProgress){
                            viewState?.showProgress()
                        }else{
                            viewState?.hideLoading()
                        }
                        viewState?.showMessageRes(response.code())
                    }
                }


            }, { error ->
                if (hideProgress){
                    viewState?.showProgress()
                }else{
                    viewState?.hideLoading()
                }
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }


    /**
     * Loads the type 1 locations and then the type 2 locations in one stream, and opens the
     * request form with both. The second call is built whatever status the first returned. On an
     * error code, disposeAll is called from BasePresenter.
     */
    fun requestFilterLocations(contentId: Int, placeId: Int, districtId: Int) {
        viewState?.hideProgress()
        checkViewAttached()
        val disposable = dataManager.callFilterRequestFormLocation(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {

                when (it.code()) {
                    in ServiceResult.success -> {
                        locations.clear()
                        // The field is replaced by the response list rather than filled in place.
                        locations = it.body()!!
                    }
                    in ServiceResult.error -> {
                        viewState?.showProgress()
                        viewState?.showMessageRes(it.code())
                        disposeAll()
                    }
                }

                getDataManager().callFilterRequestFormLocation(2)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.showProgress()

                when (response.code()) {
                    in ServiceResult.success -> {
                        filteredLocations.clear()
                        filteredLocations = response.body()!!
                        // The form receives the three ids passed in, unchanged, together with both
                        // location lists.
                        viewState?.openRequestForm(contentId, placeId, districtId, locations, filteredLocations)
                    }
                    in ServiceResult.error -> {
                        viewState?.showProgress()
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.showProgress()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Loads a request's details. On an error code, hideLoading is called both before and inside
     * the branch.
     */
    fun requestContentDetail(contentId: Int) {
        viewState?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callContentRequestDetail(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        viewState?.onPublicRequestLoaded(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        viewState?.hideLoading()
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Sends the action and message together with the CSRF token that DataManager returns at call
     * time. On success the view calls onRetry.
     */
    fun requestStepAction(publicRequestId: Int, action: Int, message: String) {
        viewState?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callContentRequestStepAction(
            dataManager.getCSRFToken(),
            publicRequestId,
            PublicRequestStepRequestRequest(action, message)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewState?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        viewState?.onRetry()
                    }
                    in ServiceResult.error -> {
                        viewState?.showMessageRes(response.code())
                    }
                }

            }, { error ->
                viewState?.hideLoading()
                viewState?.showError(error)
            })
        addDisposable(disposable)
    }




}
