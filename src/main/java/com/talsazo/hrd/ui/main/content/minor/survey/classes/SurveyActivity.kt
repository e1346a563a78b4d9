/*
 * Lists the surveys of whichever source the launching intent carries, and opens a survey's detail
 * or form screen when a row is tapped. The companion starters put a parcelable source, or an id,
 * plus context ids into extras. onCreate reads them, then loadSurveys picks one presenter call,
 * whose answer arrives through showSurveyList or one of the empty-state callbacks. The sources are
 * tried in the same fixed order everywhere: class, course, onboard, learning path, then public
 * request, so an intent that carries two of them is handled as the first. The list is fetched
 * again on every onActivityResult.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.survey.ui3.SurveySlotViewHolder.SurveySlotListener
import app.survey2.SurveyPresenter
import app.survey2.SurveyView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import kotlinx.android.synthetic.main.activity_survey.*
import survey2.SurveySlotAdapter
import javax.inject.Inject

/**
 * The surveys of one class (or one of its sessions), course, onboard, learning path or public
 * request. A row opens the survey detail, its pen opens the survey form.
 */
class SurveyActivity : BaseMvpActivity(), SurveyView, SurveySlotListener {

    @Inject
    lateinit var presenter: SurveyPresenter

    @Inject
    lateinit var presenterFile: MaterialFileListener

    @Inject
    lateinit var adapter: SurveySlotAdapter

    /**
     * Set only by setDataManager. onCreate, showSurveyList and showMessageRes dereference it with
     * !!, so each of them throws if it is still null.
     */
    private var mDataManager: DataManager? = null
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    /**
     * Zero means "not given" for every id below: getIntExtra falls back to 0, and loadSurveys and
     * the click handlers test against 0.
     */
    private var publicRequestId = 0
    private var sessionId = 0
    private var onboardId = 0
    private var onboardItemId = 0
    private var pathId = 0
    private var pathItemId = 0

    companion object {
        private const val EXTRAS_CLASSES = "EXTRAS_CLASSES"
        private const val EXTRAS_COURSE = "EXTRAS_COURSE"
        private const val EXTRAS_ONBOARD = "EXTRAS_ONBOARD"
        private const val EXTRAS_LEARNINGPATH = "EXTRAS_LEARNINGPATH"
        private const val EXTRAS_PUBLIC_REQUEST_ID = "EXTRAS_PUBLIC_REQUEST_ID"
        private const val EXTRAS_SESSION_ID = "EXTRAS_SESSION_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_ITEM_ID = "EXTRAS_ONBOARD_ITEM_ID"
        private const val EXTRAS_PATH_ID = "EXTRAS_PATH_ID"
        private const val EXTRAS_PATH_ITEM_ID = "EXTRAS_PATH_ITEM_ID"

        /** The surveys of one session of a class. */
        fun start(activity: Activity, classes: Classes, sessionId: Int) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java)
                .putExtra(EXTRAS_CLASSES, classes).putExtra(EXTRAS_SESSION_ID, sessionId))
        }

        /**
         * A non-zero pathId makes loadSurveys ask for the path's event section list instead of the
         * class's own list.
         */
        fun startClassesSurvey(activity: Activity, classes: Classes, pathId: Int, pathItemId: Int) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java)
                .putExtra(EXTRAS_CLASSES, classes)
                .putExtra(EXTRAS_PATH_ID, pathId).putExtra(EXTRAS_PATH_ITEM_ID, pathItemId))
        }

        /** The ids of an onboard or path item pick the list; pathStepId and contentType follow from them. */
        fun startCourseSurvey(activity: Activity, course: Course, onboardId: Int, onboardItemId: Int,
                              pathId: Int, pathItemId: Int, pathStepId: Int, contentType: String) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java)
                .putExtra(EXTRAS_COURSE, course)
                .putExtra(EXTRAS_ONBOARD_ID, onboardId).putExtra(EXTRAS_ONBOARD_ITEM_ID, onboardItemId)
                .putExtra(EXTRAS_PATH_ID, pathId).putExtra(EXTRAS_PATH_ITEM_ID, pathItemId))
        }

        fun startOnboardSurvey(activity: Activity, onboard: Onboard) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java).putExtra(EXTRAS_ONBOARD, onboard))
        }

        fun startLearningPathSurvey(activity: Activity, learningPath: LearningPath) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java).putExtra(EXTRAS_LEARNINGPATH, learningPath))
        }

        /**
         * Only the request's id is sent. With no source extras at all, loadSurveys falls through
         * to the public request branch.
         */
        fun startPublicRequestSurvey(activity: Activity, publicRequest: PublicRequest) {
            activity.startActivity(Intent(activity, SurveyActivity::class.java)
                .putExtra(EXTRAS_PUBLIC_REQUEST_ID, publicRequest.id))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_survey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // The file helper is tied to this activity's lifecycle; its permission results arrive
        // through onRequestPermissionsResult below.
        presenterFile.init(this, lifecycle)
        // mDataManager must be set when this returns, because the toolbar line dereferences it
        // with !!.
        presenter.sendDataManager()
        // Extras are read before loadSurveys runs and before any row can be tapped, because both
        // branch on these fields.
        readExtras()
        mDataManager!!.let { setupToolbarHeaderColor(toolBar, it.getDict("survey"), it) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        loadSurveys()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun readExtras() {
        intent.run {
            classes = getParcelableExtra(EXTRAS_CLASSES)
            course = getParcelableExtra(EXTRAS_COURSE)
            onboard = getParcelableExtra(EXTRAS_ONBOARD)
            learningPath = getParcelableExtra(EXTRAS_LEARNINGPATH)
            publicRequestId = getIntExtra(EXTRAS_PUBLIC_REQUEST_ID, 0)
            sessionId = getIntExtra(EXTRAS_SESSION_ID, 0)
            onboardId = getIntExtra(EXTRAS_ONBOARD_ID, 0)
            onboardItemId = getIntExtra(EXTRAS_ONBOARD_ITEM_ID, 0)
            pathId = getIntExtra(EXTRAS_PATH_ID, 0)
            pathItemId = getIntExtra(EXTRAS_PATH_ITEM_ID, 0)
        }
    }

    /** Each source has its own list; a class or course reached from an onboard or path asks that one. */
    private fun loadSurveys() {
        classes?.let {
            when {
                // A session takes priority over a path: a class with sessionId 5 and pathId 3
                // loads the session's surveys.
                sessionId != 0 -> presenter.loadClassesSessionSurvey(it.id, sessionId)
                pathId != 0 -> presenter.loadLearningPathSectionEventSurveys(pathId, pathItemId, it.id)
                else -> presenter.loadClassesSurveys(it.id)
            }
            return
        }
        course?.let {
            when {
                onboardId != 0 -> presenter.loadOnboardSectionCourseSurveys(onboardId, onboardItemId, it.id)
                // For a course, an onboard takes priority over a path; the path call gets 0 as its
                // third argument.
                pathId != 0 -> presenter.loadLearningPathSectionCourseSurveys(pathId, pathItemId, 0, it.id)
                else -> presenter.loadCourseSurveys(it.id)
            }
            return
        }
        onboard?.let { presenter.loadOnboardSurveys(it.id); return }
        // The learning path call also gets 0 as its second argument.
        learningPath?.let { presenter.loadLearningPathSurveys(it.id, 0); return }
        // Reached when no parcelable source was given; publicRequestId is 0 if its extra was
        // missing too.
        presenter.loadPublicRequestSurveys(publicRequestId)
    }

    override fun setDataManager(dataManager: DataManager?) {
        mDataManager = dataManager
    }

    override fun showSurveyList(surveyList: SurveyList) {
        // The empty view is hidden first, so a reload that finds surveys clears an earlier "no
        // data" message. An empty list still installs the adapter and then shows the empty view
        // again.
        emptyView.visibility = View.GONE
        adapter.setData(this, mDataManager!!, surveyList.survey_list, 0)
        adapter.setClickListener(this)
        adapter.setDisplayMode(999)
        recyclerView.adapter = adapter
        if (surveyList.survey_list.isEmpty()) showNoSurveys()
    }

    override fun showNoSurveys() {
        emptyView.visibility = View.VISIBLE
        emptyView.text = mDataManager?.getDict("no_data")
    }

    /**
     * A load error and a missing network show the same "no_data" text as an empty list.
     */
    override fun showLoadError() = showNoSurveys()

    override fun showNoNetwork() = showNoSurveys()

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, mDataManager!!)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    /** The context type the survey screens are given for the current source. */
    private fun surveyContentType(): String = when {
        // Same order as loadSurveys: an intent that holds both a class and a course yields
        // "event.event".
        classes != null -> "event.event"
        course != null -> "course.course"
        onboard != null -> "onboard.onboard"
        learningPath != null -> "learning_path.learningpath"
        else -> "public_learning.publicrequest"
    }

    /** A session's survey takes the class as its content and the session's item as the fourth id. */
    override fun onItemClick(surveySlot: SurveySlot) {
        when {
            // onboardId + pathId is non-zero when either id is set, e.g. 0 + 4. That course case
            // sends both id pairs and a fixed "course.course". A session passes the class id
            // second and the section content id fourth; any other row passes the section content
            // id second, followed by the path ids.
            course != null && onboardId + pathId != 0 -> SurveyDetailActivity.startWithContent(this,
                surveySlot.content.id, surveySlot.section_content_id, onboardId, onboardItemId,
                pathId, pathItemId, 0, 0, "course.course")
            // Only start puts a session id in the intent, and it always adds a class with it, so
            // classes is set here.
            sessionId != 0 -> SurveyDetailActivity.startFromSchedule(this, surveySlot.content.id,
                classes!!.id, 0, surveySlot.section_content_id, contentType = surveyContentType())
            else -> SurveyDetailActivity.startFromSchedule(this, surveySlot.content.id,
                surveySlot.section_content_id, 0, 0, pathId, pathItemId, 0, surveyContentType())
        }
    }

    override fun onPenClick(surveySlot: SurveySlot) {
        when {
            // Same three cases as onItemClick, but for the form screen; launch takes one extra 0
            // before the onboard ids.
            course != null && onboardId + pathId != 0 -> SurveyFormActivity.launch(this,
                surveySlot.content.id, surveySlot.section_content_id, 0, onboardId, onboardItemId,
                pathId, pathItemId, 0, 0, "course.course")
            sessionId != 0 -> SurveyFormActivity.launchCompact(this, surveySlot.content.id,
                classes!!.id, 0, surveySlot.section_content_id, contentType = surveyContentType())
            else -> SurveyFormActivity.launchCompact(this, surveySlot.content.id,
                surveySlot.section_content_id, 0, 0, pathId, pathItemId, 0, surveyContentType())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any returned result, whatever its request or result code.
        loadSurveys()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes every permission result on to the file helper.
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
