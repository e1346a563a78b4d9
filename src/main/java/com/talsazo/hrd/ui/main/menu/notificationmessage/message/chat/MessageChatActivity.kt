/*
 * Shows one messenger room as a chat screen: it reads the room id and group name from the
 * launching intent, asks the injected MessengerPresenter for data, and draws what the presenter
 * returns through the MessengerView callbacks. showMessages is the hub, and it takes a load type:
 * 1 prepends an older page, 2 appends messages at the end, and 3 either builds the list or appends
 * to it. The adapter and RecyclerView are built only on a type-3 result while the bottom bar is
 * hidden, so mMessageList, mDataManager and the views must exist before the scroll, send and menu
 * code runs. The isLoading and hasNoMoreData flags gate paging toward older messages, and
 * onPause/onResume cancel pending work and then rebuild the whole list.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkUtil
import app.ui.helpers.scrollToLast
import app.ui.helpers.setBackgroundColorFromTheme
import app.ui.helpers.setBackgroundTintFromTheme
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_message_chat.*
import logging.Logger
import app.inject.chat.MessageAdapter
import app.inject.chat.MessengerPresenter
import app.inject.chat.MessengerView

class MessageChatActivity : BaseMvpActivity(), MessengerView {

    @Inject
    lateinit var presenter: MessengerPresenter

    @Inject
    lateinit var adapter: MessageAdapter

    /**
     * Set by setDataManager; the toolbar, text, tint and menu code all read it, so none of that
     * may run before the presenter has delivered it.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Messages in display order, oldest first; it is assigned from the first building type-3
     * result, and requestMessages and the send button read its two ends.
     */
    private lateinit var mMessageList: ArrayList<Message>
    private lateinit var mInstructorList: ArrayList<Instructor>

    /**
     * Stays 0 when the intent carries no extras.
     */
    private var roomId = 0
    /**
     * True while an older page is requested; cleared by a type-1 result, showError, showMessageRes
     * and onResume.
     */
    private var isLoading = false
    /**
     * Set once an older-page request comes back empty, which stops top-of-list paging until
     * onResume resets it.
     */
    private var hasNoMoreData = false
    /**
     * Written by the scroll listener; decides whether new type-3 messages scroll the list or show
     * the latest-message banner.
     */
    private var isAtBottom = false
    private var isPaused = false
    private var groupName = ""

    override fun onBackPressed() {
        // RESULT_OK lets a caller that used startActivityForResult see a normal close.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_message_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, since presenter and adapter are lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        loadInitialData()
        requestRoomMessages()
    }

    fun readIntentExtras() {
        intent.extras?.let { extras ->
            roomId   = extras.getInt("EXTRAS_ROOM_ID")
            groupName = extras.getString("EXTRAS_GROUP_NAME").orEmpty()
        }
    }

    fun loadInitialData() {
        presenter.pushDataManager()
        presenter.showProgress()
        presenter.showEmptyState()
    }

    fun requestRoomMessages() {
        // Without a network nothing is requested, so the screen keeps only its toolbar and texts.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadInstructors(roomId)
        }
    }

    fun setupAdapter() {
        adapter.setup(this, mDataManager, mMessageList)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)

        rvItem.apply {
            layoutManager   = this@MessageChatActivity.layoutManager
            adapter         = this@MessageChatActivity.adapter
            // Opens at the newest message.
            scrollToLast()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val firstVisibleItem = this@MessageChatActivity.layoutManager.findFirstVisibleItemPosition()

                    // At bottom?
                    isAtBottom = !recyclerView.canScrollVertically(1)

                    // canScrollVertically(1) is false only when nothing lies below, so the jump
                    // button and banner are hidden there.
                    if (isAtBottom) {
                        iv_bottom.visibility = View.GONE
                        tvLatestMessage.visibility = View.GONE
                    } else {
                        iv_bottom.visibility = View.VISIBLE
                        iv_bottom.setOnClickListener { rvItem.scrollToLast() }
                    }

                    // Load older messages when reaching top
                    if (!isLoading && firstVisibleItem == 0 && !hasNoMoreData) {
                        // Set before the request so later scroll events at position 0 don't start
                        // duplicate page loads.
                        isLoading = true
                        requestMessages()
                    }
                }
            })
        }

        edtChat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    iconSend.setImageTintRes(R.color.black)
                } else {
                    iconSend.setImageTint(mDataManager.primaryColor)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        iconSend.setOnClickListener {
            // Sends only non-empty text and only once the list has been built (bottom bar
            // visible); the last message id is null for an empty room.
            if (edtChat.text.toString().isNotEmpty() && getBottomVisible) {
                val lastMessageId = if (mMessageList.isEmpty()) null else mMessageList.last().id
                presenter.postComment(roomId, lastMessageId, 0, edtChat.text.toString(), null)
                edtChat.setText("")
                KeyboardUtils.hideKeyboard(this, edtChat)
            }
        }
    }

    private fun requestMessages() {
        // Pages backwards from the oldest loaded id, with load type 1 so showMessages prepends the
        // result.
        val lastMessageId = mMessageList.first().id
        presenter.loadMessages(roomId, lastMessageId, 1)
    }

    override fun showMessages(mMessageList: ArrayList<Message>, mInstructorList: ArrayList<Instructor>, loadType: Int) {
        when (loadType) {
            1 -> {
                if (mMessageList.isNotEmpty()) {
                    // The current first message may no longer start its day once older ones sit
                    // above it, so its header flag is cleared; markDateHeaders below sets it again
                    // if needed.
                    this.mMessageList.first().dateHeader = false
                    adapter.prependMessages(mMessageList)
                } else {
                    hasNoMoreData = true
                }
                isLoading = false
            }
            2 -> {
                this.mMessageList.addAll(mMessageList)
                adapter.setMessages(this.mMessageList)
                rvItem.scrollToLast()
            }
            3 -> {
                // The bottom bar doubles as the built-list flag: hidden at start and after
                // onResume, it sends this result into a full rebuild with the new instructors.
                if (!getBottomVisible) {
                    setBottomVisible(true)
                    this.mInstructorList = mInstructorList
                    // Re-runs onCreateOptionsMenu now that mInstructorList is set.
                    invalidateOptionsMenu()
                    this.mMessageList    = mMessageList
                    setupAdapter()
                    setupRecyclerView()
                } else {
                    this.mMessageList.addAll(mMessageList)
                    adapter.setMessages(this.mMessageList)

                    if (isAtBottom) {
                        rvItem.scrollToLast()
                    } else if (mMessageList.isNotEmpty()) {
                        tvLatestMessage.visibility = View.VISIBLE
                        tvLatestMessage.setOnClickListener { rvItem.scrollToLast() }
                    }
                }
            }
        }

        when {
            // Headers and display flags are recomputed only when the incoming batch is non-empty;
            // an empty batch on a non-empty list leaves the views as they were.
            this.mMessageList.isNotEmpty() && mMessageList.isNotEmpty() -> {
                markDateHeaders()
                updateDisplayFlags()
                ll_no_message.visibility = View.GONE
                rvItem.visibility        = View.VISIBLE
            }
            this.mMessageList.isEmpty() -> {
                ll_no_message.visibility = View.VISIBLE
                rvItem.visibility        = View.GONE
            }
        }
    }

    /**
     * Counts messages per formatted day in first-seen order and walks a running index over the
     * counts: counts 2, 3, 1 mark indices 0, 2 and 5. This relies on each day's messages sitting
     * next to each other in mMessageList.
     */
    private fun markDateHeaders() {
        mMessageList.groupingBy { message ->
            DateUtils2.formatDayMonthYear(DateUtils2.normalizeIsoDateTime(message.datetime_create))
        }.eachCount().values.fold(0) { index, count ->
            mMessageList[index].dateHeader = true
            index + count
        }
    }

    /**
     * A message shows its sender when it is first, or when its account email or group id differs
     * from the previous message; any other message keeps whatever flag it already had.
     */
    private fun updateDisplayFlags() = mMessageList.forEachIndexed { i, item ->
        when {
            i == 0 -> item.showDisplay = true
            mMessageList[i - 1].account.email != item.account.email -> item.showDisplay = true
            mMessageList[i - 1].group?.id    != item.group?.id      -> item.showDisplay = true
        }
    }

    override fun showError(error: Throwable) {
        // An older-page request that fails ends here (one refused in showMessageRes), so its guard
        // is cleared for the next scroll to the top.
        isLoading = false
        Logger.d(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Clears the paging guard too, since a refused older-page request ends here.
     */
    override fun showMessageRes(id: Int) {
        isLoading = false
        ServiceResult.onAlertError(this, id, mDataManager)
    }

    override fun showLoading() {
        mlv_loading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mlv_loading?.visibility = View.GONE
    }

    /**
     * Sets up the toolbar titled with groupName; it reads mDataManager, so setDataManager must
     * already have run.
     */
    override fun showEmptyState() {
        setupToolbarNoScroll(
            toolBar,
            groupName,
            mDataManager
        )
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        toolBar.setBackgroundColorFromTheme(mDataManager.getHeaderBackgroundColor())
        tvLatestMessage.setBackgroundTintFromTheme(mDataManager.getPrimaryColor())
    }

    /**
     * Fills the hint, empty-state texts and banner label from the dictionary held by mDataManager.
     */
    override fun showProgress() {
        edtChat.hint         = String.format("%s...", mDataManager.getDict("type_message"))
        tv_no_data.text      = mDataManager.getDict("no_messages")
        tv_desc.text         = mDataManager.getDict("no_messages_desc")
        tvLatestMessage.text = mDataManager.getDict("latest_message")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_message_chat, menu)

        // Hide the menu items when no instructor room can be created
        if (::mDataManager.isInitialized && mDataManager.messengerContentIsCreateInstructorRoom) {
            if (!::mInstructorList.isInitialized || mInstructorList.isEmpty()) {
                for (i in 0 until menu.size()) menu.getItem(i).isVisible = false
            }
        } else if (::mDataManager.isInitialized && !mDataManager.messengerContentIsCreateInstructorRoom) {
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = false
        }

        // Tint all menu icons to header text color
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives this icon its own drawable state, so the color filter does not also
            // tint other users of the same drawable.
            drawable.mutate()
            drawable.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_OK)
                supportFinishAfterTransition()
            }
            R.id.menu_instructor -> {
                // Opens the instructor screen for the same room.
                MessageInstructorActivity.start(this, roomId = roomId)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Cancels pending presenter work while the screen is not visible.
        presenter.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            isPaused = false
            presenter.disposeAll()
            // An older-page request disposed by onPause never clears its guard, so it is cleared here.
            // The list is rebuilt from the latest messages, so older ones can be loaded again too.
            isLoading = false
            hasNoMoreData = false
            // Hiding the bottom bar makes the type-3 result below rebuild the adapter and list
            // instead of appending to the old one.
            setBottomVisible(false)
            // A null id with load type 3 reloads the latest messages.
            presenter.loadMessagesSince(roomId, null, 3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {
        fun start(activity: Activity, roomId: Int, groupName: String, isDirectly: Boolean = false) {
            val intent = Intent(activity, MessageChatActivity::class.java)
            intent.putExtra("EXTRAS_ROOM_ID",    roomId)
            intent.putExtra("EXTRAS_GROUP_NAME", groupName)

            // With isDirectly the screen starts without a result; otherwise request code 999 lets
            // the caller receive the RESULT_OK set on back and home.
            if (isDirectly)
                activity.startActivity(intent)
            else
                activity.startActivityForResult(intent, 999)
        }
    }
}
