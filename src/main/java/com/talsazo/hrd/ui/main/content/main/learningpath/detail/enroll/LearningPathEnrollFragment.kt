/*
 * Shows one learning path's enrollment details in a list and lets the user open the course,
 * activity or exam behind a slot. Creation reads the path id from the arguments and attaches the
 * presenter; once the view exists, the bottom bar views are bound and the detail fetch is started.
 * The presenter answers through the view callbacks: showEnrollFlow supplies the DataManager and
 * showEnrollInfo supplies the path, which feeds the adapter and list. showEnrollDialog then wires
 * the bottom button to onStartLearning. Slot taps and bottom-button taps pick a screen from the
 * slot content's type code.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentHelper as DataHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.NullSafeUtil
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.hrd.util.TagViewHelper
import dialog.ErrorDialogHelper
import app.ui.helpers.toggleBottomOnScroll
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger
import app.material.slots.MaterialSlotAdapter
import app.viewholder.learningpath.LearningPathViewHolder

/**
 * Acts as the presenter's view and as the listener for start taps, slot taps and tag taps coming
 * from the adapter.
 */
class LearningPathEnrollFragment : BaseMvpFragment(),
        EnrollView,
        LearningPathViewHolder.OnStartClickListener,
        MaterialSlotAdapter.SlotClickListener,
        TagViewHelper.TagClickListener
{

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview

    @Inject
    lateinit var presenter: EnrollPresenter

    @Inject
    lateinit var adapter: EnrollAdapter
    // Set only by showEnrollFlow, so every path that reads it (alerts, slot taps, the bottom bar)
    // needs that callback to have run first, or a lateinit error is thrown.
    private lateinit var dataManager: DataManager

    // Assigned only in showEnrollInfo; slot taps, tag taps and the start button all read it, so
    // they fail if used before the detail has arrived.
    private lateinit var learningPath: LearningPath
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null

    // These three views are looked up in the host activity, not in this fragment's layout, so the
    // activity must contain them.
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    // Stays 0 when the fragment has no arguments, and 0 is then sent to the presenter as the id.
    private var learningPathId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        // The presenter is attached before any view callback can run and detached in onDestroy, so
        // callbacks are tied to the fragment's whole lifetime rather than to its view.
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Binding runs first so the bottom views exist before any presenter callback touches them.
        fetchLearningPath()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home press still falls through to the superclass, whose result is returned.
            hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun bindViews() {
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        // Enrollment is started here, after the bottom views are found and before the fetch in
        // fetchLearningPath.
        presenter.startEnrollment()
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(hostActivity, resId, dataManager)
    }

    fun readArguments() {
        val args = arguments
        if (args != null) {
            learningPathId = args.getInt("ARGS_LEARNINGPATH_ID")
        }
    }

    fun fetchLearningPath() {
        // With no network nothing is requested, and the list keeps whatever state the empty view
        // already shows.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.fetchLearningPathDetail(learningPathId)
        }
    }

    override fun onChildItemClicked(aClasses: Classes?, aCourse: Course?,
                                    anOnboard: Onboard?,
                                    aParentMaterial: Material, aSlot: Slot,
                                    b: Boolean?)
    {
        // The dependency check is scoped to the learning path type, and the same call is repeated
        // in the else branch to build the dialog text.
        val lPrerequisite = SlotHelper.buildDependencyNames(aSlot, "learning_path.learningpath")
        // An empty result means the slot can be opened; otherwise the pending prerequisites are shown
        if (lPrerequisite == "") {
            // A slot without content or content type throws here. Type codes other than the three
            // listed do nothing.
            when (aSlot.content?.content_type!!.code) {
                "course.course" -> {
                    CourseDetailActivity.startWithSchedule(hostActivity,
                            aSlot.content.id,
                            0,
                            0,
                            learningPath.id,
                            aParentMaterial.id
                    )
                }
                "activity.activity" -> {
                    ActivityDetailActivity.LAUNCHER.launchWithSchedule(
                            hostActivity,
                            aSlot.content.id,
                            0,
                            0,
                            0,
                            0,
                            learningPath.id,
                            aParentMaterial.id,
                            learningPath.type_learning_path
                    )
                }
                "exam.exam" -> {
                    // An exam opens only when the path's transaction allows starting. Otherwise
                    // the tap is silently ignored.
                    if (learningPath.transaction != null && learningPath.transaction?.is_allow_start == true) {
                        ExamDetailActivity.launchFromSchedule(hostActivity,
                                0,
                                0,
                                learningPath.id,
                                aParentMaterial.id,
                                learningPath.type_learning_path,
                                0,
                                0,
                                aSlot.content.id,
                                "learning_path.learningpath"
                        )
                    }
                }
            }
        } else {
            val dialogHelper = ErrorDialogHelper(hostActivity)
            // The dialog title comes from the dictionary key "prerequisite" and its body lists the
            // unmet dependencies.
            dialogHelper.showErrorDialog(dataManager.getDict("prerequisite"),
                    SlotHelper.buildDependencyNames(aSlot, "learning_path.learningpath"), false)
        }
    }

    fun setupAdapter() {
        adapter.setData(hostActivity, dataManager, learningPath, obsaren, publicRequest)
        // The fragment is passed three times, once for each listener role it implements.
        adapter.setListeners(this, this, this)
    }

    fun setupRecyclerView() {
        // Guards the synthetic rvItem lookup, which needs the fragment's view to exist when the
        // presenter answers.
        if (view == null) return
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = linearLayoutManager
        rvItem.adapter = adapter
        // The bottom layout is toggled as the list scrolls. Whether it is enabled comes from the
        // enroll condition, which must be non-null here or this throws.
        rvItem.toggleBottomOnScroll(linearLayoutManager,
                layoutBottom,
                DataHelper.isEnrollClickable(learningPath.enroll_condition!!)
        )
    }

    companion object Factory {
        /**
         * The id is stored under the same key that readArguments reads, so both must change
         * together.
         */
        fun newInstance(aMCID: Int): LearningPathEnrollFragment {
            val lFragment = LearningPathEnrollFragment()
            val lBundle = Bundle()
            lBundle.putInt("ARGS_LEARNINGPATH_ID", aMCID)
            lFragment.arguments = lBundle
            return lFragment
        }
    }

    override fun showEnrollInfo(mLearningPath: LearningPath,
                                obsaren: Obsaren?,
                                publicRequest: PublicRequest?) {
        learningPath = mLearningPath
        this.obsaren = obsaren
        this.publicRequest = publicRequest
        setupAdapter()
        setupRecyclerView()
        // Adapter and list are built before the presenter is told to continue, so its later
        // showEnrollDialog call finds the path set.
        presenter.onEnrollClicked()
    }

    override fun showEnrollDialog() {
        // Fills the host activity's bottom bar from the current path. The button listener is
        // replaced each time this runs, so only one listener is ever active.
        bindLearningPathBottom(layoutBottom, tvNameBottom, btnBottom, learningPath, dataManager)
        btnBottom.setOnClickListener {
            onStartLearning()
        }
    }

    // Opens the slot named by the enroll condition's section and slot ids
    override fun onStartLearning() {
        with(NullSafeUtil) {
            // Runs only when the enroll condition has both a section id and a slot id. For
            // example, section 4 and slot 9 look up section 4 in section_list and then slot 9
            // within it.
            learningPath.enroll_condition?.section_id.ifBothNotNull(learningPath.enroll_condition?.slot_id) { aSectionId, aSlotId ->
                val lSection = learningPath.section_list!!.asSequence().find { it.id == aSectionId }
                var lSlot: Slot? = null
                lSection?.slot_list?.asSequence()?.run {
                    lSlot = find {
                        it.id == aSlotId
                    }
                }
                // If the section or the slot is not found, nothing is launched.
                lSection.ifBothNotNull(lSlot) { aSection, aSlot ->
                    when (lSlot?.content!!.content_type!!.code!!) {
                        "course.course" -> {
                            CourseDetailActivity.startWithSchedule(hostActivity,
                                    aSlot.content!!.id,
                                    0,
                                    0,
                                    learningPath.id,
                                    aSection.id
                            )
                        }
                        "activity.activity" -> {
                            ActivityDetailActivity.LAUNCHER.launchWithSchedule(
                                    hostActivity,
                                    lSlot?.content!!.id,
                                    0,
                                    0,
                                    0,
                                    0,
                                    learningPath.id,
                                    lSection!!.id,
                                    learningPath.type_learning_path
                            )
                        }
                        "exam.exam" -> {
                            ExamDetailActivity.launchFromSchedule(hostActivity,
                                    0,
                                    0,
                                    learningPath.id,
                                    aSection.id,
                                    learningPath.type_learning_path,
                                    0,
                                    0,
                                    aSlot.content!!.id,
                                    "learning_path.learningpath"
                            )
                        }
                    }
                }

            }
        }
    }

    override fun showError(error: Throwable) {
        // The message is logged and toasted before the shared error handler runs. A null message
        // shows as the text "null".
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showEnrollFlow(mDataManager: DataManager) {
        // This is the only place dataManager is assigned.
        dataManager = mDataManager
    }

    override fun onTagSelected(aTagItem: BaseTagType.TagContent) {
        // A tag with no id is sent as 0, with the fixed source "tag" and this path's id.
        RelatedMaterialActivity.startActivity(hostActivity,
                aTagItem.name,
                "tag",
                learningPath.id,
                false,
                extraParams,
                aTagItem.id ?: 0)
    }

    // An empty map created with the fragment and passed as is to RelatedMaterialActivity on each
    // tag tap.
    private val extraParams = HashMap<String, Any>()
}
