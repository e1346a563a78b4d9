/*
 * Shows one article-type material in a list and drives its enrollment, review and progress
 * actions. onCreate injects dependencies, attaches this view to the presenter, and takes
 * materialId from saved state or the launching intent. fetchDetail asks the presenter for the
 * detail. Its callback stores the material, criteria, review list and related materials, then
 * either hands off to the enroll form or calls refreshDetail, which sends progress stamps and
 * binds everything through bindContent. obviLin is assigned only in that callback, so every method
 * that reads it depends on the load having finished first.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.obvilin.ui.EnrollViewHolder
import app.obvilin.ui.ObviLinFragment

import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder

import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.custom.dialog.custom.TextSizeDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment

import com.santalu.emptyview.EmptyView

import javax.inject.Inject
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailPresenter2 as ClassDetailPresenter

import logging.Logger

/**
 * The same instance serves as the presenter's view and as every click and dialog listener, and
 * bindContent hands it to the adapter in five listener slots.
 */
class ObviLinArticleDetailActivity : BaseMvpActivity(),
    ObviLinDetailView2,
    TagViewHelper.LearningTagClickListener,
    ObviLinCardViewHolder.MaterialClickListener,
    ObviLinListFragment.ClickListener,
    WaitingDialog2.CancelListener,
    ConfirmDialog.ConfirmListener,
    ReviewDialog2.ReviewClickListener,
    ObviLinFragment.EnrollListener,
    LearningContentViewHolder.FilterClickListener,
    EnrollViewHolder.EnrollClickListener,
    TextSizeDialog.TextSizeClickListener,
    ObviLinListFragment.TagClickListener {

    // =========================
    // Domain / UI state
    // =========================
    @Inject
    lateinit var presenter: ClassDetailPresenter

    @Inject
    lateinit var adapter: ObviLinDetailAdapter

    /**
     * Set in onCreate from dataManagerUtils and replaced whenever the presenter calls
     * showDataManager.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned only in the fetchDetail callback. refreshDetail, stampMaterial, showFormDialog and
     * the enroll handlers read it, and reading it before the load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var obviLin: ObviLin
    /**
     * Created only in hideDialog, so showSubmitting and hideSubmitting need that call to have
     * happened first.
     */
    private lateinit var progressDialog: LoadingDialog

    // optional server data
    private var criteria: Criteria? = null
    /**
     * Comes from the detail load and is replaced by the result of postReview in onEnroll.
     */
    private var responseList: BaseResponseList? = null
    /**
     * A value of 0 means no id was found in the extras. onSaveInstanceState keeps it across
     * recreation.
     */
    private var materialId: Int = 0

    /**
     * navigateToPrerequisite picks the schedule-based prerequisite screen only when this is
     * nonzero.
     */
    private var learningPathId = 0
    private var learningPathType = 0
    private var contentId = 0
    private var currentPage = 0

    // related list
    private var materials: ArrayList<ObviLin> = ArrayList()
    /**
     * Passed unchanged to PrerequisiteActivity.startWithSchedule.
     */
    private var schedulePathList: ArrayList<SchedulePath> = ArrayList()

    // UI prefs
    private var textSize = 16

    // tag params passed to related list
    private var tagParams: HashMap<String, Any> = HashMap()


    // =========================
    // Life-cycle
    // =========================
    override fun getLayoutResId(): Int = layoutResId
    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the
     * getLayoutResId override above.
     */
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.activity_learning_material_article_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and fetchDetail, because both use the injected
        // presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        Logger.debug("-----------------------------------api/onCreate")
        // A restored instance takes materialId from saved state, a fresh start from the intent.
        // Both fetch the detail.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
            fetchDetail()
        } else {
            // Only a fresh start calls closeContentActivities; a restored instance skips it.
            DisplayHelper(this).closeContentActivities()
            readIntentExtras()
            fetchDetail()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_text_size, menu)
        // Until the detail has loaded (a menu key pressed meanwhile), or when the transaction has
        // no progress, every menu item is hidden.
        if (!::obviLin.isInitialized || obviLin.transaction?.progress == null) {
            val size = menu.size()
            if (size > 0) {
                for (i in 0 until size) menu.getItem(i).isVisible = false
            }
        }
        // Every item icon is tinted with the header text color. mutate() stops the tint from
        // reaching other users of the same drawable.
        val size = menu.size()
        if (size > 0) for (i in 0 until size) {
            val menuItem = menu.getItem(i)
            val icon = menuItem.icon
            icon.mutate()
            // Color.parseColor throws IllegalArgumentException if headerTextColor is not a
            // parsable color string.
            icon.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both cases still fall through to the superclass handler and return its result.
            android.R.id.home -> onBackPressed()
            R.id.text_size    -> TextSizeDialog(this, dataManager).show(textSize, this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one restoreState reads.
        outState.putInt("STATE_MATERIAL_ID", materialId)
    }


    // =========================
    // Bootstrapping
    // =========================
    fun readIntentExtras() {
        // The int extra defaults to 0 when absent, and only then is the string content_id used.
        // For example, "42" gives 42, a missing value leaves 0, and a non-numeric string throws
        // NumberFormatException.
        intent.extras?.let { b ->
            materialId = b.getInt("EXTRAS_MATERIAL_ID")
            if (materialId == 0) materialId = b.getString("content_id")?.toInt() ?: 0
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        materialId = savedInstanceState.getInt("STATE_MATERIAL_ID")
    }

    /** Loads the material detail and binds it, or opens the enroll form when one is pending. */
    fun fetchDetail() {
        // Without a network nothing is loaded, and obviLin stays uninitialized.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadMaterialDetail(materialId) { material, relatedList, c, resp ->
                obviLin = material
                criteria = c
                responseList = resp
                // An empty or null related list keeps whatever materials already held.
                if (!relatedList.isNullOrEmpty()) materials = relatedList

                // Status 3 leaves this screen for the enroll form. showFormDialog finishes again
                // and needs non-null transaction.form.id and content_type.code; a null in either
                // throws.
                if (material.transaction?.status == 3) {
                    val helper = DisplayHelper(this)
                    helper.closeContentActivities()
                    finish()
                    showFormDialog(material.id, material.transaction!!.form?.id!!)
                } else {
                    refreshDetail()
                }

            }
        }
    }


    // =========================
    // UI binding
    // =========================
    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        // The toolbar title is left empty, and only the header colors come from dataManager.
        setupToolbarHeaderColor(toolbar, "", dataManager)
    }

    private fun bindContent() {
        // Each bind shows the list and hides the enroll and progress layouts.
        findViewById<RecyclerView>(R.id.rcv_material_detail).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_enroll).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_progress).visibility = View.GONE

        // Called again on every text size change, so the adapter redraws with the current
        // textSize.
        adapter.setup(
            this,
            dataManager,
            obviLin,
            null,
            materials,
            criteria,
            responseList,
            textSize
        )
        adapter.setClickListeners(
            this,
            this,
            this,
            this,
            this
        )
        findViewById<RecyclerView>(R.id.rcv_material_detail).apply {
            // A new LinearLayoutManager is set and the adapter is reattached on every bind.
            layoutManager = LinearLayoutManager(this@ObviLinArticleDetailActivity)
            adapter = this@ObviLinArticleDetailActivity.adapter
        }
    }

    override fun showDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        val view = findViewById<Toolbar>(R.id.toolBar)
        view.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun hideDialog() {
        // Despite the name, this creates a fresh LoadingDialog and shows nothing.
        progressDialog = LoadingDialog(this)
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.frame_loading)?.showContent()
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.frame_loading)?.showLoading()
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Restarts this screen for the enrolled id so the detail reloads from scratch.
     */
    override fun showEnrollmentSuccess(materialId: Int) {
        finish()
        start(this, materialId)
    }

    override fun showSubmitting() {
        progressDialog.showDialog()
    }

    override fun hideSubmitting() {
        progressDialog.hideDialog()
    }

    override fun showFormDialog(materialId: Int, formId: Int) {
        val helper = DisplayHelper(this)
        helper.closeContentActivities()
        finish()
        // currentPage is passed through; content_type.code must be non-null here.
        EnrollFormActivity.start(this, materialId, formId, currentPage, obviLin.content_type?.code!!)
    }


    // =========================
    // Progress & content state
    // =========================
    fun refreshDetail () {
        presenter.showDataManager()
        presenter.hideDialog()

        // A stamp is skipped only when a transaction exists, its progress exists with a label
        // other than "not_start", and the progress status is nonzero. For example, progress status
        // 2 labeled "in_progress" gives no stamp, while a null progress or a null transaction
        // always gives one.
        if (obviLin.transaction != null && obviLin.transaction!!.progress?.status_label != "not_start") {
            if (obviLin.transaction?.progress == null || obviLin.transaction?.progress!!.status == 0)
                stampMaterial { }
        } else {
            stampMaterial { }
        }

        setupToolbar()

        // The progress layout and cover image are shown only when a transaction exists.
        if (obviLin.transaction == null) {
            findViewById<ConstraintLayout>(R.id.layout_progress).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.layout_progress).visibility = View.VISIBLE
            loadImage(findViewById<ImageView>(R.id.img_cover), obviLin.image)
        }

        bindContent()

    }

    /** Sends a progress stamp for the current material, then runs [onOk]. */
    private fun stampMaterial(onOk: () -> Unit) {
        // The arguments other than code and id are fixed. onOk runs right after callSlotStamp
        // returns, not from its result callback.
        presenter.callSlotStamp(obviLin.content_type?.code,
            obviLin.id,
            10,
            1,
            1,
            1,
            1,
            "app",
            0
        ) { onProgressLoaded(it) }
        onOk()
    }

    /**
     * The body is empty, so the stamp result does not change the screen.
     */
    fun onProgressLoaded(progress: BaseProgress) {}


    // =========================
    // Enrollment & approval flows
    // =========================
    fun checkEnrollCondition() {
        // enroll_condition must be non-null. A dependency takes precedence over case, and any case
        // not listed does nothing.
        if (obviLin.enroll_condition!!.is_dependency) {
            navigateToPrerequisite()
        } else {
            when (obviLin.enroll_condition!!.case) {
                3 -> approveFlowType0(obviLin.enroll_condition!!.content_request_id)
                4 -> showWaitingNumber()
                6 -> showRejectedByAdmin()
                10, 12 -> ConfirmDialog(this, dataManager, obviLin.name_content!!).show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
                19 -> approveFlowType1(obviLin.enroll_condition!!.content_request_id)
                20 -> approveFlowType2(obviLin.enroll_condition!!.content_request_id)
            }
        }
    }

    fun showRejectedByAdmin() {
        WaitingDialog2(this, dataManager).show(3, this)
    }
    fun approveFlowType0(contentRequestId: Int?) {
        // A null request id shows waiting dialog mode 2; otherwise the approve flow opens with
        // type 0. The two methods below follow the same pattern with modes 5 and 4 and types 1 and
        // 2.
        if (contentRequestId == null) WaitingDialog2(this, dataManager).show(2, this)
        else ApproveFlowActivity.start(this, contentRequestId, 0)
    }

    fun approveFlowType1(contentRequestId: Int?) {
        if (contentRequestId == null) WaitingDialog2(this, dataManager).show(5, this)
        else ApproveFlowActivity.start(this, contentRequestId, 1)
    }

    fun approveFlowType2(contentRequestId: Int?) {
        if (contentRequestId == null) WaitingDialog2(this, dataManager).show(4, this)
        else ApproveFlowActivity.start(this, contentRequestId, 2)
    }

    fun showWaitingNumber() {
        // A missing waiting_no is shown as 0.
        WaitingDialog2(this, dataManager).show(1, this, obviLin.enroll_condition?.waiting_no ?: 0)
    }
    fun navigateToPrerequisite() {
        if (learningPathId != 0)
            PrerequisiteActivity.startWithSchedule(this, learningPathId, learningPathType, contentId, 0, currentPage, "course.course", schedulePathList)
        else PrerequisiteActivity.startForContent(this, contentId, "course.course")
    }

    override fun onFilterSelected() {
        Logger.debug("NOP")
    }

    override fun onEnroll(dialog: Dialog, message: String, star: Int, tag: Boolean) {
        // The review is posted for materialId. The callback dismisses the dialog, keeps the new
        // list and rebinds everything, which can also send another progress stamp.
        presenter.postReview(this.materialId, message, star, tag) {
            dialog.dismiss()
            responseList = it
            refreshDetail()
        }
    }

    override fun onMaterialClick(material: ObviLin) {
        finish()
        // Article materials reopen this screen; other types go to the detail screen without video,
        // with an empty code when the code is null.
        if (material.content_type?.code == "material.article")
            start(this, material.id)
        else ObviLinDetailActivity.startWithoutVideo(this, material.id, material.content_type?.code ?: "")
    }

    override fun onTextSizeChanged(size: Int) {
        // The result is clamped. For example, 16+2 gives 18 and 30+4 gives 32. Any sum below 10
        // becomes 8, so 9 gives 8 while 10 stays 10.
        val newSize = textSize + size
        textSize = if (newSize < 10) 8 else if (newSize > 32) 32 else newSize
        bindContent()
    }

    override fun onEnroll() {
        checkEnrollCondition()
    }

    override fun onConfirmed(confirm: Int) {
        // Enrollment runs only for the confirm-enroll mode and only when the network is available.
        if (confirm == ConfirmDialog.MODE_CONFIRM_ENROLL && NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.enrollCourse(materialId) {
                finish()
                // Restarts with obviLin.id, whereas the enroll request itself used materialId.
                start(this, obviLin.id)
            }
        }
    }

    override fun onLearningTagSelected(tagItem: ObviLin.TagContent) {
        // A null tag id is sent as 0, together with the tagParams map.
        RelatedMaterialActivity.startActivity(this, tagItem.name, "tag",  obviLin.id, false, tagParams, tagItem.id ?: 0)
    }

    override fun onTagBackClick() {
        // Pops the fragment back stack of this activity's support fragment manager.
        supportFragmentManager.popBackStack()
    }

    override fun onCancel() {
        Logger.debug("NOP")
    }

    override fun onCancelled() {
        Logger.debug("NOP")
    }

    override fun onItemClick(materialItem: ObviLin) {
        finish()
        // Like onMaterialClick, except that the non-article path needs content_type.code and type
        // to be non-null.
        if (materialItem.content_type?.code == "material.article")
            start(this, materialItem.id)
        else ObviLinDetailActivity.start(this, materialItem.id, materialItem.content_type?.code!!, materialItem.type!!)
    }

    companion object {
        /**
         * EXTRAS_MATERIAL_ID is the only extra put here, and readIntentExtras reads it first.
         */
        fun start(activity: Activity, materialId: Int) {
            val intent = Intent(activity, ObviLinArticleDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATERIAL_ID", materialId)
            activity.startActivity(intent)
        }
    }

}
