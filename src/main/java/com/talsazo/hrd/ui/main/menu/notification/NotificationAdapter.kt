/*
 * Renders notification rows in a RecyclerView and treats each null entry in the list as a loading
 * row drawn with ProgressViewHolder. The list reference given to init or setNotificationList is
 * kept as is, so the owner can append or remove entries and then notify the adapter. init must run
 * before the RecyclerView first queries the adapter, because getItemCount reads the list and bind
 * reads dataManager. A row click repaints that row as read and passes the notification to the
 * registered OnNotificationClickListener.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.notification.Notification
import com.talsazo.hrd.util.DateUtils2

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: OnNotificationClickListener? = null
    /**
     * Null entries mark loading placeholders; the field is lateinit, so reading it before init or
     * setNotificationList throws.
     */
    private lateinit var notificationList: ArrayList<Notification?>
    private lateinit var dataManager: DataManager

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    /**
     * The row kind depends only on nullness; for example, the list [n1, n2, null] gives item,
     * item, loading.
     */
    override fun getItemViewType(position: Int): Int {
        return if (notificationList[position] != null) {
            TYPE_ITEM
        } else {
            TYPE_LOADING
        }
    }

    /**
     * Swaps the reference and redraws every row, since notifyDataSetChanged gives no per-item
     * changes.
     */
    fun setNotificationList(notificationList: ArrayList<Notification?>) {
        this.notificationList = notificationList
        notifyDataSetChanged()
    }

    fun init(context: Context, dataManager: DataManager, notificationList: ArrayList<Notification?>) {

        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)

        this.dataManager = dataManager
        this.notificationList = notificationList
    }

    fun setActivity(activity: Activity) {}

    fun setContext(context: Context) {}

    fun setClickListener(clickListener: OnNotificationClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            // The !! holds because only non-null positions get TYPE_ITEM and so a
            // NotificationViewHolder; loading rows are never bound.
            holder.bind(notificationList[position]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holderView: RecyclerView.ViewHolder
        if (viewType == TYPE_ITEM) {
            val view = parent.inflateView(R.layout.vh_notification_item)
            holderView = NotificationViewHolder(view)
        } else {
            val view = parent.inflateView(R.layout.view_loading_item)
            holderView = ProgressViewHolder(view)
        }
        return holderView
    }

    interface OnNotificationClickListener {
        fun onNotificationClick(notification: Notification)
    }

    open inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(notification: Notification) {
            val adapter = this@NotificationAdapter
            var datetime = DateUtils2.normalizeIsoDateTime(notification.datetime_create)
            // Survey notifications show a poll or questionnaire icon in place of the content
            // image; a type other than 0 or 1 leaves the icon as it was.
            if (notification.code == "survey.survey") {
                itemView.findViewById<RelativeLayout>(R.id.rlPollQuestionnaire).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgNotification).visibility = View.GONE
                // 0 = Poll , 1 = Questionnaire
                when (notification.content.type) {
                    0 -> itemView.findViewById<ImageView>(R.id.ivPollQuestionnaire)
                        .setImageResource(R.drawable.ic_poll)
                    1 -> itemView.findViewById<ImageView>(R.id.ivPollQuestionnaire)
                        .setImageResource(R.drawable.ic_questionnaire)
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rlPollQuestionnaire).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgNotification).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgNotification)
                    .loadImage(notification.content.image)
            }
            itemView.findViewById<TextViewCustom>(R.id.tvVersion).text = notification.content.name
            itemView.findViewById<TextViewCustom>(R.id.tvNotificationTitle).text = notification.title
            // The relative time is formatted with the adapter's dataManager, so init must have run
            // before binding.
            itemView.findViewById<TextViewCustom>(R.id.tvNotificationAgo).text =
                DateUtils2.formatTimeAgo(adapter.dataManager, datetime)

            val isRead = notification.is_read

            // Unread rows get a gray background and read rows a white one.
            if (isRead) {
                itemView.setBackgroundRes(R.color.white)
            } else {
                itemView.setBackgroundRes(R.color.gray_light)
            }

            itemView.setOnClickListener { onItemClick(adapter, notification, it) }

        }

        private fun onItemClick(
            adapter: NotificationAdapter, notification: Notification, view: View
        ) {
            // The row turns white at once as feedback; what the click opens is left to the
            // listener, and nothing else happens if none is set.
            view.setBackgroundRes(R.color.white)
            adapter.clickListener?.onNotificationClick(notification)
        }
    }
}
