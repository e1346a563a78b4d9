/*
 * Shows search results in a RecyclerView: row 0 shows a total count, and each later row shows one
 * raw result from the list. For each row, getItemViewType reads the result's content_type code by
 * passing it through Gson and org.json. onCreateViewHolder maps that view type either to a card
 * holder on a shared layout or to a per-type holder, depending on the DataManager flag, and
 * onBindViewHolder picks a branch by holder class, converts the raw item with parseSearchItem and
 * casts it. setup and setItemClickListeners fill lateinit fields, so they must run before rows are
 * created or bound. For each content type, the code strings in getItemViewType, the branches in
 * parseSearchItem and the casts in onBindViewHolder must agree.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import c4.ContentViewHolder
import app.classes.adapter.ClassesViewHolder
import app.classes3.ClassCardHolder
import app.classes.ui.FilterableClassViewHolder
import app.exam.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.learning.adapter.ObviLinCardViewHolder
import app.learningpath.ui.LearningPathViewHolder
import app.live.ui2.LiveCardHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.valdavan.SolvoFenViewHolder
import app.survey5.SurveyCardHolder
import survey.SurveyListViewHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.ui.activity.ActivityViewHolder
import app.ui.adapter2.CourseDetailHolder
import app.ui.helpers.inflateView
import app.viewholder.PlaceholderViewHolder
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import classes.ClassViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import course.CourseViewHolder
import org.json.JSONObject
import java.lang.reflect.Type

class SearchPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every holder at creation time; it also supplies the dynamicCardIsEnable flag read
     * in onCreateViewHolder.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Raw results in display order; index i is shown at adapter position i + 1, and a null entry
     * is shown as a loading row.
     */
    private lateinit var mSearchList: ArrayList<Any?>
    /**
     * Holds only the content type parsed by the most recent getContentTypeCode call and is
     * overwritten on every call.
     */
    private lateinit var mBaseContentType: BaseContentType

    /**
     * Every listener is lateinit, so a bind or create that reads one before setItemClickListeners
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var classesItemClickListener: FilterableClassViewHolder.OnClassClickListener
    private lateinit var surveyItemClickListener: SurveyCardHolder.SurveyCardClickListener
    private lateinit var courseItemClickListener: CourseDetailHolder.OnCourseClickListener
    private lateinit var learningPathItemClickListener: LearningPathCardViewHolder.ClickListener
    private lateinit var examItemClickListener: ExamViewHolder2.ExamClickListener
    private lateinit var activityItemClickListener: ContentViewHolder.ContentClickListener
    private lateinit var solvoFenItemClickListener: SolvoFenCardViewHolder.OnCardClickListener
    private lateinit var classesProgramItemClickListener: ClassCardHolder.ClassClickListener
    private lateinit var liveItemClickListener: LiveCardHolder.ItemClickListener
    private lateinit var obviLinClickListener: ObviLinCardViewHolder.MaterialClickListener

    /**
     * Count shown by the total row at position 0; only setup changes it, so setSearchList keeps
     * the previous total.
     */
    private var totalValue: Int = 0
    /**
     * Always the list size plus one for the total row; while it is still 0, before setup or
     * setSearchList, no rows are requested.
     */
    private var itemCount = 0

    /**
     * Each constant is a distinct view type id, and RecyclerView only recycles a holder into rows
     * with the same id.
     */
    companion object {
        private val VIEW_TYPE_TOTAL = 0
        private val VIEW_TYPE_EVENT = 1
        private val VIEW_TYPE_SURVEY = 2
        private val VIEW_TYPE_COURSE = 3
        private val VIEW_TYPE_LEARNING_PATH = 4
        private val VIEW_TYPE_EXAM = 5
        private val VIEW_TYPE_ACTIVITY = 6
        private val VIEW_TYPE_PUBLIC_LEARNING = 7
        private val VIEW_TYPE_EVENT_PROGRAM = 8
        private val VIEW_TYPE_LIVE = 9
        private val VIEW_TYPE_OTHER = 10
        private val VIEW_TYPE_EMPTY = 11
        private val VIEW_TYPE_LEARNING_MATERIAL = 12
    }

    /**
     * Replaces the list and redraws everything; with an empty list the count is 1, so only the
     * total row remains.
     */
    fun setSearchList(mSearchList: ArrayList<Any?>) {
        this.mSearchList = mSearchList
        this.itemCount = mSearchList.size + 1
        notifyDataSetChanged()
    }

    /**
     * Reads the nested content_type object's code, whatever the runtime class of the raw item is.
     */
    fun getContentTypeCode(mSearch: Any): String {
        val listType: Type = object : TypeToken<BaseContentType>() {}.type
        // The item is written to JSON by Gson and reparsed by org.json so that the nested object
        // can be taken by key.
        val json = JSONObject(Gson().toJson(mSearch))
        // org.json throws JSONException here if content_type is missing or is not an object.
        val contentTypeObj: JSONObject = json.getJSONObject("content_type")
        this.mBaseContentType = Gson().fromJson(contentTypeObj.toString(), listType)
        // A content_type without a code throws NullPointerException here, so the item's row cannot
        // be typed.
        return mBaseContentType.code!!
    }

    /**
     * Returns the stored count instead of reading the list, so it only changes through setup or
     * setSearchList.
     */
    override fun getItemCount(): Int{
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 shows the result total, so list items are shifted by one
        return if (position == 0) {
            VIEW_TYPE_TOTAL
        } else{
            // The list is read one slot behind the position, for example position 3 reads index 2.
            val search: Any? = mSearchList[position - 1]
            // The run block simply yields the value of the inner if.
            run {
                if (search != null){
                    // The article, pdf, audio and video codes share one view type, and an unlisted
                    // code gives the placeholder type. For example, "material.pdf" yields 12,
                    // which creates an ObviLinCardViewHolder that parseSearchItem then fills with
                    // an ObviLin.
                    when (getContentTypeCode(search)){
                        "activity.activity" -> VIEW_TYPE_ACTIVITY
                        "course.course" -> VIEW_TYPE_COURSE
                        "event.event" -> VIEW_TYPE_EVENT
                        "event_program.eventprogram" -> VIEW_TYPE_EVENT_PROGRAM
                        "exam.exam" -> VIEW_TYPE_EXAM
                        "material.article" -> VIEW_TYPE_LEARNING_MATERIAL
                        "material.pdf" -> VIEW_TYPE_LEARNING_MATERIAL
                        "audio.audio" -> VIEW_TYPE_LEARNING_MATERIAL
                        "video.video" -> VIEW_TYPE_LEARNING_MATERIAL
                        "learning_path.learningpath" -> VIEW_TYPE_LEARNING_PATH
                        "live.live" ->  VIEW_TYPE_LIVE
                        "public_learning.solvofen" -> VIEW_TYPE_PUBLIC_LEARNING
                        "survey.survey" -> VIEW_TYPE_SURVEY
                        else -> VIEW_TYPE_OTHER
                    }
                } else{
                    // A null entry gets a loading row, whose holder has no branch in
                    // onBindViewHolder, so it stays as inflated.
                    VIEW_TYPE_EMPTY
                }
            }
        }
    }

    /**
     * Unlike setSearchList, it does not notify the adapter, so calling it after rows are drawn
     * needs a separate notify from the caller.
     */
    fun setup(
        mDataManager: DataManager,
        mSearchList: ArrayList<Any?>,
        mTotal: Int
    ) {
        this.mDataManager = mDataManager
        this.mSearchList = mSearchList
        this.totalValue = mTotal
        this.itemCount = mSearchList.size + 1
    }

    /**
     * Most listeners are passed to holders on each bind, but the class program listener is handed
     * to ClassCardHolder in its constructor. Replacing it later therefore does not reach card
     * holders that already exist.
     */
    fun setItemClickListeners(
        classesItemClickListener: FilterableClassViewHolder.OnClassClickListener,
        surveyItemClickListener: SurveyCardHolder.SurveyCardClickListener,
        courseItemClickListener: CourseDetailHolder.OnCourseClickListener,
        learningPathItemClickListener: LearningPathCardViewHolder.ClickListener,
        examItemClickListener: ExamViewHolder2.ExamClickListener,
        activityItemClickListener: ContentViewHolder.ContentClickListener,
        solvoFenItemClickListener: SolvoFenCardViewHolder.OnCardClickListener,
        classesProgramItemClickListener: ClassCardHolder.ClassClickListener,
        liveItemClickListener: LiveCardHolder.ItemClickListener,
        obviLinClickListener: ObviLinCardViewHolder.MaterialClickListener
    ) {
        this.classesItemClickListener = classesItemClickListener
        this.surveyItemClickListener = surveyItemClickListener
        this.courseItemClickListener = courseItemClickListener
        this.learningPathItemClickListener = learningPathItemClickListener
        this.examItemClickListener = examItemClickListener
        this.activityItemClickListener = activityItemClickListener
        this.solvoFenItemClickListener = solvoFenItemClickListener
        this.classesProgramItemClickListener = classesProgramItemClickListener
        this.liveItemClickListener = liveItemClickListener
        this.obviLinClickListener = obviLinClickListener
    }

    /**
     * Turns a raw search item into the model class for its content code. "event.event" and
     * "event_program.eventprogram" both become Classes. The article, pdf, audio and video codes
     * all become ObviLin. Codes not listed return null. Each call serializes the item
     * again, once to read the code and once to convert it.
     */
    fun parseSearchItem(mSearch: Any): Any? {
        return when (getContentTypeCode(mSearch)){
            "activity.activity" -> {
                // Each branch builds its own Gson; the TypeToken decides the class that is
                // instantiated.
                val listType: Type = object : TypeToken<Activity>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                // The type argument only makes the static result Parcelable; onBindViewHolder
                // casts it back to the concrete model.
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "course.course" -> {
                val listType: Type = object : TypeToken<Course>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "event.event" -> {
                // Event and event program items share the Classes model, though they get different
                // view types.
                val listType: Type = object : TypeToken<Classes>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "event_program.eventprogram" -> {
                val listType: Type = object : TypeToken<Classes>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "exam.exam" -> {
                val listType: Type = object : TypeToken<Exam>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "material.article" -> {
                val listType: Type = object : TypeToken<ObviLin>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "material.pdf" -> {
                val listType: Type = object : TypeToken<ObviLin>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "audio.audio" -> {
                val listType: Type = object : TypeToken<ObviLin>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "video.video" -> {
                val listType: Type = object : TypeToken<ObviLin>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "learning_path.learningpath" -> {
                val listType: Type = object : TypeToken<LearningPath>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "live.live" -> {
                val listType: Type = object : TypeToken<Live>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "public_learning.solvofen" -> {
                val listType: Type = object : TypeToken<SolvoFen>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            "survey.survey" -> {
                val listType: Type = object : TypeToken<Survey>() {}.type
                val json = JSONObject(Gson().toJson(mSearch))
                Gson().fromJson<Parcelable>(json.toString(), listType)
            }
            else -> null
        }
    }

    /**
     * The branch is chosen by holder class, so the first matching check wins. A holder class that
     * extended one checked earlier would take the earlier branch.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ContentCountViewHolder) {
            // Position 0 always gets this holder, so no list index is read for it.
            holder.bindTotal(totalValue)
        }else if (holder is PlaceholderViewHolder) {
            // Unknown codes reach this holder, which is reset and not given any item.
            holder.reset()
        } else if (holder is ClassViewHolder) {
            // The !! and the cast rely on the view type. A null item or a code whose parsed model
            // differs throws here, and a null parse result makes the cast fail as well.
            val mClasses = parseSearchItem(mSearchList[position - 1]!!) as Classes
            holder.bind(mClasses)
        } else if (holder is SurveyListViewHolder) {
            val mSurvey = parseSearchItem(mSearchList[position - 1]!!) as Survey
            holder.bind(mSurvey)
        } else if (holder is CourseViewHolder) {
            val mCourse = parseSearchItem(mSearchList[position - 1]!!) as Course
            holder.bind(mCourse)
        } else if (holder is LearningPathViewHolder) {
            val mLearningPath = parseSearchItem(mSearchList[position - 1]!!) as LearningPath
            holder.bind(mLearningPath)
        } else if (holder is ExamViewHolder) {
            val mExam = parseSearchItem(mSearchList[position - 1]!!) as Exam
            holder.bind(mExam)
        } else if (holder is ActivityViewHolder) {
            val mActivity = parseSearchItem(mSearchList[position - 1]!!) as Activity
            holder.bind(mActivity)
        } else if (holder is SolvoFenViewHolder) {
            val mSolvoFen = parseSearchItem(mSearchList[position - 1]!!) as SolvoFen
            holder.bind(mSolvoFen)
        } else if (holder is ClassesViewHolder) {
            // Legacy event program rows are filled with the same Classes model as event rows.
            val mClassesProgram = parseSearchItem(mSearchList[position - 1]!!) as Classes
            holder.bind(mClassesProgram)
        } else if (holder is FilterableClassViewHolder) {
            val mClasses = parseSearchItem(mSearchList[position - 1]!!) as Classes
            holder.bind(mClasses, classesItemClickListener)
        } else if (holder is SurveyCardHolder) {
            val mSurvey = parseSearchItem(mSearchList[position - 1]!!) as Survey
            holder.bindSurvey(mSurvey, surveyItemClickListener)
        } else if (holder is CourseDetailHolder) {
            val mCourse = parseSearchItem(mSearchList[position - 1]!!) as Course
            holder.bind(mCourse, courseItemClickListener)
        } else if (holder is LearningPathCardViewHolder) {
            val mLearningPath = parseSearchItem(mSearchList[position - 1]!!) as LearningPath
            holder.bind(mLearningPath, learningPathItemClickListener)
        } else if (holder is ExamViewHolder2) {
            val mExam = parseSearchItem(mSearchList[position - 1]!!) as Exam
            holder.bind(mExam, examItemClickListener)
        } else if (holder is ContentViewHolder) {
            val mActivity = parseSearchItem(mSearchList[position - 1]!!) as Activity
            holder.bind(mActivity, activityItemClickListener)
        } else if (holder is SolvoFenCardViewHolder) {
            val mSolvoFen = parseSearchItem(mSearchList[position - 1]!!) as SolvoFen
            holder.bind(mSolvoFen, solvoFenItemClickListener)
        } else if (holder is ClassCardHolder) {
            val mClassesProgram = parseSearchItem(mSearchList[position - 1]!!) as Classes
            // No listener is passed because ClassCardHolder already received it when it was
            // constructed.
            holder.bind(mClassesProgram)
        } else if (holder is LiveCardHolder) {
            val mLive = parseSearchItem(mSearchList[position - 1]!!) as Live
            holder.bind(mLive, liveItemClickListener)
        } else if (holder is ObviLinCardViewHolder) {
            val mObviLin = parseSearchItem(mSearchList[position - 1]!!) as ObviLin
            // All four material codes arrive here as ObviLin.
            holder.bind(mObviLin, obviLinClickListener)
        }
    }

    /**
     * The flag is read on each call, so changing it only affects holders created afterwards;
     * holders that already exist keep their class until recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isDynamicCard = mDataManager.dynamicCardIsEnable
        // All dynamic branches share this card layout, and the per-type holders inflate their own
        // search layouts instead.
        val cardView = parent.inflateView(R.layout.view_card_new_list_full)
        return when (viewType) {
            // The total row uses its own layout and is always a ContentCountViewHolder, whatever
            // the flag.
            VIEW_TYPE_TOTAL -> ContentCountViewHolder(parent.context, parent.inflateView(R.layout.view_total), mDataManager)

            VIEW_TYPE_EVENT -> {
                if (isDynamicCard) FilterableClassViewHolder(parent.context, cardView, mDataManager)
                else ClassViewHolder(parent.context, parent.inflateView(R.layout.vh_search_classes), mDataManager)
            }

            VIEW_TYPE_SURVEY -> {
                if (isDynamicCard) SurveyCardHolder(parent.context, cardView, mDataManager)
                else SurveyListViewHolder(parent.context, parent.inflateView(R.layout.vh_search_survey), mDataManager)

            }

            VIEW_TYPE_COURSE -> {
                if (isDynamicCard) CourseDetailHolder(parent.context, cardView, mDataManager)
                else CourseViewHolder(parent.context, parent.inflateView(R.layout.vh_search_course), mDataManager)

            }

            VIEW_TYPE_LEARNING_PATH -> {
                if (isDynamicCard) LearningPathCardViewHolder(parent.context, cardView, mDataManager)
                else LearningPathViewHolder(parent.context, parent.inflateView(R.layout.vh_search_learningpath), mDataManager)

            }

            VIEW_TYPE_EXAM -> {
                if (isDynamicCard) ExamViewHolder2(parent.context, cardView, mDataManager)
                else ExamViewHolder(parent.context, parent.inflateView(R.layout.vh_search_survey), mDataManager)

            }

            VIEW_TYPE_ACTIVITY -> {
                if (isDynamicCard) ContentViewHolder(parent.context, cardView, mDataManager)
                else ActivityViewHolder(parent.context, parent.inflateView(R.layout.vh_search_course), mDataManager)

            }

            VIEW_TYPE_PUBLIC_LEARNING -> {
                if (isDynamicCard) SolvoFenCardViewHolder(parent.context, cardView, mDataManager)
                else SolvoFenViewHolder(parent.context, parent.inflateView(R.layout.vh_search_public_learning), mDataManager)

            }

            VIEW_TYPE_EVENT_PROGRAM -> {
                // This is the only holder that takes a listener in its constructor, so
                // setItemClickListeners must already have run when an event program row is first
                // created.
                if (isDynamicCard) ClassCardHolder(parent.context, cardView, mDataManager, classesProgramItemClickListener)
                else ClassesViewHolder(parent.context, parent.inflateView(R.layout.vh_search_course), mDataManager)
            }

            // Live and material rows have no per-type variant and ignore the dynamic card flag.
            VIEW_TYPE_LIVE ->  LiveCardHolder(parent.context, parent.inflateView(R.layout.view_card_live_list), mDataManager)
            VIEW_TYPE_LEARNING_MATERIAL -> ObviLinCardViewHolder(
                parent.context,
                parent.inflateView(R.layout.view_card_learning_material_list),
                mDataManager
            )
            // The placeholder uses an empty layout, so unknown content types take up a row without
            // showing data.
            VIEW_TYPE_OTHER -> PlaceholderViewHolder(parent.context, parent.inflateView(R.layout.view_no_view), mDataManager)

            // Null list entries get a loading row built with a plain inflater and no DataManager.
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_item, parent, false)
                ProgressViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_item, parent, false)
                ProgressViewHolder(view)
            }
        }
    }
}
