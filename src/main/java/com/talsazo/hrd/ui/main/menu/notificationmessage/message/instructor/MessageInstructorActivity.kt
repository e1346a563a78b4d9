/*
 * Lists the instructors of one message room and opens a chat with the one the user picks. onCreate
 * injects the presenter and adapter, attaches this view and reads the room id from the launching
 * intent. It then asks the presenter for the shared DataManager, toolbar styling and progress
 * dialog, and loads instructors only when the network is up. The presenter answers through the
 * MessengerView callbacks: showInstructors wires the list into the adapter and RecyclerView, and a
 * click goes back to the presenter, whose showMessenger callback starts MessageChatActivity.
 * mDataManager and mDialogProgressCustom are set only inside callbacks, so those callbacks must
 * run before anything reads them.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.setBackgroundColor
import instructor.messenger.InstructorAdapter
import instructor.messenger.MessengerPresenter
import instructor.messenger.MessengerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger

class MessageInstructorActivity : BaseMvpActivity(), MessengerView, InstructorAdapter.OnInstructorClickListener {

    @Inject
    lateinit var presenter: MessengerPresenter

    @Inject
    lateinit var adapter: InstructorAdapter
    /**
     * Assigned only in showDataManager; showMessageRes, showEmptyInstructors and setupAdapter
     * throw UninitializedPropertyAccessException if they run first.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mInstructorList: ArrayList<Instructor>
    /**
     * Created only in showEmptyMembers, so showProgress or hideProgress before that callback
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog

    /**
     * Stays 0 when the activity is launched without the extra, and Bundle.getInt also yields 0 for
     * a missing key.
     */
    private var roomId: Int = 0

    companion object {
        private const val EXTRAS_ROOM_ID = "EXTRAS_ROOM_ID"

        /**
         * The only shown way in: the room id travels under EXTRAS_ROOM_ID and readIntentExtras
         * reads it back.
         */
        fun start(activity: Activity, roomId: Int) {
            val intent = Intent(activity, MessageInstructorActivity::class.java)
            intent.putExtra(EXTRAS_ROOM_ID, roomId)
            activity.startActivity(intent)
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before attachView, because presenter and adapter are lateinit and filled by
        // this injection.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Runs before loadInstructors so the request uses the real room id rather than 0.
        readIntentExtras()
        initData()
        loadInstructors()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> supportFinishAfterTransition()
        }
        // Home also finishes with a transition, yet super still decides the returned value.
        return super.onOptionsItemSelected(item)
    }

    override fun showInstructors(mInstructorList: ArrayList<Instructor>) {
        this.mInstructorList = mInstructorList
        // Each delivery rebinds the adapter and builds a fresh LinearLayoutManager, so repeated
        // deliveries replace the shown list.
        setupAdapter()
        setupRecyclerView()
    }

    override fun onInstructorClick(position: Int) {
        // The adapter position goes to the presenter unchanged; the chat opens only when
        // showMessenger is later called.
        presenter.loadMemberMessenger(position)
    }

    override fun showProgress() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideProgress() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showLoading() {
        empty_view?.showLoading()
    }

    override fun hideLoading() {
        empty_view?.showContent()
    }

    override fun showDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString, so the log and toast never
        // receive null.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showEmptyInstructors() {
        // Despite the name, this only styles the toolbar using the "menu_instructor" dictionary
        // entry.
        val dict = mDataManager.getDict("menu_instructor")
        setupToolbarHeaderColor(toolBar, dict, mDataManager)
    }

    override fun showEmptyMembers() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    fun initData() {
        presenter.showDataManager()
        presenter.showEmptyInstructors()
        presenter.showEmptyMembers()
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
    }

    fun loadInstructors() {
        // When the network check fails, no request is made and the list stays unbound.
        if (NetworkUtil.isNetworkAvailable(this, true))
            presenter.loadInstructorMessenger(roomId)
    }

    fun setupAdapter() {
        adapter.setInstructorList(this, mDataManager, mInstructorList)
        adapter.setClickListener(this)
    }

    fun readIntentExtras() {
        intent.extras?.let {
            roomId = it.getInt(EXTRAS_ROOM_ID)
        }
    }

    override fun showMessenger(mMesenger: Messenger) {
        // Each !! throws NullPointerException if the room, its id or its name is null.
        MessageChatActivity.start(this, mMesenger.room!!.id!!, mMesenger.room!!.name!!)
    }
}
