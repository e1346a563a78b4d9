/*
 * Builds one survey card in a RecyclerView from a single fixed Survey, doing all view work once in
 * the init block rather than on rebind. bindHeader fills the labels and dates, applyPrimaryColors
 * tints a few views, updateSubmitButton decides the take button's color, label and enabled flag,
 * and setClickListeners wires the card. Text comes from DataManager.getDict keys and colors from
 * DataManager color strings. contentType picks the rules: "survey.survey" reads state from the
 * survey's transaction, while other types read the survey's own fields. The card's click handler
 * reads the enabled flag that updateSubmitButton leaves on btnSurvey, so that view state links the
 * two methods.
 */
package app.survey.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setGradientColor
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import logging.Logger

import java.text.NumberFormat
import java.util.Locale

class SurveyViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val survey: Survey,
    val contentType: String,
    private val showName: Boolean,
    val clickListener: OnSurveyClickListener,
    val criteria: Criteria?,
    private val showGamification :Boolean
) : RecyclerView.ViewHolder(itemView){
    /**
     * The cast runs during construction, so a Context that is not an Activity throws
     * ClassCastException before init; the activity is only used to start CriteriaDetailActivity
     * from the points icon.
     */
    var activity: Activity= context as Activity
        private set

    /**
     * Binding happens only here because survey, criteria and contentType are constructor values;
     * showing different data means building a new holder.
     */
    init {
        bindHeader()
        applyPrimaryColors()
        updateSubmitButton()
        setClickListeners()
    }
    /**
     * First resets the button to its default look: white icon, "take_this_survey" label, icon
     * shown, date hidden. Later branches then narrow it. A submitted survey is disabled and
     * relabelled; otherwise contentType picks the rule. A transaction status of -2 then disables a
     * "survey.survey" button, and a dependency flag swaps the button icon for icon_story.
     */
    fun updateSubmitButton() = with(itemView) {
        findViewById<ImageView>(R.id.iconbtnSurvey).setImageTintRes(R.color.white)
        findViewById<TextViewCustom>(R.id.title).text = dataManager.getDict("take_this_survey")
        findViewById<ImageView>(R.id.iconbtnSurvey).visibility=View.VISIBLE
        findViewById<TextViewCustom>(R.id.txtDate).visibility=View.GONE

        Logger.log("issubmit is "+survey.is_submit)
        // is_submit is nullable and forced with !!, so a null value throws NullPointerException
        // here and in bindHeader's points text.
        if (survey.is_submit!!) {
            findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.buttonDisableColor)
            findViewById<TextViewCustom>(R.id.title).text = dataManager.getDict("survey_already_taken")
            findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = false
            findViewById<ImageView>(R.id.iconbtnSurvey).visibility=View.GONE
        } else {
            when (contentType) {
                "survey.survey" -> {
                    // Unassigned surveys follow is_allow_take. Assigned ones follow the
                    // transaction's is_allow_start. With no transaction neither branch sets a
                    // color or enabled state, so the button keeps what the layout gave it.
                    if(!survey.is_assign) {
                        if (survey.is_allow_take){
                            findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.primaryColor)
                            findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = true
                        } else {
                            findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.buttonDisableColor)
                            findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = false
                        }
                    } else {
                        var transaction= survey.transaction
                        if(transaction!=null){
                            if(!transaction.is_allow_start) {
                                findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.buttonDisableColor)
                                findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = false
                                // The start date appears only while starting is blocked and
                                // txtDate was hidden above, giving text like "(start label:
                                // formatted start)".
                                var startDate= DateFormatter.normalizeIsoDateTime(transaction.datetime_start)
                                findViewById<TextViewCustom>(R.id.txtDate).text=
                                    String.format("(%s: %s)",dataManager.getDict("start_date"), DateFormatter.formatDateTimeDisplay(startDate))
                                findViewById<TextViewCustom>(R.id.txtDate).visibility=View.VISIBLE

                            }else{
                                findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.primaryColor)
                                findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = true
                            }
                        }
                    }
                }

                "learning_path.learningpath", "event.event" -> {
                    if(survey.is_allow_take){
                        findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.primaryColor)
                        findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = true
                    } else {
                        findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.buttonDisableColor)
                        findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = false
                    }
                }

                else -> {
                    // Any content type other than the three listed gets an enabled primary-colored
                    // button whenever it is not submitted.
                    findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.primaryColor)
                    findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = true
                }
            }
        }
        if (contentType == "survey.survey") {
            // This check runs after the when block, so status -2 overrides even an enabled result.
            // A missing transaction or null status makes the chain null, and null == true is
            // false, so the button stays as set.
            val disable = survey.transaction?.status?.let { it == -2 } == true
            if (disable){
                findViewById<LinearLayout>(R.id.btnSurvey).setGradientColor(dataManager.buttonDisableColor)
                findViewById<LinearLayout>(R.id.btnSurvey).isEnabled = false
            }
        }
        // The comparison with true treats a null is_dependency as false, which hides icon_story.
        if(survey.is_dependency==true){
            findViewById<ImageView>(R.id.icon_story).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.iconbtnSurvey).visibility=View.GONE

        } else {
            findViewById<ImageView>(R.id.icon_story).visibility=View.GONE
        }
    }

    /**
     * The whole card is the click target and btnSurvey gets no listener of its own. Because
     * isEnabled is read at tap time, a disabled button makes card taps do nothing.
     */
    fun setClickListeners() = with(itemView) {

        setOnClickListener{
            if(findViewById<LinearLayout>(R.id.btnSurvey).isEnabled) {
                clickListener.onTakeSurvey()
            }
        }
    }

    fun bindHeader() = with(itemView) {
        // "questionnaire" is the default title, so survey.type values other than 0 and 1 keep it
        // along with the layout's image.
        findViewById<TextViewCustom>(R.id.txtTitle).text = dataManager.getDict("questionnaire")
        when (survey.type) {
            0 -> {
                findViewById<TextViewCustom>(R.id.txtTitle).text=dataManager.getDict("poll")
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.ic_poll)
            }
            1 -> {
                findViewById<TextViewCustom>(R.id.txtTitle).text=dataManager.getDict("questionnaire")
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.ic_questionnaire)
            }
        }
        // With showName true, or with no slot, the survey name is shown; otherwise the slot's name
        // replaces it.
        if (isShowName()) {
            findViewById<TextViewCustom>(R.id.txtName).text = survey.name
        }else {
            if(survey.slot==null) {
                findViewById<TextViewCustom>(R.id.txtName).text = survey.name
            } else {
                findViewById<TextViewCustom>(R.id.txtName).text = survey.slot!!.name
            }
        }

        // Date
        var progress = when (contentType) {
            "survey.survey" -> survey.transaction?.progress
            else -> survey.progress
        }
        Logger.log("contenttype is "+contentType)

        // Progress comes from the transaction for "survey.survey" and from the survey otherwise,
        // so a missing transaction gives null progress. Status 30 takes priority over any period
        // and shows "submitted_on : day-month-year" of datetime_complete.
        if (progress?.status == 30) {
            val date=DateFormatter.normalizeIsoDateTime(progress.datetime_complete)
            findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s : %s",dataManager.getDict("submitted_on"),DateFormatter.formatDayMonthYear(date))

        } else {
            if(contentType == "survey.survey") {
                // Without a transaction the content's doing period is shown as a range, and a
                // missing period or missing end shows "no_expiry".
                if(survey.transaction == null) {
                    if(survey.content_period_doing?.datetime_end == null) {
                        findViewById<TextViewCustom>(R.id.txtPeriod).text=dataManager.getDict("no_expiry")
                    } else {
                        val startD = DateFormatter.normalizeIsoDateTime(survey.content_period_doing!!.datetime_start)
                        val endD = DateFormatter.normalizeIsoDateTime(survey.content_period_doing!!.datetime_end)
                        findViewById<TextViewCustom>(R.id.txtPeriod).text = DateFormatter.formatDateRange(startD,endD)
                    }
                } else {
                    // Status -2, the value that also disables the button, switches to an
                    // "expired_on" line with only the end date, or "expired_on : no_expiry" text
                    // when the end is null. Any other status shows the transaction's start–end
                    // range.
                    if(survey.transaction!!.status!=-2){
                        if(survey.transaction!!.datetime_end==null) {
                            findViewById<TextViewCustom>(R.id.txtPeriod).text=dataManager.getDict("no_expiry")

                        } else {
                            val startD = DateFormatter.normalizeIsoDateTime(survey.transaction!!.datetime_start)
                            val endD = DateFormatter.normalizeIsoDateTime(survey.transaction!!.datetime_end)
                            findViewById<TextViewCustom>(R.id.txtPeriod).text = DateFormatter.formatDateRange(startD,endD)
                        }
                    } else {
                        if(survey.transaction!!.datetime_end==null) {
                            findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s : %s",dataManager.getDict("expired_on"), dataManager.getDict("no_expiry"))
                        } else {
                            val startD = DateFormatter.normalizeIsoDateTime(survey.transaction!!.datetime_end)
                            findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s : %s",dataManager.getDict("expired_on"), DateFormatter.formatDayMonthYear(startD))
                        }
                    }
                }
            } else {
                // For other content types, dates appear only when isContentPeriodTypeExpired is
                // true. An inactive period whose end is past reads "expired_on end", with no
                // colon. A future end, or an active period, reads "doing_period : start - end". A
                // null is_active matches neither branch, so txtPeriod keeps its layout text.
                if(survey.content_period_doing?.datetime_end == null) {
                    findViewById<TextViewCustom>(R.id.txtPeriod).text=dataManager.getDict("no_expiry")
                } else {
                    if(isContentPeriodTypeExpired()) {
                        val endD = DateFormatter.normalizeIsoDateTime(survey.content_period_doing!!.datetime_end)
                        if(survey.content_period_doing!!.is_active == false) {
                            if(DateFormatter.isPast(survey.content_period_doing!!.datetime_end)) {
                                findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s %s",dataManager.getDict("expired_on"), DateFormatter.formatDateTimeDisplay(endD))
                            } else {
                                val startD = DateFormatter.normalizeIsoDateTime(survey.content_period_doing!!.datetime_start)
                                findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s : %s - %s",dataManager.getDict("doing_period"),DateFormatter.formatDateTimeDisplay(startD),DateFormatter.formatDateTimeDisplay(endD))
                            }
                        } else if(survey.content_period_doing!!.is_active == true) {
                            val startD = DateFormatter.normalizeIsoDateTime(survey.content_period_doing!!.datetime_start)
                            findViewById<TextViewCustom>(R.id.txtPeriod).text = String.format("%s : %s - %s",dataManager.getDict("doing_period"),DateFormatter.formatDateTimeDisplay(startD),DateFormatter.formatDateTimeDisplay(endD))
                        }
                    } else {
                        findViewById<TextViewCustom>(R.id.txtPeriod).text=dataManager.getDict("no_expiry")
                    }
                }
            }
        }

        // The provider line also needs the global providerIsEnabled flag. Both the provider and
        // category lines are only ever made visible, never hidden, so without a name they keep
        // layout visibility.
        if (dataManager.providerIsEnabled) {
            if(survey.provider?.name != null) {
                findViewById<TextViewCustom>(R.id.txtProvider).text = String.format("%s: %s",
                    dataManager.getDict(
                        "content_provider"
                    ), survey.provider?.name)
                findViewById<TextViewCustom>(R.id.txtProvider).visibility=View.VISIBLE
            }
        }

        if(survey.category?.name!=null) {
            findViewById<TextViewCustom>(R.id.txtCategory).text = String.format("%s: %s",dataManager.getDict("category"), survey.category?.name)
            findViewById<TextViewCustom>(R.id.txtCategory).visibility=View.VISIBLE
        }
        // Each parent row is shown only when that parent exists; rows for absent parents are left
        // as the layout set them.
        if (survey.slot != null) {
            if (survey.slot!!.parent1 != null) {
                findViewById<LinearLayout>(R.id.layParent1).visibility = View.VISIBLE
                val parent1Txt = survey.slot!!.parent1
                findViewById<TextViewCustom>(R.id.txtParent1).text = parent1Txt!!.name
            }
            if (survey.slot!!.parent2 != null) {
                findViewById<LinearLayout>(R.id.layParent2).visibility = View.VISIBLE
                val parent2Txt = survey.slot!!.parent2
                findViewById<TextViewCustom>(R.id.txtParent2).text = parent2Txt!!.name
            }
        }

        // ChoiceFormatter combines the "respondents" dictionary entry with count_submit.
        findViewById<TextViewCustom>(R.id.txtSubmitCount).text = ChoiceFormatter.formatChoice(dataManager.getDict("respondents"),survey.count_submit)

        // The block shows only when the global gamification flag and this holder's
        // showGamification are both true. If the global flag is on but the holder flag is off,
        // nothing here changes the views.
        if(dataManager.gamificationIsEnable) {
            if (isShowGamification()){
                findViewById<LinearLayout>(R.id.gameLay).visibility=View.VISIBLE
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // headerBackgroundColor must be a valid color string.
                findViewById<ImageView>(R.id.imgGame).setColorFilter(Color.parseColor(dataManager.headerBackgroundColor))

                // The != false test is true when criteria is null, results is null, or results is
                // empty; any of these hides both the section and the games icon.
                if(criteria?.results?.isEmpty() != false) {
                    findViewById<LinearLayout>(R.id.gameLay).visibility=View.GONE
                    findViewById<ImageView>(R.id.games).visibility=View.GONE
                }

                // Submitted surveys show points earned, others the points available. Locale.US
                // grouping turns 1234.5 into "1,234.5". The unit word uses the truncated integer,
                // so 1.5 picks the form for 1. Without criteria the section stays hidden and no
                // points are written.
                if(criteria == null) {
                } else if(survey.is_submit!!) {
                    findViewById<TextViewCustom>(R.id.questionOfTxt).text = String.format("%s %s %s",kotlin.run {
                        dataManager.getDict("current")
                    }, NumberFormat.getNumberInstance((Locale.US)).format(criteria?.current_point),kotlin.run {
                        ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"),criteria?.current_point?.toInt())
                    })
                } else {
                    findViewById<TextViewCustom>(R.id.questionOfTxt).text = String.format("%s %s %s",kotlin.run {
                        dataManager.getDict("total")
                    }, NumberFormat.getNumberInstance((Locale.US)).format(criteria?.total_point),kotlin.run {
                        ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"),criteria?.total_point?.toInt())
                    })
                }

                // A tap opens the criteria detail screen with the holder's activity, content type
                // "survey.survey" and the survey id, but only when results is non-empty.
                findViewById<ImageView>(R.id.games).setOnClickListener {
                    if(criteria?.results!!.isNotEmpty()){
                        CriteriaDetailActivity.start(activity,dataManager,criteria,"survey.survey",survey.id)
                    }
                }

            }
        }else{
            findViewById<LinearLayout>(R.id.gameLay).visibility=View.GONE
        }
    }

    fun isContentPeriodTypeExpired(): Boolean {
        // A missing doing period makes the let chain null, and null == true gives false; only
        // type_expire equal to 1 returns true.
        return survey.content_period_doing?.let { it.type_expire==1 }==true
    }

    /**
     * Reports the showName constructor flag, which bindHeader reads to choose between the survey
     * name and the slot name.
     */
    fun isShowName(): Boolean {
        return showName
    }

    /**
     * Reports the showGamification constructor flag, which bindHeader checks only after the global
     * gamification flag.
     */
    fun isShowGamification(): Boolean {
        return showGamification
    }

    /**
     * primaryColor is a color string: the setTextColor helper receives it directly, and the icon
     * tint goes through Color.parseColor, which throws on an unparseable value.
     */
    fun applyPrimaryColors() = with(itemView) {
        findViewById<TextViewCustom>(R.id.tvBy).setTextColor(dataManager.primaryColor)
        findViewById<ImageView>(R.id.iconDuration).setColorFilter(Color.parseColor(dataManager.primaryColor))
        findViewById<TextViewCustom>(R.id.tvDuration).setTextColor(dataManager.primaryColor)
    }

    /**
     * onTakeSurvey takes no arguments, so each listener instance is tied to its holder's survey;
     * the card calls it only while btnSurvey is enabled.
     */
    interface OnSurveyClickListener {
        fun onTakeSurvey()
    }
}
