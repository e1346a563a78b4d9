/*
 * Feeds a RecyclerView of search results whose first row is a summary header and whose other rows
 * map onto searchList, offset by one. Each entry is an untyped object. Its content_type code is
 * read by round-tripping the entry through Gson JSON and picks a view type, and the same round
 * trip later turns the entry into a typed model at bind time. onCreateViewHolder chooses a card or
 * list holder for each type based on the DataManager card flag, and onBindViewHolder dispatches on
 * the holder class to bind the model, passing its matching click listener where the holder takes
 * one. setData and setItemClickListeners must both run before the first layout pass, because the
 * DataManager, the list and the listeners are lateinit and are read while holders are created and
 * bound.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.adapter.ClassesViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.classes3.ClassCardHolder
import app.milevik.adapter.ProgressViewHolder
import app.exam.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.learning.adapter.ObviLinCardViewHolder
import app.learningpath.ui.LearningPathViewHolder
import app.live.ui2.LiveCardHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.valdavan.SolvoFenViewHolder
import app.summary.SummaryCountHolder
import app.survey5.SurveyCardHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.ui.activity.ActivityViewHolder
import app.ui.adapter2.CourseDetailHolder
import app.ui.helpers.inflateView
import app.viewholder.PlaceholderViewHolder
import c4.ContentViewHolder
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
import survey.SurveyListViewHolder
import org.json.JSONObject
import java.lang.reflect.Type

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed into every holder and read in onCreateViewHolder for dynamicCardIsEnable; the summary
     * binding also reads the "content_unit" dictionary entry from it.
     */
    private lateinit var dataManager: DataManager
    /**
     * Raw result entries, where a null element stands for the loading row. The list is stored by
     * reference, so entries the caller adds later show up only after a notify call such as the one
     * in setSearchList.
     */
    private lateinit var searchList: ArrayList<Any?>
    /**
     * Overwritten by every parseContentTypeCode call, so it only holds the content type of the
     * most recently parsed entry.
     */
    private lateinit var baseContentType: BaseContentType
    /**
     * Count shown in the summary header; it comes from setData and is independent of
     * searchList.size.
     */
    private var total = 0
    /**
     * Only compared against 2 when the summary holder is built, so the default 99 gives the
     * card-style summary until setData supplies a value.
     */
    private var layoutType = 99

    /**
     * None of these listeners has a default, so reading one before setItemClickListeners throws
     * UninitializedPropertyAccessException. For most card holders that happens at bind time; for
     * the summary and class-program holders it happens at creation time.
     */
    private lateinit var classesItemClickListener: FilterableClassViewHolder.OnClassClickListener
    private lateinit var surveyItemClickListener: SurveyCardHolder.SurveyCardClickListener
    private lateinit var courseItemClickListener: CourseDetailHolder.OnCourseClickListener
    private lateinit var learningPathItemClickListener: LearningPathCardViewHolder.ClickListener
    private lateinit var examItemClickListener: ExamViewHolder2.ExamClickListener
    private lateinit var activityItemClickListener:ContentViewHolder.ContentClickListener
    private lateinit var solvoFenItemClickListener:SolvoFenCardViewHolder.OnCardClickListener
    private lateinit var classesProgramItemClickListener:ClassCardHolder.ClassClickListener
    private lateinit var liveItemClickListener: LiveCardHolder.ItemClickListener
    private lateinit var filterClickListener: SummaryCountHolder.SummaryFilterListener
    private lateinit var obviLinClickListener: ObviLinCardViewHolder.MaterialClickListener


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder, so they
     * must stay distinct. 10 and 11 are taken by the no-item and loading rows, and the material
     * type uses 12.
     */
    companion object {
        private const val SUMMARY_VIEW_HOLDER = 0

        private const val CLASS_VIEW_HOLDER = 1
        private const val SURVEY_VIEW_HOLDER = 2
        private const val COURSE_VIEW_HOLDER = 3
        private const val LEARNING_PATH_VIEW_HOLDER = 4
        private const val EXAM_VIEW_HOLDER = 5
        private const val ACTIVITY_VIEW_HOLDER = 6
        private const val PUBLIC_LEARNING_VIEW_HOLDER = 7
        private const val CLASSES_PROGRAM_VIEW_HOLDER = 8
        private const val LIVE_VIEW_HOLDER=9
        private const val LEARNING_MATERIAL_VIEW_HOLDER=12

        /**
         * Has no branch of its own in onCreateViewHolder; it falls into the else branch there and
         * gets a ProgressViewHolder.
         */
        private const val LOADING_SPINNER = 11
        private const val NO_ITEM = 10
    }

    /**
     * Replaces the list and redraws every row. Unlike setData, this notifies the RecyclerView, and
     * it leaves total unchanged, so the header keeps its old count.
     */
    fun setSearchList(mSearchList:ArrayList<Any?>){
        this.searchList = mSearchList
        notifyDataSetChanged()
    }

    // One extra row for the summary header at position 0
    override fun getItemCount(): Int {
        // For example, three entries give four rows, and an empty list still gives one row, the
        // header. Calling this before searchList is set throws, since the property is lateinit.
        return searchList.size+1
    }

    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return SUMMARY_VIEW_HOLDER
        }
        // Shift past the header: position 3 reads searchList[2].
        val index = position-1

        // A null entry marks the loading row at the end of the list
        if(searchList[index]==null) {
            return LOADING_SPINNER
        }
        else {
            val search: Any = searchList[index]!!
            // Each call serializes the entry again through parseContentTypeCode. All four material
            // codes share one view type. Any code not listed, including a new content type,
            // becomes NO_ITEM and renders an empty placeholder.
            return when (parseContentTypeCode(search)) {
                "event.event" -> CLASS_VIEW_HOLDER
                "survey.survey" -> SURVEY_VIEW_HOLDER
                "course.course" -> COURSE_VIEW_HOLDER
                "learning_path.learningpath" -> LEARNING_PATH_VIEW_HOLDER
                "exam.exam" -> EXAM_VIEW_HOLDER
                "activity.activity" -> ACTIVITY_VIEW_HOLDER
                "public_learning.solvofen" -> PUBLIC_LEARNING_VIEW_HOLDER
                "event_program.eventprogram" -> CLASSES_PROGRAM_VIEW_HOLDER
                "live.live" -> LIVE_VIEW_HOLDER
                "material.article","audio.audio","video.video","material.pdf" -> LEARNING_MATERIAL_VIEW_HOLDER
                else -> NO_ITEM
            }
        }
    }

    /**
     * Stores the data without notifying the RecyclerView, so the caller must call this before the
     * adapter lays out or notify afterwards. dataManager is read on every onCreateViewHolder call,
     * so this must come before the first layout.
     */
    fun setData(
        mDataManager: DataManager,
        mSearchList: ArrayList<Any?>,
        total: Int,
        layoutType:Int
    ){
        this.dataManager = mDataManager
        this.searchList = mSearchList
        this.total = total
        this.layoutType = layoutType

    }

    /**
     * All eleven listeners are set together, and each is used by the holder type named in its
     * parameter's type.
     */
    fun setItemClickListeners(
        classesItemClickListener:FilterableClassViewHolder.OnClassClickListener,
        surveyItemClickListener: SurveyCardHolder.SurveyCardClickListener,
        courseItemClickListener:CourseDetailHolder.OnCourseClickListener,
        learningPathItemClickListener: LearningPathCardViewHolder.ClickListener,
        examItemClickListener: ExamViewHolder2.ExamClickListener,
        activityItemClickListener: ContentViewHolder.ContentClickListener,
        solvoFenItemClickListener:SolvoFenCardViewHolder.OnCardClickListener,
        classesProgramItemClickListener:ClassCardHolder.ClassClickListener,
        liveItemClickListener:LiveCardHolder.ItemClickListener,
        filterClickListener:SummaryCountHolder.SummaryFilterListener,
        obviLinClickListener:ObviLinCardViewHolder.MaterialClickListener
    ){
        this.classesItemClickListener=classesItemClickListener
        this.surveyItemClickListener=surveyItemClickListener
        this.courseItemClickListener=courseItemClickListener
        this.learningPathItemClickListener=learningPathItemClickListener
        this.examItemClickListener=examItemClickListener
        this.activityItemClickListener=activityItemClickListener
        this.solvoFenItemClickListener=solvoFenItemClickListener
        this.classesProgramItemClickListener=classesProgramItemClickListener
        this.liveItemClickListener=liveItemClickListener
        this.filterClickListener=filterClickListener
        this.obviLinClickListener=obviLinClickListener
    }
    
    /**
     * Serializes the entry with Gson, parses the result as a JSONObject, takes its "content_type"
     * object and deserializes that into BaseContentType. An entry without a "content_type" object
     * makes getJSONObject throw JSONException, and a null code makes the !! throw
     * NullPointerException. For example, an entry whose content_type has code "exam.exam" returns
     * that string, and getItemViewType maps it to EXAM_VIEW_HOLDER (5).
     */
    fun parseContentTypeCode(mSearch: Any): String {
        val type = object : TypeToken<BaseContentType>() {}.type
        val jObj = JSONObject(Gson().toJson(mSearch)).getJSONObject("content_type")
        // Stores into the shared field as well as returning, so baseContentType changes on every
        // type lookup and every bind.
        baseContentType = Gson().fromJson<BaseContentType>(jObj.toString(), type as Type)
        return baseContentType.code!!
    }

    /**
     * Converts an untyped search entry into the model class that matches its content code. Both
     * "event.event" and "event_program.eventprogram" become Classes, and the four material codes
     * all become ObviLin. Unknown codes return null.
     */
    fun parseSearchItem(mSearch: Any): Any? {
        return when (parseContentTypeCode(mSearch)) {
            "event.event" -> {
                val type = object : TypeToken<Classes>() {}.type
                // Serializing the untyped entry and reading it back as the target class converts
                // it into the typed model; the JSONObject step re-parses the same JSON text before
                // it is handed to Gson.
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Classes>(jObj.toString(), type as Type)
            }
            "material.article","audio.audio","video.video","material.pdf" -> {
                val type = object : TypeToken<ObviLin>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<ObviLin>(jObj.toString(), type as Type)
            }
            "survey.survey" -> {
                val type = object : TypeToken<Survey>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Survey>(jObj.toString(), type as Type)
            }
            "course.course" -> {
                val type = object : TypeToken<Course>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Course>(jObj.toString(), type as Type)
            }
            "learning_path.learningpath" -> {
                val type = object : TypeToken<LearningPath>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<LearningPath>(jObj.toString(), type as Type)
            }
            "exam.exam" -> {
                val type = object : TypeToken<Exam>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Exam>(jObj.toString(), type as Type)
            }
            "activity.activity" -> {
                val type = object : TypeToken<Activity>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Activity>(jObj.toString(), type as Type)
            }
            "public_learning.solvofen" -> {
                val type = object : TypeToken<SolvoFen>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<SolvoFen>(jObj.toString(), type as Type)
            }
            "event_program.eventprogram" -> {
                // Program entries deserialize into the same Classes model as event entries; the
                // holder chosen in onCreateViewHolder is what tells them apart.
                val type = object : TypeToken<Classes>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Classes>(jObj.toString(), type as Type)
            }
            "live.live" -> {
                val type = object : TypeToken<Live>() {}.type
                val jObj = JSONObject(Gson().toJson(mSearch))
                return Gson().fromJson<Live>(jObj.toString(), type as Type)
            }
            else -> {
                // onBindViewHolder never reaches this for NO_ITEM rows, because their
                // PlaceholderViewHolder branch does not parse. A null here under one of the model
                // casts would throw.
                null
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each branch must match a
     * class built in onCreateViewHolder. Every item branch parses searchList[position - 1] again
     * and casts the result to the model the holder expects; if the parsed model differs from that
     * cast, it throws ClassCastException. ProgressViewHolder has no branch, so loading rows stay
     * as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SummaryCountHolder ->{
                // Shows the total from setData, not the list size, labelled with the
                // "content_unit" dictionary text.
                holder.bindCount(total, dataManager.getDict("content_unit"))
            }
            is PlaceholderViewHolder -> {
                // Placeholder rows have no model to bind, so only reset is called and the entry is
                // never parsed.
                holder.reset()
            }
            is ClassViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Classes)
            }
            is SurveyListViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Survey)
            }
            is CourseViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Course)

            }
            is LearningPathViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as LearningPath)
            }
            is ExamViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Exam)
            }
            is ActivityViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Activity)
            }
            is SolvoFenViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as SolvoFen)
            }
            is ClassesViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Classes)
            }
            is FilterableClassViewHolder -> {
                    // This card holder receives its click listener on every bind, while
                    // ClassCardHolder below got its listener at construction.
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Classes,classesItemClickListener)
            }
            is SurveyCardHolder -> {
                    holder.bindSurvey(parseSearchItem(searchList[position-1]!!) as Survey,surveyItemClickListener)
            }
            is CourseDetailHolder -> {
                holder.bind(parseSearchItem(searchList[position-1]!!) as Course, courseItemClickListener)
            }
            is LearningPathCardViewHolder -> {
                holder.bind(parseSearchItem(searchList[position-1]!!) as LearningPath, learningPathItemClickListener)
            }
            is ExamViewHolder2 -> {
                holder.bind(parseSearchItem(searchList[position-1]!!) as Exam, examItemClickListener)
            }
            is ContentViewHolder -> {
                holder.bind(parseSearchItem(searchList[position-1]!!) as Activity, activityItemClickListener)
            }
            is SolvoFenCardViewHolder -> {
                holder.bind(parseSearchItem(searchList[position-1]!!) as SolvoFen, solvoFenItemClickListener)
            }
            is ClassCardHolder -> {
                    // No listener is passed here, because the class-program card was given
                    // classesProgramItemClickListener in onCreateViewHolder.
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Classes)
            }
            is LiveCardHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as Live,liveItemClickListener)
            }
            is ObviLinCardViewHolder -> {
                    holder.bind(parseSearchItem(searchList[position-1]!!) as ObviLin,obviLinClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Read once per created holder, so a change to the flag affects only holders created after
        // it; holders already created keep the layout they were built with.
        val cardIsEnable=dataManager.dynamicCardIsEnable

        // Shared layout used by every card-mode holder in the branches below. It is inflated on
        // each call, including for view types that inflate their own layout instead.
        val cardLayout=inflateView(parent, R.layout.view_card_new_list_full)
        return when (viewType) {
            SUMMARY_VIEW_HOLDER -> {
                val view = inflateView(parent, R.layout.view_search_total)
                // layoutType 2 gives a non-card summary; any other value, including the default
                // 99, gives the card version.
                val cardView=layoutType!=2
                SummaryCountHolder(
                    parent.context,
                    view,
                    dataManager!!,
                    filterClickListener!!,
                    cardView
                )
            }
            // Each content type from here through the class-program branch has two holders: a card
            // holder on cardLayout when dynamic cards are enabled, and otherwise a list holder on
            // its own search layout.
            CLASS_VIEW_HOLDER -> {
                if(cardIsEnable){
                    FilterableClassViewHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view=inflateView(parent, R.layout.vh_search_classes)
                    ClassViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            SURVEY_VIEW_HOLDER ->{
                if(cardIsEnable){
                    SurveyCardHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_survey)
                    SurveyListViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            COURSE_VIEW_HOLDER ->{
                if(cardIsEnable){
                    CourseDetailHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_course)
                    CourseViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            LEARNING_PATH_VIEW_HOLDER ->{
                if(cardIsEnable){
                    LearningPathCardViewHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_learningpath)
                    LearningPathViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            EXAM_VIEW_HOLDER ->{
                if(cardIsEnable){
                    ExamViewHolder2(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_survey)
                    ExamViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            ACTIVITY_VIEW_HOLDER ->{
                if(cardIsEnable){
                    ContentViewHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_course)
                    ActivityViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            PUBLIC_LEARNING_VIEW_HOLDER->{
                if(cardIsEnable){
                    SolvoFenCardViewHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!
                    )
                }
                else{
                    val view = inflateView(parent, R.layout.vh_search_public_learning)
                    SolvoFenViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            CLASSES_PROGRAM_VIEW_HOLDER -> {
                if(cardIsEnable){
                    // Unlike the other card holders, this one takes its click listener in the
                    // constructor, so setItemClickListeners must have run before the first
                    // class-program row is created.
                    ClassCardHolder(
                        parent.context,
                        cardLayout,
                        dataManager!!,
                        classesProgramItemClickListener!!
                    )
                }
                else{
                    val view=inflateView(parent, R.layout.vh_search_course)
                    ClassesViewHolder(
                        parent.context,
                        view,
                        dataManager!!
                    )
                }
            }
            // Live and material rows always use card holders and ignore the card flag.
            LIVE_VIEW_HOLDER ->{
                val view = inflateView(parent, R.layout.view_card_live_list)
                LiveCardHolder(
                    parent.context,
                    view,
                    dataManager!!
                )
            }
            LEARNING_MATERIAL_VIEW_HOLDER -> {
                val view = inflateView(parent, R.layout.view_card_learning_material_list)
                ObviLinCardViewHolder(
                    parent.context,
                    view,
                    dataManager!!
                )
            }
            // Unknown content codes land here and get an empty view.
            NO_ITEM -> {
                val view = inflateView(parent, R.layout.view_no_view)
                PlaceholderViewHolder(
                    parent.context,
                    view,
                    dataManager!!
                )
            }
            else -> {
                // Reached for LOADING_SPINNER (11), the only other type getItemViewType returns.
                // This branch inflates directly with LayoutInflater and returns early instead of
                // going through inflateView.
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_item, parent, false)
                return ProgressViewHolder(v)
            }
        }
    }

}
