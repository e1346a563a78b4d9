/*
 * Lists the survey slots of one parent item, which is a class, course, onboarding or learning path
 * taken from the fragment arguments, and opens a survey detail or form screen when a row or its
 * pen is tapped. onCreate injects and attaches the presenter. onViewCreated reads the arguments,
 * then has the presenter push the DataManager back into this fragment before building the adapter,
 * which needs both. The click handlers pick launch arguments by which parent field is set and, for
 * classes, by the slot's content type code.
 */
package survey2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.ui3.SurveySlotViewHolder.SurveySlotListener
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import javax.inject.Inject

class SurveySlotFragment : BaseMvpFragment(), SurveyView, SurveySlotListener {

    @Inject
    lateinit var presenter: SurveyPresenter

    @Inject
    lateinit var adapter: SurveySlotAdapter

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * Set only by readArguments; initAdapter hands it to the adapter, so a missing arguments
     * bundle leaves it uninitialised and initAdapter throws.
     */
    private lateinit var surveySlot: ArrayList<SurveySlot>
    /**
     * readArguments sets at most one of these four parents, so only one branch of each click
     * handler runs.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private lateinit var mDataManager: DataManager
    private var type = 0
    /**
     * These four ids are read only when the parent is a course, and are used only when contentType
     * is not "course.course".
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    /**
     * Set only for a course parent; "course.course" makes the click handlers send zero ids, while
     * any other value sends the onboarding and learning path ids.
     */
    private var contentType = ""

    companion object {
        private const val ARGS_SURVEY_SLOT = "ARGS_SURVEY_SLOT"
        private const val ARGS_CLASSES = "ARGS_CLASSES"
        private const val ARGS_COURSE = "ARGS_COURSE"
        private const val ARGS_ONBOARD = "ARGS_ONBOARD"
        private const val ARGS_LEARNINGPATH = "ARGS_LEARNINGPATH"
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_ONBOARD_ID = "ARGS_ONBOARD_ID"
        private const val ARGS_ONBOARD_SECTION_ID = "ARGS_ONBOARD_SECTION_ID"
        private const val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private const val ARGS_LEARNINGPATH_SECTION_ID = "ARGS_LEARNINGPATH_SECTION_ID"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_CONTENT_TYPE = "ARGS_CONTENT_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since presenter and adapter stay lateinit until then.
        fragmentComponent.inject(this)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate, so the presenter holds no view after destroy.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments must precede setupViews, which passes surveySlot to the adapter.
        readArguments()
        setupViews()
    }

    fun readArguments() {
        if (arguments != null) {
            // The slot list is required: a missing key fails here on !!.
            surveySlot = requireArguments().getParcelableArrayList(ARGS_SURVEY_SLOT)!!
            type = requireArguments().getInt(ARGS_TYPE)
            // Parents are tried in the order class, course, onboard; if none is present,
            // learningPath is read and may still be null.
            if (requireArguments().getParcelable<Parcelable>(ARGS_CLASSES) != null) {
                classes = requireArguments().getParcelable(ARGS_CLASSES)
            } else if (requireArguments().getParcelable<Parcelable>(ARGS_COURSE) != null) {
                course = requireArguments().getParcelable(ARGS_COURSE)
                onboardId = requireArguments().getInt(ARGS_ONBOARD_ID)
                onboardSectionId = requireArguments().getInt(ARGS_ONBOARD_SECTION_ID)
                learningPathId = requireArguments().getInt(ARGS_LEARNINGPATH_ID)
                learningPathSectionId = requireArguments().getInt(ARGS_LEARNINGPATH_SECTION_ID)
                // A course parent must also carry a content type string, or this throws.
                contentType = requireArguments().getString(ARGS_CONTENT_TYPE)!!
            } else if (requireArguments().getParcelable<Parcelable>(ARGS_ONBOARD) != null) {
                onboard = requireArguments().getParcelable(ARGS_ONBOARD)
            } else {
                learningPath = requireArguments().getParcelable(ARGS_LEARNINGPATH)
            }
            // Read for every parent but used only in the course branches.
            learningPathType = requireArguments().getInt(ARGS_LEARNINGPATH_TYPE)
        }
    }

    fun setupViews() {
        // pushDataToView calls setDataManager on this fragment, filling mDataManager, which
        // initAdapter passes on; swapping these lines leaves it uninitialised.
        presenter.pushDataToView()
        initAdapter()
        setupRecyclerView()
    }

    fun initAdapter() {
        // hostActivity doubles as the adapter's context, which the adapter casts to Activity.
        adapter.setData(hostActivity, mDataManager, surveySlot, type)
        adapter.setClickListener(this)
        // Any mode other than 2 shows every slot and puts an action-bar-height margin under the
        // last one.
        adapter.setDisplayMode(999)
    }

    /**
     * Needs the fragment view and a RecyclerView with that id; if view is null, the cast throws.
     */
    fun setupRecyclerView() {
        (view?.findViewById<View>(ViewIds.recyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(hostActivity)
        (view?.findViewById<View>(ViewIds.recyclerView) as RecyclerView).adapter = adapter
    }

    /**
     * Opens the detail screen for the tapped slot, with arguments chosen by parent kind.
     */
    override fun onItemClick(mSurveySlot: SurveySlot) {
        classes?.let {
            // For a class parent, the slot's content type must be non-null; codes other than these
            // two open nothing.
            when (mSurveySlot.section_content_type!!.code) {
                "event.event" -> {
                    SurveyDetailActivity.startFromSchedule(
                        hostActivity,
                        mSurveySlot.content.id,
                        mSurveySlot.section_content_id,
                        0,
                        0,
                        0,
                        0,
                        0, "event.event", false, null
                    )
                }
                "event.session" -> {
                    // For a session, the class id goes in the second id position and the slot's
                    // section content id in the fourth, while the type code stays "event.event".
                    SurveyDetailActivity.startFromSchedule(
                        hostActivity,
                        mSurveySlot.content.id,
                        classes?.let { it.id }!!,
                        0,
                        mSurveySlot.section_content_id,
                        0,
                        0,
                        0,
                        "event.event", false, null
                    )
                }
            }
        }

        course?.let {
            // Course-typed content uses the schedule launcher with zero ids; otherwise the ids
            // read from the arguments travel along.
            if (contentType == "course.course") {
                SurveyDetailActivity.startFromSchedule(
                    hostActivity,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    0,
                    0,
                    0,
                    0,
                    0, "course.course", false, null
                )
            } else {
                SurveyDetailActivity.startWithContent(
                    hostActivity,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    0, "course.course"
                )
            }
        }
        // Onboarding and learning path parents differ only in the type code passed.
        onboard?.let {
            SurveyDetailActivity.startFromSchedule(
                hostActivity,
                mSurveySlot.content.id,
                mSurveySlot.section_content_id,
                0,
                0,
                0,
                0,
                0, "onboard.onboard", false, null
            )
        }
        learningPath?.let {
            SurveyDetailActivity.startFromSchedule(
                hostActivity,
                mSurveySlot.content.id,
                mSurveySlot.section_content_id,
                0,
                0,
                0,
                0,
                0,
                "learning_path.learningpath", false, null
            )
        }
    }

    /**
     * Mirrors onItemClick but opens the survey form, following the same parent and code rules.
     */
    override fun onPenClick(mSurveySlot: SurveySlot) {
        classes?.let {
            when (mSurveySlot.section_content_type!!.code) {
                "event.event" -> {
                    SurveyFormActivity.launchCompact(
                        hostActivity,
                        mSurveySlot.content.id,
                        mSurveySlot.section_content_id,
                        0,
                        0,
                        0,
                        0,
                        0,
                        "event.event"
                    )
                }
                "event.session" -> {
                    // Same id placement as the session case in onItemClick.
                    SurveyFormActivity.launchCompact(
                        hostActivity,
                        mSurveySlot.content.id,
                        classes?.let { it.id }!!,
                        0,
                        mSurveySlot.section_content_id,
                        0,
                        0,
                        0,
                        "event.event"
                    )
                }
            }
        }

        course?.let {
            if (contentType == "course.course") {
                SurveyFormActivity.launchCompact(
                    hostActivity,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    0,
                    0,
                    0,
                    0,
                    0,
                    "course.course"
                )
            } else {
                // This launcher takes one more id before onboardId than startWithContent does,
                // left at 0 here.
                SurveyFormActivity.launch(
                    hostActivity,
                    mSurveySlot.content.id,
                    mSurveySlot.section_content_id,
                    0,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    0, "course.course"
                )
            }
        }
        onboard?.let {
            SurveyFormActivity.launchCompact(
                hostActivity,
                mSurveySlot.content.id,
                mSurveySlot.section_content_id,
                0,
                0,
                0,
                0,
                0,
                "onboard.onboard"
            )
        }
        learningPath?.let {
            SurveyFormActivity.launchCompact(
                hostActivity,
                mSurveySlot.content.id,
                mSurveySlot.section_content_id,
                0,
                0,
                0,
                0,
                0,
                "learning_path.learningpath"
            )
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        // Filled through presenter.pushDataToView, which must run before initAdapter.
        this.mDataManager = dataManager
    }
}
