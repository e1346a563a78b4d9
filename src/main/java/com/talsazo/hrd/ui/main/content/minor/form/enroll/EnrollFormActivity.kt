/*
 * Hosts a paged form tied to one piece of content. The launching screen passes the content id,
 * transaction id, content type and, when present, a material code as extras, and the activity asks
 * the injected FormPresenter to load the form for that type. The presenter answers through the
 * FormView callbacks: showForm builds one FormFragment per section inside a pager that cannot be
 * swiped, so pages change only through the back and next buttons. All fragments share the
 * formAnswer map, which saveAnswer updates and refreshForm reads to set the next button. On the
 * last page the answers are submitted by content type, and several other callbacks finish this
 * screen and open a detail screen.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll

import app.milevik.adapter.SafeTitleFragmentPagerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.NoSwipePagerCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import app.enroll.FormFragment
import app.form3.FormPresenter
import app.form3.FormView
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import javax.inject.Inject
import logging.Logger
import androidx.core.content.ContextCompat

class EnrollFormActivity : BaseMvpActivity(), FormView, FormFragment.AnswerUpdater, FormFragment.UploadStatusListener {

    /**
     * Injected in onCreate before attachView, so every callback below may use it once the view is
     * attached.
     */
    @Inject lateinit var presenter: FormPresenter
    lateinit var adapter: SafeTitleFragmentPagerAdapter

    private lateinit var progressDialog: LoadingDialog
    /**
     * Lateinit and set only in setDataManager; initViews, the button labels and the page text all
     * read it, so it must be assigned before any of them runs or Kotlin throws on access.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set in showForm; paging, submitting and refreshForm all read it, and all of them assume
     * section_list is non-null.
     */
    private lateinit var formList: FormList
    /**
     * Declared with non-null values but cast to allow nulls: fillAnswerMap stores null for every
     * question id, and refreshForm treats a null value as unanswered.
     */
    private val formAnswer = HashMap<String, Any>()

    private var contentId = 0
    private var transactionId = 0
    /**
     * Zero-based index of the section shown in the pager, moved only by showSubmitted and
     * showEmpty.
     */
    private var currentPage = 0
    private var learningPathType = 0
    private var contentType = ""
    /**
     * Only a value of 1 selects the internal video load and submit calls; start never sets this
     * extra, so its launches read 0 and take the external video path.
     */
    private var obviLinCode = 0

    override fun getLayoutResId() = R.layout.activity_enroll_form

    /**
     * Extras are read before loadForm because loadForm chooses its presenter call from contentType
     * and passes the two ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initViews()
        loadForm()
    }

    fun initViews() {
        presenter.showAccountInfo()
        presenter.dismissDialog()
        presenter.hideErrorState()
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        // Reads dataManager, so setDataManager must already have run by this point.
        setupToolbarHeaderColor(toolbar, dataManager.getDict("form"), dataManager)
    }

    fun readIntentExtras() {
        val bundle = intent.extras
        // Bundle.getInt returns 0 for a missing key, so absent ids, the learning path type and the
        // material code all become 0.
        if (bundle != null) {
            contentId = bundle.getInt("EXTRAS_CONTENT_ID")
            transactionId = bundle.getInt("EXTRAS_TRANSACTION_ID")
            contentType = bundle.getString("EXTRAS_CONTENT_TYPE", "")
            learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE")
            obviLinCode = bundle.getInt("EXTRAS_LEARNING_MATERIAL_CODE")
        }
    }

    fun loadForm() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // A content type matching no branch loads nothing, and no callback follows from this
            // method.
            when (contentType) {
                "material.pdf" -> presenter.loadDocumentList(transactionId, contentId)
                "material.article" -> presenter.loadArticleList(transactionId, contentId)
                "event.event" -> presenter.loadClassesList(transactionId, contentId)
                "audio.audio" -> presenter.loadAudioList(transactionId, contentId)
                "video.video" -> if(obviLinCode == 1) {
                    presenter.loadVideoList(transactionId, contentId)
                } else {
                    presenter.loadExternalVideoList(transactionId, contentId)
                }
                "course.course" -> presenter.loadCourseList(transactionId, contentId)
                "learning_path.learningpath" -> presenter.loadLearningPathList(transactionId, contentId)
                "activity.activity" -> presenter.loadActivityList(transactionId, contentId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Goes through onBackPressed so that toolbar navigation also sets the result before
            // closing.
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The caller gets RESULT_OK with requestCode 100 whenever the screen is left by back or
        // home, whether or not the form was submitted.
        intent.putExtra("requestCode", 100)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun showRetry() {
        CourseDetailActivity.start(this, contentId)
        finish()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun showError(throwable: Throwable) {
        // A throwable with a null message is logged and shown as the text "null", because toString
        // on a null String returns that word.
        Logger.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(this, throwable)
    }

    override fun showContent() {
        // The dialog is created here and only shown or hidden later in enableSubmit and
        // hideContent, so both need this callback to have come first.
        progressDialog = LoadingDialog(this)
    }

    override fun hideContent() {
        progressDialog.hideDialog()
    }

    override fun showForm(formList: FormList) {
        // Stored first, because the steps that follow all read formList.
        this.formList = formList
        findViewById<TextViewCustom>(R.id.tvTitle).text = formList.name
        presenter.hideEmptyState()
        // The map is filled before the adapter is built so that each fragment receives a map that
        // already holds every question id.
        fillAnswerMap()
        setupAdapter()
        setupViewPager()
    }

    fun fillAnswerMap() {
        val totalSections = formList.section_list!!.size
        for (i in 0 until totalSections) {
            val totalQuestions = formList.section_list!![i].question_list
            totalQuestions.map { (formAnswer as HashMap<String, Any?>)[it!!.id.toString()] = null }
        }
    }

    fun setupAdapter() {
        adapter = SafeTitleFragmentPagerAdapter(supportFragmentManager)
        val formListSize = formList.section_list!!.size
        for (i in 0 until formListSize) {
            val formSection = formList.section_list!![i]
            // Every fragment gets the same formAnswer reference and the form description, with an
            // empty string when desc is null.
            adapter.addFragment(FormFragment.newInstance(formSection, formList.desc ?: "", formAnswer))
        }
    }

    fun setupViewPager() {
        // Swiping is turned off so that the page can move only through showSubmitted and
        // showEmpty, which also keep currentPage in step.
        findViewById<NoSwipePagerCustom>(R.id.viewPager).setPagingEnabled(false)
        // The limit equals the section count, so the pager keeps every section page alive on
        // either side of the current one and answers already entered on them are not dropped.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = formList.section_list!!.size
        findViewById<NoSwipePagerCustom>(R.id.viewPager).adapter = adapter
    }

    override fun enableSubmit() {
        progressDialog.showDialog()
    }

    override fun disableSubmit() {
        findViewById<ButtonCustom>(R.id.btnBack).text = String.format("< %s", dataManager.getDict("back"))
        findViewById<ButtonCustom>(R.id.btnNext).text = String.format("%s >", dataManager.getDict("next"))
    }

    override fun showSubmitted() {
        // On the last page the answers are sent for the current content type, otherwise move to the next page.
        if (currentPage == formList.section_list!!.size - 1) {
            if (NetworkUtil.isNetworkAvailable(this, true)) {
                when (contentType) {
                    "material.pdf" -> presenter.submitDocumentForm(formList.id, contentId, formAnswer)
                    "material.article" -> presenter.submitArticleForm(formList.id, contentId, formAnswer)
                    "event.event" -> presenter.submitClassesForm(formList.id, contentId, formAnswer)
                    "audio.audio" -> presenter.submitActivityForClasses(formList.id, contentId, formAnswer)
                    "video.video" -> if(obviLinCode == 1) {
                        presenter.submitVideoForm(formList.id, contentId, formAnswer)
                    } else {
                        presenter.submitExternalVideoForm(formList.id, contentId, formAnswer)
                    }
                    "course.course" -> presenter.submitCourseForm(formList.id, contentId, formAnswer)
                    "learning_path.learningpath" -> presenter.submitLearningPathForm(formList.id, contentId, learningPathType, formAnswer)
                    "activity.activity" -> presenter.submitActivityForm(formList.id, contentId, formAnswer)
                }
            }
        } else {
            // With 3 sections, a press on page index 0 moves to index 1 and the label shows page
            // 2/3; a press on index 1 moves to 2 and the next button then shows the submit label.
            currentPage++
            findViewById<NoSwipePagerCustom>(R.id.viewPager).currentItem = currentPage
            presenter.unhighlightButton(findViewById<ButtonCustom>(R.id.btnBack))
            // Runs after currentPage changes, so the next button reflects the required questions
            // of the newly shown section.
            refreshForm()
            findViewById<TextViewCustom>(R.id.tvPage).text = String.format("%s %d/%d", dataManager.getDict("page"), findViewById<NoSwipePagerCustom>(R.id.viewPager).currentItem + 1, formList.section_list!!.size)

            if (currentPage == formList.section_list!!.size - 1) {
                findViewById<ButtonCustom>(R.id.btnNext).text = dataManager.getDict("submit")
            }
        }
    }

    override fun showFormError() {
        ClassesDetailActivity.startWithContentType(this, contentId)
        finish()
    }

    override fun setSubmitButton(submitBtn: Button) {
        // The button is enabled and its background tinted with the primary color in SRC_IN mode,
        // which replaces the drawable's own color.
        submitBtn.isEnabled = true
        submitBtn.background.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
    }

    override fun setCancelButton(cancelBtn: Button) {
        cancelBtn.isEnabled = false
        cancelBtn.background.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
    }

    override fun showEmpty() {
        val index = currentPage - 1
        // The check uses the page being moved to: going back from index 1 gives index 0, and on
        // the first page the back button gets highlightButton instead of unhighlightButton.
        if (index == 0) {
            presenter.highlightButton(findViewById<ButtonCustom>(R.id.btnBack))
        } else {
            presenter.unhighlightButton(findViewById<ButtonCustom>(R.id.btnBack))
        }

        currentPage--
        findViewById<NoSwipePagerCustom>(R.id.viewPager).currentItem = currentPage
        // Leaving any page for an earlier one means the last page is no longer shown, so the next
        // label is put back from submit to next.
        findViewById<ButtonCustom>(R.id.btnNext).text = String.format("%s >", dataManager.getDict("next"))
        findViewById<TextViewCustom>(R.id.tvPage).text = String.format("%s %d/%d", dataManager.getDict("page"), findViewById<NoSwipePagerCustom>(R.id.viewPager).currentItem + 1, formList.section_list!!.size)
        refreshForm()
    }

    override fun openLearningPathSchedule() {
        LearningPathScheduleDetailActivity.start(this, contentId, learningPathType)
        finish()
    }

    override fun openObviLinDetail() {
        // Finish only marks the activity to close, so it can still start the detail screen on the
        // following line.
        finish()
        if(contentType == "material.article") ObviLinArticleDetailActivity.start(this, contentId) else ObviLinDetailActivity.startDefaultsNoVideo(this, contentId, contentType)
    }

    override fun refresh() {
        // A form with one section is both first and last page, so back is hidden while keeping its
        // space and next shows the submit label at once; both branches start the page label at 1.
        if (formList.section_list!!.size == 1) {
            findViewById<ButtonCustom>(R.id.btnBack).visibility = View.INVISIBLE
            findViewById<ButtonCustom>(R.id.btnNext).text = dataManager.getDict("submit")
            findViewById<TextViewCustom>(R.id.tvPage).text = String.format("%s %d/%d", dataManager.getDict("page"), 1, formList.section_list!!.size)
        } else {
            findViewById<TextViewCustom>(R.id.tvPage).text = String.format("%s %d/%d", dataManager.getDict("page"), 1, formList.section_list!!.size)
        }

        // Back presses are passed to presenter.showEmptyState and next presses to
        // presenter.showErrorState rather than handled here.
        findViewById<ButtonCustom>(R.id.btnBack).setOnClickListener { presenter.showEmptyState() }
        findViewById<ButtonCustom>(R.id.btnNext).setOnClickListener { presenter.showErrorState() }
    }

    override fun saveAnswer(questionId: String, questionAnswer: Any?) {
        (formAnswer as HashMap<String, Any?>)[questionId] = questionAnswer
        for (key in formAnswer.keys) Logger.log(key + " " + formAnswer[key])
    }

    override fun refreshForm() {
        // The next button is enabled only when every required question on the current page has an answer.
        var canContinue = false
        val formSection = formList.section_list!!
        // An empty map or a section with no questions leaves canContinue false.
        if (formAnswer.isNotEmpty()) {
            val questionSize = formSection[currentPage].question_list.size
            if (questionSize > 0) {
                for (i in 0 until questionSize) {
                    if (formSection[currentPage].question_list[i]!!.is_optional) {
                        canContinue = true
                    } else {
                        canContinue = formAnswer[formSection[currentPage].question_list[i]!!.id.toString()] != null
                    }
                    // The loop stops at the first required question whose answer is null, so the
                    // result is true only if every question is optional or answered; with
                    // questions required-answered, required-null, optional, it stops at the second
                    // with false.
                    if (canContinue && i + 1 < questionSize) continue else break
                }
            }
        }

        // When the page can continue, the next button gets unhighlightButton; otherwise it gets
        // highlightButton.
        if (canContinue) {
            presenter.unhighlightButton(findViewById<ButtonCustom>(R.id.btnNext))
        } else if (!canContinue) {
            presenter.highlightButton(findViewById<ButtonCustom>(R.id.btnNext))
        }
    }

    override fun clearForm() {
        ActivityDetailActivity.start(this, contentId)
        finish()
    }

    override fun onUploadStarted() {
        // The next button gets highlightButton while an upload runs, the same call refreshForm
        // makes for an incomplete page.
        presenter.highlightButton(findViewById<ButtonCustom>(R.id.btnNext))
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        setBackgroundColor(findViewById<Toolbar>(R.id.toolBar), dataManager.headerBackgroundColor)
        setBackgroundTintRes(findViewById<ButtonCustom>(R.id.btnBack), R.color.gray)
        // The back button starts gray and the next button takes the primary color from the data
        // manager.
        setBackgroundTint(findViewById<ButtonCustom>(R.id.btnNext), dataManager!!.primaryColor)
    }

    companion object {
        fun start(activity: Activity, id: Int, transactionId: Int, learningPathType: Int, type: String) {
            val intent = Intent(activity, EnrollFormActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_ID", id)
                putExtra("EXTRAS_TRANSACTION_ID", transactionId)
                putExtra("EXTRAS_CONTENT_TYPE", type)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            }
            // Both launchers use request code 999, so the caller can only tell them apart by its
            // own state.
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Same extras as start plus the material code, which loadForm and showSubmitted check for
         * video content.
         */
        fun startWithMaterialCode(activity: Activity, id: Int, transactionId: Int, learningPathType: Int, type: String, obviLinCode: Int) {
            val intent = Intent(activity, EnrollFormActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_ID", id)
                putExtra("EXTRAS_TRANSACTION_ID", transactionId)
                putExtra("EXTRAS_CONTENT_TYPE", type)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
                putExtra("EXTRAS_LEARNING_MATERIAL_CODE", obviLinCode)
            }
            activity.startActivityForResult(intent, 999)
        }
    }
}
