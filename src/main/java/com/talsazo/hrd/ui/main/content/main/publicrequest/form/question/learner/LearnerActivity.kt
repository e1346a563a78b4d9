/*
 * Lets the user pick learners for a request form and hands the picks back to the fragment that
 * opened it. The launching intent supplies the form id, the learners already picked and a
 * selection cap. Pages of learners are requested through the injected presenter, and each page
 * that arrives in showLearners is merged into learners. The current picks live in
 * selectedLearners. That list is handed to the adapter, changed through onSelectionChanged, and
 * mirrored on the submit button, which returns it as the activity result.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.hrd.ui.SpacingItemDecoration
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_learner.*
import app.injection.learner.LearnerAdapter
import app.injection.learner.LearnerListPresenter
import app.injection.learner.LearnerListView
import logging.Logger
import org.json.JSONArray
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes

class LearnerActivity : BaseMvpActivity(), LearnerListView, LearnerAdapter.SelectionListener {

    @Inject
    lateinit var presenter: LearnerListPresenter

    @Inject
    lateinit var adapter: LearnerAdapter

    private lateinit var mDataManager: DataManager

    private lateinit var mDialogProgressCustom: LoadingDialog

    private var spaceItemDecoration: SpacingItemDecoration? = null

    private var requestFormId: Int = 0
    private var maxSelect: Int = 0
    /**
     * Holds every loaded learner across pages; a first-page response clears it before the new
     * results are added.
     */
    private var learners: ArrayList<Learner?> = ArrayList()
    /**
     * Replaced by the list from the intent extras, then passed to the adapter in setupAdapter.
     */
    private var selectedLearners: ArrayList<Learner> = ArrayList()

    /**
     * A value of 1 means a fresh result set: showLearners clears the list and rebuilds the adapter
     * and recycler view; any other page appends results instead.
     */
    private var page = 1
    /**
     * -1 means nothing to remove; any other value is read as a 1-based position, so 3 removes
     * learners[2].
     */
    private var removePosition = -1

    /**
     * mDataManager is lateinit, so this must run before hideEmptyView, hideContent,
     * updateSubmitButton or showMessageRes read it.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        setBackgroundColor(toolBar, mDataManager.headerBackgroundColor)
    }

    /**
     * Logs and toasts the message first, then passes the throwable to ServiceResult for its own
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Only the first page wires up the adapter and recycler view; later pages just drop any
     * pending removal.
     */
    override fun showLearners(mBaseResponseList: BaseResponseList) {

        addLearnersFromResponse(mBaseResponseList)

        updateEmptyView()

        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadedLearner()
        }

    }

    override fun getLayoutResId(): Int = R.layout.activity_learner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        presenter.attachView(this)

        readIntentExtras()

        initViews()

        requestLearners()

    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()

    }

    /**
     * The toolbar home button acts as back, and the call still falls through to the superclass
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() = hideLearnerProgressDialog()

    override fun hideContent() {
        setupToolbarHeaderColor(toolBar, " ", mDataManager)
    }

    /**
     * The learner at position must be non-null. On deselect it must already be in the selection by
     * id, otherwise last() throws. Matching by id lets a learner passed in through the intent be
     * removed even when the list holds a separately parsed object.
     */
    override fun onSelectionChanged(selected: Boolean, position: Int) {

        if (selected) {

            // add the learner at this position to the selection
            selectedLearners.add(learners[position]!!)

        } else {

            val removeDisciplines = selectedLearners.filter {
                it.id == learners[position]!!.id
            }

            // selected learner with the same id
            val removeDiscipline = removeDisciplines.last()

            // remove it from the selection
            selectedLearners.remove(removeDiscipline)

        }

        updateSubmitButton()

    }

    companion object {

        /**
         * The same keys are written by start and read back by readIntentExtras, so both sides stay
         * in step.
         */
        private val requestFormIdKey = "EXTRAS_REQUEST_FORM_ID"
        private val learnerListSelectedKey = "EXTRAS_LEARNER_LIST_SELECTED"
        private val maxSelectKey = "EXTRAS_MAX_SELECT"

        fun getRequestFormIdKey(): String = requestFormIdKey

        fun getLearnerListSelectedKey(): String = learnerListSelectedKey

        fun getMaxSelectKey(): String = maxSelectKey

        fun start(activity: Activity, fragment: Fragment, requestFormId: Int, mLearnerListSelected: ArrayList<Learner>, maxSelect: Int) {
            val intent = Intent(activity, LearnerActivity::class.java)
            intent.putExtra(LearnerActivity.getRequestFormIdKey(), requestFormId)
            intent.putExtra(LearnerActivity.getLearnerListSelectedKey(), mLearnerListSelected)
            intent.putExtra(LearnerActivity.getMaxSelectKey(), maxSelect)
            // The result goes to the fragment's onActivityResult under this request code.
            fragment.startActivityForResult(intent, 891)
        }

    }

    fun initViews() {

        presenter.syncDataManager()

        presenter.hideEmptyView()

        presenter.showEmptyView()

        presenter.hideContent()

        updateSubmitButton()

        // Returning false leaves the key event unconsumed. Resetting page to 1 makes the search
        // results replace the current list rather than append to it.
        etSearch.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                layoutEmpty.visibility = View.GONE

                page = 1

                requestLearners()

            }

            false
        }

        // Clearing the text does not start a new request; the list updates on the next search
        // action.
        ivClear.setOnClickListener {
            etSearch.setText("")
        }

        // The picks are returned under the key "learner" with RESULT_OK; an empty selection does
        // nothing.
        btnSubmit.setOnClickListener {

            if (selectedLearners.isNotEmpty()) {
                val intent = Intent()
                intent.putExtra("learner", selectedLearners)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    /**
     * Creates the dialog that showLoading and hideLearnerProgressDialog use, so it must run before
     * either of them.
     */
    override fun showEmptyView() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    fun hideLearnerProgressDialog() {
        mDialogProgressCustom.hideDialog()
    }

    /**
     * Fills the labels of the empty layout from the dictionary, e.g. the hint reads
     * "name/id/email" in the current language.
     */
    override fun hideEmptyView() {
        tvEmptyLabel.text = mDataManager.getDict("no_results_suggest")
        tvEmpty.text = String.format("%s/%s/%s", mDataManager.getDict("name"), mDataManager.getDict("id"), mDataManager.getDict("email"))
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    fun updateEmptyView() {

        if (learners.isEmpty()) {
            layoutEmpty.visibility = View.VISIBLE
        } else {
            layoutEmpty.visibility = View.GONE
        }

    }

    /**
     * Without extras the defaults remain: form id 0, cap 0 and an empty selection, so
     * updateSubmitButton never enables the button.
     */
    fun readIntentExtras() {

        intent.extras?.let {
            requestFormId = it.getInt(requestFormIdKey)
            selectedLearners = it.getParcelableArrayList(learnerListSelectedKey) ?: ArrayList()
            maxSelect = it.getInt(maxSelectKey)
        }

    }

    /**
     * Without a network connection no request is sent. The query uses the search text as it stands
     * at the moment of the call.
     */
    fun requestLearners() {

        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadLearners(requestFormId, page, etSearch.text.toString())
        }

    }

    /**
     * For example, a removePosition of 4 removes learners[3], pushes the shortened list to the
     * adapter and resets the marker to -1.
     */
    fun removeLoadedLearner() {

        when (removePosition) {
            -1 -> {
                removePosition = -1
            }
            else -> {
                learners.removeAt(removePosition-1)
                adapter.setLearnerList(learners)
                removePosition = -1
            }
        }

    }

    fun setupAdapter() {
        adapter.setup(this, mDataManager, learners, selectedLearners, maxSelect)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {

        // Removes the previous decoration so that repeated first-page loads don't stack extra
        // spacing.
        spaceItemDecoration?.let {
            rvLearners.removeItemDecoration(it)
        }

        spaceItemDecoration = SpacingItemDecoration(16)

        val layoutManager = LinearLayoutManager(this)

        rvLearners.layoutManager = layoutManager

        rvLearners.addItemDecoration(spaceItemDecoration!!)

        rvLearners.adapter = adapter

    }

    /**
     * The results are serialised to a JSON array and parsed back with Gson into typed Learner
     * objects.
     */
    fun addLearnersFromResponse(mBaseResponseList: BaseResponseList) {

        if (page == 1) learners.clear()

        // results come as untyped objects, so they are converted to Learner via JSON
        val type: Type = object : TypeToken<List<Learner>>() {}.type
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        learners.addAll(Gson().fromJson<List<Learner>>(jsonString, type))

    }

    /**
     * The label shows the count, e.g. "Add learner (2)". With maxSelect 3, counts 1 to 3 enable
     * the button in the primary color, while 0 or 4 grey it out and disable it.
     */
    private fun updateSubmitButton() {

        btnSubmit.text = String.format("%s (%d)", mDataManager.getDict("add_learner"), selectedLearners.size)

        if (selectedLearners.size <= maxSelect && selectedLearners.isNotEmpty()) {
            setBackgroundTint(btnSubmit, mDataManager.primaryColor)
            btnSubmit.isEnabled = true
        } else {
            setBackgroundTintRes(btnSubmit, R.color.gray)
            btnSubmit.isEnabled = false
        }

    }

}
