/*
 * Turns a list of home-screen sections into RecyclerView rows, where each section carries a string
 * code, a title key, an optional filter text and a result payload. init drops sections that lack a
 * code or a result and fixes the row count. getItemViewType maps each code to an integer view
 * type, and onCreateViewHolder turns that integer into a section holder wired to one of the
 * listeners stored by setClickListeners. onBindViewHolder parses the section's result with Gson
 * into a typed list and passes it, with a title built by resolveTitle, to the matching holder.
 * Both init and setClickListeners must run before the RecyclerView asks for rows, because the
 * fields they fill are lateinit.
 */
package app.factory.admin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.category.CategorySectionViewHolder
import app.classes.ui2.ClassesViewHolder
import app.course3.CourseSectionHolder
import app.highlight.ui.HighlightBannerViewHolder
import app.highlight.ui.HighlightPagerAdapter
import app.instructor.InstructorSectionHolder
import app.velvevik.ObviLinSectionHolder
import app.cydaro.SolvoFenCardHolder
import app.survey.SurveySectionViewHolder
import app.ui.banner.BannerPagerAdapter
import app.ui.banner.BannerViewHolder
import app.ui.helpers.inflateView
import newsupdate4.NewsUpdateCardViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.activity.Activity as ActivityModel
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import app.classes.card.ClassesViewHolder as ClassesCardViewHolder
import ui.learningpath.LearningPathCardViewHolder
import exam.card.ExamCardViewHolder
import home.activity.ActivitySectionViewHolder
import drabevex.SectionViewHolder
import livehome.LiveViewHolder
import ui.contentprovider.ContentProviderSectionViewHolder
import ui.home.ContinueLearningSectionHolder
import ui.holder.ItemViewHolder
import solvofen.SolvoFenSectionViewHolder

/**
 * Uses the base RecyclerView.ViewHolder type so that one adapter can return holders of unrelated
 * classes. onBindViewHolder tells them apart with `is` checks rather than by view type.
 */
class HomeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Supplies dictionary strings for titles and the dynamic-card flag for layout choice, and is
     * passed into most section holders.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Holds only the sections that survive the filter in init, and adapter positions index
     * straight into this list.
     */
    private lateinit var mHomeResponse: List<HomeResponse>
    /**
     * Each listener below goes to one holder class in onCreateViewHolder. Creating that holder
     * before setClickListeners has run throws UninitializedPropertyAccessException when the
     * lateinit field is read.
     */
    private lateinit var highlightClickListener: HighlightPagerAdapter.HighlightClickListener
    private lateinit var newsUpdateClickListener: NewsUpdateCardViewHolder.CardClickListener
    private lateinit var classesClickListener: ClassesViewHolder.ViewAllListener
    private lateinit var courseClickListener: CourseSectionHolder.CourseListOpener
    private lateinit var surveyClickListener: SurveySectionViewHolder.OnViewAllListener
    private lateinit var learningPathClickListener: LearningPathCardViewHolder.OnSeeAllClickListener
    private lateinit var examClickListener: ExamCardViewHolder.SeeMoreListener
    private lateinit var activityClickListener: ActivitySectionViewHolder.OnSeeMoreClickListener
    private lateinit var solvoFenClickListener: SolvoFenSectionViewHolder.ViewAllListener
    private lateinit var contentProgramClickListener: SectionViewHolder.SectionListener
    private lateinit var solvoFenSourceClickListener: SolvoFenCardHolder.CardClickListener
    private lateinit var classesProgramClickListener: ClassesCardViewHolder.OnSeeMoreListener
    private lateinit var categoryClickListener: CategorySectionViewHolder.CategoryClickListener
    private lateinit var bannerClickListener: BannerPagerAdapter.OnBannerClickListener
    private lateinit var instructorClickListener: InstructorSectionHolder.SectionClickListener
    private lateinit var contentProviderClickListener: ContentProviderSectionViewHolder.OnSeeMoreListener
    private lateinit var liveClickListener: LiveViewHolder.OnSeeMoreListener
    private lateinit var obviLinClickListener: ObviLinSectionHolder.OnSectionMoreClickListener

    /**
     * Both are lateinit and public, and init fills them. activity is the same object as context
     * after a cast.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Copied from the filtered list in init and not changed anywhere else in this class, so
     * getItemCount returns 0 before init and the init-time count afterwards.
     */
    private var size = 0
    /**
     * Written as a side effect of every resolveTitle call, so it holds the flag of the most
     * recently resolved title, not a per-position value. Outside code can read it but only this
     * class can change it.
     */
    var isEditorPick = false
        private set

    companion object

    /**
     * Must run before any adapter callback, since getItemViewType, onBindViewHolder and
     * onCreateViewHolder all read lateinit fields it sets. mProfile is accepted but not stored or
     * used here.
     */
    fun init(
        context: Context,
        mDataManager: DataManager,
        mProfile: Profile,
        mHomeResponse: List<HomeResponse>
    ) {
        this.context = context
        // The cast throws ClassCastException if the given context is not an Activity, for example
        // an application context.
        this.activity = context as Activity
        this.mDataManager = mDataManager
        // Keeps only sections with a non-null code and a non-null, non-empty result. For example,
        // three sections, one with a null code and one with an empty result, leave a list of one
        // and size 1. This filter is what lets onBindViewHolder use result!! without a null check.
        this.mHomeResponse = mHomeResponse
            .filter { it.code != null && !it.result.isNullOrEmpty() }
        size = this.mHomeResponse.size
    }

    fun setClickListeners(
        highlightClickListener: HighlightPagerAdapter.HighlightClickListener,
        newsUpdateClickListener: NewsUpdateCardViewHolder.CardClickListener,
        classesClickListener: ClassesViewHolder.ViewAllListener,
        courseClickListener: CourseSectionHolder.CourseListOpener,
        surveyClickListener: SurveySectionViewHolder.OnViewAllListener,
        learningPathClickListener: LearningPathCardViewHolder.OnSeeAllClickListener,
        examClickListener: ExamCardViewHolder.SeeMoreListener,
        activityClickListener: ActivitySectionViewHolder.OnSeeMoreClickListener,
        solvoFenClickListener: SolvoFenSectionViewHolder.ViewAllListener,
        contentProgramClickListener: SectionViewHolder.SectionListener,
        solvoFenSourceClickListener: SolvoFenCardHolder.CardClickListener,
        classesProgramClickListener: ClassesCardViewHolder.OnSeeMoreListener,
        categoryClickListener: CategorySectionViewHolder.CategoryClickListener,
        bannerClickListener: BannerPagerAdapter.OnBannerClickListener,
        instructorClickListener: InstructorSectionHolder.SectionClickListener,
        contentProviderClickListener: ContentProviderSectionViewHolder.OnSeeMoreListener,
        liveClickListener: LiveViewHolder.OnSeeMoreListener,
        obviLinClickListener: ObviLinSectionHolder.OnSectionMoreClickListener
    ) {
        this.highlightClickListener = highlightClickListener
        this.newsUpdateClickListener = newsUpdateClickListener
        this.classesClickListener = classesClickListener
        this.courseClickListener = courseClickListener
        this.surveyClickListener = surveyClickListener
        this.learningPathClickListener = learningPathClickListener
        this.examClickListener = examClickListener
        this.activityClickListener = activityClickListener
        this.solvoFenClickListener = solvoFenClickListener
        this.contentProgramClickListener = contentProgramClickListener
        this.solvoFenSourceClickListener = solvoFenSourceClickListener
        this.classesProgramClickListener = classesProgramClickListener
        this.categoryClickListener = categoryClickListener
        this.bannerClickListener = bannerClickListener
        this.instructorClickListener = instructorClickListener
        this.contentProviderClickListener = contentProviderClickListener
        this.liveClickListener = liveClickListener
        this.obviLinClickListener = obviLinClickListener
    }

    /**
     * Returns the count captured in init rather than reading mHomeResponse, which avoids touching
     * the lateinit list before init runs.
     */
    override fun getItemCount(): Int = size

    /**
     * Maps the section code to a view type. Codes "learning_path" and "schedule_learning_path"
     * share type 6. The "progress_account" codes and any unknown code give 0, which
     * onCreateViewHolder turns into an empty view. "content_program" gives 10, which has no
     * explicit branch there and reaches the else case. "learning_content" gives 19, the ObviLin
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mHomeResponse[position].code) {
            "highlight" -> 1
            "news_update" -> 2
            "course" -> 3
            "event" -> 4
            "survey" -> 5
            "learning_path", "schedule_learning_path" -> 6
            "exam" -> 7
            "activity" -> 8
            "public_learning" -> 9
            "content_program" -> 10
            "public_learning_source" -> 11
            "event_program" -> 12
            "category" -> 13
            "banner" -> 14
            "content_type" -> 15
            "instructor" -> 16
            "provider" -> 17
            "live" -> 18
            "learning_content" -> 19
            "continue_learning" -> 20
            "progress_account_content_type" -> 0
            "progress_account" -> 0
            else -> 0
        }
    }

    // Builds a section title from the dictionary; "latest_", "popular_" and "editor_pick_" keys use a format entry.
    private fun resolveTitle(titleKey: String): String {
        // Uses contains, not startsWith, and checks in the order latest, popular, editor_pick. For
        // example, "editor_pick_latest_course" matches the first branch and leaves isEditorPick
        // false.
        return if (titleKey.contains("latest_")) {
            // split cuts at every occurrence of the marker, and keyPart[1] is the text after the
            // first one. For example, "latest_course" gives ["", "course"], so the inner key is
            // "course".
            val keyPart = titleKey.split("latest_")
            isEditorPick = false
            // The "latest_xx" dictionary entry acts as a format string and the translated inner
            // key fills it. For example, a format of "Latest %s" and a dictionary value "Courses"
            // give "Latest Courses".
            String.format(mDataManager.getDict("latest_xx"), mDataManager.getDict(keyPart[1]))
        } else if (titleKey.contains("popular_")) {
            val keyPart = titleKey.split("popular_")
            isEditorPick = false
            String.format(mDataManager.getDict("popular_xx"), mDataManager.getDict(keyPart[1]))
        } else if (titleKey.contains("editor_pick_")) {
            val keyPart = titleKey.split("editor_pick_")
            // The editor-pick branch is the only one that sets the flag to true, and each other
            // branch resets it to false.
            isEditorPick = true
            String.format(mDataManager.getDict("editor_pick_xx"), mDataManager.getDict(keyPart[1]))
        } else {
            isEditorPick = false
            // A key with no marker is looked up as it stands, with no formatting.
            mDataManager.getDict(titleKey)
        }
    }

    /**
     * Picks the branch by the holder's class. Each branch reads the section at position again, so
     * a recycled holder is always rebound from the current list. ItemViewHolder has no branch, so
     * empty rows are created but never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is HighlightBannerViewHolder -> {
                // The !! cannot fail here, because init removed every section whose result is null
                // or empty.
                val response = mHomeResponse[position].result!!

                // Wraps the result in a JSONArray, serialises it to JSON text, and lets Gson parse
                // that text into the list type named by the TypeToken. A new Gson instance is made
                // on every bind.
                holder.bind(
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        HighlightListType().type
                    )
                )
            }

            is BannerViewHolder -> {
                val response = mHomeResponse[position].result!!

                // The banner uses HighlightListTypeAlt, which names the same List<Highlight> type
                // as the highlight holder's token.
                holder.bind(
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        HighlightListTypeAlt().type
                    )
                )
            }

            is NewsUpdateCardViewHolder -> {
                // resolveTitle is called before isEditorPick is read further down, so the flag
                // passed to the holder belongs to this section's title. Reordering these steps
                // would pass a stale flag.
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        NewsUpdateListType().type
                    )
                )
            }

            is CourseSectionHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                // The section's filter text is passed to the holder as its upcoming label, and it
                // may be null.
                val upcomingText = mHomeResponse[position].filter
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    upcomingText,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        CourseListType().type
                    ),
                    isEditorPick
                )
            }

            is SurveySectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.setSection(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        SurveyListType().type
                    ),
                    isEditorPick
                )
            }

            is LearningPathCardViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                // Passes the raw title key, not the resolved title, as the icon argument.
                val icon = mHomeResponse[position].title
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    icon,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        LearningPathListType().type
                    ),
                    isEditorPick
                )
            }

            is ExamCardViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ExamListType().type
                    ),
                    isEditorPick
                )
            }

            is ClassesViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                // The classes holder also receives the raw title key as its icon and the filter
                // text as its upcoming label, together with the resolved title.
                val icon = mHomeResponse[position].title
                val upcomingText = mHomeResponse[position].filter
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    icon,
                    upcomingText,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ClassesListTypeAlt().type
                    ),
                    isEditorPick
                )
            }

            is SolvoFenSectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        SolvoFenListTypeAlt().type
                    ),
                    isEditorPick
                )
            }

            is SolvoFenCardHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        SolvoFenListType().type
                    ),
                    isEditorPick
                )
            }

            is ActivitySectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ActivityListType().type
                    ),
                    isEditorPick
                )
            }

            is SectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        DrabeVexListType().type
                    ),
                    isEditorPick
                )
            }

            is ClassesCardViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ClassesListType().type
                    ),
                    isEditorPick
                )
            }

            is CategorySectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        CategoryListType().type
                    ),
                    isEditorPick
                )
            }

            is InstructorSectionHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        InstructorListType().type
                    ),
                    isEditorPick
                )
            }

            is ContentProviderSectionViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ContentProviderListType().type
                    ),
                    isEditorPick
                )
            }

            is LiveViewHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bindData(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        LiveListType().type
                    ),
                    isEditorPick
                )
            }

            is ContinueLearningSectionHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                // The continue-learning holder takes no editor-pick flag, and its token parses
                // into an ArrayList rather than a List.
                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ContinueLearningListType().type
                    ),
                )
            }

            is ObviLinSectionHolder -> {
                val title = resolveTitle(mHomeResponse[position].title)
                val response = mHomeResponse[position].result!!

                holder.bind(
                    title,
                    Gson().fromJson(
                        JSONArray(response).toString(),
                        ObviLinListType().type
                    ),
                    isEditorPick
                )
            }
        }
    }

    /**
     * Chooses the holder class from the view type returned by getItemViewType. It attaches the
     * listener stored for that section, and most holders also receive mDataManager.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // The flag is read from the data manager each time a holder is created, and it chooses
        // between two "see more" layouts for every section holder except the banners and the empty
        // views.
        val isEnable = mDataManager.getDynamicCardIsEnable()
        val seeMoreLayout = if (isEnable) {
            R.layout.view_recyclerview_seemore_new
        } else {
            R.layout.view_recyclerview_seemore
        }

        return when (viewType) {
            // Type 0, used for progress codes and unknown codes, inflates an empty layout and
            // receives no listener.
            0 -> ItemViewHolder(
                parent.context,
                inflateView(parent, R.layout.view_no_view)
            )
            // The highlight banner uses its own layout and is not given the data manager.
            1 -> HighlightBannerViewHolder(
                parent.context,
                inflateView(parent, R.layout.view_banner),
                highlightClickListener
            )
            2 -> NewsUpdateCardViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                newsUpdateClickListener
            )
            3 -> CourseSectionHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                courseClickListener
            )
            4 -> ClassesViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                classesClickListener
            )
            5 -> SurveySectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                surveyClickListener
            )
            6 -> LearningPathCardViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                learningPathClickListener
            )
            7 -> ExamCardViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                examClickListener
            )
            8 -> ActivitySectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                activityClickListener
            )
            9 -> SolvoFenSectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                solvoFenClickListener
            )
            11 -> SolvoFenCardHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                solvoFenSourceClickListener
            )
            12 -> ClassesCardViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                classesProgramClickListener
            )
            13 -> CategorySectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                categoryClickListener
            )
            // The newer banner also has a fixed layout and only a banner listener.
            14 -> BannerViewHolder(
                parent.context,
                inflateView(parent, R.layout.view_new_banner),
                bannerClickListener,
            )
            // Type 15, from "content_type", shows the same empty view as type 0.
            15 -> ItemViewHolder(
                parent.context,
                inflateView(parent, R.layout.view_no_view)
            )
            16 -> InstructorSectionHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                instructorClickListener
            )
            17 -> ContentProviderSectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                contentProviderClickListener
            )
            18 -> LiveViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                liveClickListener
            )
            19 -> ObviLinSectionHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                obviLinClickListener
            )
            // The continue-learning holder is the only section holder created without a click
            // listener.
            20 -> ContinueLearningSectionHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager
            )
            else -> SectionViewHolder(
                parent.context,
                inflateView(parent, seeMoreLayout),
                mDataManager,
                contentProgramClickListener
            )
        }
    }

    // Type Definitions
    class HighlightListType : TypeToken<List<Highlight>>()
    /**
     * Each token is an anonymous-style subclass so Gson can read the full generic type, such as
     * List<NewsUpdate>, from its superclass despite type erasure.
     */
    class NewsUpdateListType : TypeToken<List<NewsUpdate>>()
    class CourseListType : TypeToken<List<Course>>()
    class SurveyListType : TypeToken<List<Survey>>()
    class LearningPathListType : TypeToken<List<LearningPath>>()
    class ExamListType : TypeToken<List<Exam>>()
    class ClassesListType : TypeToken<List<Classes>>()
    /**
     * Names the same List<Classes> type as ClassesListType, and the two are used by different
     * holder classes.
     */
    class ClassesListTypeAlt : TypeToken<List<Classes>>()
    class SolvoFenListType : TypeToken<List<SolvoFen>>()
    /**
     * Names the same List<SolvoFen> type as SolvoFenListType, and is used by
     * SolvoFenSectionViewHolder while the other is used by SolvoFenCardHolder.
     */
    class SolvoFenListTypeAlt : TypeToken<List<SolvoFen>>()
    class ActivityListType : TypeToken<List<ActivityModel>>()
    class DrabeVexListType : TypeToken<List<DrabeVex>>()
    class CategoryListType : TypeToken<List<Category>>()
    class InstructorListType : TypeToken<List<Instructor>>()
    class ContentProviderListType : TypeToken<List<ContentProvider>>()
    class LiveListType : TypeToken<List<Live>>()
    /**
     * The only token that asks Gson for an ArrayList, so the continue-learning holder receives a
     * concrete ArrayList<ContinueLearning>.
     */
    class ContinueLearningListType : TypeToken<ArrayList<ContinueLearning>>()
    class ObviLinListType : TypeToken<List<ObviLin>>()

    /**
     * Names the same List<Highlight> type as HighlightListType, and BannerViewHolder binds with
     * it.
     */
    class HighlightListTypeAlt : TypeToken<List<Highlight>>()
}
