/*
 * Shows a class's curriculum block as one RecyclerView row: a title, an optional QR code button,
 * an optional change-session link and a nested list of sessions. Everything is bound once, from
 * the constructor, using the data passed in. Text and colours come from DataManager. Session rows
 * are drawn by SessionListAdapter, which reports taps back here through OnSessionClickListener. A
 * tap on a session opens the session detail screen, and a tap on the link opens enrollment in
 * change-reserve mode.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.SessionView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.classes.session.SessionListAdapter
import app.classes.session.SessionAdapter.OnSessionClickListener
import app.hrd.ui.build as buildSpanner
import app.hrd.ui.underline

class CurriculumViewHolder(
        private val context: Context,
        itemView: View,
        val mDataManager: DataManager,
        val mClasses: Classes,
        private val mSessionList: List<Curriculum.DateList>,
        val qrcodeEnabled: Boolean,
        val mQrcodeListener: SessionView,
        private val displayMode: Int,
        private val isFromSchedule: Boolean,
        private val learningPathType: Int) : RecyclerView.ViewHolder(itemView), OnSessionClickListener {

    /**
     * The cast runs at construction, so passing a non-Activity context throws ClassCastException
     * before anything is bound.
     */
    val activity: Activity = context as Activity

    /**
     * Assigned only in setupAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SessionListAdapter

    init {
        // Binding happens here once; nothing in this class binds the holder again later.
        bindContent()
    }

    /**
     * Executed when view is initialized
     *
     */
    fun bindContent() {
        // An empty session list collapses the row to zero height instead of showing an empty
        // block. The setup calls below then never run, so adapter stays unassigned.
        if (mSessionList.isEmpty()) itemView.rootView.layoutParams.height = 0 else {
            setupViews()
            setupButtons()
            // Must run before setupRecyclerView, which reads the lateinit adapter.
            setupAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Setup session adapter
     *
     */
    fun setupAdapter() {
        adapter =
            SessionListAdapter()
        adapter.initialize(context, mDataManager, mSessionList, mClasses, displayMode)
        // This holder registers itself as the session click listener, so row taps arrive in
        // onSessionClick.
        adapter.setListeners(mQrcodeListener, this)
    }

    /**
     * Setup button elements
     *
     */
    fun setupButtons() {
        itemView.findViewById<LinearLayout>(R.id.layoutQrcode).setOnClickListener { onQrcodeClick(it) }

        itemView.findViewById<TextViewCustom>(R.id.txt_change).setOnClickListener { onEnrollClick(it) }
    }

    // <editor-fold desc="----- UI : BUTTONS">

    /**
     * Executed when qrcode button is tapped
     *
     * @param view View
     */
    private fun onQrcodeClick(view: View) {
        // The QR button only forwards to the listener's onSessionsEmpty callback; the holder
        // itself shows nothing.
        mQrcodeListener.onSessionsEmpty()
    }

    /**
     * Executed when enroll button is triggered
     *
     * @param view View
     */
    private fun onEnrollClick(view: View) {
        EnrollSessionActivity.start(activity, mClasses.id, mClasses.name.orEmpty(), isFromChangeReserve = true)
    }

    // </editor-fold>

    /**
     * Setup session recylerview
     *
     */
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Turning off nested scrolling lets the inner list move with the outer list instead of
        // scrolling on its own.
        itemView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
    }

    /**
     * Render views
     *
     */
    fun setupViews() {

        itemView.findViewById<TextViewCustom>(R.id.txt_title).text = mDataManager.getDict("curriculum_&_schedule")

        val enrollText = buildSpanner {
            underline(mDataManager.getDict("change_session"))
        }

        itemView.findViewById<TextViewCustom>(R.id.txt_change).text = enrollText

        itemView.findViewById<ImageView>(R.id.iconQrcode).setImageTint(mDataManager.getPrimaryColor())
        itemView.findViewById<TextViewCustom>(R.id.tvQrcode).setTextColor(mDataManager.getPrimaryColor())
        itemView.findViewById<LinearLayout>(R.id.layoutQrcode)
                .setStrokeColorAndFill(strokeWidth = 2, strokeColorStr = mDataManager.getPrimaryColor())

        // The QR button is shown or removed only by qrcodeEnabled, even after it has been styled
        // above.
        if (qrcodeEnabled) itemView.findViewById<LinearLayout>(R.id.layoutQrcode).visibility = View.VISIBLE else itemView.findViewById<LinearLayout>(R.id.layoutQrcode).visibility = View.GONE

        // show changesession button
        if (mClasses.is_allow_reserve == true) itemView.findViewById<TextViewCustom>(R.id.txt_change).visibility = View.VISIBLE

        // The try-virtual button is always hidden in this row.
        itemView.findViewById<ButtonCustom>(R.id.btn_tryVirtual).visibility = View.GONE
    }

    // <editor-fold desc="----- INTERFACE : OnSessionClickListener">

    /**
     * Called when recycler item cell is tapped
     *
     * @param mSession Session
     */
    override fun onSessionClick(mSession: Session) {
        // Passes the whole class and only the tapped session's id, along with the schedule and
        // learning-path flags this holder was built with.
        SessionDetailActivity.start(
            activity = activity,
            classes = mClasses,
            sessionId = mSession.id,
            isFromSchedule = isFromSchedule,
            learningPathType = learningPathType
        )
    }

    // </editor-fold>

}
