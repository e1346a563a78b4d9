/*
 * Steps through a request form one question per ViewPager page and sends each section's answers
 * when its last page is passed. onCreate reads the ids and both location lists from the intent,
 * then asks the presenter for the section. showFormList builds one QuestionFormFragment per
 * question, all handed the same formAnswer map, and showOverview redraws the page counter and
 * buttons for currentPage. onAnswerChanged and the upload callbacks keep the next button enabled
 * or greyed. openInformation either moves one page on or submits, and contentRequestId decides
 * which presenter calls load and submit.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.core.content.ContextCompat
import app.form.FormPresenter
import app.form.FormView
import app.formquestion.QuestionFormFragment
import app.milevik.adapter.SafeTitleFragmentPagerAdapter
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity
import kotlinx.android.synthetic.main.activity_request_form.*
import javax.inject.Inject

/**
 * A request form, one question a page and one section at a time. A new request (content request
 * id 0) uses the request form's own sections, an existing one the sections of that request. Each
 * section is submitted on its last page; after the last section the summary opens.
 */
class RequestFormActivity : BaseMvpActivity(), FormView, QuestionFormFragment.AnswerUpdater,
    QuestionFormFragment.UploadStatusListener {

    /**
     * Filled by activityComponent.inject in onCreate; no presenter call may come before that line.
     */
    @Inject
    lateinit var presenter: FormPresenter

    /**
     * Set only in bindDataManager. showOverview, bindButton and the error handlers read it, so any
     * of them running earlier throws on the uninitialised lateinit.
     */
    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: LoadingDialog
    /**
     * First section of the last loaded form. While it is null the page size counts as 0 and
     * canContinue lets every page through.
     */
    private var section: FormList.SectionForm? = null
    /**
     * Answers keyed by question id as a string, where null means unanswered. It is never cleared,
     * so entries from earlier sections stay in it and go out with every later submit.
     */
    private val formAnswer = HashMap<String, Any?>()
    /**
     * A value of 0 means a new request; any other value routes both loading and submitting to the
     * content-request calls.
     */
    private var contentRequestId = 0
    private var requestFormId = 0
    private var sectionId = 0
    /**
     * Zero-based index of the shown page. showFormList sets it, and openInformation and
     * showEmptyState move it by exactly one.
     */
    private var currentPage = 0
    private var domesticLocations = ArrayList<Location>()
    private var overseasLocations = ArrayList<Location>()

    companion object {
        private const val EXTRAS_CONTENT_REQUEST_ID = "EXTRAS_CONTENT_REQUEST_ID"
        private const val EXTRAS_REQUEST_FORM_ID = "EXTRAS_REQUEST_FORM_ID"
        private const val EXTRAS_SECTION_ID = "EXTRAS_SECTION_ID"
        private const val EXTRAS_LOCATION_DOMESTIC = "EXTRAS_LOCATION_DOMESTIC"
        private const val EXTRAS_LOCATION_OVERSEAS = "EXTRAS_LOCATION_OVERSEAS"

        fun start(activity: Activity, contentRequestId: Int, requestFormId: Int, sectionId: Int,
                  domesticLocations: ArrayList<Location>, overseasLocations: ArrayList<Location>) {
            val intent = Intent(activity, RequestFormActivity::class.java)
                .putExtra(EXTRAS_CONTENT_REQUEST_ID, contentRequestId)
                .putExtra(EXTRAS_REQUEST_FORM_ID, requestFormId)
                .putExtra(EXTRAS_SECTION_ID, sectionId)
                .putParcelableArrayListExtra(EXTRAS_LOCATION_DOMESTIC, domesticLocations)
                .putParcelableArrayListExtra(EXTRAS_LOCATION_OVERSEAS, overseasLocations)
            // 878 has to match the request code that onActivityResult checks.
            activity.startActivityForResult(intent, 878)
        }

        // Builds the same intent as start.
        fun launch(activity: Activity, contentRequestId: Int, requestFormId: Int, sectionId: Int,
                   domesticLocations: ArrayList<Location>, overseasLocations: ArrayList<Location>) =
            start(activity, contentRequestId, requestFormId, sectionId, domesticLocations, overseasLocations)
    }

    override fun getLayoutResId(): Int = R.layout.activity_request_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, since presenter is a lateinit until inject runs.
        activityComponent.inject(this)
        presenter.attachView(this)
        intent.run {
            contentRequestId = getIntExtra(EXTRAS_CONTENT_REQUEST_ID, 0)
            requestFormId = getIntExtra(EXTRAS_REQUEST_FORM_ID, 0)
            sectionId = getIntExtra(EXTRAS_SECTION_ID, 0)
            // A missing list becomes an empty one, so the fragments never receive null locations.
            domesticLocations = getParcelableArrayListExtra(EXTRAS_LOCATION_DOMESTIC) ?: ArrayList()
            overseasLocations = getParcelableArrayListExtra(EXTRAS_LOCATION_OVERSEAS) ?: ArrayList()
        }
        // progressDialog is a lateinit, so it has to exist before any presenter call that may show
        // or hide it.
        progressDialog = LoadingDialog(this)
        presenter.openWithDataManager()
        viewPager.setPagingEnabled(false)
        btnBack.setOnClickListener { presenter.onBackClick() }
        btnNext.setOnClickListener { presenter.onNextClick() }
        loadSection(sectionId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Records the id so a later submit uses it, then picks the loader. With content request 5,
     * form 2 and section 7 this calls loadContentFormSection(5, 2, 7, 0); with content request 0
     * it calls loadRequestFormSection(2, 7, 0).
     */
    private fun loadSection(id: Int) {
        sectionId = id
        if (contentRequestId != 0) presenter.loadContentFormSection(contentRequestId, requestFormId, id, 0)
        else presenter.loadRequestFormSection(requestFormId, id, 0)
    }

    override fun bindDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        setupToolbarHeaderColor(toolBar, dataManager.getDict("request_form"), dataManager)
        setBackgroundColor(toolBar, dataManager.headerBackgroundColor)
        // A dictionary entry "Back" gives the label "< Back".
        btnBack.text = String.format("< %s", dataManager.getDict("back"))
    }

    override fun showFormList(formSection: FormList, type: Int) {
        toolbarTitle.text = formSection.name
        // Only the first section of the response is shown. A non-zero id then replaces sectionId,
        // so the submit targets the section actually on screen; an id of 0 or null keeps the
        // requested one.
        section = formSection.section_list?.firstOrNull()
        section?.id?.takeIf { it != 0 }?.let { sectionId = it }
        val questions = section?.question_list ?: arrayListOf()
        val adapter = SafeTitleFragmentPagerAdapter(supportFragmentManager)
        questions.forEachIndexed { i, question ->
            if (!formAnswer.containsKey(question!!.id.toString())) formAnswer[question.id.toString()] = null
            // The page number passed to each fragment starts at 1, so i + 1.
            adapter.addFragment(QuestionFormFragment.newInstance(requestFormId, i + 1, question, true,
                formAnswer, domesticLocations, overseasLocations))
        }
        // Keeps every page alive while moving back and forth. maxOf keeps the limit at 1 when the
        // section has no questions.
        viewPager.offscreenPageLimit = maxOf(1, questions.size)
        viewPager.adapter = adapter
        // type is taken as the starting page index.
        currentPage = type
        presenter.onStartClick()
    }

    /** Shows the current page: its number, the back button from the second page, submit on the last. */
    override fun showOverview() {
        val size = section?.question_list?.size ?: 0
        viewPager.currentItem = currentPage
        tvPage.text = String.format("%s %d/%d", dataManager.getDict("page"), currentPage + 1, size)
        btnBack.visibility = if (currentPage == 0) View.INVISIBLE else View.VISIBLE
        // With 5 questions, pages 0 to 3 show "Next >" and page 4 shows submit. An empty section
        // makes page 0 a submit page, because 0 >= -1.
        btnNext.text = if (currentPage >= size - 1) dataManager.getDict("submit")
        else String.format("%s >", dataManager.getDict("next"))
        // The same pairing is used in onAnswerChanged: onFirstButtonClick when the page may
        // continue and onSecondButtonClick when it may not.
        if (canContinue()) presenter.onFirstButtonClick(btnNext) else presenter.onSecondButtonClick(btnNext)
    }

    /** Every required question of the current page needs an answer before the next page. */
    private fun canContinue(): Boolean {
        // Without a section, or with an index past the end of the list, there is no question to
        // check and the page passes.
        val question = section?.question_list?.getOrNull(currentPage) ?: return true
        // An optional question passes even unanswered. For a required one, any non-null value
        // counts as an answer.
        return question.is_optional || formAnswer[question.id.toString()] != null
    }

    override fun openInformation() {
        val size = section?.question_list?.size ?: 0
        // A required question without an answer stops here, and the page stays as it is.
        if (!canContinue()) return
        presenter.onOverviewClick()
        // With 3 questions, pages 0 and 1 move forward, while page 2 falls through to the submit
        // below.
        if (currentPage < size - 1) {
            currentPage++
            showOverview()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val answers = HashMap(formAnswer.filterValues { it != null }) as HashMap<String, Any>
        // The following section of the form, which may be null, is sent along with the answers.
        val next = section?.next_section
        if (contentRequestId != 0) {
            presenter.submitContentFormAnswers(contentRequestId, requestFormId, sectionId, next, answers, 0)
        } else {
            presenter.submitRequestFormAnswers(requestFormId, sectionId, next, answers, 0)
        }
    }

    /**
     * Goes back one page; on page 0 nothing happens.
     */
    override fun showEmptyState() {
        if (currentPage > 0) {
            currentPage--
            showOverview()
        }
    }

    override fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the ViewPager's window token, which is the window that holds the question fields.
        imm.hideSoftInputFromWindow(viewPager.windowToken, 0)
    }

    override fun bindButton(button: Button) {
        button.isEnabled = true
        // An enabled button takes the configured primary color as a SRC_IN tint. If the background
        // is null, only isEnabled changes.
        button.background?.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
    }

    override fun updateButtonState(button: Button) {
        button.isEnabled = false
        // A disabled button takes the gray color resource.
        button.background?.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
    }

    /** The last section is sent: the summary shows the request before it is finished. */
    override fun showNoData() {
        FormSummaryActivity.start(this, contentRequestId, requestFormId, true)
    }

    override fun showSubmitSuccess() {
        // The activity that opened this screen through start receives RESULT_OK under request code
        // 878.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun dismissDialog() {
        progressDialog.hideDialog()
    }

    override fun showSubmitLoading() {
        progressDialog.showDialog()
    }

    /**
     * This does not close progressDialog; it only forwards to presenter.cancel. dismissDialog is
     * the method that hides the dialog.
     */
    override fun hideSubmitLoading() = presenter.cancel()

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, dataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    override fun onAnswerChanged(key: String, value: Any?) {
        // Stores the answer and rechecks the current page at once, so clearing a required answer
        // greys the next button again.
        formAnswer[key] = value
        if (canContinue()) presenter.onFirstButtonClick(btnNext) else presenter.onSecondButtonClick(btnNext)
    }

    /**
     * While an upload runs, the next button is held in the disabled state.
     */
    override fun onUploadStarted() = presenter.onSecondButtonClick(btnNext)

    /**
     * When the upload completes, the button is enabled through onFirstButtonClick directly, with
     * no canContinue check.
     */
    override fun onUploadCompleted() = presenter.onFirstButtonClick(btnNext)

    /** The summary answers 878 with RESULT_OK once the request is finished. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 878 && resultCode == Activity.RESULT_OK) presenter.onRefreshClick()
    }
}
