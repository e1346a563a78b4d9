/*
 * Shows one content type's items from the library as a paged list, with four progress group
 * buttons (to do, doing, done, suggestion) that choose which slice is loaded, a filter bar, and
 * row clicks that open the matching detail screen. The fragment is the view for ContentPresenter.
 * It asks the presenter to load, and the presenter calls back showContentList, showContent,
 * showProgressGroup and the other view methods. Fetched rows pile up in transactions, which the
 * injected ContentAdapter displays. page, hostLoading, pendingPosition and isLoading together
 * track paging. presenter.attachView runs before the first load, and onDestroyView resets the
 * paging state so a new view starts from page 1.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import c4.ContentViewHolder
import c4.TransactionViewHolder2
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.FilterableClassViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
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
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.TransactionCourseViewHolder
import app.ui.adapter2.TransactionDetailViewHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mylibrary_content.view.*
import app.transaction.ui.LearningPathCardViewHolder
import app.live.ui2.LiveCardHolder
import app.live.ui2.LiveTransactionViewHolder
import logging.Logger
import app.learning.adapter.ObviLinCardViewHolder
import app.learning.adapter.MaterialViewHolder
import exam.viewholder.MethodViewHolder
import exam.viewholder.OnboardViewHolder
import org.json.JSONArray
import app.solvofen.SolvoFenGridHolder
import app.solvofen.SolvoFenItemHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder
import app.survey5.SurveyItemHolder2

/**
 * Acts as the presenter's view, as the row click listener passed to the adapter in setupAdapter,
 * and as the chip listener of the suggestion filter adapter.
 */
class MyLibraryContentFragment : BaseMvpFragment(), ContentView, ContentRowListener, FilterAdapter.OnFilterClickListener {

    /**
     * Injected in onCreate, attached to this fragment in onViewCreated and detached in
     * onDestroyView.
     */
    @Inject
    lateinit var presenter: ContentPresenter

    /**
     * Given the transactions list in setupAdapter, and given it again in handlePendingRemoval once
     * a placeholder row is taken out.
     */
    @Inject
    lateinit var adapter: ContentAdapter

    /**
     * One filter adapter is injected per progress group. Only adapterFilterSuggestion is bound to
     * a view, in showEmptyView; the other three are only refreshed in onFilterSelected.
     */
    @Inject
    lateinit var adapterFilterTodo: FilterAdapter

    @Inject
    lateinit var adapterFilterDoing: FilterAdapter

    @Inject
    lateinit var adapterFilterDone: FilterAdapter

    @Inject
    lateinit var adapterFilterSuggestion: FilterAdapter

    /**
     * Mark which progress group is selected. They start true and are narrowed by
     * showProgressGroupDetail, showProgressGroup and showTypeDetail. loadNextPage and
     * onViewCreated read suggestionFilterOn to choose the suggestion request over the transaction
     * request.
     */
    private var todoFilterOn = true
    private var doingFilterOn = true
    private var doneFilterOn = true
    private var suggestionFilterOn = true

    /**
     * Set once a group's count is zero. Such a button keeps the reset style, gets no click
     * listener and is skipped whenever the buttons are re-tinted.
     */
    private var toDoEmpty = false
    private var doingEmpty = false
    private var doneEmpty = false
    private var suggestionEmpty = false

    /**
     * False for the public_learning.solvofen and public_learning.publicrequest types (see
     * readArguments). Those types hide the group rows and show the first response directly as the
     * list.
     */
    private var showProgressGroup = true

    /**
     * Supplied through setDataManager. Gives dictionary texts, the primary color and the
     * suggestion switch.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Holds the last response received. updateFilterViews, updateEmptyView, the scroll callback
     * and onFilterClick read it, so none of them may run before the first showContentList or
     * showContent.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    /**
     * Created in clearContent, so showProgress and hideProgress rely on clearContent having run
     * first.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * When false, the next showContent rebuilds the adapter and RecyclerView, and the full-screen
     * loader may show. It is set true after that build so later pages only append. showType,
     * onActivityResult and onDestroyView set it back to false.
     */
    private var hostLoading: Boolean = false

    /**
     * Rows shown by the adapter. A null entry is the placeholder row that stands in while a
     * further page loads.
     */
    private var transactions = ArrayList<Transaction?>()
    /**
     * Page to request next; reset to 1 whenever the list is rebuilt.
     */
    private var page = 1
    /**
     * Size of transactions right after the placeholder was appended, so the placeholder sits at
     * index pendingPosition - 1. The value -1 means no placeholder is present.
     */
    private var pendingPosition = -1

    /**
     * contentTypeId and contentType come from the fragment arguments in readArguments.
     */
    private var contentTypeId = 0
    private var contentType: String = ""
    /**
     * Progress filter sent with transaction requests, built by showType. It is empty for
     * suggestions, which also keeps the filter bar hidden.
     */
    private var filterParam: String = ""

    /**
     * Passed empty to the suggestion filter adapter in showEmptyView.
     */
    private var filterItems = ArrayList<FilterAdapter.ContentFilter>()
    /**
     * Choices returned from NewFilterActivity. They are sent with each transaction request,
     * counted on the filter badge and cleared by showType.
     */
    private var filterParams = HashMap<String, Any?>()
    /**
     * Filter definitions built by presenter.loadFilters and handed to NewFilterActivity.
     */
    private var filters = ArrayList<Filter>()

    /**
     * Each row handler below opens a detail screen for the clicked item's id. The exam and survey
     * handlers also pass a fixed content type code.
     */
    override fun onExamChosen(mExam: Exam) {
        ExamDetailActivity.start(hostActivity!!, mExam.id, "exam.exam")
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        LearningPathScheduleDetailActivity.start(hostActivity!!, mLearningPath.id, mLearningPath.type_learning_path)
    }

    /**
     * Articles open their own screen. Every other material, a missing content_type too, opens the detail.
     */
    override fun onMaterialClick(mObviLin: ObviLin) {
        val cType = mObviLin.content_type
        if (cType?.code == "material.article") {
            ObviLinArticleDetailActivity.start(hostActivity!!, mObviLin.id)
        } else {
            ObviLinDetailActivity.start(hostActivity!!, mObviLin.id, mObviLin.content_type?.code ?: "")
        }
    }

    override fun onClassChosen(mClasses: Classes) {
        ClassesDetailActivity.startWithContentType(hostActivity!!, mClasses.id)
    }

    override fun onLiveClick(mLive: Live) {
        LiveDetailActivity.start(hostActivity!!, mLive.id)
    }

    override fun onItemClick(mSolvoFen: SolvoFen) {
        SolvoFenActivity.start(hostActivity!!, mSolvoFen.id)
    }

    /**
     * A progress click opens the same SolvoFen screen as an item click; the progress argument is
     * not used.
     */
    override fun onProgressClick(mSolvoFen: SolvoFen, progress: BaseProgress) {
        SolvoFenActivity.start(hostActivity!!, mSolvoFen.id)
    }

    /**
     * Does nothing when content_request is null. Statuses 0, 22, 30, -5, 21 and 6 open
     * PublicRequestActivity with the request id and the item id. Every other status opens
     * ApprovalResultActivity with the request id.
     */
    override fun onContentRequestClick(mSolvoFen: SolvoFen, progress: BaseProgress) {
        if (progress.content_request != null) {
            val mContentRequest = progress.content_request!!.toInt()
            val status = progress.status
            if (status == 0 ||
                    status == 22 ||
                    status == 30 ||
                    status == -5 ||
                    status == 21 || status == 6) {
                PublicRequestActivity.start(hostActivity!!, mContentRequest, mSolvoFen.id)
            } else {
                ApprovalResultActivity.start(hostActivity!!, mContentRequest, 0)
            }
        }
    }

    override fun onSurveyClick(mSurvey: Survey) {
        SurveyDetailActivity.startWithSurveyId(hostActivity!!, mSurvey.id, "survey.survey")
    }

    override fun onCourseClick(mCourse: Course) {
        CourseDetailActivity.start(hostActivity!!, mCourse.id)
    }

    /**
     * onActivityClick and onTransactionClick both open ActivityDetailActivity for the activity's
     * id.
     */
    override fun onActivityClick(mActivity: com.talsazo.hrd.data.model.response.success.activity.Activity) {
        ActivityDetailActivity.start(hostActivity!!, mActivity.id)
    }

    /**
     * Request code 1 is the one onFilterClick uses for NewFilterActivity. On OK, paging is reset
     * and the returned filter_data map replaces filterParams before page 1 is loaded again.
     * Because hostLoading is false, that response rebuilds the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            hostLoading = false
            page = 1
            transactions.clear()
            @Suppress("UNCHECKED_CAST")
            filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            loadTransactions()
        }
    }

    override fun onTransactionClick(mActivity: com.talsazo.hrd.data.model.response.success.activity.Activity) {
        ActivityDetailActivity.start(hostActivity!!, mActivity.id)
    }

    /**
     * Toggles the chip's selection and redraws the adapter of its group so the chip restyles, then
     * asks the presenter to switch to the chip's type.
     */
    override fun onFilterSelected(filter: FilterAdapter.ContentFilter) {
        filter.isClicked = !filter.isClicked

        when (filter.type) {
            "todo" -> adapterFilterTodo.notifyDataSetChanged()
            "doing" -> adapterFilterDoing.notifyDataSetChanged()
            "done" -> adapterFilterDone.notifyDataSetChanged()
            "suggestion" -> adapterFilterSuggestion.notifyDataSetChanged()
        }

        presenter.showType(filter.type)
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(hostActivity!!, message, mDataManager)
    }

    /**
     * Handles the first response. With progress groups, the presenter is asked to fill in the
     * button counts and pick the initial group, and the suggestion row shows only when DataManager
     * enables suggestions. Without progress groups, all four group rows are hidden and this
     * response is passed straight to showContent as the list.
     */
    override fun showContentList(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        updateFilterViews()
        updateEmptyView()
        if (showProgressGroup) {
            // progress_group must be non-null whenever progress groups are shown.
            presenter.showProgressGroupDetail(mBaseResponseList.progress_group!!)
            if (mDataManager.suggestionIsEnabled) {
                requireView().rlSuggestion.visibility = View.VISIBLE
                presenter.showEmpty()
            } else {
                requireView().rlSuggestion.visibility = View.GONE
            }
            presenter.displayProgressGroup(mBaseResponseList.progress_group)
        } else {
            requireView().rlToDo.visibility = View.GONE
            requireView().rlDoing.visibility = View.GONE
            requireView().rlDone.visibility = View.GONE
            requireView().rlSuggestion.visibility = View.GONE
            // isFirstPage is false on this path; setupAdapter passes it on to the adapter.
            showContent(mBaseResponseList, false)
        }
    }

    /**
     * The page's rows are appended before the views that read mBaseResponseList are updated and
     * before the adapter is built or updated.
     */
    override fun showContent(mBaseResponseList: BaseResponseList, isFirstPage: Boolean) {
        appendResults(mBaseResponseList)
        updateFilterViews()
        updateEmptyView()
        // When hostLoading is false, the adapter and list are rebuilt from transactions.
        // Otherwise this is a further page, and only the placeholder row is taken out.
        if (!hostLoading) {
            hostLoading = true
            setupAdapter(isFirstPage)
            setupRecyclerView()
        } else {
            handlePendingRemoval()
        }
    }

    /**
     * Binds the suggestion filter adapter, with an empty chip list, in a two-column grid. This
     * reassigns the layoutManager field; setupRecyclerView sets it again when the list is next
     * rebuilt.
     */
    override fun showEmptyView() {
        filterItems.clear()
        adapterFilterSuggestion.initialize(hostActivity!!, mDataManager, filterItems)
        adapterFilterSuggestion.setClickListener(this)
        layoutManager = GridLayoutManager(hostActivity, 2)
        requireView().rv_suggestion_type.layoutManager = layoutManager
        requireView().rv_suggestion_type.adapter = adapterFilterSuggestion
    }

    /**
     * Injection runs before readArguments, so the presenter and adapters exist before any view
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
    }

    /**
     * Detaches the presenter and clears all paging state, so a recreated view loads page 1 into an
     * empty list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        hostLoading = false
        page = 1
        transactions.clear()
        pendingPosition = -1
        isLoading = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mylibrary_content
    }

    /**
     * Only the first load shows the full-screen loader. Further pages rely on the placeholder row
     * instead.
     */
    override fun showLoading() {
        if (!hostLoading) {
            requireView().evLoading.showLoading()
        }
    }

    override fun hideLoading() {
        if (!hostLoading) {
            requireView().evLoading.showContent()
        }
    }

    /**
     * Removes any placeholder row and clears isLoading so scrolling can request a page again. Then
     * it shows the message as a toast and passes the error to ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        handlePendingRemoval()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity!!, error)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * The order matters: attach the presenter, create the loading dialog in clearContent, start
     * the summary, then load the first page unless the list is already built. If a page load is
     * still marked as running, the current page is requested again by the matching request type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.clearContent()
        loadSummary()
        if (!hostLoading) {
            loadTransactions()
        }

        if (isLoading) {
            if (suggestionFilterOn) {
                loadSuggestions()
            } else {
                loadTransactions()
            }
        }
    }

    override fun loadSummary() {
        presenter.initView()
    }

    /**
     * Reports whether the named group is the selected one. Any other value counts as not selected.
     */
    fun isFilterSelected(value: String): Boolean {
        return when (value) {
            "todo" -> todoFilterOn
            "doing" -> doingFilterOn
            "done" -> doneFilterOn
            "suggestion" -> suggestionFilterOn
            else -> false
        }
    }

    /**
     * True only when every flag is false, e.g. [false, false, false, false].
     */
    private fun noFilterSelected(filters: List<Boolean>): Boolean {
        return filters.count { x -> x } == 0
    }

    /**
     * Sends the page, content type, progress filter and the filter screen's choices. Nothing is
     * requested when no network is available.
     */
    override fun loadTransactions() {
        if (NetworkUtil.isNetworkAvailable(hostActivity!!, true)) {
            presenter.loadTransactionContent(page, contentTypeId, contentType, filterParam, filterParams, false)
        }
    }

    /**
     * Suggestion requests do not use filterParam or filterParams.
     */
    fun loadSuggestions() {
        if (NetworkUtil.isNetworkAvailable(hostActivity!!, true)) {
            presenter.loadSuggestionDetail(page, contentTypeId, true)
        }
    }

    /**
     * Appends a null placeholder row and records its position before requesting the page. With 10
     * rows, the placeholder makes the size 11 and pendingPosition becomes 11, so
     * handlePendingRemoval later removes index 10. The insert notice is posted to the RecyclerView
     * so it runs after the scroll callback that called this method.
     */
    override fun loadNextPage(nextPage: Int) {
        page = nextPage
        transactions.add(null)
        requireView().rvItem.post { notifyLastItemInserted() }
        pendingPosition = transactions.size

        if (suggestionFilterOn) {
            loadSuggestions()
        } else {
            loadTransactions()
        }
    }

    /**
     * Notifies the last index, which is the placeholder when posted from loadNextPage.
     */
    private fun notifyLastItemInserted() = adapter.notifyItemInserted(transactions.size - 1)

    override fun hideProgress() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showProgress() {
        mDialogProgressCustom.showDialog()
    }

    /**
     * Only creates the loading dialog used by showProgress and hideProgress; the list is not
     * touched.
     */
    override fun clearContent() {
        mDialogProgressCustom = LoadingDialog(hostActivity!!)
    }

    /**
     * Called after a further page arrives or fails. The new rows were appended after the
     * placeholder, so the placeholder's index is still pendingPosition - 1. In both branches
     * isLoading is cleared so the scroll callback can request the next page.
     */
    override fun handlePendingRemoval() {
        if (pendingPosition == -1) {
            isLoading = false
            pendingPosition = -1
        } else {
            transactions.removeAt(pendingPosition - 1)
            adapter.setTransactionList(transactions)
            isLoading = false
            pendingPosition = -1
        }
    }

    /**
     * results is wrapped in a JSONArray and serialized to text. Gson then parses that text into
     * Transaction objects, using TransactionListType for the generic type.
     */
    fun appendResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        transactions.addAll(Gson().fromJson<Collection<Transaction>>(JSONArray(mBaseResponseList.results).toString(), TransactionListType().type))
    }

    /**
     * Hides the bar for the solvofen and publicrequest types, and whenever filterParam is empty.
     * The badge counts the chosen filters but leaves out a type key: {type, level, category} shows
     * 2, while {level} shows 1.
     */
    private fun updateFilterViews() {
        val showFilter = contentType != "public_learning.solvofen" && contentType != "public_learning.publicrequest"

        if (!showFilter) {
            requireView().rl_filter.visibility = View.GONE
        } else {
            if (filterParam.isNotEmpty()) {
                requireView().rl_filter.visibility = View.VISIBLE
                requireView().tvFilter.text = mDataManager.getDict("filter")
                setBackgroundTint(requireView().tvCount, mDataManager.primaryColor)
                setTextColor(requireView().tvFilter, "#8F9295")
                setImageTint(requireView().icFilter, "#8F9295")

                setStrokeColorAndFill(requireView().layoutFilter, 1, "#8F9295")

                // count must be non-null whenever the filter bar is shown.
                val count = mBaseResponseList.count!!
                ContentStyles.setTotalText(mDataManager, count, contentType, requireView().tvTotal)

                if (filterParams.isNotEmpty()) {
                    requireView().tvCount.visibility = View.VISIBLE
                    if (filterParams["type"] != null) {
                        requireView().tvCount.text = (filterParams.size - 1).toString()
                    } else {
                        requireView().tvCount.text = filterParams.size.toString()
                    }
                } else {
                    requireView().tvCount.visibility = View.GONE
                }

                requireView().layoutFilter.setOnClickListener { v -> onFilterClick(v) }
            } else {
                requireView().rl_filter.visibility = View.GONE
            }
        }
    }

    /**
     * Only an explicit count of 0 shows the empty view; a null count hides it.
     */
    fun updateEmptyView() {
        if (mBaseResponseList.count != null && mBaseResponseList.count == 0) {
            requireView().totalEmptyView.visibility = View.VISIBLE
            requireView().txt_empty.text = mDataManager.getDict("no_contents")
            setImageResource(requireView().imgSearch, R.drawable.ic_v2_no_content)
        } else {
            requireView().totalEmptyView.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh LinearLayoutManager each time and attaches the scroll callback that requests
     * further pages.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        requireView().rvItem.layoutManager = layoutManager
        requireView().rvItem.adapter = adapter
        requireView().rvItem.addScrollCallback(layoutManager) { visibleItemCount, lastVisibleItem ->
            if (!isLoading) {
                if (visibleItemCount <= lastVisibleItem + 1) {
                    if (visibleItemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION) {
                        mBaseResponseList.next?.let {
                            loadNextPage(it.toInt())
                            isLoading = true
                        }
                    }
                }
            }
        }
    }

    /**
     * The presenter builds filter definitions from the last response. Then the filter screen opens
     * for result with code 1 and the current choices, and onActivityResult handles what comes
     * back.
     */
    private fun onFilterClick(view: View?) {
        presenter.loadFilters(contentType, filterParam, mBaseResponseList.progress_filter, mBaseResponseList.learning_type_results, mBaseResponseList.content_type_results) { newFilters ->
            filters = newFilters
            NewFilterActivity.startForResult(1, hostActivity!!, this, filters, filterParams)
        }
    }

    /**
     * Every row listener of the adapter forwards to this fragment's ContentRowListener handlers.
     */
    fun setupAdapter(isFirstPage: Boolean) {
        adapter.initialize(hostActivity!!, mDataManager, transactions, contentType, isFirstPage)
        adapter.setClickListeners(this)
    }

    /**
     * Sets the labels and shows each count as "(n)". A zero count turns that group's flag off,
     * marks the group empty and greys its button without a click listener. Any other count wires
     * the button to its click handler. The doing row is hidden for survey.survey.
     */
    override fun showProgressGroupDetail(mProgressGroup: ProgressGroup) {
        if (contentType == "survey.survey") {
            requireView().rlDoing.visibility = View.GONE
        }

        requireView().tvToDo.text = mDataManager.getDict("to_do")
        requireView().tvDoing.text = mDataManager.getDict("doing")
        requireView().tvDone.text = mDataManager.getDict("done")
        requireView().tvSuggestion.text = mDataManager.getDict("suggestion")

        if (mProgressGroup.to_do == 0) {
            todoFilterOn = false
            toDoEmpty = true
            requireView().tvToDoCount.text = String.format("(%d)", 0)
            presenter.resetProgressGroupButton(requireView().btnToDo,
                    requireView().imgToDo,
                    requireView().tvToDo,
                    requireView().tvToDoCount)

        } else {
            requireView().tvToDoCount.text = String.format("(%d)", mProgressGroup.to_do)
            requireView().btnToDo.setOnClickListener { onTodoClick(it) }
        }

        if (mProgressGroup.doing == 0) {
            doingFilterOn = false
            doingEmpty = true
            requireView().tvDoingCount.text = String.format("(%d)", 0)
            presenter.resetProgressGroupButton(requireView().btnDoing,
                    requireView().imgDoing,
                    requireView().tvDoing,
                    requireView().tvDoingCount)
        } else {
            requireView().tvDoingCount.text = String.format("(%d)", mProgressGroup.doing)
            requireView().btnDoing.setOnClickListener { onDoingClick(it) }
        }

        if (mProgressGroup.done == 0) {
            doneFilterOn = false
            doneEmpty = true
            requireView().tvDoneCount.text = String.format("(%d)", 0)
            presenter.resetProgressGroupButton(requireView().btnDone,
                    requireView().imgDone,
                    requireView().tvDone,
                    requireView().tvDoneCount)
        } else {
            requireView().tvDoneCount.text = String.format("(%d)", mProgressGroup.done)
            requireView().btnDone.setOnClickListener { onDoneClick(it) }
        }

        if (mProgressGroup.suggestion == 0) {
            suggestionFilterOn = false
            suggestionEmpty = true
            requireView().tvSuggestionCount.text = String.format("(%d)", 0)
            presenter.resetProgressGroupButton(requireView().btnSuggestion,
                    requireView().imgSuggestion,
                    requireView().tvSuggestion,
                    requireView().tvSuggestionCount)
        } else {
            requireView().tvSuggestionCount.text = String.format("(%d)", mProgressGroup.suggestion)
            requireView().btnSuggestion.setOnClickListener { onSuggestionClick(it) }
        }
    }

    /**
     * Picks the first group with a non-zero count, in the order to do, doing, done, suggestion. It
     * turns off the flags of the later groups, tints the non-empty buttons and asks the presenter
     * to show that type. The chosen group's flag is left as it is. If all four counts are zero,
     * only the card is made visible.
     */
    override fun showProgressGroup(mProgressGroup: ProgressGroup) {
        requireView().progress_group_card.visibility = View.VISIBLE

        when {
            mProgressGroup.to_do != 0 -> {
                doingFilterOn = false
                doneFilterOn = false
                suggestionFilterOn = false
                presenter.updateProgressGroupButton(todoFilterOn,
                        requireView().btnToDo,
                        requireView().imgToDo,
                        requireView().tvToDo,
                        requireView().tvToDoCount)

                if (!doingEmpty) {
                    presenter.updateProgressGroupButton(doingFilterOn,
                            requireView().btnDoing,
                            requireView().imgDoing,
                            requireView().tvDoing,
                            requireView().tvDoingCount)
                }

                if (!doneEmpty) {
                    presenter.updateProgressGroupButton(doneFilterOn,
                            requireView().btnDone,
                            requireView().imgDone,
                            requireView().tvDone,
                            requireView().tvDoneCount)
                }

                if (!suggestionEmpty) {
                    presenter.updateProgressGroupButton(suggestionFilterOn,
                            requireView().btnSuggestion,
                            requireView().imgSuggestion,
                            requireView().tvSuggestion,
                            requireView().tvSuggestionCount)
                }

                presenter.showType("todo")
            }
            mProgressGroup.doing != 0 -> {
                suggestionFilterOn = false
                doneFilterOn = false
                presenter.updateProgressGroupButton(doingFilterOn,
                        requireView().btnDoing,
                        requireView().imgDoing,
                        requireView().tvDoing,
                        requireView().tvDoingCount)
                if (!doneEmpty) {
                    presenter.updateProgressGroupButton(doneFilterOn,
                            requireView().btnDone,
                            requireView().imgDone,
                            requireView().tvDone,
                            requireView().tvDoneCount)
                }

                if (!suggestionEmpty) {
                    presenter.updateProgressGroupButton(suggestionFilterOn,
                            requireView().btnSuggestion,
                            requireView().imgSuggestion,
                            requireView().tvSuggestion,
                            requireView().tvSuggestionCount)
                }
                presenter.showType("doing")
            }
            mProgressGroup.done != 0 -> {
                suggestionFilterOn = false
                presenter.updateProgressGroupButton(doneFilterOn,
                        requireView().btnDone,
                        requireView().imgDone,
                        requireView().tvDone,
                        requireView().tvDoneCount)
                if (!suggestionEmpty) {
                    presenter.updateProgressGroupButton(suggestionFilterOn,
                            requireView().btnSuggestion,
                            requireView().imgSuggestion,
                            requireView().tvSuggestion,
                            requireView().tvSuggestionCount)
                }
                presenter.showType("done")
            }
            // The only place that makes rv_suggestion_type visible.
            mProgressGroup.suggestion != 0 -> {
                requireView().rv_suggestion_type.visibility = View.VISIBLE
                presenter.updateProgressGroupButton(suggestionFilterOn,
                        requireView().btnSuggestion,
                        requireView().imgSuggestion,
                        requireView().tvSuggestion,
                        requireView().tvSuggestionCount)
                presenter.showType("suggestion")
            }
        }
    }

    /**
     * A selected button takes DataManager's primary color on its stroke, icon and both texts. An
     * unselected button turns gray.
     */
    override fun updateProgressGroupView(isSelected: Boolean, btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        if (isSelected) {
            setStrokeColorAndFill(btnProgressGroup, 1, mDataManager.primaryColor)
            imgProgressGroup.setColorFilter(Color.parseColor(mDataManager.primaryColor))
            setTextColor(tvProgressGroup, mDataManager.primaryColor)
            setTextColor(tvProgressGroupCount, mDataManager.primaryColor)
        } else {
            setStrokeAndFill(btnProgressGroup, 1, R.color.gray)
            imgProgressGroup.setColorFilter(ContextCompat.getColor(hostActivity!!, R.color.gray))
            setTextColorRes(tvProgressGroup, R.color.gray)
            setTextColorRes(tvProgressGroupCount, R.color.gray)
        }
    }

    /**
     * Style for a group with no items. It uses gray_medium, unlike the gray of an unselected
     * group.
     */
    override fun resetProgressGroupView(btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        setStrokeAndFill(btnProgressGroup, 1, R.color.gray_medium)
        imgProgressGroup.setColorFilter(ContextCompat.getColor(hostActivity!!, R.color.gray_medium))
        setTextColorRes(tvProgressGroup, R.color.gray_medium)
        setTextColorRes(tvProgressGroupCount, R.color.gray_medium)
    }

    /**
     * Clicks on the group that is already selected are ignored, so the list is not reloaded.
     */
    private fun onTodoClick(view: View?) {
        if (!isFilterSelected("todo")) {
            presenter.showTypeDetail("todo")
        }
    }

    private fun onDoingClick(view: View?) {
        if (!isFilterSelected("doing")) {
            presenter.showTypeDetail("doing")
        }
    }

    private fun onDoneClick(view: View?) {
        if (!isFilterSelected("done")) {
            presenter.showTypeDetail("done")
        }
    }

    private fun onSuggestionClick(view: View?) {
        if (!isFilterSelected("suggestion")) {
            presenter.showTypeDetail("suggestion")
        }
    }

    /**
     * Makes the given type the only selected group, re-tints every non-empty button and asks the
     * presenter to show that type. An unknown type leaves all four flags false, so nothing is
     * redrawn or loaded.
     */
    override fun showTypeDetail(type: String) {
        todoFilterOn = false
        doingFilterOn = false
        doneFilterOn = false
        suggestionFilterOn = false

        when (type) {
            "todo" -> todoFilterOn = true
            "doing" -> doingFilterOn = true
            "done" -> doneFilterOn = true
            "suggestion" -> suggestionFilterOn = true
        }

        if (!noFilterSelected(listOf(todoFilterOn, doingFilterOn, doneFilterOn, suggestionFilterOn))) {
            if (!toDoEmpty) {
                presenter.updateProgressGroupButton(todoFilterOn, requireView().btnToDo, requireView().imgToDo, requireView().tvToDo, requireView().tvToDoCount)
            }

            if (!doingEmpty) {
                presenter.updateProgressGroupButton(doingFilterOn, requireView().btnDoing, requireView().imgDoing, requireView().tvDoing, requireView().tvDoingCount)
            }

            if (!doneEmpty) {
                presenter.updateProgressGroupButton(doneFilterOn, requireView().btnDone, requireView().imgDone, requireView().tvDone, requireView().tvDoneCount)
            }

            if (!suggestionEmpty) {
                presenter.updateProgressGroupButton(suggestionFilterOn, requireView().btnSuggestion, requireView().imgSuggestion, requireView().tvSuggestion, requireView().tvSuggestionCount)
            }

            presenter.showType(type)
        }
    }

    /**
     * Turns the type into filterParam: to do gives "to_do,", doing gives "doing,", done gives
     * "done", and suggestion gives an empty value. Any other type also leaves it empty but still
     * loads transactions. Filter choices are then dropped, paging is reset, recycled views and
     * running requests are discarded, and the matching first page is requested.
     */
    override fun showType(type: String) {
        filterParam = ""
        when (type) {
            "todo" -> filterParam += "to_do,"
            "doing" -> filterParam += "doing,"
            "done" -> filterParam += "done"
            "suggestion" -> filterParam = ""
        }

        page = 1
        filterParams.clear()
        hostLoading = false
        requireView().rvItem.recycledViewPool.clear()
        adapter.notifyDataSetChanged()
        transactions.clear()
        presenter.disposeAll()
        if (type != "suggestion") {
            loadTransactions()
        } else {
            loadSuggestions()
        }
    }

    /**
     * Missing arguments leave contentTypeId at 0 and contentType empty. The solvofen and
     * publicrequest types turn off both progress groups and suggestions.
     */
    fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            contentTypeId = arguments.getInt("ARGS_CONTENT_TYPE_ID")
            contentType = arguments.getString("ARGS_CONTENT_TYPE") ?: ""
            if (contentType == "survey.survey") {
            }
            if (contentType == "public_learning.solvofen" || contentType == "public_learning.publicrequest") {
                showProgressGroup = false
                suggestionFilterOn = false
            }
        }
    }

    override fun openOnboard(mOnboard: Onboard) {
        OnboardActivity.start(hostActivity!!, mOnboard.id)
    }

    /**
     * Keeps the generic Collection<Transaction> type available at runtime for Gson.
     */
    private class TransactionListType : TypeToken<Collection<Transaction>>()

    companion object {

        /**
         * Stores the two values under the keys that readArguments reads.
         */
        fun newInstance(contentTypeId: Int, contentType: String): MyLibraryContentFragment {
            val fragment = MyLibraryContentFragment()
            val args = Bundle()
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_CONTENT_TYPE", contentType)

            fragment.arguments = args
            return fragment
        }
    }
}
