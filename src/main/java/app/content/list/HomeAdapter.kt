/*
 * Shows a home screen as a fixed list of 13 rows, one per content section: a highlight banner,
 * section rows for courses, classes, surveys, exams, learning paths, activities, lives, ObviLin
 * and SolvoFen items, categories and instructors, and one content provider row. The caller must
 * call setData and setClickListeners before the RecyclerView creates or binds any row, because
 * both steps read lateinit fields that only those two methods assign. getItemViewType maps each
 * position to a view type, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder picks the data by the holder's class.
 */
package app.content.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.category.CategorySectionViewHolder
import app.classes.ui2.ClassesViewHolder
import app.course3.CourseSectionHolder
import app.highlight.ui.HighlightBannerViewHolder
import app.highlight.ui.HighlightPagerAdapter
import app.velvevik.ObviLinSectionHolder
import app.provider.ContentProviderViewHolder
import app.survey.SurveySectionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import home.activity.ActivitySectionViewHolder
import instructor.InstructorSectionViewHolder
import exam.card.ExamCardViewHolder
import livehome.LiveViewHolder
import solvofen.SolvoFenSectionViewHolder
import ui.learningpath.LearningPathCardViewHolder

/**
 * Every row is one whole section, so the adapter holds whole lists per section rather than one
 * list of items.
 */
class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both context fields are assigned only in setData, from the same object.
     */
    lateinit var context: Context
    lateinit var activity: android.app.Activity
    /**
     * Each data field keeps the reference it was given in setData, and binding reads whatever that
     * object holds at bind time.
     */
    private lateinit var contentProvider: ContentProvider
    private lateinit var highlights: List<Highlight>
    private lateinit var instructors: ArrayList<Instructor>
    private lateinit var courses: List<Course>
    private lateinit var classes: List<Classes>
    private lateinit var surveys: List<Survey>
    private lateinit var exams: List<Exam>
    private lateinit var learningPaths: List<LearningPath>
    private lateinit var activities: List<Activity>
    private lateinit var lives: List<Live>
    private lateinit var learningMaterials: List<ObviLin>
    private lateinit var publicLearnings: List<SolvoFen>
    private lateinit var categories: List<Category>
    /**
     * Read in onCreateViewHolder for the card layout flag and passed to most holders, so it must
     * be set before the first row is created.
     */
    private lateinit var dataManager: DataManager

    /**
     * Handed to holders when they are created in onCreateViewHolder, except the instructor
     * listener, which is set on each bind.
     */
    private lateinit var highlightListener: HighlightPagerAdapter.HighlightClickListener
    private lateinit var classesListener: ClassesViewHolder.ViewAllListener
    private lateinit var courseListener: CourseSectionHolder.CourseListOpener
    private lateinit var surveyListener: SurveySectionViewHolder.OnViewAllListener
    private lateinit var learningPathListener: LearningPathCardViewHolder.OnSeeAllClickListener
    private lateinit var examListener: ExamCardViewHolder.SeeMoreListener
    private lateinit var instructorListener: InstructorSectionViewHolder.SeeMoreListener
    private lateinit var solvoFenListener: SolvoFenSectionViewHolder.ViewAllListener
    private lateinit var categoryListener: CategorySectionViewHolder.CategoryClickListener
    private lateinit var activityListener: ActivitySectionViewHolder.OnSeeMoreClickListener
    private lateinit var liveListener: LiveViewHolder.OnSeeMoreListener
    private lateinit var obviLinListener: ObviLinSectionHolder.OnSectionMoreClickListener

    /**
     * The row count does not depend on the data, so a section with an empty list still gets its
     * row.
     */
    private val itemCount = 13

    /**
     * Only stores the references and does not notify the adapter, so rows already bound show new
     * data only after the caller requests a rebind.
     */
    fun setData(
        context: Context,
        mDataManager: DataManager,
        mContentProvider: ContentProvider,
        mHighlight: List<Highlight>,
        mInstructorList: ArrayList<Instructor>,
        mCourse: List<Course>,
        mClass: List<Classes>,
        mSurvey: List<Survey>,
        mExam: List<Exam>,
        mLearningPath: List<LearningPath>,
        mActivity: List<Activity>,
        mLive: List<Live>,
        mObviLin: List<ObviLin>,
        mSolvoFen: List<SolvoFen>,
        mCategory: List<Category>
    ) {
        // The same object is stored twice; setData throws ClassCastException if it is not an
        // android.app.Activity.
        this.context = context
        // The given context is expected to be the hosting activity
        this.activity = context as android.app.Activity
        dataManager = mDataManager
        contentProvider = mContentProvider
        instructors = mInstructorList
        highlights = mHighlight
        courses = mCourse
        classes = mClass
        surveys = mSurvey
        exams = mExam
        learningPaths = mLearningPath
        activities = mActivity
        lives = mLive
        learningMaterials = mObviLin
        publicLearnings = mSolvoFen
        categories = mCategory
    }

    /**
     * Always 13, which covers positions 0 to 12 in getItemViewType.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Position and view type match except at 4 and 10, which swap exam (6) and instructor (4); for
     * example position 10 gives type 4, so the instructor row comes after the SolvoFen row at
     * position 9.
     */
    override fun getItemViewType(position: Int): Int {
        // Any position without a case below, including 0, keeps type 0 and gets the highlight
        // banner.
        var viewType = 0

        when (position) {
            1 -> {
                viewType = 1
            }

            2 -> {
                viewType = 2
            }

            3 -> {
                viewType = 3
            }

            4 -> {
                // Exam section type.
                viewType = 6
            }

            5 -> {
                viewType = 5
            }

            6 -> {
                viewType = 7
            }

            7 -> {
                viewType = 8
            }

            8 -> {
                viewType = 9
            }

            9 -> {
                viewType = 10
            }

            10 -> {
                // Instructor section type, placed second to last in the scroll order.
                viewType = 4
            }

            11 -> {
                viewType = 11
            }

            12 -> {
                viewType = 12
            }
        }

        return viewType
    }

    /**
     * Must run before onCreateViewHolder, which passes these lateinit fields to holder
     * constructors; an unassigned one throws UninitializedPropertyAccessException.
     */
    fun setClickListeners(
        highlightClickListener: HighlightPagerAdapter.HighlightClickListener,
        classesClickListener: ClassesViewHolder.ViewAllListener,
        courseClickListener: CourseSectionHolder.CourseListOpener,
        surveyClickListener: SurveySectionViewHolder.OnViewAllListener,
        learningPathClickListener: LearningPathCardViewHolder.OnSeeAllClickListener,
        examClickListener: ExamCardViewHolder.SeeMoreListener,
        instructorClickListener: InstructorSectionViewHolder.SeeMoreListener,
        solvoFenClickListener: SolvoFenSectionViewHolder.ViewAllListener,
        activityClickListener: ActivitySectionViewHolder.OnSeeMoreClickListener,
        categoryClickListener: CategorySectionViewHolder.CategoryClickListener,
        liveClickListener: LiveViewHolder.OnSeeMoreListener,
        obviLinClickListener: ObviLinSectionHolder.OnSectionMoreClickListener
    ) {
        highlightListener = highlightClickListener
        classesListener = classesClickListener
        courseListener = courseClickListener
        surveyListener = surveyClickListener
        learningPathListener = learningPathClickListener
        examListener = examClickListener
        instructorListener = instructorClickListener
        solvoFenListener = solvoFenClickListener
        activityListener = activityClickListener
        categoryListener = categoryClickListener
        liveListener = liveClickListener
        obviLinListener = obviLinClickListener
    }

    /**
     * Dispatches on the holder's class, not on the position, so each holder class gets its own
     * data no matter where its row sits.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HighlightBannerViewHolder) {
            holder.bind(highlights)
        } else if (holder is CourseSectionHolder) {
            // Each section looks up its dictionary by a fixed key in DataManager and passes it to
            // the holder with that section's list.
            val dict = dataManager.getDict("course.course")
            holder.bind(dict, "", courses)
        } else if (holder is ClassesViewHolder) {
            val dict = dataManager.getDict("event.event")
            // The classes holder also gets the key string itself, as well as an empty string.
            holder.bind(dict, "event.event", "", classes)
        } else if (holder is SurveySectionViewHolder) {
            val dict = dataManager.getDict("survey.survey")
            holder.setSection(dict, surveys)
        } else if (holder is InstructorSectionViewHolder) {
            // The instructor holder takes its listener on each bind rather than in its
            // constructor, so the listener is reset every time the row is rebound.
            holder.setInstructors(instructors)
            holder.setListener(instructorListener)
        } else if (holder is ExamCardViewHolder) {
            val dict = dataManager.getDict("exam.exam")
            holder.bind(dict, exams)
        } else if (holder is LearningPathCardViewHolder) {
            val dict = dataManager.getDict("learning_path.learningpath")
            holder.bind(dict, "learning_path.learningpath", learningPaths)
        } else if (holder is ActivitySectionViewHolder) {
            val dict = dataManager.getDict("activity.activity")
            holder.bind(dict, activities)
        } else if (holder is SolvoFenSectionViewHolder) {
            val dict = dataManager.getDict("public_learning.solvofen")
            holder.bind(dict, publicLearnings)
        } else if (holder is ContentProviderViewHolder) {
            // The content provider holder gets one object rather than a list, and no dictionary.
            holder.bind(contentProvider)
        } else if (holder is CategorySectionViewHolder) {
            val dict = dataManager.getDict("category.category")
            holder.bind(dict, categories)
        } else if (holder is LiveViewHolder) {
            val dict = dataManager.getDict("live.live")
            // The live holder takes a MutableList, so it gets a new mutable copy of the stored
            // list on each bind.
            holder.bindData(dict, lives.toMutableList())
        } else if (holder is ObviLinSectionHolder) {
            val dict = dataManager.getDict("learning_content.learningcontent")
            holder.bind(dict, learningMaterials)
        }
    }

    /**
     * Builds the holder whose class onBindViewHolder expects for that view type, and passes it the
     * listener stored for that section.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Chooses between the older and newer section card layouts for every see-more section
        // type.
        val dynamicCardIsEnable = dataManager.dynamicCardIsEnable
        // Both candidate layouts are inflated on each call, before the view type is known.
        val v1 = parent.inflateView(R.layout.view_recyclerview_seemore)  // old design layout
        val v2 = parent.inflateView(R.layout.view_recyclerview_seemore_new)  // new design layout
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val v = parent.inflateView(R.layout.view_banner)
                holder = HighlightBannerViewHolder(parent.context, v, highlightListener)
            }

            1 -> {
                // Flag false gives the older layout v1, flag true gives the newer layout v2.
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = ClassesViewHolder(parent.context, v, dataManager, classesListener)
            }

            2 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = CourseSectionHolder(parent.context, v, dataManager, courseListener)
            }

            3 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = SurveySectionViewHolder(parent.context, v, dataManager, surveyListener)
            }

            4 -> {
                // The instructor section uses its own layout whatever the card flag says.
                val v = parent.inflateView(R.layout.vh_information_recyclerview)
                // No listener here; onBindViewHolder supplies it through setListener.
                holder = InstructorSectionViewHolder(parent.context, v, dataManager)
            }

            5 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = LearningPathCardViewHolder(parent.context, v, dataManager, learningPathListener)
            }

            6 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = ExamCardViewHolder(parent.context, v, dataManager, examListener)
            }

            7 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = ActivitySectionViewHolder(parent.context, v, dataManager, activityListener)
            }

            8 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = LiveViewHolder(parent.context, v, dataManager, liveListener)
            }

            9 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = ObviLinSectionHolder(parent.context, v, dataManager, obviLinListener)
            }

            10 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder =
                    SolvoFenSectionViewHolder(parent.context, v, dataManager, solvoFenListener)
            }

            11 -> {
                // Type 11 uses its own layout and takes no listener.
                val v = parent.inflateView(R.layout.vh_content_provider)
                holder = ContentProviderViewHolder(parent.context, v, dataManager)
            }

            12 -> {
                val v = if (!dynamicCardIsEnable) v1 else v2
                holder = CategorySectionViewHolder(parent.context, v, dataManager, categoryListener)
            }

            else -> {
                val v = parent.inflateView(R.layout.vh_content_provider)
                holder = ContentProviderViewHolder(parent.context, v, dataManager)
            }
        }

        return holder
    }
}
