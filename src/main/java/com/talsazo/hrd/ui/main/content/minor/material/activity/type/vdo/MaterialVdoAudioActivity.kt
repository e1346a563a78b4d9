/*
 * Plays one slot's content and lets the user move to another video or audio slot of the same
 * course or class without leaving the screen. onCreate reads the ids from the extras, and
 * loadContent picks a presenter loader from whichever of class, onboard, learning path or plain
 * course is set. Results come back as MaterialVdoView calls such as showContent and
 * showMaterialSlot. slotId, slot, material and stampedSeconds form the shared state: a click on
 * another video or audio slot stamps the old slot, swaps these values and reloads.
 * IdentificationHelper controls the player through the callback methods at the end.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.material.DownloadItemListener
import app.material.slots.MaterialSlotAdapter
import app.milevik.adapter.PlayerController
import app.ui.helpers.setBackgroundColor
import com.google.android.exoplayer2.ui.PlayerView
import com.santalu.emptyview.EmptyView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import logging.Logger
import materials.MaterialAdapter
import javax.inject.Inject

/**
 * Video and audio material of a course slot (in a course, an onboard or a learning path) or of a
 * class slot. Written for the callers that start it (SlotHelper.openCourseMaterial,
 * MaterialActivity, PlayerService's notification), its members injector, VideoPresenter's
 * MaterialVdoView and the vdo IdentificationHelper: the slot content plays in the player, the
 * materials of the course or class are listed under it, and the watched seconds are stamped when
 * the screen pauses.
 */
class MaterialVdoAudioActivity : BaseMvpActivity(), MaterialVdoView, MaterialSlotAdapter.SlotClickListener,
    DownloadItemListener, IdentificationHelper.Callback {

    /**
     * All four injected fields are filled by activityComponent.inject in onCreate, before any of
     * them is used.
     */
    @Inject
    lateinit var presenter: VideoPresenter

    @Inject
    lateinit var materialFileListener: MaterialFileListener

    @Inject
    lateinit var materialAdapter: MaterialAdapter

    @Inject
    lateinit var playerController: PlayerController

    /**
     * Set in setDataManager. bindMaterials, identification and the error handlers read it.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Created in onCreate with this activity as its callback, and told about onDestroy.
     */
    private lateinit var identificationHelper: IdentificationHelper

    /**
     * A non-null classes takes precedence in loadContent. stampProgress and
     * setupAndStartIdentification return early without a course, so class slots are neither
     * stamped nor identified.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    /**
     * Used as the material id for identification while no Material has been set.
     */
    private var materialId = 0
    /**
     * Replaced when another video or audio slot is clicked, so later loads, stamps and
     * identification refer to the new slot.
     */
    private var slotId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0

    private var content: Content? = null
    private var material: Material? = null
    /**
     * Set by showMaterialSlot or by a slot click. Their identification fields decide in
     * showContent whether identification starts.
     */
    private var slot: Slot? = null
    private var materialState = 0
    /**
     * Player position, in seconds, at the last stamp. It is reset to 0 for each new content, so
     * the first diff counts from the start.
     */
    private var stampedSeconds = 0

    override fun getLayoutResId(): Int = R.layout.activity_material_vdo_audio

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // The file listener is bound to this activity's lifecycle.
        materialFileListener.init(this, lifecycle)
        identificationHelper = IdentificationHelper(this)
        readIntentExtras()
        // setDataManager is where the player is initialised, so it has to run before showContent
        // calls playUrl.
        presenter.passDataManager()
        loadContent()
    }

    fun readIntentExtras() {
        // With no extras bundle, every field keeps its default. Missing keys give 0 from getInt
        // and null from getParcelable.
        intent.extras?.let {
            classes = it.getParcelable(EXTRAS_CLASSES)
            course = it.getParcelable(EXTRAS_COURSE)
            materialId = it.getInt(EXTRAS_MATERIAL_ID)
            slotId = it.getInt(EXTRAS_SLOT_ID)
            onboardId = it.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = it.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            learningPathType = it.getInt(EXTRAS_LEARNINGPATH_TYPE)
        }
    }

    /**
     * The onboard id wins over the learning path id; a course with neither loads the profile first
     * (identification needs the e-mail and phone) and then its sections and the slot.
     */
    fun loadContent() {
        // Offline, nothing is requested at all.
        if (!NetworkUtil.isNetworkAvailable(this, true)) return
        val mClasses = classes
        val mCourse = course
        // A course with onboardId 3 and learningPathId 5 goes to the onboard loader, while classes
        // set beats both.
        when {
            mClasses != null -> presenter.loadClassSlotDetail(mClasses.id, slotId)
            // With neither a class nor a course, nothing is loaded.
            mCourse == null -> return
            onboardId != 0 -> presenter.loadOnboardSlotDetail(onboardId, onboardSectionId, mCourse.id, slotId)
            learningPathId != 0 -> presenter.loadLearningPathSlotDetail(learningPathId, learningPathSectionId, learningPathType, mCourse.id, slotId)
            else -> presenter.loadProfile(mCourse.id, slotId)
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setBackgroundColor(toolBar, dataManager.headerBackgroundColor)
        setupToolbarHeaderColor(toolBar, dataManager.getDict("material"), dataManager)
        playerController.initPlayer(this, dataManager.primaryColor, findViewById<PlayerView>(R.id.playerView), true, true, null)
    }

    override fun showContent(content: Content) {
        this.content = content
        stampedSeconds = 0
        findViewById<TextView>(R.id.tvName).text = content.name
        // The toolbar title becomes the content name, or an empty string when the name is null.
        setupToolbarHeaderColor(findViewById(R.id.toolBar), content.name ?: "", mDataManager)
        playerController.playUrl(content.url, true)
        // This depends on slot and material already being set. If content arrives before
        // showMaterialSlot, both are still null and only material-level data set earlier counts.
        if (slot?.identification != null || material?.identification != null) setupAndStartIdentification()
    }

    override fun showMaterials(materials: ArrayList<Material>?) {
        // A null list is shown as an empty one.
        bindMaterials(materials ?: arrayListOf())
    }

    override fun showMaterialSlot(materials: ArrayList<Material>?, material: Material?, slot: Slot?) {
        this.material = material
        this.slot = slot
        // The adapter learns the selected material and slot before the list is rebound.
        material?.let { materialAdapter.setSelectedMaterial(it) }
        slot?.let { materialAdapter.setSlot(it) }
        bindMaterials(materials ?: arrayListOf())
    }

    /**
     * A class lists the sessions that hold slots, the way MaterialActivity lists them.
     */
    override fun showSlots(slot: SlotList?) {
        val sessions = slot?.material_data2?.session_list ?: arrayListOf<Material>()
        // Sessions with 2, 0 and 3 slots give two rows, since the session with no slots is
        // dropped.
        bindMaterials(ArrayList(sessions.filter { it.slot_list.isNotEmpty() }))
    }

    private fun bindMaterials(materials: ArrayList<Material>) {
        // Each call rebuilds the adapter's data and sets a new layout manager and the adapter on
        // the list again.
        materialAdapter.setup(this, mDataManager, classes, course, null, null, materials)
        materialAdapter.setClickListener(this)
        val rvItem = findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(this)
        rvItem.adapter = materialAdapter
    }

    /**
     * Video and audio slots play here; other slots open the screen of their type.
     */
    override fun onChildItemClicked(clas: Classes?, course: Course?, onboard: Onboard?, section: Material, position: Slot, isSubSlot: Boolean?) {
        // The type code is compared as a plain string with the two codes below.
        val code = position.content?.content_type?.code
        if (code == "video.video" || code == "audio.audio") {
            // The stamp goes out before slotId changes two lines below, so the seconds are
            // credited to the slot being left.
            stampProgress()
            material = section
            slot = position
            slotId = position.id
            // Reloads with the same class or course and path ids, but with the new slotId.
            loadContent()
            return
        }
        // If both a class and a course are non-null, both screens are opened; if both are null,
        // nothing happens.
        if (clas != null) SlotHelper.openMaterial(this, clas, position, this)
        if (course != null) SlotHelper.openCourseMaterial(this, course, section, position, onboardId, onboardSectionId,
            learningPathId, learningPathSectionId, learningPathType, "course.course", this)
    }

    override fun fileDownloadedItemClicked(onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int,
                                           courseId: Int, sectionId: Int, slotId: Int) {
        if (classes != null) {
            // In standalone mode the course id is passed in the sectionId position.
            materialFileListener.setup(MaterialFileListener.MODE_STANDALONE, sectionId = courseId, slotId = slotId)
        } else {
            // Otherwise every path id is passed through positionally.
            materialFileListener.setup(MaterialFileListener.MODE_CONTENTPATH, onboardId, onboardSectionId,
                learningPathId, learningPathSectionId, courseId, sectionId, slotId)
        }
    }

    /** Replays the current content from its start. */
    fun refreshPlayer() {
        content?.let { playerController.playUrl(it.url, false) }
    }

    /**
     * Milliseconds are divided by 1000 with the remainder dropped, so 65 999 ms gives 65. With no
     * player the result is 0.
     */
    private fun currentSeconds(): Int = ((playerController.getPlayer()?.currentPosition ?: 0L) / 1000).toInt()

    /**
     * Sends the watched position, the seconds since the last stamp and the length of the content.
     */
    private fun stampProgress() {
        val mCourse = course ?: return
        if (content == null) return
        val seconds = currentSeconds()
        // With the last stamp at 30 and the player at 95, diff is 65 and stampedSeconds becomes
        // 95.
        val diff = seconds - stampedSeconds
        stampedSeconds = seconds
        val max = getMaterialDuration()
        // Uses the same precedence as loadContent: onboard first, then learning path, then the
        // plain course.
        when {
            onboardId != 0 -> presenter.loadOnboardSlotStamp(onboardId, onboardSectionId, mCourse.id, slotId, seconds, diff, max, false)
            learningPathId != 0 -> presenter.loadLearningPathSlotStamp(learningPathId, learningPathSectionId, learningPathType, mCourse.id, slotId, seconds, diff, max, false)
            else -> presenter.loadCourseSlotStamp(mCourse.id, slotId, seconds, diff, max, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Before any content is shown there is nothing to stamp or pause.
        if (content != null) {
            stampProgress()
            playerController.pausePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is stopped, the player released, and only then the presenter detached.
        identificationHelper.onDestroy()
        playerController.releasePlayer()
        presenter.detachView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed on to materialFileListener as well.
        materialFileListener.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Every back press reports RESULT_OK to the caller, through request code 999.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // IdentificationHelper.Callback

    override fun setupAndStartIdentification(isFormRecheck: Boolean) {
        val mCourse = course ?: return
        // The material id falls back to the materialId extra, the slot name to an empty string,
        // and the position is currentSeconds.
        identificationHelper.startIdentification(mCourse.id, material?.id ?: materialId, slotId, slot?.name ?: "",
            currentSeconds(), true, mDataManager, this, material?.identification, slot?.identification)
    }

    override fun continueMaterial() {
        playerController.resumePlayer()
    }

    override fun closeMaterial() {
        finish()
    }

    override fun playFromPosition(isAutoPlay: Boolean, position: Int) {
        content?.let { playerController.playUrl(it.url, isAutoPlay, position, getMaterialDuration()) }
    }

    override fun isMaterialDetached(): Boolean = playerController.isMiniScreen()

    override fun stopMaterial(withRefresh: Boolean, withPosition: Int?) {
        playerController.pausePlayer()
        // withPosition is in seconds and is stored in milliseconds, so 42 becomes 42 000.
        withPosition?.let { playerController.setStartPosition(it * 1000L) }
        if (withRefresh) RefreshAction(this).invoke()
    }

    override fun updateMaterialState(status: Int) {
        materialState = status
    }

    /**
     * The content's own duration is used first; otherwise the player's duration is divided by
     * 1000, so 125 400 ms gives 125.
     */
    override fun getMaterialDuration(): Int =
        content?.duration?.toInt() ?: ((playerController.getPlayer()?.duration ?: 0L) / 1000).toInt()

    // MvpView

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    /** A stamp sent with loading shown has been saved. */
    override fun hideStampLoading() {
        hideLoading()
    }

    override fun showError(e: Throwable) {
        // A null message is logged as the text "null".
        Logger.log(e.message.toString())
        ServiceResult.onThrowableException(this, e)
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, mDataManager)
    }

    companion object {
        private const val EXTRAS_CLASSES = "EXTRAS_CLASSES"
        private const val EXTRAS_COURSE = "EXTRAS_COURSE"
        private const val EXTRAS_MATERIAL_ID = "EXTRAS_MATERIAL_ID"
        private const val EXTRAS_SLOT_ID = "EXTRAS_SLOT_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH_TYPE = "EXTRAS_LEARNINGPATH_TYPE"

        /** Request code 999, like the other material screens, so the caller reloads on return. */
        fun startWithCourse(activity: Activity, course: Course, materialId: Int, slotId: Int, onboardId: Int, onboardSectionId: Int,
                            learningPathId: Int, learningPathSectionId: Int, learningPathType: Int) {
            activity.startActivityForResult(Intent(activity, MaterialVdoAudioActivity::class.java).apply {
                putExtra(EXTRAS_COURSE, course)
                putExtra(EXTRAS_MATERIAL_ID, materialId)
                putExtra(EXTRAS_SLOT_ID, slotId)
                putExtra(EXTRAS_ONBOARD_ID, onboardId)
                putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
                putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
                putExtra(EXTRAS_LEARNINGPATH_TYPE, learningPathType)
            }, 999)
        }

        /**
         * No course is stored here, so loadContent takes the class branch, and stamps and
         * identification return early.
         */
        fun startForClasses(activity: Activity, classes: Classes, materialId: Int, slotId: Int) {
            activity.startActivityForResult(Intent(activity, MaterialVdoAudioActivity::class.java).apply {
                putExtra(EXTRAS_CLASSES, classes)
                putExtra(EXTRAS_MATERIAL_ID, materialId)
                putExtra(EXTRAS_SLOT_ID, slotId)
            }, 999)
        }
    }
}
