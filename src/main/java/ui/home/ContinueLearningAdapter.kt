/*
 * Shows continue-learning items as cards and opens the detail screen that matches each item's
 * content type when a card is tapped. setup must run before the RecyclerView asks for items: it
 * stores the context (cast to Activity), the data manager and the list, and records the list size
 * as itemCount. onCreateViewHolder inflates the card layout, and onBindViewHolder passes the item
 * at a position to ViewHolder.bind and then applies margins through DimensionUtils with that
 * position. The inner ViewHolder reaches the activity and data manager only through the adapter's
 * getters.
 */
package ui.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import app.ui.helpers.inflateView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import logging.Logger
import java.util.ArrayList
import kotlin.math.roundToInt

class ContinueLearningAdapter : RecyclerView.Adapter<ContinueLearningAdapter.ViewHolder>() {

    /**
     * Set only in setup from the list size at that moment; adding to or removing from the list
     * later does not change this count.
     */
    private var itemCount: Int = 0
    private lateinit var activity: Activity
    private lateinit var context: Context
    /**
     * lateinit, so binding before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var continueLearningList: ArrayList<ContinueLearning>
    private lateinit var dataManager: DataManager

    fun getActivity(): Activity {
        return activity
    }

    fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mStudyGroup = continueLearningList[position]
        holder.bind(mStudyGroup)
        // Runs after bind on the view's current layout params; the cast requires the inflated card
        // to carry RecyclerView.LayoutParams.
        DimensionUtils.setItemMargins(
            getContext(),
            holder.itemView.layoutParams as RecyclerView.LayoutParams,
            holder.itemView,
            position
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflateView(R.layout.view_card_home_continue_learning)
        return ViewHolder(view)
    }

    fun setActivity(viewActivity: Activity) {
        activity = viewActivity
    }

    /**
     * Must be called once before the adapter is attached, because every lateinit field used by
     * binding and clicks is first assigned here.
     */
    fun setup(
        contextAdapter: Context,
        dataManagerAdapter: DataManager,
        continueLearningList: ArrayList<ContinueLearning>
    ) {
        setContext(contextAdapter)
        // The same context is kept both as a Context and as an Activity, so a non-Activity context
        // fails here with ClassCastException.
        setActivity(contextAdapter as Activity)
        this.continueLearningList = continueLearningList
        setDataManager(dataManagerAdapter)
        this.itemCount = continueLearningList.size
    }


    fun setContext(viewContext: Context) {
        this.context = viewContext
    }

    fun setDataManager(dataManagerVal: DataManager) {
        this.dataManager = dataManagerVal
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fills every view on each call and replaces the click listener, so a recycled card shows
         * and opens only the item most recently bound to it.
         */
        fun bind(mContinueLearning: ContinueLearning) {
            val adapter = this@ContinueLearningAdapter
            with(itemView) {
                val imgImage = findViewById<ImageView>(R.id.imgItem)
                imgImage.loadImage(mContinueLearning.content.image)

                val imgBgColor = findViewById<ImageView>(R.id.imgItemBackground)
                imgBgColor.loadDominantColorBackground(mContinueLearning.content.image)

                val txtTitle = findViewById<TextViewCustom>(R.id.tvName)
                txtTitle.text = mContinueLearning.content.name

                val percentageBar = findViewById<ProgressBar>(R.id.progressBar)
                val dataManager = adapter.getDataManager()
                val txtDueDate = findViewById<TextViewCustom>(R.id.tvDueDate)
                val txtPercentage = findViewById<TextViewCustom>(R.id.tvPercentage)
                // A missing progress status is treated as 0 when resolving the progress color.
                val contentColorHex = ContentColorResolver.getProgressColor(getDataManager(),  mContinueLearning.progress.status ?: 0)
                // A missing percent becomes 0f, then rounds to the nearest whole number, for
                // example 42.4f gives 42 and 66.5f gives 67.
                val percentageText = (mContinueLearning.progress.percent ?: 0f).roundToInt()
                // A missing status label is looked up as an empty key rather than skipped.
                val statusText = getDataManager().getDict(mContinueLearning.progress.status_label ?: "")

                // All progress visuals, including the bar, due date and percentage text, are
                // applied together by this one helper from the values computed above.
                ProgressColorUtil.applyProgressStyle(percentageBar,dataManager,txtDueDate,txtPercentage,contentColorHex,percentageText,statusText)

                // Opens the detail screen that matches the item's content type
                setOnClickListener { view: View ->
                    Logger.info("click :: " + mContinueLearning.content_type.code)
                    val code = mContinueLearning.content_type.code
                    // With a null content type code, the tap is logged and nothing else happens.
                    code?.let {
                        // Codes are matched exactly as strings; any code not listed falls to the
                        // empty else branch, so the tap opens nothing.
                        when (it) {
                            "event.event" -> {
                                ClassesDetailActivity.startWithContentType(
                                    adapter.getActivity(),
                                    mContinueLearning.content.id
                                )
                            }

                            "course.course" -> {
                                CourseDetailActivity.start(adapter.getActivity(), mContinueLearning.content.id)
                            }

                            "live.live" -> {
                                LiveDetailActivity.start(adapter.getActivity(), mContinueLearning.content.id)
                            }

                            "exam.exam" -> {
                                // The exam screen also receives the matched code, unlike the
                                // course and live screens.
                                ExamDetailActivity.start(adapter.getActivity(), mContinueLearning.content.id, code)
                            }

                            "material.pdf",
                            "audio.audio",
                            "video.video"-> {
                                // PDF, audio and video items share one screen, which gets the code
                                // so it can tell them apart.
                                ObviLinDetailActivity.startWithoutVideo(adapter.getActivity(), mContinueLearning.content.id, code)
                            }

                            "material.article"-> {
                                ObviLinArticleDetailActivity.start(adapter.getActivity(), mContinueLearning.content.id)
                            }

                            "onboard.onboard"-> {
                                OnboardActivity.start(adapter.getActivity(), mContinueLearning.content.id)
                            }

                            "survey.survey"-> {
                                // The survey screen receives the content id as its survey id,
                                // together with the code.
                                SurveyDetailActivity.startWithSurveyId(adapter.getActivity(), mContinueLearning.content.id,code)
                            }

                            "learning_path.learningpath"->{
                                // A missing learning path type is passed as 0.
                                LearningPathScheduleDetailActivity.start(adapter.getActivity(), mContinueLearning.content.id,mContinueLearning.type_learning_path ?: 0)
                            }

                            "activity.activity" -> {
                                ActivityDetailActivity.start(
                                    adapter.getActivity(),
                                    mContinueLearning.content.id
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
