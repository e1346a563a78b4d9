package com.talsazo.hrd.ui.main.content.minor.inbox

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.inbox.Inbox
import com.talsazo.hrd.util.DateUtils2
import javax.inject.Inject
import kotlinx.android.synthetic.main.vh_inbox_item.view.*

class InboxAdapter @Inject constructor() : RecyclerView.Adapter<InboxAdapter.InboxViewHolder>() {

    // Shares the activity's list instance. attachInboxList or updateInboxList must run before the
    // RecyclerView queries the count.
    private lateinit var inboxList: ArrayList<Inbox?>

    fun updateInboxList(mInboxList: ArrayList<Inbox?>) {
        inboxList = mInboxList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        // A null entry is a placeholder row and is not bound to an Inbox.
        inboxList[position]?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return inboxList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        val inflater = parent.inflateView(R.layout.vh_inbox_item)

        return InboxViewHolder(inflater)
    }

    /**
     * CUSTOM FUNCTIONS
     */
    fun attachInboxList(context: Context, mInboxList: ArrayList<Inbox?>) {
        // Throws ClassCastException when the context is not an Activity.
        val activity = context as Activity
        inboxList = mInboxList
    }

    inner class InboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mInbox: Inbox) {
            // set the date time accordingly on its format
            val dateTime = DateUtils2.normalizeIsoDateTime(mInbox.datetime_create)

            // set the fields accordingly
            val role = mInbox.role
            // The role image and name are set when a role is present, and cleared otherwise.
            if (role != null) {
                itemView.imgRole.loadThumb(role.image)
                itemView.inboxItemName.text = role.name
            } else {
                itemView.imgRole.setImageDrawable(null)
                itemView.inboxItemName.text = ""
            }

            itemView.inboxItemDate.text = dateTime
            itemView.inboxItemBody.text = Html.fromHtml(mInbox.body)

            // The image is loaded when the item has one, and cleared otherwise.
            if (mInbox.image != null) itemView.imgInbox.loadImage(mInbox.image)
            else itemView.imgInbox.setImageDrawable(null)
        }
    }
}
