/*
 * Shows a mixed list of related learning content in a RecyclerView, with a tag filter header in
 * row 0 and one card per content item below it. Each content entry is an untyped object. The
 * adapter serializes it with Gson, reads its nested content_type code, and uses that code twice:
 * in getItemViewType to pick a card layout, and in parseContent to rebuild the entry as a typed
 * model for binding. Row n maps to content entry n - 1. initializeWithContent (or initialize) and
 * setClickListeners must be called before the list is laid out, because the data manager, the
 * response list and every listener are lateinit and are read when holders are created and bound.
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.viewholder.PlaceholderViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.util.TagViewHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import holders.ActivityViewHolder
import holders.ClassInfoViewHolder
import holders.ClassViewHolder
import holders.CourseCardViewHolder
import holders.ExamViewHolder
import holders.ObviLinViewHolder
import holders.LearningPathViewHolder
import holders.LiveViewHolder
import holders.SolvoFenViewHolder
import holders.SurveyViewHolder
import holders.TagFilterViewHolder
import java.lang.reflect.Type
import logging.Logger
import org.json.JSONObject

class RelateMaterialAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row count used in tag mode. initializeWithContent sets it to the content size plus one for
     * the header row.
     */
    private var tagItemCount: Int = 0
    private var showHeader: Boolean = false
    /**
     * Passed unchanged to the content count row when that row is bound.
     */
    private var listMode: Int = 0
    /**
     * Compared with "tag" in getItemCount to choose the tag-mode row count.
     */
    private var listType: String = ""

    /**
     * Sets the row count whenever the header is shown or the list is not in tag mode. The setters
     * below keep the caller's list by reference.
     */
    private var learningMaterials: ArrayList<ObviLin?> = ArrayList()
    private lateinit var dataManager: DataManager
    private lateinit var clickListener: ObviLinViewHolder.MaterialClickListener
    private lateinit var tagClickListener: TagViewHelper.TagClickListener
    private lateinit var filterClickListener: TagFilterViewHolder.FilterClickListener

    /**
     * Every getContentTypeCode call overwrites this, so it only reflects the most recently
     * inspected entry.
     */
    private lateinit var baseContentType: BaseContentType

    private lateinit var courseClickListener: CourseCardViewHolder.OnCourseClickListener
    private lateinit var classClickListener: ClassInfoViewHolder.ClassInfoClickListener
    private lateinit var mileVikClickListener: ClassViewHolder.ClassClickListener
    private lateinit var surveyClickListener: SurveyViewHolder.SurveyClickListener
    private lateinit var learningPathClickListener: LearningPathViewHolder.OnLearningPathClickListener
    private lateinit var examClickListener: ExamViewHolder.ExamClickListener
    private lateinit var activityClickListener: ActivityViewHolder.ActivityClickListener
    private lateinit var solvoFenClickListener: SolvoFenViewHolder.SolvoFenClickListener
    private lateinit var liveClickListener: LiveViewHolder.OnLiveClickListener

    /**
     * Untyped entries, each shown one row below its index. A null entry is shown as the content
     * count row.
     */
    private var contentList = ArrayList<Any?>()

    private lateinit var baseResponseList: BaseResponseList

    /**
     * Swaps in the new list and asks for a full rebind, since the row count may change.
     */
    fun setLearningMaterials(mObviLinList: ArrayList<ObviLin?>) {
        learningMaterials = mObviLinList
        notifyDataSetChanged()
    }

    /**
     * Round-trips the entry through Gson into a JSONObject to reach its nested content_type
     * object, deserializes that into BaseContentType and returns its code. getJSONObject throws if
     * content_type is missing or is not an object, and the !! throws if the code is null. Every
     * non-null entry must therefore carry a coded content_type. Example: an entry whose JSON holds
     * content_type {code: "exam.exam"} returns "exam.exam".
     */
    fun getContentTypeCode(mSearch: Any): String {
        val token = object : TypeToken<BaseContentType>() {}.type
        val json = JSONObject(Gson().toJson(mSearch))
        val content_type = json.getJSONObject("content_type")
        baseContentType = Gson().fromJson(content_type.toString(), token)
        return baseContentType.code!!
    }

    override fun getItemCount(): Int {
        // With the header shown, the count is the material list size plus one. Otherwise tag mode
        // uses tagItemCount, and any other type uses the material list size. Example: showHeader
        // false, type "tag" and five content entries give 6 rows.
        return if (showHeader) learningMaterials.size + 1 else
            if (!showHeader && listType == "tag") tagItemCount else learningMaterials.size
    }


    // View types: 0 content count, 1 and 4 learning material, 3 tag filter, 5 course,
    // 6 class, 7 class program, 8 survey, 9 learning path, 10 exam, 11 activity,
    // 12 public learning, 13 live.
    override fun getItemViewType(position: Int): Int {
        var viewType = 1
        if (position == 0) {
            // The first row is the tag filter header.
            viewType = 3
        } else {
            // Row n reads entry n - 1 because the header takes row 0. A null entry becomes the
            // content count row (type 0).
            if (contentList[position - 1] != null) {
                // Codes with no match map to 2, which becomes an empty placeholder that is never
                // passed to parseContent. Example: position 3 whose entry has code "live.live"
                // yields 13.
                viewType = when (getContentTypeCode(contentList[position - 1]!!)) {
                    "material.pdf", "material.article", "audio.audio", "video.video" -> 4
                    "event_program.eventprogram" -> 7
                    "event.event" -> 6
                    "survey.survey" -> 8
                    "learning_path.learningpath" -> 9
                    "exam.exam" -> 10
                    "course.course" -> 5
                    "activity.activity" -> 11
                    "public_learning.solvofen" -> 12
                    "live.live" -> 13
                    else -> 2
                }
            } else {
                viewType = 0
            }
        }
        return viewType
    }

    /**
     * Sets up the adapter without content. contentList stays empty, and baseResponseList and
     * tagItemCount stay unset, so a tag filter row bound after this call alone has no response
     * list to read.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mObviLinList: ArrayList<ObviLin?>,
        listMode: Int,
        showHeader: Boolean,
        type: String
    ) {
        setContext(context)
        // The cast throws ClassCastException unless the context is an Activity.
        setActivity(context as Activity)

        this.dataManager = mDataManager
        this.learningMaterials = mObviLinList
        this.listMode = listMode
        this.listType = type
        this.showHeader = showHeader
    }

    fun initializeWithContent(
        context: Context,
        mDataManager: DataManager,
        mObviLinList: ArrayList<ObviLin?>,
        listMode: Int,
        showHeader: Boolean,
        type: String,
        mContentList: ArrayList<Any?>,
        mBaseResponseList: BaseResponseList
    ) {
        setContext(context)
        // The same Activity requirement as in initialize applies here.
        setActivity(context as Activity)

        this.dataManager = mDataManager
        this.learningMaterials = mObviLinList
        this.listMode = listMode
        this.showHeader = showHeader
        this.listType = type
        // The list is kept by reference, so the caller's later edits are seen on the next bind but
        // need a notify call before the rows are laid out again.
        this.contentList = mContentList
        this.baseResponseList = mBaseResponseList
        // One extra row for the tag filter header, so ten entries give 11 rows.
        this.tagItemCount = mContentList.size + 1
        Logger.log("mObviLinTagList:" + mBaseResponseList.tag_relate_list)
    }

    /**
     * Must run before the first layout. The tag and filter listeners go to the header holder when
     * it is created, and each other listener is read when a card of its type is bound.
     */
    fun setClickListeners(
        clickListener: ObviLinViewHolder.MaterialClickListener,
        tagclickListener: TagViewHelper.TagClickListener,
        filterClickListener: TagFilterViewHolder.FilterClickListener,
        courseClickListener: CourseCardViewHolder.OnCourseClickListener,
        classClickListener: ClassInfoViewHolder.ClassInfoClickListener,
        milevikClickListener: ClassViewHolder.ClassClickListener,
        surveyClickListener: SurveyViewHolder.SurveyClickListener,
        learningPathClickListener: LearningPathViewHolder.OnLearningPathClickListener,
        examClickListener: ExamViewHolder.ExamClickListener,
        activityClickListener: ActivityViewHolder.ActivityClickListener,
        solvoFenClickListener: SolvoFenViewHolder.SolvoFenClickListener,
        liveClickListener: LiveViewHolder.OnLiveClickListener
    ) {
        this.clickListener = clickListener
        this.tagClickListener = tagclickListener
        this.filterClickListener = filterClickListener
        this.courseClickListener = courseClickListener
        this.classClickListener = classClickListener
        this.mileVikClickListener = milevikClickListener
        this.surveyClickListener = surveyClickListener
        this.learningPathClickListener = learningPathClickListener
        this.examClickListener = examClickListener
        this.activityClickListener = activityClickListener
        this.solvoFenClickListener = solvoFenClickListener
        this.liveClickListener = liveClickListener
    }


    /**
     * Picks a Gson TypeToken from the content type code, then converts the entry to JSON and back
     * into that model class. Both event codes rebuild a Classes object, and the four material
     * codes rebuild ObviLin. A code with no match leaves the token null, and the method returns
     * null.
     */
    fun parseContent(mSearch: Any): Any? {
        var token: Type? = null
        when (getContentTypeCode(mSearch)) {
            "course.course" -> token = object : TypeToken<Course>() {}.type
            "event.event" -> token = object : TypeToken<Classes>() {}.type
            "survey.survey" -> token = object : TypeToken<Survey>() {}.type
            "learning_path.learningpath" -> token =
                object : TypeToken<LearningPath>() {}.type
            "exam.exam" -> token = object : TypeToken<Exam>() {}.type
            "activity.activity" -> token =
                object : TypeToken<com.talsazo.hrd.data.model.response.success.activity.Activity>() {}.type
            "public_learning.solvofen" -> token =
                object : TypeToken<SolvoFen>() {}.type
            "event_program.eventprogram" -> token = object : TypeToken<Classes>() {}.type
            "live.live" -> token = object : TypeToken<Live>() {}.type
            "material.pdf", "material.article", "audio.audio", "video.video" -> token =
                object : TypeToken<ObviLin>() {}.type
        }

        return token?.let {
            val json = JSONObject(Gson().toJson(mSearch))
            // The anonymous TypeToken subclasses let Gson see the concrete class. The cast to
            // Parcelable? throws ClassCastException if the chosen model does not implement
            // Parcelable.
            Gson().fromJson<Any>(json.toString(), it) as Parcelable?
        } ?: return null
    }

    /**
     * Card rows parse their entry again on every bind, so scrolling repeats the JSON round trip.
     * The entry index is position - 1, matching getItemViewType. Placeholder and loading holders
     * match no branch and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null entries get this holder, so they never reach the !! dereferences below.
        if (holder is ContentCountViewHolder) {
            holder.bindContentCount(listMode, "learning_content")
        } else if (holder is TagFilterViewHolder) {
            // Reads the lateinit response list, which only initializeWithContent sets.
            holder.bind(baseResponseList)
        } else if (holder is CourseCardViewHolder) {
            // The cast holds because view type 5 is assigned only to "course.course", the same
            // code that parseContent maps to Course.
            holder.bind(parseContent(contentList[position - 1]!!) as Course, courseClickListener)
        } else if (holder is ClassInfoViewHolder) {
            holder.bindClassInfo(parseContent(contentList[position - 1]!!) as Classes, classClickListener)
        } else if (holder is ClassViewHolder) {
            holder.bindClass(parseContent(contentList[position - 1]!!) as Classes, mileVikClickListener)
        } else if (holder is SurveyViewHolder) {
            holder.bind(parseContent(contentList[position - 1]!!) as Survey, surveyClickListener)
        } else if (holder is LearningPathViewHolder) {
            holder.bind(parseContent(contentList[position - 1]!!) as LearningPath, learningPathClickListener)
        } else if (holder is ExamViewHolder) {
            holder.bindExam(parseContent(contentList[position - 1]!!) as Exam, examClickListener)
        } else if (holder is ActivityViewHolder) {
            holder.bind(
                parseContent(contentList[position - 1]!!) as com.talsazo.hrd.data.model.response.success.activity.Activity,
                activityClickListener
            )
        } else if (holder is SolvoFenViewHolder) {
            holder.bind(parseContent(contentList[position - 1]!!) as SolvoFen, solvoFenClickListener)
        } else if (holder is LiveViewHolder) {
            holder.bind(parseContent(contentList[position - 1]!!) as Live, liveClickListener)
        } else if (holder is ObviLinViewHolder) {
            holder.bind(parseContent(contentList[position - 1]!!) as ObviLin, clickListener)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Read each time a holder is created, so it decides the count row layout for rows created
        // from then on.
        val isDynamicLooseCard = dataManager.dynamicCardIsEnable
        var viewContentCount: View = parent.inflateView(R.layout.view_total)
        val viewContentCountNew: View = parent.inflateView(R.layout.view_total_new)
        when (viewType) {
            1, 4 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_learning_material_list)
                return ObviLinViewHolder(parent.context, viewCardNormal, dataManager)
            }
            // When dynamic cards are enabled, the count row uses the newer total layout instead of
            // the default one.
            0 -> {
                if (isDynamicLooseCard) {
                    viewContentCount = viewContentCountNew
                }
                return ContentCountViewHolder(parent.context, viewContentCount, dataManager)
            }
            3 -> {
                val viewTagFilter: View = parent.inflateView(R.layout.vh_tag_material)
                return TagFilterViewHolder(
                    parent.context,
                    viewTagFilter,
                    dataManager,
                    tagClickListener,
                    filterClickListener
                )
            }
            // Types 5 to 12 share the full list card layout and differ only in their holder class.
            5 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return CourseCardViewHolder(parent.context, viewCardNormal, dataManager)
            }
            6 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return ClassInfoViewHolder(parent.context, viewCardNormal, dataManager)
            }
            7 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return ClassViewHolder(parent.context, viewCardNormal, dataManager)
            }
            8 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return SurveyViewHolder(parent.context, viewCardNormal, dataManager)
            }
            9 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return LearningPathViewHolder(parent.context, viewCardNormal, dataManager)
            }
            10 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return ExamViewHolder(parent.context, viewCardNormal, dataManager)
            }
            11 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return ActivityViewHolder(parent.context, viewCardNormal, dataManager)
            }
            12 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_new_list_full)
                return SolvoFenViewHolder(parent.context, viewCardNormal, dataManager)
            }
            // Live content uses its own card layout.
            13 -> {
                val viewCardNormal: View = parent.inflateView(R.layout.view_card_live_list)
                return LiveViewHolder(parent.context, viewCardNormal, dataManager)
            }
            // Entries with unmatched content codes land here and get an empty view.
            2 -> return PlaceholderViewHolder(parent.context, parent.inflateView(R.layout.view_no_view), dataManager)
            else -> {
                val viewLoading: View = parent.inflateView(R.layout.view_loading_item)
                return ProgressViewHolder(viewLoading)
            }
        }
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

    companion object

}
