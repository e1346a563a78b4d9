/*
 * Shows the survey section of a class session as one RecyclerView row: a header with a "see all"
 * button and a nested list of survey slots. Everything is set up once from init through bind. When
 * the session has no surveys, the row is collapsed to zero height and none of the setup runs.
 * Otherwise bind builds the header and button, creates the SurveySlotAdapter and attaches it to
 * the inner RecyclerView in that order. Slot clicks go to the SurveySlotListener passed in.
 */
package app.survey3

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.ui3.SurveySlotViewHolder
import app.ui.helpers.setTextColor
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity
import survey2.SurveySlotAdapter

class SurveySectionViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    mClasses: Classes,
    mSession: Session,
    mSurveyList: SurveyList,
    surveyClickListener: SurveySlotViewHolder.SurveySlotListener
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: SurveySlotAdapter
    private val context: Context = context
    private val dataManager: DataManager = mDataManager
    private val classes: Classes = mClasses
    private val session: Session = mSession
    private val surveyList: SurveyList = mSurveyList
    private val surveyClickListener: SurveySlotViewHolder.SurveySlotListener = surveyClickListener
    /**
     * The cast runs at construction time, so a context that is not an Activity fails as soon as
     * the holder is built.
     */
    private val activity: Activity = context as Activity

    init {
        bind()
    }

    fun bind() {


        if(surveyList.survey_list.isEmpty()) {
            // Zeroing the height of the root view's layout params collapses the row instead of
            // removing it from the list.
            itemView.rootView.layoutParams.height = 0
        }
        else {
            setupHeader()
            setupSeeMoreButton()
            // The adapter must be created before setupRecyclerView reads it, because reading a
            // lateinit property before it is assigned throws.
            setupAdapter()
            setupRecyclerView()
        }

    }

    fun getClasses(): Classes {
        return classes
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getSession(): Session {
        return session
    }

    fun setupAdapter() {
        adapter = SurveySlotAdapter()
        // When reached through bind, survey_list is never empty, so the 990 branch runs. The
        // history list, with null treated as empty, and the 991 mode apply only to other callers.
        if (surveyList.survey_list.isEmpty()) {
            adapter.setData(
                context,
                dataManager,
                surveyList.survey_history_list ?: ArrayList(),
                991
            )
        } else {
            adapter.setData(
                context,
                dataManager,
                surveyList.survey_list,
                990
            )
        }
        adapter.setDisplayMode(2)
        adapter.setClickListener(surveyClickListener)

    }

    fun setupSeeMoreButton() {
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).setOnClickListener {
            // Opens SurveyActivity for the whole class and the current session's id.
            SurveyActivity.start(
                activity,
                classes,
                session.id,
            )
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    fun setupHeader() {
        itemView.findViewById<TextViewCustom>(R.id.txt_header).text = dataManager.getDict("survey")
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.VISIBLE
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).setTextColor(dataManager.primaryColor)
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).text = dataManager.getDict("see_all")
    }

}
