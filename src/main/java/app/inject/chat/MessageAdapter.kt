/*
 * Renders chat messages in a RecyclerView, choosing one of two row layouts per message from
 * is_owner. setup must run before the adapter is attached, because view creation reads the
 * lateinit context and data manager. setMessages replaces the whole list and prependMessages
 * inserts messages above the current ones. The cached itemCount is refreshed only by these two
 * methods and setup, so edits made directly to the passed list are not counted.
 */
package app.inject.chat

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.util.DimensionUtils
import ui.messenger.GroupMessageViewHolder
import ui.messenger.PlainMessageViewHolder

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private var itemCount: Int = 0
    private lateinit var mDataManager: DataManager
    private lateinit var mMessageList: ArrayList<Message>

    companion object {
    }


    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {


        // Owner messages map to type 0 and all others to type 1, matching the branches in
        // onCreateViewHolder; a null is_owner throws at the !! assertion.
        return if (mMessageList[position].is_owner!!) 0 else 1
    }

    fun setup(context: Context, mDataManager: DataManager, mMessageList: ArrayList<Message>) {
        this.context = context
        // The context must be an Activity or this cast throws ClassCastException.
        this.setActivity(this.context as Activity)
        this.mDataManager = mDataManager
        this.mMessageList = mMessageList
        this.itemCount = mMessageList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is PlainMessageViewHolder -> holder.bind(mMessageList[position])
            is GroupMessageViewHolder -> holder.bind(mMessageList[position])
        }

        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Margins are reapplied on every bind so a recycled row never keeps another position's
        // spacing. With five rows, position 4 gets 8,2,8,4, position 0 gets 8,8,8,2 and the rest
        // get 8,2,8,2. A single row fails the itemCount != 1 test and takes the first-row values.
        if (position == itemCount - 1 && itemCount != 1) {
            DimensionUtils.setMarginsDp(context, params, 8, 2, 8, 4, holder.itemView)
        } else if (position == 0) {
            DimensionUtils.setMarginsDp(context, params, 8, 8, 8, 2, holder.itemView)
        } else {
            DimensionUtils.setMarginsDp(context, params, 8, 2, 8, 2, holder.itemView)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val v = parent.inflateView(R.layout.vh_message_chat_me)
                PlainMessageViewHolder(context, v, mDataManager)
            }
            else -> {
                val v = parent.inflateView(R.layout.vh_message_chat_other)
                GroupMessageViewHolder(context, v, mDataManager)
            }
        }
    }

    fun setMessages(mMessageList: ArrayList<Message>) {
        this.mMessageList = mMessageList
        this.itemCount = mMessageList.size
        this.notifyDataSetChanged()
    }

    fun prependMessages(mMessageList: ArrayList<Message>) {

        // The message that was on top stops being first, so its dateHeader and showDisplay flags
        // are cleared and row 0 is rebound; an empty current list makes first() throw.
        this.mMessageList.first().dateHeader = false
        this.mMessageList.first().showDisplay = false

        notifyItemChanged(0)

        // Inserting from the end at index 0 keeps the given order ahead of the existing rows: [C]
        // plus [A, B] becomes [B, C] and then [A, B, C].
        for (i in mMessageList.size - 1 downTo 0) {
            this.mMessageList.add(0, mMessageList[i])
            notifyItemInserted(0)
        }

        this.itemCount = this.mMessageList.size
    }

    fun setActivity(activity: Activity) {
    }
}
