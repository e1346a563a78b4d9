/*
 * Shows a fullscreen, cancelable dialog that describes one learning-path slot: its title, code,
 * image, content name, prerequisites and, for events, a day and month. The init block builds the
 * window when the object is constructed. show() then binds the data from schedulePath.slot, wires
 * the close button and displays the dialog. Binding marks the slot as a course when its sub-type
 * code matches, fills the nested PrerequisiteAdapter from the slot's dependency list and attaches
 * the content click handler. Tapping the content opens the slot through SlotHelper with slotList
 * and dismisses the dialog, unless a course has no permission.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.SlotHelper
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import logging.Logger

class ContentDetailDialog(
    private val context: Context,
    val dataManager: DataManager,
    val schedulePath: SchedulePath,
    val learningPath: LearningPath,
    val slotList: ArrayList<SchedulePath>
) {

    private lateinit var adapter: PrerequisiteAdapter
    /**
     * The cast throws ClassCastException at construction unless the context is an Activity.
     * SlotHelper needs it to open the slot.
     */
    val activity = context as Activity
    val dialog = Dialog(context)
    /**
     * The view is inflated with no parent. setupDialogWindow() later makes it the dialog's content
     * view.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_content_detail, null, false)

    /**
     * Only bindContent() sets this, so it is false until show() runs. onContentClick() reads it
     * through isCourse.
     */
    private var course: Boolean = false

    val isCourse: Boolean
        get() = course


    /**
     * Initializes the prerequisite adapter from the slot's dependency list.
     */
    private fun showPrerequisites(list: List<Slot>) {
        // Wraps the list in a new ArrayList for initialize(). The adapter must be assigned before
        // setupRecyclerView() reads the lateinit field, or that read throws.
        val adapter = PrerequisiteAdapter()
        this.adapter = adapter
        adapter.initialize(context, dataManager, ArrayList(list))
    }

    /**
     * A course whose has_permission is explicitly false is blocked here; a null permission is not.
     * With a null slot, nothing opens and the dialog stays open.
     */
    private fun onContentClick(slot: Slot?, view: View) {
        if (isCourse) {
            if (schedulePath.slot?.content?.has_permission == false) {
                Logger.log("---")
                return
            }
        }
        slot?.let {
            SlotHelper.openLearningPathSlot(
                activity,
                dataManager,
                it,
                schedulePath.materialId,
                learningPath.id,
                learningPath.type_learning_path,
                slotList
            )
            // The dialog is dismissed only after a slot has been opened.
            dialog.dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Pops open the content detail dialog and sets up the views.
     */
    fun show() {
        // Binding comes before dialog.show() so the first frame already shows the slot data. The
        // window itself was configured in init.
        bindContent()
        setupCloseButton()
        dialog.show()
    }

    /**
     * Sets up the recyclerviews.
     */
    private fun setupRecyclerView() {
        // This runs only when the dependency list is non-empty, which is when showPrerequisites()
        // has set adapter.
        view.findViewById<RecyclerView>(ViewIds.rvPrerequisite).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(ViewIds.rvPrerequisite).adapter = adapter
    }

    /**
     * Adapter for the prerequisite list.
     */
    class PrerequisiteAdapter : RecyclerView.Adapter<PrerequisiteAdapter.PrerequisiteViewHolder>() {
        /**
         * The lateinit fields are set only by initialize(), and they must be set before the
         * RecyclerView asks for the item count. The list is given once, and no change
         * notifications are sent.
         */
        private lateinit var mDependencyList  : ArrayList<Slot>
        private lateinit var mDataManager     : DataManager
        lateinit var context                  : Context
        lateinit var activity                 : Activity


        /**
         * Called when the view should be bound
         */
        override fun onBindViewHolder(holder: PrerequisiteViewHolder, position: Int) {
            holder.bind(mDependencyList[position])
        }

        override fun getItemCount(): Int {
            return mDependencyList.size
        }

        /**
         * Called when the recyclerview needs a new view holder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrerequisiteViewHolder {
            val view = parent.inflateView(R.layout.dialog_content_detail_prerequisite)
            return PrerequisiteViewHolder(view)
        }

        /**
         * Throws ClassCastException if the context is not an Activity.
         */
        fun initialize(context: Context, mDataManager: DataManager, mDependencyList: ArrayList<Slot>) {
            this.context = context
            activity = context as Activity
            this.mDataManager = mDataManager
            this.mDependencyList = mDependencyList
        }


        /**
         * Holds the views of one prerequisite item.
         */
        inner class PrerequisiteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Binds a prerequisite to the item view
             *
             * @param dependency - the prereq needed
             */
            fun bind(dependency: Slot) {
                // A missing content type passes an empty code to getContentColor. A missing name
                // shows as an empty text.
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).setTextColor(
                    ContentStyles.getContentColor(mDataManager, dependency.content?.content_type?.code ?: "")
                )
                itemView.findViewById<TextView>(ViewIds.tvPrerequisiteName).text = dependency.content?.name ?: ""
            }
        }
    }

    /**
     * Assigns the click listener for the main content.
     *
     * @param [isPrerequisiteComplete] - is not used
     * @param slot - the slot where the action occurs
     */
    fun setClickListener(isPrerequisiteComplete: Boolean, slot: Slot?) {
        // The listener covers the whole dialog root, so a tap anywhere on the content goes to
        // onContentClick.
        view.setOnClickListener { v ->
            onContentClick(slot, v)
        }
    }

    /**
     * Sets if the content is a course or not.
     *
     * @param b - true if course, otherwise false
     */
    fun setCourse(b: Boolean) {
        course = b
    }


    /**
     * Binds the content based on the slot data with the views.
     */
    private fun bindContent() {
        // The course flag is set only when code_sub is exactly "course.coniclex". The
        // no-permission banner appears only when has_permission is explicitly false.
        if (schedulePath.slot?.content?.content_type?.code_sub.isNullOrEmpty().not()) {
            if (schedulePath.slot?.content?.content_type?.code_sub == "course.coniclex") {
                setCourse(true)
                if (schedulePath.slot?.content?.has_permission == false) {
                    view.findViewById<LinearLayout>(ViewIds.layoutNoPermission).visibility = View.VISIBLE
                }
            }
        }
        view.findViewById<TextView>(ViewIds.tvTitle).text =
            schedulePath.slot?.name ?: ""
        // Formats as "<dictionary id> : <content code>". A null code is written by String.format
        // as the text "null".
        view.findViewById<TextViewCustom>(ViewIds.tvCode).text =
            java.lang.String.format("%s : %s", dataManager.getDict("id"), schedulePath.slot?.content?.code)
        view.findViewById<ImageView>(ViewIds.imgContent).loadImage(
            schedulePath.slot?.content?.image ?: ""
        )
        val color = ContentStyles.getContentColor(dataManager, schedulePath.slot?.content?.content_type?.code ?: "")

        // Color.parseColor throws IllegalArgumentException unless getContentColor returns a
        // parseable color string such as "#RRGGBB".
        view.findViewById<TextViewCustom>(ViewIds.tvCode).setTextColor(Color.parseColor(color))

        // The same color string is used for a 2-width stroke and for the fill behind the code
        // label.
        view.findViewById<TextViewCustom>(ViewIds.tvCode).setStrokeColorAndFill(2, color)

        // The name line is hidden when the content name is null or empty. Otherwise it reads
        // "<dictionary event> : <name>".
        if (schedulePath.slot?.content?.name.isNullOrEmpty()) {
            view.findViewById<TextViewCustom>(ViewIds.tvContentName).visibility =
                View.GONE
        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvContentName).visibility =
                View.VISIBLE
            view.findViewById<TextView>(ViewIds.tvContentName).text = java.lang.String.format(
                "%s : %s",
                dataManager.getDict("event"),
                schedulePath.slot?.content?.name ?: ""
            )
        }


        // Events override the texts set above. The title becomes the event program's name, and the
        // name line shows the slot name and is forced visible even when the content name was
        // empty.
        if (schedulePath.slot?.content?.content_type?.code == "event.event") {
            view.findViewById<TextView>(ViewIds.tvTitle).text =
                "".plus(schedulePath.slot?.content?.event_program?.name ?: "")
            view.findViewById<TextView>(ViewIds.tvContentName).text =
                "".plus(schedulePath.slot?.name ?: "")
            view.findViewById<TextViewCustom>(ViewIds.tvContentName).visibility =
                View.VISIBLE
        }


        // Dependencies whose progress status is not 30 (done)
        val incompletePreqCount = schedulePath.slot?.dependency_list?.count { it.progress?.status != 30 } ?: 0
        // For example, dependency statuses [30, 10, null] count 2, because a null progress also
        // differs from 30, so the flag is true. A missing slot or list counts 0, which gives
        // false.
        val isPrerequisiteComplete = incompletePreqCount > 0


        // The prerequisite section is shown only for a non-empty list. showPrerequisites() must
        // run before setupRecyclerView().
        if (schedulePath.slot?.dependency_list.isNullOrEmpty()) {
            view.findViewById<LinearLayout>(ViewIds.layoutPrerequisite).visibility =
                View.GONE
        } else {
            view.findViewById<LinearLayout>(ViewIds.layoutPrerequisite).visibility =
                View.VISIBLE
            schedulePath.slot?.dependency_list?.let { showPrerequisites(it) }
            setupRecyclerView()
        }

        // The flag is passed along but setClickListener ignores it, so the click handler is
        // attached whatever the prerequisites' state.
        setClickListener(isPrerequisiteComplete, schedulePath.slot)

        if (schedulePath.slot?.content?.content_type?.code == "event.event") {
            view.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.VISIBLE

            // The !! operators are reached only after the safe-call chain matched "event.event",
            // so the slot and content are non-null here.
            val jakartaTime = DateUtils2.normalizeIsoDateTime(schedulePath.slot!!.content!!.datetime_start)
            view.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateUtils2.getDayOfMonth(jakartaTime)
            view.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateUtils2.getMonthShort(jakartaTime)

        } else if (schedulePath.slot?.content?.content_type?.code == "event_program.eventprogram") {

            // For example, labels [enrolled, other, enrolled] give 2. The date then comes from the
            // first enrolled event in list order.
            val upcomingEvents =  schedulePath.slot?.content?.event_list?.count { it.label == "content_label_enrolled" } ?: 0
            if (upcomingEvents > 0) {
                view.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
                // The filter cannot be empty here, because the count above was greater than 0.
                val eventList = schedulePath.slot?.content?.event_list?.filter { it.label == "content_label_enrolled" }!!.first()
                val jakartaTime = DateUtils2.normalizeIsoDateTime(eventList.datetime_start)
                view.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateUtils2.getDayOfMonth(jakartaTime)
                view.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateUtils2.getMonthShort(jakartaTime)

                view.findViewById<TextViewCustom>(ViewIds.tvEventName).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvEventName).text = eventList.name

            } else {
                view.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.GONE
            }
        } else {
            // Any other content type hides the date block.
            view.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.GONE
        }
    }


    /**
     * Sets up the base dialog window.
     */
    fun setupDialogWindow() {
        // requestFeature must run before setContentView, or Android throws. That is why init calls
        // this method and the content is set last.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The back key or a tap outside can dismiss this dialog, as well as the close icon.
        dialog.setCancelable(true)
    }


    /**
     * Sets up the close button.
     */
    fun setupCloseButton() {
        view.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener { v ->
            onCloseClick(v)
        }
    }
    /**
     * Kotlin runs initializers in textual order, so dialog and view already exist when this init
     * block runs.
     */
    init {
        setupDialogWindow()
    }
}
