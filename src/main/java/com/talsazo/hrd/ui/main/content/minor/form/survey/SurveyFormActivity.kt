/*
 * Runs a paged survey form. It reads ids and a content type string from the launching intent, then
 * asks the presenter to load survey sections through a route chosen by those values. Each section
 * is shown as a fragment in a pager. Every question's answer lives in one shared map, formAnswer,
 * which is prefilled with nulls, handed to every fragment and updated through putAnswer. The Back
 * and Next buttons move currentIndex and re-check required answers. On the last section, Next
 * submits through a route that branches on the same conditions as the load. Confirming the success
 * dialog returns RESULT_OK and closes the screen.
 */
package com.talsazo.hrd.ui.main.content.minor.form.survey

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button

import app.milevik.adapter.SafeTitleFragmentPagerAdapter
import app.injection.survey.SurveyPresenter
import app.injection.survey.SurveyView
import app.survey.upload.SurveyUploadFragment
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.CheckInResultDialog
import com.talsazo.hrd.custom.dialog.custom.SuccessDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_survey_form.*

import logging.Logger
import compat.ColorResolver

/**
 * Serves as the presenter's view, as the answer store and upload listener for survey fragments,
 * and as the listener for both dialogs.
 */
class SurveyFormActivity : BaseMvpActivity(), SurveyView, SurveyUploadFragment.AnswerStore, SurveyUploadFragment.UploadStatusListener, SuccessDialog.OnConfirmListener, CheckInResultDialog.ResultListener {

    /**
     * Injected in onCreate, attached right after injection and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: SurveyPresenter

    /**
     * Assigned only in setupAdapter once sections arrive, so setupPager must run after
     * setupAdapter.
     */
    private lateinit var adapter: SafeTitleFragmentPagerAdapter
    /**
     * Set by bindDataManager and read for dictionary labels and colors. hideContent, called from
     * initPresenter inside onCreate, reads it, so it must already be bound by then.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Stays empty until showSections replaces it with the loaded list.
     */
    private var mSurveySection: List<SurveySection> = emptyList()
    /**
     * Zero-based index of the visible section; labels show currentIndex + 1, so index 0 of 3 reads
     * as 1/3.
     */
    private var currentIndex = 0

    companion object {
        /**
         * Uses request code 103. Unlike launchCompact, it puts the onboard and course section ids
         * but not the content section id, so readExtras gets 0 for that key.
         */
        fun launch(activity: Activity, surveyId: Int, contentId: Int, sessionId: Int,
                   onboard_id: Int, onboard_section_id: Int,
                   learn_path_id: Int, learn_path_section_id: Int, learnpath_type_id: Int,
                   course_section_id: Int,contentType:String) {
            Intent(activity, SurveyFormActivity::class.java).apply {
                putExtra("EXTRAS_SURVEY_ID", surveyId)
                putExtra("EXTRA_CONTENT_ID", contentId)
                putExtra("EXTRAS_SESSION_ID", sessionId)

                putExtra("EXTRAS_ONBOARD_ID", onboard_id)
                putExtra("EXTRAS_ONBOARD_SECTION_ID", onboard_section_id)
                putExtra("EXTRAS_LEARNINGPATH_ID", learn_path_id)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learn_path_section_id)
                putExtra("EXTRAS_COURSE_SECTION_ID", course_section_id)
                putExtra("EXTRA_CONTENT_TYPE",contentType)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learnpath_type_id)
            }.run {
                activity.startActivityForResult(this, 103)
            }
        }

        /**
         * Optional ids default to 0. Only this launcher puts EXTRAS_CONTENT_SECTION_ID, which only
         * the learning path routes read, while the course section and onboard ids come out as 0.
         */
        fun launchCompact(activity: Activity, surveyId: Int, contentId: Int, content_section_id: Int = 0, sessionId: Int = 0, learn_path_id: Int = 0,
                   learn_path_section_id: Int = 0, learnpath_type_id: Int = 0,contentType:String) {
            Intent(activity, SurveyFormActivity::class.java).apply {
                putExtra("EXTRAS_SURVEY_ID", surveyId)
                putExtra("EXTRA_CONTENT_ID", contentId)
                putExtra("EXTRAS_SESSION_ID", sessionId)
                putExtra("EXTRA_CONTENT_TYPE",contentType)

                putExtra("EXTRAS_CONTENT_SECTION_ID", content_section_id)
                putExtra("EXTRAS_LEARNINGPATH_ID", learn_path_id)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learn_path_section_id)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learnpath_type_id)
            }.run {
                activity.startActivityForResult(this, 103)
            }
        }
    }

    private var contentId: Int = 0
    private var sessionId: Int = 0
    private var surveyId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    /**
     * Keys are question ids as strings and null means unanswered. The same instance goes to every
     * fragment, so their writes are what commitAnswers checks. It is cast to a nullable-value map
     * wherever nulls are stored.
     */
    private val formAnswer: HashMap<String, Any> = HashMap()
    private var contentType = ""
    private var courseSectionId: Int = 0
    private var contentSectionId: Int = 0

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(this, message, mDataManager)
    }

    /**
     * The cast lets a null value clear an answer. Each call logs every key and value in the map.
     */
    override fun putAnswer(key: String, value: Any?) {
        (formAnswer as HashMap<String, Any?>)[key] = value

        for (item in formAnswer.keys) {
            Logger.log("$item ${formAnswer[item]}")
        }
    }

    /**
     * On the last index this submits; otherwise it advances. With 3 sections and currentIndex 1,
     * the index becomes 2, the label reads 3/3, and Next switches to the submit text. Without a
     * network, or with a content type no branch names, nothing is submitted.
     */
    override fun nextSectionOrSubmit() {
        if (currentIndex == mSurveySection.size - 1) {
            if (NetworkUtil.isNetworkAvailable(this, true)) {

                when (contentType) {
                    "public_learning.publicrequest" -> presenter.submitPublicRequestSurvey(contentId, surveyId, formAnswer)
                    "event.event" -> {
                        // A nonzero sessionId wins over a nonzero learningPathId.
                        when {
                            sessionId != 0 -> presenter.submitClassesSessionSurvey(contentId, sessionId, surveyId, formAnswer)
                            learningPathId != 0 -> presenter.submitLearningPathSectionEventSurvey(contentId, learningPathId, learningPathSectionId, learningPathType, surveyId, formAnswer)
                            else -> presenter.submitClassesSurvey(contentId, surveyId, formAnswer)
                        }
                    }
                    "onboard.onboard" -> presenter.submitOnboardSurvey(contentId, surveyId, formAnswer)
                    "course.course" -> {
                        // learningPathId is checked before onboardId; each then branches on
                        // whether courseSectionId is set.
                        if (onboardId == 0 && learningPathId == 0 && courseSectionId == 0)
                            presenter.submitCourseSurvey(contentId, surveyId, formAnswer)
                        else if (learningPathId != 0) {
                            if (courseSectionId != 0) {
                                presenter.submitLearningPathSectionCourseSectionSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, courseSectionId, surveyId, formAnswer)
                            } else
                                presenter.submitLearningPathSectionCourseSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, surveyId, formAnswer)
                        } else if (onboardId != 0) {
                            if (courseSectionId != 0) {
                                presenter.submitOnboardSectionCourseSectionSurvey(onboardId, onboardSectionId, contentId, courseSectionId, surveyId, formAnswer)
                            } else
                                presenter.submitOnboardSectionCourseSurvey(onboardId, onboardSectionId, contentId, surveyId, formAnswer)
                        } else {
                            // Reached only when onboardId and learningPathId are 0 and
                            // courseSectionId is nonzero.
                            presenter.submitCourseSectionSurveyDetail(contentId, courseSectionId, surveyId, formAnswer)
                        }
                    }
                    "learning_path.learningpath" -> {
                        if (contentSectionId != 0) {
                            presenter.submitSurveyLearningPathSection(contentId, contentSectionId, learningPathType, surveyId, formAnswer)
                        } else
                            presenter.submitLearningPathSurvey(contentId, learningPathType, surveyId, formAnswer)
                    }
                    "survey.survey" -> presenter.submitSurvey(surveyId, formAnswer)
                }

            }
        } else {

            currentIndex++
            vp_section.setCurrentItem(currentIndex)
            // btnBack gets setupSubmitButton, the same call commitAnswers uses for Next when the
            // section may proceed.
            presenter.setupSubmitButton(btnBack)
            tv_section.text = String.format("%s %d/%d", mDataManager.getDict("survey"), currentIndex + 1, mSurveySection.size)
            // Re-evaluates the required questions for the newly shown section.
            commitAnswers()

            if (currentIndex == mSurveySection.size - 1)
                btnNext.text = mDataManager.getDict("submit")

        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the primary color string cannot be
     * parsed.
     */
    override fun setStartButton(button: Button) {
        button.isEnabled = true
        button.background.setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()), PorterDuff.Mode.SRC_IN)
    }

    override fun setNextButton(button: Button) {
        button.isEnabled = false
        button.background.setColorFilter(ColorResolver.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
    }

    /**
     * A section of type 0 passes without checks. Otherwise the map must be non-empty, a null
     * question list passes, and an empty list leaves the flag false. Keys come from id.toString(),
     * matching initAnswers.
     */
    override fun commitAnswers() {


        //check if all (non optional) question was answered
        val questions = mSurveySection[currentIndex].question_list
        var isNextQuestionAvailable = mSurveySection[currentIndex].type==0
        if (!isNextQuestionAvailable && formAnswer.isNotEmpty()) {
            if (questions != null) {
                if (questions.size > 0) {
                    var isEnableNextAndSubmit = 0
                    for (index in questions.indices) {
                        isEnableNextAndSubmit++
                        // optional questions never block, required ones need an answer
                        isNextQuestionAvailable = when (!questions[index].is_optional) {
                            true -> formAnswer[questions[index].id.toString()] != null
                            false -> true
                        }

                        if (!isNextQuestionAvailable || isEnableNextAndSubmit >= questions.size)
                            break
                    }
                }
            } else {
                isNextQuestionAvailable = true
            }
        }
        if (isNextQuestionAvailable) {
            presenter.setupSubmitButton(btnNext)
        } else if (!isNextQuestionAvailable)
            presenter.setupButton(btnNext)
    }

    /**
     * Moves back one section without calling commitAnswers. At currentIndex 1 the target is index
     * 0, so btnBack goes through setupButton; at index 2 it goes through setupSubmitButton and the
     * label reads 2/N.
     */
    override fun showContent() {
        if (currentIndex - 1 == 0)
            presenter.setupButton(btnBack)
        else
            presenter.setupSubmitButton(btnBack)

        currentIndex--
        vp_section.currentItem = currentIndex
        // Next is reset to the "next" label because the section being moved to is not the last
        // one.
        btnNext.text = String.format("%s >", mDataManager.getDict("next"))
        tv_section.text = String.format("%s %d/%d", mDataManager.getDict("survey"), currentIndex + 1, mSurveySection.size)
    }

    /**
     * Shows an error-type dialog with this activity as its listener, whose onRetry closes the
     * screen.
     */
    override fun showMessage(message: String) {
        CheckInResultDialog(this, mDataManager).showDialog(CheckInResultDialog.errorType, message, this)
    }

    override fun onRetry() {
        finish()
    }

    /**
     * The parameter shadows the field, so this. is required. initAnswers runs before setupAdapter
     * so the fragments get a map that already holds every key, and setupPager needs the adapter
     * built first.
     */
    override fun showSections(mSurveySection: List<SurveySection>) {
        this.mSurveySection = mSurveySection

        presenter.showEmpty()
        initAnswers()
        setupAdapter()
        setupPager()
    }

    /**
     * Called in onCreate before requestSurvey, so the button labels are set before any load
     * starts.
     */
    fun initPresenter() {
        presenter.loadSurveyData()
        hideContent()
        presenter.showRetry()
    }

    override fun bindDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        setBackgroundColor(toolBar, dataManager.getHeaderBackgroundColor())
        setBackgroundTintRes(btnBack, R.color.gray)
        setBackgroundTint(btnNext, dataManager.getPrimaryColor())
    }

    /**
     * A null message becomes the string "null" through toString for both the log and the toast.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * getInt yields 0 for absent keys, and the routing reads 0 as "not set". If no extras exist,
     * every field keeps its default and an empty contentType matches no branch.
     */
    fun readExtras() {
        intent.extras?.let { bundle ->
            surveyId = bundle.getInt("EXTRAS_SURVEY_ID")
            contentId = bundle.getInt("EXTRA_CONTENT_ID")
            sessionId = bundle.getInt("EXTRAS_SESSION_ID")
            // Both launchers put this key; a missing one throws here.
            contentType = bundle.getString("EXTRA_CONTENT_TYPE")!!

            onboardId = bundle.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = bundle.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = bundle.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = bundle.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            courseSectionId = bundle.getInt("EXTRAS_COURSE_SECTION_ID")
            contentSectionId = bundle.getInt("EXTRAS_CONTENT_SECTION_ID")
            learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE")

        }
    }

    override fun setupUntitledToolbar() {
        setupToolbarHeaderColor(toolBar, "", mDataManager)
    }

    override fun getLayoutResId() = R.layout.activity_survey_form


    /**
     * Injection must come before attachView because presenter is lateinit. readExtras must come
     * before requestSurvey because the routing reads those fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readExtras()
        initPresenter()
        requestSurvey()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home calls onBackPressed, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While uploading, btnNext goes through setupButton, the same call used when required answers
     * are missing.
     */
    override fun showUploading() {
        presenter.setupButton(btnNext)
    }

    override fun showLoading() {
        empty_view.showLoading()
    }

    override fun hideLoading() {
        empty_view.showContent()
    }

    override fun showSurveySubmitted() {
        SuccessDialog(this, mDataManager).showDialog(SuccessDialog.succsessType, this)
    }

    /**
     * Gives RESULT_OK to the caller that started this screen with request code 103.
     */
    override fun onConfirm() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Load counterpart of the submit routing in nextSectionOrSubmit, branching on the same
     * conditions. Without a network or with an unknown content type, nothing loads.
     */
    fun requestSurvey() {
        if (NetworkUtil.isNetworkAvailable(this, true))
            when (contentType) {
                "public_learning.publicrequest" -> presenter.loadPublicRequestSurveySectionList(contentId, surveyId)
                "event.event" -> {
                    when {
                        sessionId != 0 -> presenter.loadClassesSessionSurvey(contentId, sessionId, surveyId)
                        learningPathId != 0 -> presenter.loadLearningPathSectionEventSurveySectionList(contentId, learningPathId, learningPathSectionId, learningPathType, surveyId)
                        else -> presenter.loadClassesSurveySection(contentId, surveyId)
                    }

                }
                "onboard.onboard" -> presenter.loadOnboardSurveySectionList(contentId, surveyId)
                "course.course" -> {
                    // When none of the three ids is set, this course branch calls
                    // loadCourseSectionSurvey, while the submit side calls submitCourseSurvey.
                    if (onboardId == 0 && learningPathId == 0 && courseSectionId == 0)
                        presenter.loadCourseSectionSurvey(contentId, surveyId)
                    else if (learningPathId != 0) {
                        if (courseSectionId != 0) {
                            presenter.loadLearningPathSectionCourseSectionSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, courseSectionId, surveyId)
                        } else
                            presenter.loadLearningPathSectionCourseSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, surveyId)
                    } else if (onboardId != 0) {
                        if (courseSectionId != 0) {
                            presenter.loadOnboardSectionCourseSectionSurvey(onboardId, onboardSectionId, contentId, courseSectionId, surveyId)
                        } else
                            presenter.loadOnboardSectionCourseSurvey(onboardId, onboardSectionId, contentId, surveyId)
                    } else {
                        presenter.loadCourseSectionSurveyDetailSection(contentId, courseSectionId, surveyId)
                    }
                }
                "learning_path.learningpath" -> {
                    if (contentSectionId != 0) {
                        presenter.loadLearningPathSectionSurveySectionList(contentId, contentSectionId, learningPathType, surveyId)
                    } else
                        presenter.loadLearningPathSurvey(contentId, learningPathType, surveyId)
                }
                "survey.survey" -> presenter.loadSurveySection(surveyId)

            }

    }

    /**
     * Adds one fragment per section, each holding the shared map. registerUpdateAnswer(this) runs
     * once per section with the same activity. An empty list leaves an adapter with no pages.
     */
    fun setupAdapter() {
        adapter = SafeTitleFragmentPagerAdapter(supportFragmentManager)
        if (mSurveySection.size > 0) {
            for (index in mSurveySection.indices) {
                adapter.addFragment(SurveyUploadFragment.newInstance(mSurveySection[index], formAnswer))
                // Registers this activity with SurveyUploadFragment as the target for answer
                // updates.
                SurveyUploadFragment.registerUpdateAnswer(this)
            }
        }
    }

    /**
     * Sets the arrow-decorated Back and Next labels from the dictionary.
     */
    override fun hideContent() {
        btnBack.text = String.format("< %s", mDataManager.getDict("back"))
        btnNext.text = String.format("%s >", mDataManager.getDict("next"))
    }

    /**
     * With exactly one section, Back is hidden and Next reads as submit from the start. The
     * counter begins at 1/N with the "section" dictionary word. Both button clicks are routed
     * through the presenter.
     */
    override fun showEmptyState() {

        if (mSurveySection.size == 1) {
            btnBack.visibility = View.INVISIBLE
            btnNext.text = mDataManager.getDict("submit")
        }
        tv_section.text = String.format("%s %d/%d", mDataManager.getDict("section"), 1, mSurveySection.size)


        btnBack.setOnClickListener {
            presenter.showContent()
        }
        btnNext.setOnClickListener {

            presenter.nextSectionOrSubmit()
        }
    }

    /**
     * Stores every question id with a null value. Once any section has questions,
     * formAnswer.isNotEmpty() is true in commitAnswers even before any answer is given. Ids
     * repeated across sections share one key.
     */
    fun initAnswers() {
        if (mSurveySection.size > 0) {
            for (section in mSurveySection.indices) {
                val question = mSurveySection[section].question_list
                question?.let {
                    for (item in it) {
                        (formAnswer as HashMap<String, Any?>)[item.id.toString()] = null
                    }
                }
            }
        }
    }

    /**
     * Calls setPagingEnabled(false). In this class, sections change only when nextSectionOrSubmit
     * and showContent set the current item.
     */
    fun setupPager() {
        vp_section.setPagingEnabled(false)
        vp_section.adapter = adapter
    }
}
