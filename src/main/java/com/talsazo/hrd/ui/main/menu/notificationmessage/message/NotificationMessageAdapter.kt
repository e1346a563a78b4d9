package com.talsazo.hrd.ui.main.menu.notificationmessage.message

import app.milevik.adapter.ProgressViewHolder
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import kotlinx.android.synthetic.main.vh_message_item.view.*

class NotificationMessageAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    // lateinit, so getItemCount or binding before setup or setMessengerList throws
    // UninitializedPropertyAccessException.
    private lateinit var messengerList: ArrayList<Messenger>
    private lateinit var clickListener: OnRoomClickListener
    override fun getItemCount(): Int = messengerList.size

    // An id of 0 marks a loading placeholder row; every other id is a real room entry.
    override fun getItemViewType(position: Int): Int {
        return if (messengerList[position].id != 0) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_LOADING
        }
    }

    // Keeps the caller's list by reference and redraws every row.
    fun setMessengerList(messengerList: ArrayList<Messenger>) {
        this.messengerList = messengerList
        notifyDataSetChanged()
    }

    fun setup(context: Context, dataManager: DataManager, messengerList: ArrayList<Messenger>) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = context as Activity
        this.dataManager = dataManager
        this.messengerList = messengerList
    }

    fun setClickListener(clickListener: OnRoomClickListener) {
        this.clickListener = clickListener
    }

    // Exactly one of the two image views is visible afterwards: the user thumb for profiles, the
    // group card otherwise.
    fun bindRoomImage(isProfile: Boolean, imageUrl: String?, imgProfile: ImageView, layoutImgGroup: CardView, imgGroup: ImageView) {
        if (isProfile) {
            imgProfile.visibility = View.VISIBLE
            layoutImgGroup.visibility = View.GONE
            imgProfile.loadUserThumb(imageUrl)
        } else if (!isProfile) {
            imgProfile.visibility = View.GONE
            layoutImgGroup.visibility = View.VISIBLE
            imgGroup.loadImage(imageUrl)
        }
    }
    inner class MessageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(messenger: Messenger) {
            itemView.apply {
                // room must be non-null; after this check the compiler treats it as non-null for
                // the rest of bind.
                tv_title.text = messenger.room!!.name
                tvType.visibility = View.VISIBLE
                tvType.text = dataManager.getDict(messenger.room.content_type?.code ?: "")
                // Known content types get their own label colour and a group image. Instructor
                // rooms use the primary colour and a profile thumb. Any other type hides the label
                // and shows a profile thumb.
                when (messenger.room.content_type?.code) {
                    "event.event" -> {
                        tvType.setTextColor(dataManager.getContentEventColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "exam.exam" -> {
                        tvType.setTextColor(dataManager.getContentExamColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "onboard.onboard" -> {
                        tvType.setTextColor(dataManager.getContentOnboardColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "course.course" -> {
                        tvType.setTextColor(dataManager.getContentCourseColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "instructor.instructor" -> {
                        tvType.setTextColor(dataManager.getPrimaryColor())
                        bindRoomImage(true, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "learning_path.learningpath" -> {
                        tvType.setTextColor(dataManager.getContentLearningPathColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    "activity.activity" -> {
                        tvType.setTextColor(dataManager.getContentActivityColor())
                        bindRoomImage(false, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                    else -> {
                        tvType.visibility = View.GONE
                        bindRoomImage(true, messenger.room.image, imgProfile, layoutImgGroup, imgGroup)
                    }
                }
                tvMessage.text = Html.fromHtml(messenger.room.latest_message).toString()
                tvMessage.visibility = View.VISIBLE
                // An empty latest message shows the no_messages text and hides the time.
                if (messenger.room.latest_message!!.isEmpty()) {
                    tv_time.visibility = View.GONE
                    tvMessage.visibility = View.VISIBLE
                    tvMessage.text = dataManager.getDict("no_messages")
                } else {
                    tv_time.visibility = View.VISIBLE
                    val dateTime = DateUtils2.normalizeIsoDateTime(messenger.room.datetime_update)
                    val date = DateUtils2.parseDateTime(dateTime)
                    // A message from today shows the time of day; older ones show day, month and
                    // year.
                    if (DateUtils.isToday(date.time)) {
                        tv_time.text = DateUtils2.formatTimeOfDay(dateTime)
                    } else {
                        tv_time.text = DateUtils2.formatDayMonthYear(dateTime)
                    }
                }
                // A null unread count is styled the same as a non-zero one: bold text and the
                // counter shown. Only an explicit 0 gives the grey, normal style.
                if (messenger.count_unread == null || messenger.count_unread != 0) {
                    tvMessage.setTextColorRes(R.color.black)
                    tvMessage.setTypeface(tvMessage.typeface, Typeface.BOLD)
                    layout_counter.visibility = View.VISIBLE
                    tv_counter.text = messenger.count_unread.toString()
                } else {
                    tvMessage.setTextColorRes(R.color.gray)
                    tvMessage.setTypeface(tvMessage.typeface, Typeface.NORMAL)
                    layout_counter.visibility = View.GONE
                }
                // Room id and name must be non-null when the row is tapped.
                setOnClickListener { clickListener.onRoomClick(messenger.room.id!!, messenger.room.name!!) }
            }
        }
    }

    // Only message rows are bound; loading rows take no data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MessageViewHolder -> {
                holder.bind(messengerList[position])
        }
    }}

    // Any view type other than VIEW_TYPE_ITEM produces a loading row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_ITEM) MessageViewHolder(parent.inflateView(R.layout.vh_message_item))
        else ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))

    interface OnRoomClickListener {
        fun onRoomClick(roomId: Int, roomName: String)
    }

    companion object{
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOADING = 1
    }

}
