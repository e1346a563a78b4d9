/*
 * Turns a list of transactions into RecyclerView rows, choosing a card holder for each row from a
 * content-type string, a dynamic-card flag read from the data manager, and a full-view flag.
 * Callers run initialize for the context, data manager, list, type and flag, then
 * setClickListeners with every listener, and can later replace the list with setTransactionList.
 * getItemViewType maps the content type to a number, onCreateViewHolder turns that number and both
 * flags into a holder with its layout, and onBindViewHolder pairs each holder class with its
 * listener. Full-view holders receive the transaction's content converted to a typed model; the
 * others receive the raw transaction.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import c4.ContentViewHolder
import c4.TransactionViewHolder2
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.ClassItemViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.classes.ui.TransactionItemViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.TransactionCourseViewHolder
import app.ui.adapter2.TransactionDetailViewHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.ui.helpers.inflateView
import app.learning.adapter.ObviLinCardViewHolder
import app.learning.adapter.MaterialViewHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder2
import app.live.ui2.LiveCardHolder
import app.live.ui2.LiveTransactionViewHolder
import exam.viewholder.MethodViewHolder
import exam.viewholder.OnboardViewHolder
import org.json.JSONObject
import app.milevik.adapter.ProgressViewHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.solvofen.holder.SolvoFenViewHolder2
import app.solvofen.SolvoFenGridHolder
import app.solvofen.SolvoFenItemHolder
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder
import app.survey5.SurveyItemHolder2
import java.util.ArrayList

/**
 * The adapter keeps no per-row state of its own; each row comes from transactionList at its
 * position plus contentType, isFullView and the data manager's dynamic-card flag. Changing
 * contentType or isFullView through initialize does not notify the RecyclerView by itself.
 */
class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Like every listener field below, this is assigned only in setClickListeners, and reading one
     * before that throws UninitializedPropertyAccessException. This one goes to the full-view
     * public-learning card.
     */
    private lateinit var solvoFenListClickListener : SolvoFenCardViewHolder.OnCardClickListener
    /**
     * The live and learning-material listeners in these four fields are picked by isFullView
     * alone: the progress ones serve the non-full-view holders, the others serve full view.
     */
    private lateinit var liveListProgressClickListener : LiveTransactionViewHolder.OnLiveClickListener
    private lateinit var liveItemClickListener : LiveCardHolder.ItemClickListener
    private lateinit var obviLinListProgressClickListener : MaterialViewHolder.MaterialClickListener
    private lateinit var obviLinListClickListener : ObviLinCardViewHolder.MaterialClickListener

    /**
     * When dynamic cards are on, this picks the full-view card over the progress card for most
     * types; for live and material rows it decides on its own, whatever the dynamic-card flag. It
     * is false until initialize sets it.
     */
    private var isFullView = false
    /**
     * Must be set through initialize before the first onCreateViewHolder, which reads the
     * dynamic-card flag from it. It is also handed to every holder except the loading one.
     */
    lateinit var dataManager: DataManager
    /**
     * Entries are nullable, and a null marks a loading row. The caller's list reference is stored
     * as given, so later changes the caller makes to that list are seen here directly, with no
     * notification sent by this class.
     */
    private lateinit var transactionList: ArrayList<Transaction?>

    /**
     * In this block the fields without Progress in their names go to the holders built when
     * dynamic cards are off. The Progress ones go to the dynamic-card holders, mostly the
     * non-full-view ones, although the onboard and public-request progress holders are used in
     * full view too.
     */
    private lateinit var classesClickListener : TransactionItemViewHolder.OnTransactionClickListener
    private lateinit var classesProgressClickListener : ClassItemViewHolder.OnClassClickListener
    private lateinit var courseClickListener : TransactionDetailViewHolder.OnTransactionDetailClickListener
    private lateinit var courseProgressClickListener : TransactionCourseViewHolder.OnCourseClickListener
    private lateinit var surveyClickListener : SurveyItemHolder.SurveyClickListener
    private lateinit var surveyProgressClickListener : SurveyItemHolder2.SurveyClickListener
    private lateinit var testClickListener : ExamViewHolder.ExamClickListener
    private lateinit var testProgressClickListener : app.exam6.TransactionViewHolder.TransactionClickListener
    private lateinit var onboardClickListener : MethodViewHolder.MethodClickListener
    private lateinit var onboardProgressClickListener : OnboardViewHolder.OnboardClickListener
    private lateinit var learningPathClickListener : app.transaction.ui.TransactionViewHolder.TransactionClickListener
    private lateinit var learningPathProgressClickListener : LearningPathViewHolder2.LearningPathClickListener
    private lateinit var activityClickListener : TransactionViewHolder2.ActivityClickListener
    private lateinit var activityProgressClickListener : c4.TransactionViewHolder.TransactionClickListener
    private lateinit var solvoFenClickListener : SolvoFenViewHolder2.LearningClickListener
    private lateinit var solvoFenProgressClickListener : app.solvofen.holder.TransactionViewHolder.OnProgressClickListener
    private lateinit var publicRequestClickListener : SolvoFenItemHolder.ItemClickListener
    private lateinit var publicRequestProgressClickListener : SolvoFenGridHolder.GridClickListener

    /**
     * These six go to the dynamic-card full-view holders, each of which receives a typed model
     * parsed from the transaction's content rather than the transaction itself.
     */
    private lateinit var classesItemClickListener : FilterableClassViewHolder.OnClassClickListener
    private lateinit var surveyItemClickListener : SurveyCardHolder.SurveyCardClickListener
    private lateinit var courseItemClickListener : CourseDetailHolder.OnCourseClickListener
    private lateinit var learningPathItemClickListener : LearningPathCardViewHolder.ClickListener
    private lateinit var examItemClickListener : ExamViewHolder2.ExamClickListener
    private lateinit var activityItemClickListener : ContentViewHolder.ContentClickListener


    /**
     * Decides the view type of every non-null row. It stays empty until initialize runs, and while
     * empty every non-null row gets type 9.
     */
    private var contentType = ""

    /**
     * Reads the lateinit list, so the RecyclerView must not ask for the count before initialize or
     * setTransactionList has run. Null loading entries are counted as rows too.
     */
    override fun getItemCount(): Int {
        return transactionList.size
    }

    /**
     * Replaces the list reference and redraws every row, unlike initialize, which assigns the list
     * without notifying. contentType and isFullView stay as they were, so all rows keep the same
     * type family.
     */
    fun setTransactionList(mTransactionList: ArrayList<Transaction?>) {
        this.transactionList = mTransactionList
        notifyDataSetChanged()
    }

    // A null entry is shown as the loading row (view type 0)
    override fun getItemViewType(position: Int): Int {
        // All non-null rows share one type, decided by contentType and not by the transaction
        // itself. For example, contentType "exam.exam" gives 4 for every loaded row, while a null
        // at the end of the list gives 0. The return inside the when exits the method at once, so
        // the value of the if only matters when no branch matched.
        return if (transactionList[position] != null) {
            when(contentType){
                "event.event" -> return 1
                "course.course" -> return 2
                "survey.survey" -> return 3
                "exam.exam" -> return 4
                "onboard.onboard" -> return 5
                "learning_path.learningpath" -> return 6
                "public_learning.solvofen" -> return 7
                "activity.activity" -> return 8
                "live.live" -> return 10
                "learning_content.learningcontent" -> return 11
            }
            // Any contentType not listed above, including the empty default, falls back to 9, the
            // row bound with the public-request listeners.
            9
        } else {
            // There is no 0 branch in onCreateViewHolder, so this value reaches its else case and
            // gets the loading layout.
            0
        }
    }

    /**
     * Must run before the RecyclerView lays out, because it sets the lateinit dataManager and
     * transactionList. The cast to Activity throws ClassCastException when the context is not an
     * Activity, such as an application context.
     */
    fun initialize(context: Context, mDataManager: DataManager, mTransactionList: ArrayList<Transaction?>, contentType : String, isFullView : Boolean) {
        setContext(context)
        setActivity(context as Activity)
        dataManager = mDataManager
        // The list is assigned directly, and no change notification is sent here, unlike
        // setTransactionList.
        transactionList = mTransactionList
        this.contentType = contentType
        this.isFullView = isFullView

    }

    /**
     * Takes all 29 listeners at once, typed as non-null, so a caller that shows only one content
     * type still has to pass a value for each. Call it before the first bind, because
     * onBindViewHolder reads whichever field matches the holder class and throws if that field was
     * never set.
     */
    fun setClickListeners(clickListenerClasses: TransactionItemViewHolder.OnTransactionClickListener,
                          clickListenerCourse: TransactionDetailViewHolder.OnTransactionDetailClickListener,
                          clickListenerSurvey: SurveyItemHolder.SurveyClickListener,
                          clickListenerTest: ExamViewHolder.ExamClickListener,
                          clickListenerOnboard: MethodViewHolder.MethodClickListener,
                          clickListenerLearningPath: app.transaction.ui.TransactionViewHolder.TransactionClickListener,
                          clickListenerSolvoFen: SolvoFenViewHolder2.LearningClickListener,
                          clickListenerActivity: TransactionViewHolder2.ActivityClickListener,
                          clickListenerPublicRequest: SolvoFenItemHolder.ItemClickListener,
                          clickListenerCourseProgress: TransactionCourseViewHolder.OnCourseClickListener,
                          clickListenerClassesProgress: ClassItemViewHolder.OnClassClickListener,
                          clickListenerLearningPathProgress: LearningPathViewHolder2.LearningPathClickListener,
                          clickListenerActivityProgress: c4.TransactionViewHolder.TransactionClickListener,
                          clickListenerTestProgress: app.exam6.TransactionViewHolder.TransactionClickListener,
                          clickListenerSurveyProgress: SurveyItemHolder2.SurveyClickListener,
                          clickListenerCydaRo: app.solvofen.holder.TransactionViewHolder.OnProgressClickListener,
                          clickListenerOnboardProgress: OnboardViewHolder.OnboardClickListener,
                          clickListenerPublicRequestProgress: SolvoFenGridHolder.GridClickListener,
                          classesListClickListener: FilterableClassViewHolder.OnClassClickListener,
                          surveyListClickListener: SurveyCardHolder.SurveyCardClickListener,
                          courseListClickListener: CourseDetailHolder.OnCourseClickListener,
                          learningPathListClickListener: LearningPathCardViewHolder.ClickListener,
                          examListClickListener: ExamViewHolder2.ExamClickListener,
                          activityListClickListener: ContentViewHolder.ContentClickListener,
                          solvoFenListClickListener: SolvoFenCardViewHolder.OnCardClickListener,
                          clickListenerLiveListProgress: LiveTransactionViewHolder.OnLiveClickListener,
                          liveItemClickListener : LiveCardHolder.ItemClickListener,
                          clickListenerObviLinListProgress: MaterialViewHolder.MaterialClickListener,
                          obviLinListClickListener : ObviLinCardViewHolder.MaterialClickListener
    ) {

        // Listeners for the holders built when dynamic cards are off, one for each of view types 1
        // to 9 in that order.
        this.classesClickListener = clickListenerClasses
        this.courseClickListener = clickListenerCourse
        this.surveyClickListener = clickListenerSurvey
        this.testClickListener = clickListenerTest
        this.onboardClickListener = clickListenerOnboard
        this.learningPathClickListener = clickListenerLearningPath
        this.activityClickListener = clickListenerActivity
        this.solvoFenClickListener = clickListenerSolvoFen
        this.publicRequestClickListener = clickListenerPublicRequest

        // Listeners for the dynamic-card progress holders. clickListenerCydaRo lands in
        // solvoFenProgressClickListener, which type 7 uses outside full view. The onboard and
        // public-request progress listeners serve full view as well, since types 5 and 9 ignore
        // isFullView.
        this.courseProgressClickListener = clickListenerCourseProgress
        this.classesProgressClickListener = clickListenerClassesProgress
        this.learningPathProgressClickListener = clickListenerLearningPathProgress
        this.activityProgressClickListener = clickListenerActivityProgress
        this.testProgressClickListener = clickListenerTestProgress
        this.surveyProgressClickListener = clickListenerSurveyProgress
        this.solvoFenProgressClickListener = clickListenerCydaRo
        this.onboardProgressClickListener = clickListenerOnboardProgress
        this.publicRequestProgressClickListener = clickListenerPublicRequestProgress

        // Listeners for the dynamic-card full-view holders of types 1, 3, 2, 6, 4, 8 and 7, in
        // that order.
        this.classesItemClickListener = classesListClickListener
        this.surveyItemClickListener = surveyListClickListener
        this.courseItemClickListener = courseListClickListener
        this.learningPathItemClickListener = learningPathListClickListener
        this.examItemClickListener = examListClickListener
        this.activityItemClickListener = activityListClickListener
        this.solvoFenListClickListener = solvoFenListClickListener
        // Live (type 10) and learning-material (type 11) listeners. These types pick their holder
        // by isFullView only, so for a given flag value only one listener of each pair is ever
        // reached.
        this.liveListProgressClickListener = clickListenerLiveListProgress
        this.liveItemClickListener = liveItemClickListener
        this.obviLinListProgressClickListener = clickListenerObviLinListProgress
        this.obviLinListClickListener = obviLinListClickListener

    }

    /**
     * Dispatches on the holder's runtime class, not on viewType, so the pairing of holder class
     * and listener here has to match what onCreateViewHolder builds for each type. The first
     * matching is-branch wins. A holder with no branch, such as the ProgressViewHolder of a
     * loading row, is left as inflated, with nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is TransactionItemViewHolder -> {
                // Rows that reach these branches come from non-null entries, since null entries
                // get type 0 and the loading holder.
                val transaction = transactionList[position]!!
                holder.bind(transaction, classesClickListener)
            }
            is ClassItemViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, classesProgressClickListener)
            }
            is FilterableClassViewHolder -> {
                // Full-view rows also need non-null content, and a null content throws
                // NullPointerException here. The content becomes a Classes through a JSON round
                // trip: Gson serializes it, org.json parses the text into a JSONObject and prints
                // it back, and Gson reads that into the type given by the TypeToken. JSONObject
                // throws JSONException when the serialized content is not a JSON object, for
                // example a bare string or an array.
                val mContent = transactionList[position]!!.content!!
                val gsonClasses = Gson()
                val typeClasses = object : TypeToken<Classes>() {}.type
                val jsonResultClasses = JSONObject(Gson().toJson(mContent))
                val str = jsonResultClasses.toString()
                // Gson ignores keys that match no field in Classes, and fields that have no
                // matching key are not set from the JSON.
                val mClass: Classes = gsonClasses.fromJson(str, typeClasses)

                holder.bind(mClass, classesItemClickListener)
            }
            is TransactionDetailViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bindTransactionDetail(transaction, courseClickListener)
            }
            is TransactionCourseViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bindTransaction(transaction, courseProgressClickListener)
            }
            is CourseDetailHolder -> {
                // The same round trip as in the classes branch, this time into Course for the
                // full-view course card.
                val mContent = transactionList[position]!!.content!!
                val gsonCourse = Gson()
                val typeCourse = object : TypeToken<Course>() {}.type
                val jsonResultCourse = JSONObject(Gson().toJson(mContent))
                val str = jsonResultCourse.toString()
                val mCourse: Course = gsonCourse.fromJson(str, typeCourse)

                holder.bind(mCourse, courseItemClickListener)
            }
            is SurveyItemHolder -> {
                // Unlike the other holders used when dynamic cards are off, this one needs content
                // too: it gets the transaction plus a Survey parsed by the same round trip, so a
                // transaction without content throws here.
                val transaction = transactionList[position]!!
                val mContent = transactionList[position]!!.content!!
                val gsonSurvey = Gson()
                val typeSurvey = object : TypeToken<Survey>() {}.type
                val jsonResultSurvey = JSONObject(Gson().toJson(mContent))
                val str = jsonResultSurvey.toString()
                val mSurvey: Survey = gsonSurvey.fromJson(str, typeSurvey)

                holder.bindTransaction(transaction, mSurvey, surveyClickListener)
            }
            is SurveyItemHolder2 -> {
                // The dynamic progress survey row does the same, so survey rows need content in
                // every mode. The other types need content only for their full-view holders, and
                // onboard and public-request rows never read it here.
                val transaction = transactionList[position]!!
                val mContent = transactionList[position]!!.content!!
                val gsonSurvey = Gson()
                val typeSurvey = object : TypeToken<Survey>() {}.type
                val jsonResultSurvey = JSONObject(Gson().toJson(mContent))
                val str = jsonResultSurvey.toString()
                val mSurvey: Survey = gsonSurvey.fromJson(str, typeSurvey)

                holder.bind(transaction, mSurvey, surveyProgressClickListener)
            }
            is SurveyCardHolder -> {
                // The full-view survey card is given only the parsed Survey, not the transaction.
                val mContent = transactionList[position]!!.content!!
                val gsonSurvey = Gson()
                val typeSurvey = object : TypeToken<Survey>() {}.type
                val jsonResultSurvey = JSONObject(Gson().toJson(mContent))
                val str = jsonResultSurvey.toString()
                val mSurvey: Survey = gsonSurvey.fromJson(str, typeSurvey)

                holder.bindSurvey(mSurvey, surveyItemClickListener)
            }
            is ExamViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bindTransaction(transaction, testClickListener)
            }
            is app.exam6.TransactionViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, testProgressClickListener)
            }
            is ExamViewHolder2 -> {
                // The same round trip into Exam, for the full-view exam card.
                val mContent = transactionList[position]!!.content!!
                val gsonExam = Gson()
                val typeExam = object : TypeToken<Exam>() {}.type
                val jsonResultExam = JSONObject(Gson().toJson(mContent))
                val str = jsonResultExam.toString()
                val mExam: Exam = gsonExam.fromJson(str, typeExam)

                holder.bind(mExam, examItemClickListener)
            }
            is app.transaction.ui.TransactionViewHolder-> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, learningPathClickListener)
            }
            is LearningPathViewHolder2 -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, learningPathProgressClickListener)
            }
            is LearningPathCardViewHolder -> {
                // The full-view learning path card receives the LearningPath parsed from content.
                val mContent = transactionList[position]!!.content!!
                val gsonPath = Gson()
                val typePath = object : TypeToken<LearningPath>() {}.type
                val jsonResultPath = JSONObject(Gson().toJson(mContent))
                val str = jsonResultPath.toString()
                val mPath: LearningPath = gsonPath.fromJson(str, typePath)

                holder.bind(mPath, learningPathItemClickListener)
            }
            is TransactionViewHolder2 -> {
                val transaction = transactionList[position]!!
                holder.bindTransaction(transaction, activityClickListener)
            }
            is c4.TransactionViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, activityProgressClickListener)
            }
            is ContentViewHolder -> {
                // The full-view activity card receives an activity model parsed from content by
                // the same round trip.
                val mContent = transactionList[position]!!.content!!
                val gsonActivity = Gson()
                // The model is named with its full package because the simple name Activity
                // already refers to the imported android.app.Activity.
                val typeActivity = object : TypeToken<com.talsazo.hrd.data.model.response.success.activity.Activity>() {}.type
                val jsonResultActivity = JSONObject(Gson().toJson(mContent))
                val str = jsonResultActivity.toString()
                val mActivity : com.talsazo.hrd.data.model.response.success.activity.Activity = gsonActivity.fromJson(str, typeActivity)

                holder.bind(mActivity, activityItemClickListener)
            }
            is SolvoFenViewHolder2 -> {
                val transaction = transactionList[position]!!
                holder.bindTransaction(transaction, solvoFenClickListener)
            }
            is app.solvofen.holder.TransactionViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, solvoFenProgressClickListener)
            }
            is SolvoFenCardViewHolder -> {
                // Full-view public-learning card: content is converted to SolvoFen.
                val mContent = transactionList[position]!!.content!!
                val gsonLearning = Gson()
                val typeLearning = object : TypeToken<SolvoFen>() {}.type
                val jsonResultLearning = JSONObject(Gson().toJson(mContent))
                val str = jsonResultLearning.toString()
                val mLearning: SolvoFen = gsonLearning.fromJson(str, typeLearning)

                holder.bind(mLearning, solvoFenListClickListener)
            }
            is SolvoFenItemHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, publicRequestClickListener)
            }
            is SolvoFenGridHolder -> {
                // Type 9 rows bind the raw transaction in both dynamic modes; neither
                // public-request holder reads content here.
                val transaction = transactionList[position]!!
                holder.bind(transaction, publicRequestProgressClickListener)

            }
            is MethodViewHolder -> {
                // Onboard rows also bind the raw transaction: MethodViewHolder when dynamic cards
                // are off, OnboardViewHolder otherwise.
                val transaction = transactionList[position]!!
                holder.bindMethod(transaction, onboardClickListener)
            }
            is OnboardViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bindOnboard(transaction, onboardProgressClickListener)
            }
            is LiveTransactionViewHolder -> {
                // The non-full-view live row binds the transaction. Both live holders are built on
                // the same layout.
                val transaction = transactionList[position]!!
                holder.bindTransaction(transaction, liveListProgressClickListener)
            }
            is LiveCardHolder -> {
                // The full-view live card parses content into Live with the same round trip.
                val mContent = transactionList[position]!!.content!!
                val gsonLive = Gson()
                val typeLive = object : TypeToken<Live>() {}.type
                val jsonResultLive = JSONObject(Gson().toJson(mContent))
                val str = jsonResultLive.toString()
                val mLive: Live = gsonLive.fromJson(str, typeLive)
                holder.bind(mLive, liveItemClickListener)
            }
            is MaterialViewHolder -> {
                val transaction = transactionList[position]!!
                holder.bind(transaction, obviLinListProgressClickListener)
            }
            is ObviLinCardViewHolder -> {
                // Learning-material rows also ignore the dynamic-card flag. The full view parses
                // content to ObviLin, while the progress row binds the raw transaction.
                val mContent = transactionList[position]!!.content!!
                val gsonMaterial = Gson()
                val typeMaterial = object : TypeToken<ObviLin>() {}.type
                val jsonResultMaterial = JSONObject(Gson().toJson(mContent))
                val str = jsonResultMaterial.toString()
                val mMaterial: ObviLin = gsonMaterial.fromJson(str, typeMaterial)
                holder.bind(mMaterial, obviLinListClickListener)
            }
        }
    }

    /**
     * Builds the holder for a view type from a three-way choice. With dynamic cards off, the
     * holder gets a layout of its own type; with them on, it gets the full layout when isFullView
     * is set and the progress layout otherwise. For example, type 2 with dynamic cards on and
     * isFullView false gives TransactionCourseViewHolder on view_card_new_list_full_progress,
     * which is later bound with courseProgressClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Dynamic cards use the shared list layouts; otherwise each type has its own card
        val dynamicCardIsEnable = dataManager.getDynamicCardIsEnable()
        // Both shared layouts are inflated on every call, before the type is looked at, so each
        // holder created here gets a fresh view of its own. Branches that use a type-specific
        // layout simply ignore them.
        val progressCardView = parent.inflateView(R.layout.view_card_new_list_full_progress)
        val fullCardView = parent.inflateView(R.layout.view_card_new_list_full)
        // Types 1 to 9 read dynamicCardIsEnable, while 10 and 11 depend only on isFullView.
        return when (viewType) {
            1 -> {
                // With dynamic cards off, each type inflates its own layout. Types 2 and 8 both
                // use view_card_course_progress_full, and types 7 and 9 both use
                // vh_search_public_learning, each with a different holder.
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_class_progress_full)
                    TransactionItemViewHolder(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        FilterableClassViewHolder(parent.context, fullCardView, dataManager)
                    }else{
                        ClassItemViewHolder(parent.context, progressCardView, dataManager)
                    }
                }
            }
            2 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_course_progress_full)
                    TransactionDetailViewHolder(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        CourseDetailHolder(parent.context, fullCardView, dataManager)
                    }else{
                        TransactionCourseViewHolder(parent.context, progressCardView, dataManager)
                    }
                }
            }
            3 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_survey_full)
                    SurveyItemHolder(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        SurveyCardHolder(parent.context, fullCardView, dataManager)
                    }else{
                        SurveyItemHolder2(parent.context, progressCardView, dataManager)
                    }
                }
            }
            4 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_exam_full)
                    ExamViewHolder(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        ExamViewHolder2(parent.context, fullCardView, dataManager)
                    }else{
                        app.exam6.TransactionViewHolder(parent.context, progressCardView, dataManager)
                    }
                }
            }
            5 -> {
                if (!dynamicCardIsEnable){
                    // Onboard has its own card when dynamic cards are off: the one whose views
                    // its holder names.
                    val cardView = parent.inflateView(R.layout.item_onboard_method)
                    MethodViewHolder(parent.context, cardView, dataManager)
                }else{
                    // With dynamic cards on, onboard uses the progress layout in full view too, so
                    // isFullView has no effect on type 5.
                    OnboardViewHolder(parent.context, progressCardView, dataManager)
                }
            }
            6 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_learningpath_progress_full)
                    app.transaction.ui.TransactionViewHolder(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        LearningPathCardViewHolder(parent.context, fullCardView, dataManager)
                    }else{
                        LearningPathViewHolder2(parent.context, progressCardView, dataManager)
                    }
                }
            }
            7 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.vh_search_public_learning)
                    SolvoFenViewHolder2(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        SolvoFenCardViewHolder(parent.context, fullCardView, dataManager)
                    }else{
                        app.solvofen.holder.TransactionViewHolder(parent.context, progressCardView, dataManager)
                    }
                }

            }
            8 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.view_card_course_progress_full)
                    TransactionViewHolder2(parent.context, cardView, dataManager)
                }else{
                    if(isFullView){
                        ContentViewHolder(parent.context, fullCardView, dataManager)
                    }else{
                        c4.TransactionViewHolder(parent.context, progressCardView, dataManager)
                    }
                }

            }
            // Type 9 is also the fallback for content types getItemViewType does not know, so
            // those rows get the public-request holders.
            9 -> {
                if (!dynamicCardIsEnable){
                    val cardView = parent.inflateView(R.layout.vh_search_public_learning)
                    SolvoFenItemHolder(parent.context, cardView, dataManager)
                }else{
                    // As with onboard, isFullView has no effect on this type.
                    SolvoFenGridHolder(parent.context, progressCardView, dataManager)
                }
            }
            // Live rows use one layout in both modes; isFullView only chooses which holder wraps
            // it, and so which listener is bound.
            10 -> {
                if(isFullView){
                    val cardView = parent.inflateView(R.layout.view_card_live_list)
                    LiveCardHolder(parent.context, cardView, dataManager)
                }else{
                    val cardView = parent.inflateView(R.layout.view_card_live_list)
                    LiveTransactionViewHolder(parent.context, cardView, dataManager)
                }
            }
            // Learning-material rows switch both their layout and their holder on isFullView.
            11 -> {
                if(isFullView){
                    val cardView = parent.inflateView(R.layout.view_card_learning_material_list)
                    ObviLinCardViewHolder(parent.context, cardView, dataManager)
                }else{
                    val cardView = parent.inflateView(R.layout.view_card_learning_material_list_progress)
                    MaterialViewHolder(parent.context, cardView, dataManager)
                }
            }
            else -> {
                // Reached for type 0, the null loading row, and for any number not listed above.
                // ProgressViewHolder gets no data manager, and onBindViewHolder has no branch for
                // it.
                val view = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(view)
            }
        }
    }


    /**
     * Set only through setContext, which initialize calls; it is null until then.
     */
    private var context: Context? = null
    fun setContext(mContext: Context) {
        context = mContext
    }

    /**
     * A lateinit field, set by initialize through setActivity with the context cast to Activity.
     */
    private lateinit var activity: Activity
    fun setActivity(mActivity: Activity) {
        activity = mActivity
    }
}
