/*
 * Feeds a live chat RecyclerView from a list of NewMessage, with one layout for the signed-in
 * user's messages and another for everyone else's. initialize must run first, since it stores the
 * Activity, DataManager, starting list and timestamp flag and reads the user id. Each mutator
 * changes the list on the UI thread and then calls refreshMessages. That method recomputes which
 * messages show their sender and republishes the cached item count with notifyDataSetChanged.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import app.ui.helpers.inflateView
import app.messenger2.GroupMessageViewHolder
import app.messenger2.TextMessageViewHolder

class LiveChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var userId: Int = 0
    private lateinit var mDataManager: DataManager
    private var mMessageList: ArrayList<NewMessage> = ArrayList()
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Cached value returned by getItemCount, updated only in initialize and refreshMessages, so
     * the list and this count must change together on the UI thread.
     */
    private var itemCount = 0
    private var showTimestamp = false

    /**
     * Flags are only ever set to true here, never cleared; for senders A, A, B, index 0 is flagged
     * as first and index 2 for the sender change, while index 1 keeps whatever it had.
     */
    private fun refreshMessages() {
        // Mark a message to show its sender whenever the sender differs from the previous one
        val mLastIndex = mMessageList.count()
        if (mLastIndex > 0) {
            for (i in 0 until mLastIndex) {
                if (i != 0) {
                    if (mMessageList[i - 1].account.id != mMessageList[i].account.id) {
                        mMessageList[i].showDisplay = true
                    }
                }
            }
        }
        if (mMessageList.isNotEmpty()) {
            mMessageList.first().showDisplay = true
        }

        // Callers already on the UI thread, as every mutator here is, run this block immediately
        // rather than queueing it.
        activity.runOnUiThread {
            itemCount = mMessageList.size
            notifyDataSetChanged()
        }
    }

    // 0 for the current user's own messages, 1 for everyone else's
    override fun getItemViewType(position: Int): Int {
        return if (mMessageList[position].account.id == userId) {
            0
        } else {
            1
        }
    }

    /**
     * Keeps the caller's list object itself, so later additions through this adapter also change
     * that list.
     */
    fun setMessages(mMessageList: ArrayList<NewMessage>) {
        activity.runOnUiThread {
            this.mMessageList = mMessageList
            refreshMessages()
        }
    }

    fun addMessage(newMessage: NewMessage) {
        activity.runOnUiThread {
            mMessageList.add(newMessage)
            refreshMessages()
        }
    }

    /**
     * The parameter shadows the field, so the unqualified mMessageList is the new batch; its first
     * item is flagged when its sender differs from the current last message, and click runs only
     * after the refresh.
     */
    fun appendMessages(mMessageList: ArrayList<NewMessage>, click: () -> Unit) = activity.runOnUiThread {
        val mLastUserId = this.mMessageList.lastOrNull()?.account?.id
        val mNewAdditionFirstId = mMessageList.firstOrNull()?.account?.id
        if (mLastUserId != mNewAdditionFirstId) {
            mMessageList.firstOrNull()?.showDisplay = true
        }
        this.mMessageList.addAll(mMessageList)
        refreshMessages()
        click()
    }

    /**
     * Inserting from the end at index 0 keeps the batch's order: batch [x, y] before [a] gives [y,
     * a], then [x, y, a]. The old first message loses its flag beforehand, and refreshMessages
     * sets it again only if its sender differs from the message now before it.
     */
    fun prependMessages(mMessageList: ArrayList<NewMessage>) = activity.runOnUiThread {
        this.mMessageList.firstOrNull()?.showDisplay = false
        for (i in mMessageList.indices.reversed()) {
            this.mMessageList.add(0, mMessageList[i])
        }
        refreshMessages()
    }

    fun clearMessages() {
        activity.runOnUiThread {
            this.mMessageList = ArrayList()
            refreshMessages()
        }
    }

    /**
     * context must be an Activity or the cast throws, and activity and mDataManager are lateinit,
     * so this call must precede any mutator or view holder creation.
     */
    fun initialize(context: Context, mDataManager: DataManager, mMessageList: ArrayList<NewMessage>, showTimestamp: Boolean) {
        this.context = context
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mMessageList = mMessageList
        this.showTimestamp = showTimestamp

        itemCount = mMessageList.size
        userId = mDataManager.userId
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Both holder types bind the same way; the when only narrows the type so bindMessage can be
     * called.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextMessageViewHolder -> {
                holder.bindMessage(mMessageList[position], showTimestamp)
            }
            is GroupMessageViewHolder -> {
                holder.bindMessage(mMessageList[position], showTimestamp)
            }
        }
    }

    /**
     * viewType comes from getItemViewType: 0 inflates the own-message layout into a
     * TextMessageViewHolder, and any other value inflates the other-user layout into a
     * GroupMessageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TextMessageViewHolder(
                    context,
                    parent.inflateView(R.layout.vh_live_chat_me),
                    mDataManager
                )
            }
            else -> {
                GroupMessageViewHolder(
                    context,
                    parent.inflateView(R.layout.vh_live_chat_other),
                    mDataManager
                )
            }
        }
    }

    companion object

}
