/*
 * Shows the details of one survey as a list and lets the user open the survey form, with the
 * survey reached from several kinds of parent content. Launch helpers pack ids into extras, and
 * onCreate reads them into fields and asks the presenter for data. It then either runs a slot
 * identification step or goes straight to loadContent, which picks one presenter loader from the
 * content type and the nonzero ids. The presenter answers through the view methods: setDataManager
 * styles the screen, and showSurvey stores the survey and builds the adapter and list. The same
 * nonzero-id rules choose how the form is launched, and a returned OK result reloads the content.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import app.hrd.ui.SpacingItemDecoration
import app.inject.survey.SurveyDetailAdapter
import app.inject.survey.SurveyDetailPresenter
import app.inject.survey.SurveyDetailView
import app.survey.ui2.SurveyViewHolder
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.applyTextColor
import app.ui.helpers.toggleBottomOnScroll
import logging.Logger
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.hrd.util.SurveyAccessChecker
import com.santalu.emptyview.EmptyView
import java.util.ArrayList
import javax.inject.Inject

/**
 * Serves three roles: view for the presenter, take-survey click target registered on the adapter,
 * and the continue listener that IdentificationHelper calls back once its slot check lets loading
 * go on.
 */
class SurveyDetailActivity : BaseMvpActivity(), SurveyDetailView, SurveyViewHolder.OnSurveyClickListener, IdentificationHelper.ContinueListener {

    /**
     * Filled by activityComponent.inject in onCreate, so it cannot be read before that call.
     */
    @Inject
    lateinit var presenter: SurveyDetailPresenter

    @Inject
    lateinit var adapter: SurveyDetailAdapter

    /**
     * Assigned only in setDataManager; reading it earlier throws, because it is lateinit.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned in showSurvey; setupAdapter, setupView and onTakeSurvey read it, so they rely on
     * showSurvey having run first.
     */
    private lateinit var surveyDetail: Survey
    /**
     * Nullable; passed to the adapter as the presenter delivered it.
     */
    private var criteria: Criteria? = null

    /**
     * The ids below come from intent extras. An extra a launcher left out reads back as 0, and 0
     * means that context does not apply in loadContent, checkIdentification and the form launch
     * choices.
     */
    private var contentId: Int = 0
    private var contentSectionId: Int = 0
    private var sessionId: Int = 0
    private var surveyId: Int = 0
    private var learningPathId: Int = 0
    private var courseSectionId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var contentType: String = ""
    private var isFromSchedule: Boolean = false
    private var isSurveyContent: Boolean = false
    /**
     * Ordered slots of the schedule around this survey; setupView treats them as positions 1 to
     * size to drive the back and next icons.
     */
    private var schedulePathList: ArrayList<SchedulePath> = ArrayList()

    // IDENTIFICATION PARAMS
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    /**
     * Nonzero only when startFromMaterial set it; checkIdentification needs it to start the slot
     * check.
     */
    private var slotId: Int = 0

    /**
     * Every starter uses request code 999, which onActivityResult treats as a reload trigger when
     * the result is OK.
     */
    companion object {
        fun startWithSurveyId(activity: Activity, surveyId: Int, contentType: String) {
            val intent = Intent(activity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Like startWithSurveyId, but also passes a content id for loaders that need the parent
         * content.
         */
        fun startWithContentId(activity: Activity, surveyId: Int, contentId: Int?, contentType: String) {
            val intent = Intent(activity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Carries onboard, learning path and course section ids, which make loadContent pick a
         * section-level course loader.
         */
        fun startWithContent(activity: Activity, surveyId: Int, contentId: Int, onboardId: Int, onboardSectionId: Int,
                             learningPathId: Int, learningPathSectionId: Int, learningPathType: Int,
                             courseSectionId: Int, contentType: String) {
            val intent = Intent(activity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The only starter that sets the schedule flag, schedule list, session id and content
         * section id; onboard and course section ids stay 0.
         */
        fun startFromSchedule(activity: Activity, surveyId: Int, contentId: Int,
                              contentSectionId: Int = 0, sessionId: Int = 0,
                              learningPathId: Int = 0, learningPathSectionId: Int = 0,
                              learningPathType: Int = 0, contentType: String, isFromSchedule: Boolean = false, mSchedulePathList: ArrayList<SchedulePath>? = ArrayList()) {
            val intent = Intent(activity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * The course section id comes from the material's id rather than from a separate argument,
         * and this is the only starter that passes a slot id.
         */
        fun startFromMaterial(activity: Activity, surveyId: Int, slotId: Int, mMaterial: Material, contentId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, contentType: String) {
            val intent = Intent(activity, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", mMaterial.id)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_bottom_click

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and requestFeature go before super.onCreate because a window feature has to
        // be requested before content is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)

        // Order matters: injection gives the presenter, attachView lets it call back, and the
        // extras must be in the fields before requestData and checkIdentification read them.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        requestData()
        checkIdentification()
    }

    // Start of Initiation
    private fun setupToolbarPadding() {
        (findViewById<Toolbar>(R.id.toolBar)).setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        (findViewById<Toolbar>(R.id.toolBar).layoutParams).height = (findViewById<Toolbar>(R.id.toolBar).layoutParams).height + DimensionUtils.getStatusBarHeight(this)
    }

    /**
     * Both calls go to the presenter; the screen is filled later through the view callbacks, not
     * from a return value.
     */
    fun requestData() {
        presenter.showSurveyFromData()
        presenter.showSurveyContent()
    }

    /**
     * Shows the loading state, then either waits for the slot check or loads directly; both paths
     * end in loadContent through onContinueMaterial.
     */
    fun checkIdentification() {
        showLoading()
        // The slot check runs only for plain course content with both a section and a slot; for
        // example, courseSectionId 4, slotId 9, onboardId 0 and learningPathId 0 take this branch,
        // while any nonzero onboard or learning path id skips it.
        if (contentType == "course.course" && courseSectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            val identificationHelper = IdentificationHelper(this@SurveyDetailActivity)
            // Passes dataManager, so setDataManager must already have run, or the lateinit read
            // throws.
            identificationHelper.startSlot(contentId, courseSectionId, slotId, dataManager, lifecycle, this)
        } else {
            onContinueMaterial()
        }
    }

    // End of Initiation

    // Start of Implementation
    fun setupAdapter() {
        // Only ever set to true here, never reset, so a later call with another content type keeps
        // the flag.
        if (contentType == "survey.survey") {
            isSurveyContent = true
        }
        adapter.setup(this, dataManager, surveyDetail, contentType, isFromSchedule, criteria, isSurveyContent)
        adapter.setTakeSurveyClickListener(this)
    }

    /**
     * Builds the list and then picks between schedule navigation and the scroll-driven bottom
     * button.
     */
    fun setupView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        // Guarded so that calling showSurvey again does not stack a second spacing decoration.
        if (findViewById<RecyclerView>(R.id.rvItem).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rvItem).addItemDecoration(SpacingItemDecoration(16))
        }
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapter

        // Schedule screens hide the bottom button and use back and next icons instead.
        if (this.isFromSchedule) {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
            ContentStyles.applyIconTint(
                dataManager,
                findViewById<ImageView>(R.id.iconBackSchedule),
                findViewById<ImageView>(R.id.iconNextSchedule)
            )

            // A schedule of one slot has no neighbour to move to, so the navigation bar stays
            // hidden.
            if (schedulePathList.size > 1) {
                findViewById<LinearLayout>(R.id.layoutSchedule).visibility = View.VISIBLE

                // index is the 1-based position of this survey; if no slot's content id matches,
                // it falls back to 0.
                val result = schedulePathList.firstOrNull { it.slot?.content?.id == surveyId }
                val index = result?.indexSlot ?: 0
                // For example, a survey third in a five-slot schedule shows "3 / 5".
                findViewById<TextViewCustom>(R.id.tvSchedule).text = String.format("%d / %d", index, schedulePathList.size)

                // With size above 1, these two cases never overlap: position 1 (or 0 when not
                // found) hides back, and the last position hides next.
                if (index <= 1) {
                    findViewById<ImageView>(R.id.iconBackSchedule).visibility = View.INVISIBLE
                } else if (index == schedulePathList.size) {
                    findViewById<ImageView>(R.id.iconNextSchedule).visibility = View.INVISIBLE
                }

                // Because index is 1-based, schedulePathList[index] is the next slot; for index 3
                // of 5 that is the fourth entry. On the last position the check is skipped.
                if (index < schedulePathList.size) {
                    if (schedulePathList[index].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[index].slot?.content?.has_permission == false) {
                            findViewById<ImageView>(R.id.iconNextSchedule).applyBackgroundColor(dataManager.buttonDisableColor)
                            findViewById<ImageView>(R.id.iconNextSchedule).isClickable = false
                        }
                    }
                }

                // schedulePathList[index - 2] is the previous slot; for index 3 that is the second
                // entry.
                if (index > 1) {
                    if (schedulePathList[index - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[index - 2].slot?.content?.has_permission == false) {
                            findViewById<ImageView>(R.id.iconBackSchedule).applyBackgroundColor(dataManager.buttonDisableColor)
                            findViewById<ImageView>(R.id.iconBackSchedule).isClickable = false
                        }
                    }
                }

                // Both listeners capture index as computed now, so they keep pointing at the
                // neighbours found at setup time.
                findViewById<ImageView>(R.id.iconNextSchedule).setOnClickListener {
                    onNextClick(index)
                }
                findViewById<ImageView>(R.id.iconBackSchedule).setOnClickListener {
                    onPreviousClick(index)
                }

            } else {
                findViewById<LinearLayout>(R.id.layoutSchedule).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.layoutSchedule).visibility = View.GONE

            val isShowButton = SurveyAccessChecker.canTakeSurvey(surveyDetail, contentType)
            findViewById<RecyclerView>(R.id.rvItem).toggleBottomOnScroll(
                layoutManager,
                findViewById<LinearLayout>(R.id.layoutBottom),
                isShowButton
            )
        }

    }

    /**
     * Repeats the permission test from setupView, so a tap does nothing when the next slot's
     * content lacks permission.
     */
    private fun onNextClick(index: Int) {
        if (schedulePathList[index].slot?.content?.content_type?.code_sub == "course.coniclex") {
            if (schedulePathList[index].slot?.content?.has_permission == false) {
                Logger.debug("-")
                return
            }
        }
        // The slot is asserted non-null with !!, so a null slot throws here; after opening it,
        // finish closes this screen rather than stacking it.
        SlotHelper.openLearningPathSlot(this@SurveyDetailActivity, dataManager, schedulePathList[index].slot!!, schedulePathList[index].materialId, contentId, learningPathType, schedulePathList)
        finish()
    }

    private fun onPreviousClick(index: Int) {
        // Positions 0 and 1 have no previous slot, so the index - 2 lookup below is never reached
        // for them.
        if (index < 2) return
        if (schedulePathList[index - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
            if (schedulePathList[index - 2].slot?.content?.has_permission == false) {
                Logger.debug("-")
                return
            }
        }
        // Opens the previous slot and closes this screen, as onNextClick does for the next slot.
        SlotHelper.openLearningPathSlot(this@SurveyDetailActivity, dataManager, schedulePathList[index - 2].slot!!, schedulePathList[index - 2].materialId, contentId, learningPathType, schedulePathList)
        finish()
    }
    // End of Implementation

    // Start of Override
    override fun setDataManager(mDataManager: DataManager) {
        // Stores the manager before styling, so the later callbacks that read dataManager find it
        // set.
        dataManager = mDataManager
        findViewById<Toolbar>(R.id.toolBar).applyBackgroundColor(mDataManager.headerBackgroundColor)
        findViewById<ButtonCustom>(R.id.btnBottom).setBackgroundTint(mDataManager.primaryColor)
        findViewById<TextViewCustom>(R.id.tvNameBottom).applyTextColor(mDataManager.primaryColor)
    }

    /**
     * Stores both values before building the adapter, because setupAdapter and setupView read the
     * fields rather than parameters.
     */
    override fun showSurvey(surveyDetail: Survey, criteria: Criteria?) {
        this.surveyDetail = surveyDetail
        this.criteria = criteria

        presenter.dismissSurveyView()
        setupAdapter()
        setupView()
    }

    /**
     * The safe call means a layout without an emptyView just skips the loading state.
     */
    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    /**
     * showContent is what removes the loading state set in checkIdentification.
     */
    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun setupToolbar() {
        // setupToolbarPadding adds the status bar height to the toolbar height on each call, so
        // running this twice would grow the toolbar twice.
        setupToolbarHeaderColor(findViewById(R.id.toolBar), dataManager.getDict("survey_detail"), dataManager)
        setupToolbarPadding()
    }

    override fun setupBottomButton() {
        // The button label comes from the manager's dictionary, so dataManager must be set before
        // this runs.
        findViewById<ButtonCustom>(R.id.btnBottom).text = dataManager.getDict("take_this_survey")

        findViewById<ButtonCustom>(R.id.btnBottom).setOnClickListener {
            openSurveyForm(it)
        }
    }

    /**
     * Logs the message, shows it as a toast, then lets ServiceResult handle the throwable as well.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    /**
     * A survey marked as dependent goes to the prerequisite screen; any other survey goes straight
     * to the form.
     */
    override fun onTakeSurvey() {
        Logger.debug("mSurveyDetail.is_dependency is " + surveyDetail.is_dependency)
        // Only an exact true takes the prerequisite path; null or false fall through to the form
        // launch.
        if (surveyDetail.is_dependency != null) {
            if (surveyDetail.is_dependency == true) {
                if (contentType == "learning_path.learningpath" && contentSectionId != 0) {
                    // The learning path case passes a fixed 0 and the "survey.survey" type instead
                    // of the screen's own content type.
                    PrerequisiteActivity.startWithSchedule(this@SurveyDetailActivity, contentId, contentSectionId, surveyId,
                        0, learningPathType, "survey.survey", schedulePathList)
                } else if (contentType == "exam.exam" && contentSectionId != 0) {
                    PrerequisiteActivity.startWithSchedule(this@SurveyDetailActivity, contentId, contentSectionId, surveyId,
                        0, learningPathType, "exam.exam", schedulePathList)
                }
                // Returns even when neither case matched, so a dependent survey of any other
                // content type opens nothing.
                return
            }
        }

        if (contentType == "course.course") {
            // As in openSurveyForm, a nonzero courseSectionId alone is enough to pick the full
            // launch here.
            if (onboardId != 0 || learningPathId != 0 || courseSectionId != 0) {
                // Full launch: carries onboard, learning path and course section ids so the form
                // can tell which context the survey sits in.
                SurveyFormActivity.launch(this, surveyId, contentId, sessionId, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseSectionId, contentType)
            } else {
                SurveyFormActivity.launchCompact(this, surveyId, contentId, 0, sessionId, 0, 0, 0, contentType)
            }
        } else {
            // As in openSurveyForm, this passes contentSectionId.
            SurveyFormActivity.launchCompact(this, surveyId, contentId, contentSectionId, sessionId, learningPathId, learningPathSectionId, learningPathType, contentType)
        }
    }

    /**
     * Called either directly by checkIdentification or by IdentificationHelper once its slot check
     * lets the user continue.
     */
    override fun onContinueMaterial() {
        loadContent()
    }
    // End of Override

    // Start of Core Function
    private fun openSurveyForm(v: View) {
        // Same routing as the second half of onTakeSurvey, but with no dependency check before it.
        if (contentType == "course.course") {
            // Onboard, learning path or course section ids select the full launch here.
            if (onboardId != 0 || learningPathId != 0 || courseSectionId != 0) {
                SurveyFormActivity.launch(
                    this,
                    surveyId,
                    contentId,
                    sessionId,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseSectionId,
                    contentType
                )
            } else {
                // Compact launch for a plain course: section and learning path arguments are sent
                // as 0, for example a course with only contentId 12 and surveyId 3.
                SurveyFormActivity.launchCompact(
                    this,
                    surveyId,
                    contentId,
                    0,
                    sessionId,
                    0,
                    0,
                    0,
                    contentType
                )
            }
        } else {
            // Other content types always use the compact launch with their own section and
            // learning path ids.
            SurveyFormActivity.launchCompact(
                this,
                surveyId,
                contentId,
                contentSectionId,
                sessionId,
                learningPathId,
                learningPathSectionId,
                learningPathType,
                contentType
            )
        }
    }

    // End of Core Function

    // UTILITIES

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Either request code with RESULT_OK reloads the screen; any other result leaves it as it
        // is.
        if ((requestCode == 103 || requestCode == 999) && resultCode == Activity.RESULT_OK) {
            // Hides the bottom button before reloading, and checkIdentification shows the loading
            // state again.
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
            checkIdentification()
        }
    }

    fun readIntentExtras() {
        // With no extras at all, every field keeps its default of 0, false, an empty string or an
        // empty list.
        val extras = intent.extras

        if (extras != null) {
            surveyId = extras.getInt("EXTRAS_SURVEY_ID")
            contentId = extras.getInt("EXTRAS_CONTENT_ID")
            sessionId = extras.getInt("EXTRAS_SESSION_ID")
            // A missing content type becomes an empty string, which matches no branch in
            // loadContent, so nothing loads.
            contentType = extras.getString("EXTRAS_CONTENT_TYPE") ?: ""

            onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")

            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")

            courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")
            contentSectionId = extras.getInt("EXTRAS_CONTENT_SECTION_ID")
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")

            // Without a survey id, fall back to the "content_id" string extra
            if (surveyId == 0) {
                // Falls back to the "content_id" string extra; if that is absent the value becomes
                // "0" and then 0, while a non-numeric string throws NumberFormatException.
                surveyId = (extras.getString("content_id") ?: 0).toString().toInt()
            }

            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            // A missing list becomes empty, so setupView hides the schedule bar.
            schedulePathList = extras.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            slotId = extras.getInt("EXTRAS_SLOT_ID")
        }
    }

    /**
     * Chooses exactly one presenter loader; the result comes back later through showSurvey or
     * showError.
     */
    fun loadContent() {
        // Without a network it returns silently, and the loading state stays on screen.
        if (!NetworkUtil.isNetworkAvailable(this, true)) {
            return
        }

        // Content types not listed here load nothing.
        when (contentType) {
            "survey.survey" -> {
                presenter.loadSurveyDetail(surveyId)
            }
            "course.course" -> {
                when {
                    // The course content is inside another context, or names a section.
                    onboardId != 0 || learningPathId != 0 || courseSectionId != 0 -> {

                        when {
                            // A learning path id wins over an onboard id: with onboardId 5 and
                            // learningPathId 7, the learning path loader runs.
                            learningPathId != 0 -> {
                                // SURVEY ON LEARNING PATH
                                when {
                                courseSectionId != 0 -> {
                                    presenter.loadLearningPathSectionCourseSectionSurvey(
                                        learningPathId,
                                        learningPathSectionId,
                                        learningPathType,
                                        contentId,
                                        courseSectionId,
                                        surveyId
                                    )
                                }
                                else -> {
                                    presenter.loadLearningPathSectionCourseSurvey(
                                        learningPathId,
                                        learningPathSectionId,
                                        learningPathType,
                                        contentId,
                                        surveyId
                                    )
                                }
                                }
                            }

                            // If neither a learning path id nor an onboard id is set, the
                            // courseSectionId must be nonzero, so the course section loader runs.
                            onboardId != 0 -> {
                                // SURVEY ON ONBOARD
                                when {
                                    courseSectionId != 0 -> {
                                        presenter.loadOnboardSectionCourseSectionSurvey(onboardId, onboardSectionId, contentId, courseSectionId, surveyId)
                                    }
                                    else -> {
                                        presenter.loadOnboardSectionCourseSurvey(onboardId, onboardSectionId, contentId, surveyId)
                                    }
                                }
                            }

                            else -> {
                                // SURVEY ON COURSE
                                presenter.loadCourseSectionSurveyDetail(contentId, courseSectionId, surveyId)
                            }
                        }
                    }
                    else -> {
                        // Plain course with no section, onboard or learning path id.
                        presenter.loadCourseSurveyDetail(contentId, surveyId)
                    }
                }
            }
            "learning_path.learningpath" -> {
                // A nonzero content section selects the section-level learning path loader.
                if (contentSectionId != 0)
                    presenter.loadLearningPathSectionSurvey(surveyId, contentId, contentSectionId, learningPathType)
                else
                    presenter.loadLearningPathSurveyDetail(surveyId, contentId, learningPathType)
            }
            "public_learning.publicrequest" -> {
                presenter.loadPublicRequestSurvey(surveyId, contentId)
            }
            "event.event" -> {
                // A nonzero session selects the session-level event loader.
                if (sessionId != 0)
                    presenter.loadClassesSessionSurvey(contentId, sessionId, surveyId)
                else
                    presenter.loadClassesSurveyDetail(contentId, surveyId)
            }
            "onboard.onboard" -> {
                // Onboard content needs only the survey and content ids.
                presenter.loadSurveyOnboardDetail(surveyId, contentId)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through onBackPressed, so it returns the same OK
            // result.
            android.R.id.home -> onBackPressed()
        }

        // super is still called after the home case and supplies the returned value.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK along with the intent this screen was started with, so the
        // caller sees OK even when nothing was taken.
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super.onDestroy, so presenter callbacks stop reaching this destroyed
        // view.
        presenter.detachView()
    }
}
