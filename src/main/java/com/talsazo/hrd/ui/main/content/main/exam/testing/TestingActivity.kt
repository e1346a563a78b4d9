/*
 * Runs one exam screen in two modes. In answering mode (examType 0), answers are collected and
 * submitted section by section, optionally under a countdown. In reviewing mode (examType 1), a
 * stored answer sheet is loaded section by section. onCreate reads the intent extras in
 * loadExtras, runs the presenter's init calls in a fixed order, then starts the exam or loads a
 * review section; the ExamTestingView overrides below are the hooks for the presenter attached
 * there. showSection resets the per-section state: question number, countdown seed and
 * formAnswers. Question fragments write edits into formAnswers through onValueChanged, and
 * submitAnswers turns that map into the request body. Every server call is routed by contentType
 * plus the onboard, learning path and course ids, so loadExtras must run before any load, submit
 * or start.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ExamLeaveDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.WarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.KeyboardUtils as KeyboardHelper
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import exam.ExamHintFragment
import app.inject.arena.ExamQuestionFragment
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.applyTextColor
import app.ui.helpers.setGradientColor
import app.ui.helpers.setGradientColorRes
import app.ui.helpers.setStroke2
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_testing.*
import logging.Logger
import app.milevik.adapter.ExamQuestionCallback
import app.milevik.adapter.PlayerController
import app.milevik.adapter.ValueListener

class TestingActivity : BaseMvpActivity(), ExamTestingView, ValueListener, ExamQuestionCallback, SectionAdapter.OnSectionClickListener, ConfirmDialog.ConfirmListener, WarningDialog.OnConfirmListener, ExamConfirmDialog2.OnConfirmListener, ExamLeaveDialog.ExamLeaveListener{

    @Inject lateinit var presenter: ExamTestingPresenter
    @Inject lateinit var sectionListAdapter: SectionAdapter

    /**
     * Handed to ExamHintController.playMedia for audio and video hints; it is released before
     * every material request and when the hint is closed, and paused in onPause.
     */
    lateinit var exoPlayer: PlayerController
    private var exam: Exam? = null
    /**
     * Section currently on screen; replaced by showSection and written to and read back from the
     * saved-instance bundle on recreation.
     */
    private var section: Section? = null
    private var question: Section.Question? = null
    private var examSectionId: Int = 0
    /**
     * Only used by loadSection in review mode; both stay 0 when the screen is opened through
     * startNonExamActivity, because Bundle.getInt returns 0 for a missing key.
     */
    private var examAnswerId: Int = 0

    /**
     * Context ids below use 0 as "absent"; in the "course.course" branch of each router, a
     * non-zero onboardId wins over a non-zero learningPathId.
     */
    private var onboardId: Int = 0
    private var onboardSection: Int = 0

    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0

    private var courseId: Int = 0
    private var courseSectionId: Int = 0

    private var classesId: Int = 0

    // 0 = answering with hints, 1 = reviewing with answer descriptions
    private var examType: Int = 0
    /**
     * Guards startTimer so a repeated call cannot start a second countdown; onSubmitClicked clears
     * it so the countdown can be started again after a cancelled submit.
     */
    private var timerStarted: Boolean = false

    /**
     * Set by any answer edit; while true, back navigation opens the leave dialog instead of
     * closing the screen.
     */
    private var answersModified: Boolean = false
    private var examId: Int = 0
    private lateinit var dataManager: DataManager

    private lateinit var bottomSheet: BottomSheetBehavior<View>

    private lateinit var progressDialog: LoadingDialog

    /**
     * Routing key such as "exam.exam" or "course.course" that every router switches on; a value
     * matching no branch makes those routers send nothing.
     */
    private var contentType: String = ""

    private lateinit var confirmDialog: ConfirmDialog

    private lateinit var examWarningDialog: ExamConfirmDialog2

    private lateinit var examLeaveDialog: ExamLeaveDialog

    private var learningPathType: Int = 0

    /**
     * Filled from the exam extra in loadExtras and handed to the section list adapter in
     * hideTimer.
     */
    private var sectionList: ArrayList<Exam.Section> = ArrayList()

    /**
     * Remaining countdown value: seeded from the section duration in showSection and overwritten
     * on every tick, so a restarted countdown resumes from where it stopped rather than from the
     * full duration.
     */
    private var timeLeft: Int = 0

    /**
     * One-based position inside section.question_list; the list index is this value minus 1, and
     * showSection resets it to 1.
     */
    private var currentQuestionNumber: Int = 1

    /**
     * Answers keyed by question id as a string; "" marks an unanswered ordinary question, while
     * type 2 questions hold a nested map from the start.
     */
    private var formAnswers: HashMap<String, Any?> = HashMap()

    /**
     * False only between onAnswerChanged and the next showSlotDetail; it decides whether a played
     * media slot opens the material sheet or expands the hint sheet, and every branch of
     * showSlotDetail sets it back to true.
     */
    private var nextEnabled: Boolean = true

    override fun showContent() {
        // Builds the loading dialog that showDialog and hideContent use later; both would fail on
        // the uninitialised lateinit field if this had not run first.
        progressDialog = LoadingDialog(this)
    }

    override fun hideContent() {
        progressDialog.hideDialog()
    }

    override fun showSectionList() {
        containerFooter.visibility = View.VISIBLE
    }

    override fun hideFooter() {
        // Puts the bottom sheet back into its collapsed action-bar state and restores the hint
        // label for the current mode: hint text when answering, answer-description text when
        // reviewing.
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        containerAction.visibility = View.VISIBLE
        containerSection.visibility = View.VISIBLE
        containerSectionList.visibility = View.GONE
        imgClose.visibility = View.GONE
        containerSection.isClickable = true
        if (examType == 0) {
            imgHint.setImageResource(R.drawable.ic_hint)
            txtHint.text = dataManager.getDict("hint")
        } else if (examType == 1) {
            imgHint.setImageResource(R.drawable.ic_v2_document)
            txtHint.text = dataManager.getDict("answer_description")
        }
    }

    private fun initFormAnswers() {
        // Clearing refills the existing map object instead of replacing it. Example: question 7 of
        // type 1 and question 8 of type 2 give {"7": "", "8": {}}, so a type 2 entry is never ""
        // and submitAnswers always sends it as entered.
        formAnswers.clear()
        section?.question_list?.forEach {
            if(it.type == 2) {
                formAnswers[it.id.toString()] = HashMap<String, Any>()
            }else {
                formAnswers[it.id.toString()] = ""
            }
        }
    }

    override fun showFooter() {
        containerFooter.visibility = View.INVISIBLE
    }

    override fun showSnackbar() {
        btnSubmit.text = dataManager.getDict("submit")
        btnFinish.text = dataManager.getDict("open_document")
    }

    override fun hideSnackbar() {
        // Creates the three lateinit dialogs used by the countdown finish callback, onBackPressed
        // and showFilteredList; any of those paths before this call would fail on an uninitialised
        // field.
        examWarningDialog = ExamConfirmDialog2(this,dataManager)
        confirmDialog = ConfirmDialog(this, dataManager, "")
        examLeaveDialog = ExamLeaveDialog(this, dataManager)
    }

    override fun showSlotSelected(types: Int, id: Int) {
        // When answering, both ints go straight to submitAnswers as exam type and expire type;
        // when reviewing, the first int is used as the section id to load, and the second is
        // ignored.
        if(examType == 0) {
            submitAnswers(types, id)
        } else if(examType == 1) {
            loadSection(types)
        }
    }

    private fun startTimer() {
        if (timerStarted) {
            return
        } else {
            // Only reached while timerStarted is false, so the negation always sets it to true.
            timerStarted = !timerStarted
            // The tick callback keeps timeLeft current. The finish callback stops the countdown,
            // closes whichever exam dialogs are open and shows the time-up warning with this
            // activity passed in, whose confirm path is onTimeUpConfirmed.
            DateFormatter.startCountdown(dataManager, timeLeft, tvTimeLeft, { secLeft ->
                timeLeft = secLeft
            }, {
                DateFormatter.cancelCountdown()
                confirmDialog.dismissIfShowing()
                examWarningDialog.dismissIfShowing()
                examLeaveDialog.dismissDialog()
                WarningDialog(this@TestingActivity, dataManager).show(this@TestingActivity)
            })
        }
    }

    override fun onRefresh() {
        presenter.openMaterialSheet()
    }

    override fun onConfirm() {
        // Stops the countdown and clears the edit flag before calling onBackPressed, so that call
        // takes the exit branch instead of reopening the leave dialog.
        DateFormatter.cancelCountdown()
        answersModified = false
        onBackPressed()
    }

    override fun onValueChanged(key: String, value: Any?) {
        // Any change, including setting a value to null, marks the sheet as edited; the loop then
        // logs every stored answer.
        answersModified = true
        formAnswers[key] = value
        formAnswers.keys.forEach {
            Logger.debug("$it ${formAnswers[it]}")
        }
    }

    override fun setupBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(findViewById<View>(R.id.bottomHint))
        if (examType == 0) {
            imgHint.setImageResource(R.drawable.ic_hint)
            txtHint.text = dataManager.getDict("hint")
        } else if (examType == 1) {
            imgHint.setImageResource(R.drawable.ic_v2_document)
            txtHint.text = dataManager.getDict("answer_description")
        }
        imgClose.setOnClickListener {
            onCloseHintClicked()
        }
    }

    override fun onQuestionMarked(mQuestion: Section.Question) {
        // The kind comes from hint.type, then the material's content type code, then "text".
        // Example: type null with code "material.image" shows an image; a null hint falls through
        // to "text" and shows an empty string. A kind matching no branch does nothing.
        when(mQuestion.hint?.type ?: mQuestion.hint?.material?.content_type?.code ?: "text"){
            "material.pdf" -> {
                ExamHintController(this, dataManager).showDocument(mQuestion.hint) {
                    // Document and weblink views are recorded only in the controller's callback,
                    // with slot id 0 when the material has none.
                    recordMaterialView(mQuestion.hint?.material?.slot_id ?: 0, mQuestion.hint?.type ?: mQuestion.hint?.material?.content_type?.code ?: "text")
                }
            }
            "text" -> {
                ExamHintController(this, dataManager).showText(mQuestion.hint?.text ?: "")
            }
            "material.image" -> {
                ExamHintController(this, dataManager).showImage(mQuestion.hint)
            }
            "material.weblink" -> {
                ExamHintController(this, dataManager).showWeblink(mQuestion.hint) {
                    recordMaterialView(mQuestion.hint?.material?.slot_id ?: 0, mQuestion.hint?.type ?: mQuestion.hint?.material?.content_type?.code ?: "text")
                }
            }
            "video.video", "audio.audio" -> {
                // Media differs from documents: the player is prepared and the view recorded at
                // once, and the resulting slot detail is what starts playback in showSlotDetail.
                ExamHintController(this, dataManager).prepareMedia()
                recordMaterialView(mQuestion.hint?.material?.slot_id ?: 0, mQuestion.hint?.type ?: mQuestion.hint?.material?.content_type?.code ?: "text")
            }
        }

    }

    override fun onQuestionClicked(mQuestion: Section.Question) {
        // Same routing as onQuestionMarked but keyed only on desc_answer.type, with no fallback; a
        // null desc_answer or type matches no branch and nothing happens.
        when(mQuestion.desc_answer?.type){
            "material.pdf" -> {
                ExamHintController(this, dataManager).showDocument(mQuestion.desc_answer) {
                    recordMaterialView(mQuestion.desc_answer.material!!.slot_id!!, mQuestion.desc_answer.type)
                }
            }
            "text" -> {
                ExamHintController(this, dataManager).showText(mQuestion.desc_answer.text ?: "")
            }
            "material.image" -> {
                ExamHintController(this, dataManager).showImage(mQuestion.desc_answer)
            }
            "material.weblink" -> {
                ExamHintController(this, dataManager).showWeblink(mQuestion.desc_answer) {
                    recordMaterialView(mQuestion.desc_answer.material!!.slot_id!!, mQuestion.desc_answer.type)
                }
            }
            "video.video", "audio.audio" -> {
                ExamHintController(this, dataManager).prepareMedia()
                recordMaterialView(mQuestion.desc_answer.material!!.slot_id!!, mQuestion.desc_answer.type)
            }
        }

    }

    override fun dismissProgress() {
        // The countdown only runs when answering and the section's period timer has type_expire 2;
        // when reviewing, or with any other expire type, the time label stays as it is.
        if(examType == 0){
            if(section?.content_period_timer?.type_expire == 2){
                tvTimeLeft.visibility = View.VISIBLE
                startTimer()
            }
        }
    }

    override fun showProgress() {
        containerNoNetwork.visibility = View.INVISIBLE
    }

    override fun showEmptyView() {
        txtEmptyTitle.text = section?.exam_name
    }

    fun loadInitialData() {
        presenter.initDataManager()
        presenter.initToolbar()
        presenter.initProgressDialog()
        presenter.initDialogs()
        presenter.initTexts()
        presenter.initBottomSheet()
        presenter.initSectionList()
    }

    private fun restoreState(savedInstanceState: Bundle) {
        section = savedInstanceState.getParcelable("EXTRAS_SECTION")
        exam = savedInstanceState.getParcelable("EXTRAS_EXAM")
        // currentQuestionNumber is not stored in the bundle, so it still holds its initial 1 here
        // and the first question of the saved section is selected.
        question = section?.question_list?.getOrNull(currentQuestionNumber-1)
    }

    private fun isTestingMode(): Boolean {
        return examType == 0
    }

    private fun loadSection(examSectionId: Int) {
        // Routing shared with the other routers. Example: contentType "course.course" with
        // onboardId 0 and learningPathId 9 takes the learning path course call; with both ids 0 it
        // takes the plain course call. Nothing is sent when the network check fails.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (contentType) {
                "event.event" -> presenter.loadClassesExamSectionAnswerDetail(classesId, examId, examSectionId, examAnswerId)
                "exam.exam" -> presenter.loadExamSectionAnswerDetail(examId, examSectionId, examAnswerId)
                "onboard.onboard" -> presenter.loadOnboardSectionExamSectionAnswerDetail(onboardId, onboardSection, examId, examSectionId, examAnswerId)
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseSectionExamSectionAnswerDetail(courseId, courseSectionId, examId, examSectionId, examAnswerId)
                    } else if (onboardId != 0) {
                        presenter.loadOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId, onboardSection, courseId, courseSectionId, examId, examSectionId, examAnswerId)
                    } else {
                        presenter.loadLearningPathCourseSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId, examSectionId, examAnswerId)
                    }
                }
                "learning_path.learningpath" -> presenter.loadLearningPathExamSectionAnswerDetail(learningPathId, learningPathSectionId, learningPathType, examId, examSectionId, examAnswerId)
            }
        }
    }

    override fun showSection(section: Section?) {
        this.section = section
        // The section duration is truncated to Int; a missing duration gives 0.
        timeLeft = section?.duration?.toInt() ?: 0

        setupToolbarHeaderColor(toolBar, String.format("%s %d",
            dataManager.getDict("section"),
            section?.number
        ), dataManager)
        sectionListAdapter.setSelectedNumber(section?.number ?: 0)
        // The position must be reset before the presenter's navigation, counter and question
        // calls, because hideMessage and showPicker read it to pick the question.
        currentQuestionNumber = 1
        presenter.setupNavigation()
        presenter.showExamName()
        presenter.updateQuestionNumber()
        presenter.showQuestion()
        presenter.resetBottomSheet()
        // Runs after the first question is shown, so each section starts with every answer empty.
        initFormAnswers()
    }

    override fun showTimer() {
        presenter.showPreviousQuestionButton()
        presenter.hideNextSectionButton()
        presenter.hideSubmitButton()
        presenter.hidePreviousButtons()
        presenter.hideNextButtons()
        presenter.hidePreviousSectionButton()
        presenter.showNextQuestionButton()
        // A section id of -1 means there is no previous section, so the previous controls are
        // hidden; otherwise the previous-section button replaces the previous-question one.
        when(section?.previous?.section_id) {
            -1 -> {
                presenter.hidePreviousButtons()
            }
            else -> {
                presenter.showPreviousSectionButton()
            }
        }
        // In a one-question section the first question is also the last, so the last-question
        // rules from onNextClicked apply immediately.
        if(section?.question_list?.size == 1) {
            when(section?.next?.section_id) {
                -1 -> {
                    if(examType == 0){
                        presenter.showSubmitButton()
                    } else {
                        presenter.hideNextButtons()
                    }
                }
                else -> {
                    presenter.showNextSectionButton()
                }
            }
        }
        // setOnClickListener replaces any earlier listener, so calling this once per section does
        // not stack handlers.
        imageArrowLeft.setOnClickListener {
          onPreviousClicked()
        }
        imageArrowRight.setOnClickListener {
            onNextClicked()
        }
        imageSectionLeft.setOnClickListener {
            onPreviousSectionClicked()
        }
        imageSectionRight.setOnClickListener {
            onNextSectionClicked()
        }
        btnSubmit.setOnClickListener {
            onSubmitClicked()
        }
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun showNoNetwork() {
        containerNoNetwork.visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        // Logs and toasts the raw message first, then passes the throwable to ServiceResult.
        Logger.debug(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(id: Int) {
        ServiceResult.onAlertError(this, id, dataManager)
    }

    override fun enableActions() {
        // Swaps the next-question arrow for the submit button; hideDialog reverses this exact
        // pair.
        imageArrowRight.visibility = View.GONE
        btnSubmit.visibility = View.VISIBLE
    }

    override fun hideNoNetwork() {
        // Shows the next-question arrow and hides the next-section arrow; showSlotList is the
        // reverse.
        imageArrowRight.visibility = View.VISIBLE
        imageSectionRight.visibility = View.GONE
    }

    override fun disableActions() {
        // Expands the sheet as a hint view: the action row goes, the close icon and hint scroll
        // appear, the section list is hidden, and the header stops reacting to clicks.
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        containerAction.visibility = View.GONE
        imgClose.visibility = View.VISIBLE
        scrollHint.visibility = View.VISIBLE
        containerSectionList.visibility = View.GONE
        containerSection.isClickable = false
    }

    override fun showMaterialSheet() {
        // Same expanded layout as disableActions but also forces the header visible and relabels
        // it as material.
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        containerAction.visibility = View.GONE
        imgClose.visibility = View.VISIBLE
        scrollHint.visibility = View.VISIBLE
        containerSectionList.visibility = View.GONE
        containerSection.isClickable = false
        containerSection.visibility = View.VISIBLE
        imgHint.setImageResource(R.drawable.ic_v2_material)
        txtHint.text = dataManager.getDict("material")
    }

    override fun showSectionSheet() {
        // Expanded layout with the section list in place of the hint scroll.
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        containerAction.visibility = View.GONE
        imgClose.visibility = View.VISIBLE
        scrollHint.visibility = View.GONE
        containerSectionList.visibility = View.VISIBLE
        containerSection.isClickable = false
        containerSection.visibility = View.VISIBLE
        imgHint.setImageResource(R.drawable.ic_list)
        txtHint.text = dataManager.getDict("section")
    }

    override fun showRetry() {
        // Shows the previous-question arrow and hides the previous-section arrow; showHeader does
        // the reverse.
        imageArrowLeft.visibility = View.VISIBLE
        imageSectionLeft.visibility = View.GONE
    }

    override fun showDialog() {
        progressDialog.showDialog()
    }

    override fun hideDialog() {
        imageArrowRight.visibility = View.VISIBLE
        btnSubmit.visibility = View.GONE
    }

    override fun showSlotList() {
        imageArrowRight.visibility = View.GONE
        imageSectionRight.visibility = View.VISIBLE
    }

    private fun recordMaterialView(slotId: Int, contentType: String){
        // The player is released before each request. this.contentType chooses the endpoint, while
        // the contentType parameter is the material kind passed through to the slot-detail call
        // for use in showSlotDetail.
        exoPlayer.releasePlayer()
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (this.contentType) {
                "event.event" -> presenter.loadClassesExamSlotDetail(classesId, examId, slotId, contentType)
                "exam.exam" -> presenter.loadExamSlotDetail(examId, slotId, contentType)
                "onboard.onboard" -> presenter.loadOnboardSectionExamSlotDetail(onboardId, onboardSection, examId, slotId, contentType)
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseSectionExamSlotDetail(courseId, courseSectionId, examId, slotId, contentType)
                    } else if (onboardId != 0) {
                        presenter.loadOnboardSectionCourseSectionExamSlotDetail(onboardId, onboardSection, courseId, courseSectionId, examId, slotId, contentType)
                    } else {
                        presenter.loadLearningPathCourseSectionExamSlotDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId, slotId, contentType)
                    }
                }
                "learning_path.learningpath" -> presenter.loadLearningPathExamSlotDetail(learningPathId, learningPathSectionId, learningPathType, examId, slotId, contentType)
            }
        }
    }

    private fun submitAnswers(typeExam: Int, typeExpire: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            val request: HashMap<String, Any?> = HashMap()
            // Example: formAnswers {"7": "B", "8": ""}, where question 8 has stored answer "A",
            // gives the request {"7": "B", "8": "A"}. Entries holding null or a map are never
            // equal to "", so they are copied as they are.
            val prevAnswers: Map<String, Any?> = formAnswers.filterValues { it != "" }
            prevAnswers.forEach { (key, value) -> request[key] = value }
            // unanswered questions fall back to the question's stored answer
            val answers: Map<String, Any?> = formAnswers.filterValues { it == "" }
            answers.forEach { (key, _) ->
                section?.question_list?.forEach {
                    if(it.id.toString() == key) {
                        request[key] = it.answer
                    }
                }
            }
            // Only the "exam.exam" branch sends the merged request; every other branch sends
            // formAnswers directly, with unanswered questions still set to "".
            when (contentType) {
                "event.event" -> presenter.submitClassesExamSection(classesId, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
                "exam.exam" -> presenter.submitExam(examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(request))
                "onboard.onboard" -> presenter.submitOnboardSectionExamSection(onboardId, onboardSection, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.submitCourseSectionExamSection(courseId, courseSectionId, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
                    } else if (onboardId != 0) {
                        presenter.submitOnboardSectionCourseSectionExamSection(onboardId, onboardSection, courseId, courseSectionId, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
                    } else {
                        presenter.submitLearningPathCourseSection(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
                    }
                }
                "learning_path.learningpath" -> presenter.submitLearningPathExamSection(learningPathId, learningPathSectionId, learningPathType, examId, section?.id ?: 0, typeExam, typeExpire, ExamSubmitRequest(formAnswers))
            }
        }
    }

    private fun onCloseHintClicked() {
        // Releases the player first so audio or video stops when the hint sheet closes.
        exoPlayer.releasePlayer()
        presenter.closeHint()
        presenter.updateHintButton()
    }

    private fun onPreviousClicked(){
        presenter.showNextQuestionButton()
        // On the first question nothing moves; the next-question button is shown regardless.
        if(currentQuestionNumber != 1) {
            currentQuestionNumber--
            presenter.updateQuestionNumber()
            // Pops the newest back stack entry, such as the question fragment that showPicker
            // commits with addToBackStack.
            supportFragmentManager.popBackStack()
            presenter.showQuestion()
            // Example: in a 5-question section, moving from 5 to 4 makes 4 + 1 equal 5, so the
            // last-question submit and next-section buttons are hidden.
            if(currentQuestionNumber + 1 == section?.question_list?.size) {
                presenter.hideNextSectionButton()
                presenter.hideSubmitButton()
            }
            if(currentQuestionNumber == 1) {
                when(section?.previous?.section_id) {
                    -1 -> {
                        presenter.hidePreviousButtons()
                    }
                    else -> {
                        presenter.showPreviousSectionButton()
                    }
                }
            }
        }
    }

    private fun onNextClicked() {
        // Example: in a 3-question section, going from 2 to 3 hits the size. If there is no next
        // section (-1), answering mode shows submit and review mode hides the next buttons;
        // otherwise the next-section button appears.
        currentQuestionNumber++
        presenter.updateQuestionNumber()
        presenter.showQuestion()
        if(currentQuestionNumber > 1) {
            presenter.showPreviousQuestionButton()
            presenter.hidePreviousSectionButton()
        }

        if(currentQuestionNumber == section?.question_list?.size) {
            when(section?.next?.section_id) {
                -1 -> {
                    if(examType == 0){
                        presenter.showSubmitButton()
                    } else {
                        presenter.hideNextButtons()
                    }
                }
                else -> {
                    presenter.showNextSectionButton()
                }
            }
        }
    }

    private fun onNextSectionClicked(){
        presenter.closeHint()
        if(isTestingMode()) {
            // Answering mode passes code 1 for "next section"; review mode passes no code. The
            // other codes used in this class are 2 for previous section, 3 for a list pick and 4
            // for submit.
            presenter.checkSkippedQuestions(section?.next?.section_id!!, 1)
        } else {
            presenter.checkSkippedQuestions(section?.next?.section_id!!)
        }
    }

    private fun onPreviousSectionClicked(){
        if(isTestingMode()) {
            presenter.hideSubmitButton()
            presenter.checkSkippedQuestions(section?.previous?.section_id!!, 2)
        } else {
            presenter.hideSubmitButton()
            presenter.checkSkippedQuestions(section?.previous?.section_id!!)
        }
    }

    private fun onSubmitClicked(){
        // The countdown is stopped and the guard cleared before the skip check, so onCancelled or
        // onSkipSection can restart it from the remaining time if the user backs out.
        DateFormatter.cancelCountdown()
        timerStarted = false
        presenter.checkSkippedQuestions(-1, 4)
    }

    override fun onSectionClick(id: Int, number: Int) {
        if(isTestingMode()) {
            presenter.closeHint()
            // The list highlight moves at once; onSkipSection with state 3 moves it back to the
            // section still on screen.
            presenter.checkSkippedQuestions(id, 3)
            sectionListAdapter.setSelectedNumber(number)
        } else {
            presenter.closeHint()
            presenter.checkSkippedQuestions(id)
            sectionListAdapter.setSelectedNumber(number)
        }
    }

    override fun showTitle() {
        setupToolbarHeaderColor(toolBar, " ", dataManager)
    }

    override fun showHeader() {
        imageArrowLeft.visibility = View.GONE
        imageSectionLeft.visibility = View.VISIBLE
    }

    override fun hideMessage() {
        // Example: question 2 of 5 shows "2 / 5"; a section with no question list shows "2 / 0".
        txtNumber.text = String.format("%d / %d",
            currentQuestionNumber,
            section?.question_list?.size ?: 0
        )
        // Also refreshes the current question, which updateHintButton and showSlotDetail read.
        question = section?.question_list?.getOrNull(currentQuestionNumber-1)
        presenter.updateHintButton()
    }

    override fun showMessage() {
        // Reports success to the launching activity, which started this screen for result with
        // request code 111.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSlotDetail(mExamSlot: ExamSlot, contentType: String) {
        // Documents and weblinks open their own activities. Audio and video are played with the
        // hint when answering and with the answer description when reviewing; afterwards
        // nextEnabled picks the material sheet (true) or the expanded hint sheet (false).
        when(contentType){
            "material.pdf" -> {
                MaterialDocActivity.start(this, mExamSlot.content, 3)
                nextEnabled = true
            }
            "material.weblink" -> {
                MaterialWeblinkActivity.start(this, mExamSlot.content)
                nextEnabled = true
            }
            "audio.audio", "video.video" -> {
                if (examType == 0) {
                    ExamHintController(this, dataManager).playMedia(
                        contentType,
                        mExamSlot,
                        exoPlayer,
                        question?.hint!!,
                        nextEnabled
                    )
                } else if (examType == 1) {
                    ExamHintController(this, dataManager).playMedia(
                        contentType,
                        mExamSlot,
                        exoPlayer,
                        question?.desc_answer!!,
                        nextEnabled
                    )
                }
                if(nextEnabled) {
                    presenter.openMaterialSheet()
                } else {
                    presenter.expandHintSheet()
                }
                nextEnabled = true
            }
            else -> {
                nextEnabled = true
            }
        }
    }

    override fun onTimeUpConfirmed() {
        // After the time-up warning, answers are submitted with exam type -1 and expire type 5,
        // which showFilteredList treats as finish without a skip warning.
        submitAnswers(-1, 5)
    }

    override fun showFilteredList(types: Int, id: Int, sectionSkip: HashMap<String, ArrayList<String>>) {
        // Keeps only the entry for the current section's number. Example: section number 2 with
        // {"1": [...], "2": ["5"]} gives {"2": ["5"]}.
        val skippedList: HashMap<String, ArrayList<String>> = HashMap()
        sectionSkip.filterKeys { it == section?.number.toString() }.forEach {
            skippedList[it.key] = it.value
        }
        // Type 4 (submit) warns about skipped questions in every section, or asks for plain
        // confirmation when there are none. Type 5 finishes the exam directly. Any other type
        // warns only about the current section before moving.
        if(types == 4) {
            if(sectionSkip.size != 0){
                examWarningDialog.show(types, id, this, sectionSkip)
            } else {
                confirmDialog.show(ConfirmDialog.MODE_CONFIRM_CONFIRM_COURSE, this)
            }
        } else if(types == 5) {
            onSubmitSection(4, -1)
        } else {
            if(skippedList.size != 0){
                examWarningDialog.show(types, id, this, skippedList)
            } else {
                onSubmitSection(types, id)
            }
        }
    }

    // id is the next section to open, or -1 to finish the exam
    override fun onSubmitSection(types: Int, id: Int) {
        // Same context routing as the other routers, but an id of -1 calls the matching finish
        // endpoint instead of loading a section.
        when (contentType) {
            "event.event" -> if(id == -1) presenter.finishClassesExam(classesId, examId) else presenter.loadClassesExamSectionDetail(classesId, examId, id)
            "exam.exam" -> if(id == -1) presenter.finishExam(examId) else presenter.loadExamSectionDetail(examId, id)
            "onboard.onboard" -> if(id == -1) presenter.finishOnboardSectionExam(onboardId, onboardSection, examId) else presenter.loadOnboardSectionExamSectionDetail(onboardId, onboardSection, examId, id)
            "course.course" -> {
                if (onboardId == 0 && learningPathId == 0) {
                    if(id == -1) presenter.finishCourseSectionExam(courseId, courseSectionId, examId)
                    else presenter.loadCourseSectionExamSectionDetail(courseId, courseSectionId, examId, id)
                } else if (onboardId != 0) {
                    if(id == -1) presenter.finishOnboardSectionCourseSectionExam(onboardId, onboardSection, courseId, courseSectionId, examId)
                    else presenter.loadOnboardSectionCourseSectionExamSectionDetail(onboardId, onboardSection, courseId, courseSectionId, examId, id)
                } else {
                    if(id == -1) presenter.finishLearningPathCourseSectionExam(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId)
                    else presenter.loadLearningPathCourseSectionExamSectionDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId, id)
                }
            }
            "learning_path.learningpath" -> if(id == -1) presenter.finishLearningPathExam(learningPathId, learningPathSectionId, learningPathType, examId) else presenter.loadLearningPathExamSectionDetail(learningPathId, learningPathSectionId, learningPathType, examId, id)
        }
    }

    override fun onConfirmed(sectionId: Int) {
        // Continues to the section after the current one, regardless of the sectionId argument.
        onSubmitSection(4, section?.next?.section_id!!)
    }

    override fun onCancelled() {
        // Resumes the countdown that onSubmitClicked stopped, using the remaining time kept in
        // timeLeft.
        if(examType == 0){
            if(section?.content_period_timer?.type_expire == 2){
                startTimer()
            }
        }
    }

    override fun onSkipSection(state: Int) {
        Logger.debug("jdoe :: $state")
        // State 3 restores the list highlight to the current section. State 4 restarts the
        // countdown under the same mode and expire-type check as dismissProgress.
        if (state == 3) {
            sectionListAdapter.setSelectedNumber(section?.number ?: 0)
        }
        if (state == 4 && examType == 0) {
            if(section?.content_period_timer?.type_expire == 2){
                startTimer()
            }
        }
    }

    override fun updateHintButton() {
        if (examType == 0) {
            // Hides the hint bar when the current question's hint (answering) or answer
            // description (reviewing) has neither text nor material.
            if (question?.hint!!.text.isNullOrEmpty() && question!!.hint!!.material == null) {
                containerSection.visibility = View.GONE
                return
            }
            containerSection.visibility = View.VISIBLE
        } else if (examType == 1) {
            if (question?.desc_answer!!.text.isNullOrEmpty() && question!!.desc_answer!!.material == null) {
                containerSection.visibility = View.GONE
                return
            }
            containerSection.visibility = View.VISIBLE
        }
    }

    private fun loadExtras() {
        // Nothing is read when the intent has no extras, leaving every id at 0 and contentType at
        // "".
        intent.extras?.let { bundle ->
            exam = bundle.getParcelable("EXTRAS_EXAM")
            examSectionId = bundle.getInt("EXTRAS_EXAM_SECTION_ID")
            examAnswerId = bundle.getInt("EXTRAS_EXAM_ANSWER_ID")

            onboardId = bundle.getInt("EXTRAS_ONBOARD_ID")
            onboardSection = bundle.getInt("EXTRAS_ONBOARD_SECTION")

            learningPathId = bundle.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = bundle.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")

            courseId = bundle.getInt("EXTRAS_COURSE_ID")
            courseSectionId = bundle.getInt("EXTRAS_COURSE_SECTION_ID")

            classesId = bundle.getInt("EXTRAS_CLASSES_ID")

            contentType = bundle.getString("EXTRAS_CONTENT_TYPE")!!

            examType = bundle.getInt("EXTRAS_EXAM_TYPE")

            learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE")

            // A missing exam gives examId 0, which is then sent in every routed call.
            examId = exam?.id ?: 0

            exam?.section_list?.let { sectionList = it }

            exam?.content_period_timer?.duration?.toInt()
        }

    }


    /**
     * Both starters open this screen for result with request code 111 and set the same extras;
     * startExamActivity also passes the section and answer ids that review mode needs.
     */
    companion object Launcher {
        fun startNonExamActivity(
            activity: Activity, mExam: Exam,
            onboardId: Int, onboardSection: Int,
            learningPathId: Int, learningPathSectionId: Int,
            learningPathType: Int, courseId:Int,
            courseSectionId: Int, classesId: Int,
            contentType: String, examType: Int
        ) {
            val intent = Intent(activity, TestingActivity::class.java).apply {
                putExtra("EXTRAS_EXAM", mExam)

                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION", onboardSection)

                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)

                putExtra("EXTRAS_COURSE_ID", courseId)
                putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)

                putExtra("EXTRAS_CLASSES_ID", classesId)

                putExtra("EXTRAS_CONTENT_TYPE", contentType)

                putExtra("EXTRAS_EXAM_TYPE", examType)

                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)

            }
            activity.startActivityForResult(intent, 111)
        }

        fun startExamActivity(
            activity: Activity, mExam: Exam,
            examSectionId: Int, examAnswerId: Int,
            onboardId: Int, onboardSection: Int,
            learningPathId: Int, learningPathSectionId: Int,
            learningPathType: Int, courseId:Int,
            courseSectionId: Int, classesId: Int,
            contentType: String, examType: Int
        ) {
            val intent = Intent(activity, TestingActivity::class.java).apply {
                putExtra("EXTRAS_EXAM", mExam)
                putExtra("EXTRAS_EXAM_SECTION_ID", examSectionId)
                putExtra("EXTRAS_EXAM_ANSWER_ID", examAnswerId)

                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION", onboardSection)

                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)

                putExtra("EXTRAS_COURSE_ID", courseId)
                putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)

                putExtra("EXTRAS_CLASSES_ID", classesId)

                putExtra("EXTRAS_CONTENT_TYPE", contentType)

                putExtra("EXTRAS_EXAM_TYPE", examType)

                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            }
            activity.startActivityForResult(intent, 111)
        }
    }

    override fun onAnswerChanged(slotId: Int, materialType: String) {
        // Marks the media request as coming from an answer, so showSlotDetail expands the hint
        // sheet instead of opening the material sheet.
        nextEnabled = false
        recordMaterialView(slotId, materialType)
    }

    override fun showPicker() {
        // Stops playback, then replaces the question container with a fragment for the current
        // question: type 2 gets ExamHintFragment, any other type gets ExamQuestionFragment. Both
        // receive formAnswers, examId and examType, and the transaction is added to the back stack
        // under "question".
        exoPlayer.releasePlayer()
        val transaction  = supportFragmentManager.beginTransaction()

        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .addToBackStack("question")
        question = section?.question_list?.getOrNull(currentQuestionNumber-1)
        if(question?.type == 2) {
            transaction.replace(R.id.containerQuestion, ExamHintFragment.newInstance(question!!, formAnswers, examId, examType))
        } else {
            transaction.replace(R.id.containerQuestion, ExamQuestionFragment.newInstance(question!!, formAnswers, examId, examType))
        }
        transaction.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the section and exam are saved; the ids and modes are read again from the intent in
        // loadExtras.
        outState.putParcelable("EXTRAS_SECTION", section)
        outState.putParcelable("EXTRAS_EXAM", exam)
    }

    override fun onBackPressed() {
        // With unsaved edits the leave dialog appears and the screen stays open; onConfirm clears
        // the flag and calls this again to exit.
        if(answersModified == false) {
            setResult(Activity.RESULT_OK)
            KeyboardHelper.hideKeyboard(this, rootView)
            super.onBackPressed()
        } else {
            examLeaveDialog.showDialog(this)
        }

    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // Applies the data manager's theme colours to the toolbar, timer label and submit button,
        // and fixed black tints to the hint icon and arrows.
        toolBar.applyBackgroundColor(dataManager.headerBackgroundColor)

        tvTimeLeft.applyTextColor(dataManager.primaryColor)
        tvTimeLeft.setGradientColorRes(R.color.white)
        tvTimeLeft.setStroke2(2, dataManager.primaryColor)

        imgHint.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)

        imageArrowLeft.setColorFilter(ContextCompat.getColor(this, R.color.black))

        imageArrowRight.setColorFilter(ContextCompat.getColor(this, R.color.black))

        btnSubmit.setGradientColor(dataManager.primaryColor)
    }

    override fun hideTimer() {
        // Binds the exam's sections to the list and registers this activity for section taps.
        sectionListAdapter.setData(this, dataManager, sectionList)
        sectionListAdapter.setOnSectionClickListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = sectionListAdapter
    }

    override fun getLayoutResId(): Int = R.layout.activity_testing

    /**
     * On recreation the intent extras are reread for ids and modes. The saved section and exam are
     * rebuilt and handed to restoreSection instead of being fetched again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before attachView, since the presenter and adapter are injected
        // lateinit fields.
        activityComponent.inject(this)

        presenter.attachView(this)
        if (savedInstanceState != null) {
            loadExtras()
            restoreState(savedInstanceState)
            loadInitialData()
            presenter.restoreSection(section)
        } else {
            loadExtras()
            loadInitialData()
            if (examType == 0) {
                startExam()
            } else if(examType == 1) {
                loadSection(examSectionId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_testing, menu)

        val menuSize = menu.size()
        if (menuSize > 0) {
            (0 until menuSize).forEach {
                val menuItem = menu.getItem(it)
                val drawable = menuItem.icon
                // mutate gives this item its own drawable state, so the colour filter does not
                // tint other uses of the same icon resource.
                drawable.mutate()
                drawable.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            // The toolbar's home button goes through onBackPressed, so the unsaved-answer check
            // also applies there.
            android.R.id.home -> onBackPressed()
            R.id.menu_testing -> presenter.openSectionSheet()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the finish callback from touching the dialogs of a destroyed
        // activity.
        DateFormatter.cancelCountdown()
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses media when the screen leaves the foreground; the player is only released on
        // explicit actions.
        exoPlayer.pausePlayer()
    }

    fun startExam() {
        // Starts the exam through the context-specific endpoint, using the same course-branch
        // priority as the other routers; nothing is sent without network.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (contentType) {
                "event.event" -> presenter.startClassesExam(classesId, examId)
                "exam.exam" -> presenter.startExam(examId)
                "onboard.onboard" -> presenter.startOnboardSectionExam(onboardId, onboardSection, examId)
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.startCourseSectionExam(courseId, courseSectionId, examId)
                    } else if (onboardId != 0) {
                        presenter.startOnboardSectionCourseSectionExam(onboardId, onboardSection, courseId, courseSectionId, examId)
                    } else {
                        presenter.startLearningPathCourseSectionExam(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId)
                    }
                }
                "learning_path.learningpath" -> presenter.startLearningPathExam(learningPathId, learningPathSectionId, learningPathType, examId)
            }
        }
    }
}
