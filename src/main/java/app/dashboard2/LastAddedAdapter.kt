/*
 * Shows up to four recent transactions as list rows, each with the content's name, code badge and
 * type icon, and opens a detail screen for the tapped row. setData must run before the list first
 * binds, because it stores the activity, the DataManager and the list that the holders read. bind
 * turns each transaction's content into a BaseContentType by a Gson and JSON round trip, then
 * fills the row from it. A click passes the content type code, the converted id and the learning
 * path type to openContentDetail, which picks the screen by that code.
 */
package app.dashboard2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.loadImageResource
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentStyles
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONObject

class LastAddedAdapter : RecyclerView.Adapter<LastAddedAdapter.LastAddedViewHolder>() {
    /**
     * Stays null until setData runs, and onBindViewHolder reads it with !!, so any bind before
     * setData throws.
     */
    private var transactions: ArrayList<Transaction>? = null
    /**
     * Starts at 4 and is reset by setData to the smaller of list size and 4; for example, 7
     * transactions give 4 rows and 2 give 2 rows.
     */
    private var displayCount: Int = 4
    /**
     * Assigned in setData by casting the given Context, which throws if the context is not an
     * Activity; every detail screen is started from it.
     */
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    /**
     * Returns the capped count rather than the list size, so items past the fourth are never
     * bound.
     */
    override fun getItemCount(): Int {
        return displayCount
    }

    override fun onBindViewHolder(holder: LastAddedViewHolder, position: Int) {
        // Once setData has run, position is below displayCount, which never exceeds the list size,
        // so the index is in range.
        val mTransaction = transactions!![position]
        holder.bind(mTransaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastAddedViewHolder {
        val viewHolder = parent.inflateView(R.layout.vh_dashboard_last_added)
        return LastAddedViewHolder(viewHolder)
    }

    /**
     * A null contents list throws at the size check, after activity, dataManager and transactions
     * have already been assigned.
     */
    fun setData(context: Context, dataManager : DataManager, contents: ArrayList<Transaction>?) {
        setContext(context)
        this.activity = context as Activity
        this.dataManager = dataManager
        transactions = contents
        displayCount = if (transactions!!.size < 4) transactions!!.size else 4
    }

    fun setContext(context: Context) {
    }

    /**
     * Subclassing captures BaseContentType as a reflective Type that Gson.fromJson can target.
     */
    private class ContentTypeToken : TypeToken<BaseContentType>()

    /**
     * Inner, so holders read the adapter's activity and dataManager directly.
     */
    open inner class LastAddedViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {

        private fun onItemClick(
            holder: LastAddedViewHolder,
            transaction: Transaction,
            baseContentType: BaseContentType,
            view: View
        ) {
            // content_type and its code must both be non-null or this throws; a null
            // type_learning_path is passed as 0.
            holder.openContentDetail(transaction.content_type!!.code!!,
                baseContentType.id,
                transaction.type_learning_path?:0
            )
        }

        /**
         * Matches the code exactly, and an unlisted code opens nothing. pathType is only used for
         * learning paths. Public and content requests share one screen with a fixed 0. PDF, audio
         * and video share another, which also receives the code.
         */
        private fun openContentDetail(
            type: String,
            id: Int,
            pathType: Int
        ) {
            when (type) {
                "public_learning.solvofen" -> {
                    SolvoFenActivity.start(
                        activity,
                        id
                    )
                }
                "course.course" -> {
                    CourseDetailActivity.start(
                        activity,
                        id
                    )
                }
                "exam.exam" -> {
                    ExamDetailActivity.start(
                        activity,
                        id,
                        "exam.exam"
                    )
                }
                "survey.survey" -> {
                    SurveyDetailActivity.startWithSurveyId(
                        activity,
                        id,
                        "survey.survey"
                    )
                }
                "onboard.onboard" -> {
                    OnboardActivity.start(
                        activity,
                        id
                    )
                }
                "event.event"-> {
                    ClassesDetailActivity.startWithContentType(
                        activity,
                        id
                    )
                }
                "activity.activity" -> {
                    ActivityDetailActivity.start(
                        activity,
                        id
                    )
                }
                "public_learning.publicrequest",
                "content_request.contentrequest"->{
                    ApprovalResultActivity.start(activity, id, 0)
                }
                "learning_path.learningpath" -> {
                    LearningPathScheduleDetailActivity.start(activity, id, pathType)
                }
                "material.article"-> {
                    ObviLinArticleDetailActivity.start(
                        activity,
                        id
                    )
                }
                "material.pdf" -> {
                    ObviLinDetailActivity.startWithoutVideo(activity,id,type)
                }
                "audio.audio" -> {
                    ObviLinDetailActivity.startWithoutVideo(activity,id,type)
                }
                "video.video" -> {
                    ObviLinDetailActivity.startWithoutVideo(activity,id,type)
                }
                "live.live" -> {
                    LiveDetailActivity.start(
                        activity,
                        id
                    )
                }
            }
        }

        /**
         * Binds one row and sets a click listener that captures this transaction and its converted
         * content, so a recycled row always opens its current item.
         */
        fun bind(transaction: Transaction) {
            val content: BaseContentType
            val gson = Gson()
            val contentType: Type = ContentTypeToken().type
            // The content is written to JSON, reparsed and reserialised, then read into
            // BaseContentType, so fields map by JSON name. A null content throws here.
            val gsonString: String = Gson().toJson(transaction.content!!)
            val jsonObject = JSONObject(gsonString)
            val jsonString = jsonObject.toString()

            content = gson.fromJson(jsonString, contentType)
            // Event rows show the program name in black followed by the item name in gray; a
            // program "Intro" with name "Day 1" reads "Intro  (Day 1)". event_program must be
            // non-null.
            if(transaction.content_type?.code == "event.event") {
                val title = content.event_program!!.name
                val spannableString: Spannable = SpannableString(title)
                spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                itemView.findViewById<TextViewCustom>(R.id.mName).text = spannableString
                val normText = "  (" + content .name + ")"
                val normSpannable: Spannable = SpannableString(normText)
                normSpannable.setSpan(ForegroundColorSpan(Color.GRAY), 0, normSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                itemView.findViewById<TextViewCustom>(R.id.mName).append(normSpannable)
            }else{
                // Falls back to name_content when name is null or empty.
                if (content .name == null || content .name.length == 0) {
                    itemView.findViewById<TextViewCustom>(R.id.mName).text = content .name_content
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.mName).text = content .name
                }
            }
            itemView.findViewById<TextViewCustom>(R.id.tvId).text = content .code
            // The color comes from the type code, which must be non-null. It is reused for the
            // icon tint and the code badge.
            var color = ContentStyles.getContentColor(dataManager, transaction.content_type?.code!!)

            var icon = ContentStyles.getContentIconRes(transaction.content_type.code)
            // A video item with content type 2 overrides both the icon and the color with the
            // YouTube pair from DataManager.
            if (content.type == 2 && transaction.content_type.code == "video.video"){
                icon = R.drawable.ic_v2_youtube
                color = dataManager.materialYoutubeColor
            }
            itemView.findViewById<ImageView>(R.id.iconType).loadImageResource(icon)
            itemView.findViewById<ImageView>(R.id.iconType).setImageTint(color)
            // The code badge is hidden when the code is null or empty; otherwise it gets the type
            // color as text color and as a 2-width stroke and fill.
            if (content .code == "" || content .code == null) {
                itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvId).setTextColor(color)
                itemView.findViewById<TextViewCustom>(R.id.tvId).setStrokeColorAndFill(2, color)

            }
            // Rows alternate by adapter position, so rows 0 and 2 get gray_light and rows 1 and 3
            // get white.
            if (adapterPosition % 2 == 0) {
                itemView.findViewById<LinearLayout>(R.id.rootview).setBackgroundRes(R.color.gray_light)
            } else {
                itemView.findViewById<LinearLayout>(R.id.rootview).setBackgroundRes(R.color.white)
            }
            itemView.setOnClickListener { view -> onItemClick(this,transaction, content , view) }
        }

    }

}
