/*
 * Shows one material as a RecyclerView list: a header row, one row per visible slot and, when an
 * onboard or learning path is set, a closing line row after the slots. setup() must run before the
 * list is shown, because it fills the lateinit dataManager, context and material that every holder
 * reads, and refreshMaterial then builds the slot lists. Row count and row types come from
 * visibleSlots, while slot rows read material.slot_list at position - 1, so both lists must keep
 * slot_list order. Tapping the header moves every slot between visibleSlots and hiddenSlots and
 * notifies the range that starts at position 1. Class and course slots use SlotViewHolder, and
 * onboard and learning-path slots use OnboardViewHolder. Each runs a general bind and then a
 * parent-specific bind, which can override the row's alpha, clickability and click listener.
 */
package app.material.slots

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.hrd.util.SlotViewHolder as SlotProgressBinder
import java.util.concurrent.TimeUnit

/**
 * Which of classes, course, onboard and learningPath are non-null decides the row layouts and the
 * bind steps. If onboard or learningPath is set, rows use the onboard layout and a line row
 * follows them; otherwise course-style child rows are used.
 */
class MaterialSlotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values come from getItemViewType and are switched on in onCreateViewHolder; any other
     * value falls back to the line layout.
     */
    companion object {
        const val HEADER = 0
        const val CHILD_COURSE = 1
        const val CHILD_ONBOARD = 2
        const val LINE = 3
    }

    /**
     * Only setup() assigns this field. Any holder that binds before setup() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * expandSlots and collapseSlots read this to resolve arrow tint colours.
     */
    lateinit var context: Context

    private lateinit var clickListener: SlotClickListener
    /**
     * Compared only with 1, in the enabled checks of bindClassSlot and bindCourseSlot.
     */
    private var status = 0

    /**
     * These parent objects come from setup(). bindSlotStatus uses course's transaction over the
     * one on classes when both are set.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null

    private lateinit var material: Material

    /**
     * SlotViewHolder.bindSlot matches this by id to highlight one row. Assigning it sends no
     * change notification, so callers must rebind the rows themselves.
     */
    var selectedSlot: Slot? = null

    /**
     * Gates the disabling checks at the end of bindClassSlot and bindCourseSlot; when false, those
     * checks are skipped completely.
     */
    private var enabled = false

    /**
     * getItemCount is driven by this list, so its size must match the slot rows on screen. Entries
     * keep slot_list order because onBindViewHolder indexes slot_list, not this list.
     */
    val visibleSlots = ArrayList<Slot>()
    /**
     * The header tap handler reads this list as the collapsed flag: it expands when the list has
     * entries and collapses when it is empty.
     */
    val hiddenSlots = ArrayList<Slot>()
    /**
     * updateSlots tests this only for == 1, and setupClickListener only for > 1. With no onboard
     * or learning path, a value of 1 or less leaves the header without a tap handler.
     */
    var displayLimit = 999

    /**
     * updateSlots reads this, and so does the choice of header arrow icon. expandSlots and
     * collapseSlots leave it unchanged, so after a tap it no longer matches the lists.
     */
    var isExpanded = false

    /**
     * Clears both lists, then adds the whole slot list to exactly one of them. The list is
     * visible when expanded or when displayLimit is 1; otherwise it goes to hidden.
     */
    private fun updateSlots() {
        // Clearing both lists first stops a slot from ending up in both after repeated calls.
        visibleSlots.clear()
        hiddenSlots.clear()
        if (isExpanded || displayLimit == 1) {
            visibleSlots.addAll(material.slot_list)
        } else {
            hiddenSlots.addAll(material.slot_list)
        }
    }

    /**
     * Rebuilds both lists from this adapter's own material; the argument is only compared with it
     * by id and session_order. isExpanded is set to true before the check, so every call ends with
     * all slots in visibleSlots. The call throws if setup() has not run, because this.material is
     * lateinit. No change notification is sent, so the caller must refresh the list afterwards.
     */
    fun refreshMaterial(material: Material?) {
        isExpanded = true
        if (material != null && material.id == this.material.id && material.session_order == this.material.session_order) {
            isExpanded = true
        }

        updateSlots()
    }

    /**
     * Example: 3 visible slots give 4 rows with no onboard or learning path (header plus slots).
     * With either one set they give 5 rows: header, 3 slots, and the line at position 4.
     */
    override fun getItemCount(): Int {
        if (onboard == null && learningPath == null) {
            return visibleSlots.size + 1
        } else {
            return visibleSlots.size + 2
        }
    }

    /**
     * Position 0 is the header in both modes. In onboard or learning-path mode, the row right
     * after the last visible slot is the line. With 2 visible slots, positions 1 and 2 are
     * CHILD_ONBOARD and position 3 is LINE.
     */
    override fun getItemViewType(position: Int): Int {
        if (onboard == null && learningPath == null) {
            return when (position) {
                0 -> HEADER
                else -> CHILD_COURSE
            }
        } else {
            return when (position) {
                0 -> HEADER
                visibleSlots.size + 1 -> LINE
                else -> CHILD_ONBOARD
            }
        }
    }

    /**
     * Header binding order matters. When classes and course are both set, bindSectionInfo runs
     * after bindContentType and overwrites its title. styleHeader runs last and replaces the count
     * text with the material name, in black, for onboard and learning path.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            if (classes != null) {
                holder.bindContentType()
            }

            if (course != null) {
                holder.bindSectionInfo(material)
            }
            holder.bindMaterial(material)

            if (onboard != null) {
                holder.styleHeader()
            }

            if (learningPath != null) {
                holder.styleHeader()
            }

        } else if (holder is SlotViewHolder) {
            // Slot rows read slot_list at position - 1 to skip the header. bindSlot runs first and
            // sets the status look and click listener. bindClassSlot or bindCourseSlot then may
            // dim the row, disable it or replace its listener.
            holder.bindSlot(material.slot_list[position - 1], classes, course)

            if (classes != null) {
                holder.bindClassSlot(classes!!, material.slot_list[position - 1])
            }

            if (course != null) {
                holder.bindCourseSlot(course!!, material.slot_list[position - 1])
            }

        } else if (holder is OnboardViewHolder) {
            // The onboard bind sets the shared look and click listener first. The onboard or
            // learning-path step then only adjusts alpha and the lock and status views.
            holder.bindSlot(material.slot_list[position - 1])
            if (onboard != null) {
                holder.bindOnboardSlot(onboard!!, material.slot_list[position - 1])
            }

            if (learningPath != null) {
                holder.bindLearningPathSlot(learningPath!!, material.slot_list[position - 1])
            }

        } else if (holder is LineViewHolder) {
            holder.bindLine(onboard, learningPath)
        }
    }

    /**
     * Any unknown view type gets the line layout, the same as LINE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> HeaderViewHolder(parent.inflateView(R.layout.vh_slot_header))
            CHILD_COURSE -> SlotViewHolder(parent.inflateView(R.layout.vh_slot_child))
            CHILD_ONBOARD -> OnboardViewHolder(parent.inflateView(R.layout.vh_onboard_child))
            LINE -> LineViewHolder(parent.inflateView(R.layout.vh_onboard_line))
            else -> LineViewHolder(parent.inflateView(R.layout.vh_onboard_line))
        }
    }

    /**
     * Call this before the adapter is attached, since it fills the lateinit fields every holder
     * reads. It does not build the slot lists or notify; refreshMaterial does the list building.
     */
    fun setup(
        context: Context, dataManager: DataManager, classes: Classes?,
        course: Course?, onboard: Onboard?, learningPath: LearningPath?,
        material: Material, enabled: Boolean, status: Int
    ) {
        this.context = context
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException. setHostActivity has an empty body, so the cast is the only effect of
        // this line.
        setHostActivity(context as Activity)
        this.dataManager = dataManager
        this.classes = classes
        this.course = course
        this.onboard = onboard
        this.learningPath = learningPath
        this.material = material
        this.enabled = enabled
        this.status = status
    }

    /**
     * Set this before any row can be tapped. clickListener is lateinit, so a tap before this call
     * throws.
     */
    fun setOnSlotClickListener(clickListener: SlotClickListener) {
        this.clickListener = clickListener
    }

    fun setHostActivity(activity: Activity) {}

    /**
     * Header row for the material; a tap toggles all of its slots between shown and hidden.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The tap handler is wired once, when the holder is built, using onboard, learningPath and
         * displayLimit as they are at that moment. setup() and displayLimit must therefore be set
         * before the RecyclerView creates this holder; changing them later does not rewire it.
         */
        init {
            setupClickListener()
        }

        fun bindMaterial(material: Material) {
            // The count passed to ChoiceFormatter is the full slot_list size, not the visible
            // count, so the text stays the same when the list is collapsed.
            itemView.findViewById<TextViewCustom>(R.id.tvMaterialCount).text = ChoiceFormatter.formatChoice(dataManager.getDict("materials"), material.slot_list.size)
            itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)
            // The icon follows isExpanded at bind time; later taps switch it directly in
            // expandSlots and collapseSlots.
            if (isExpanded) {
                itemView.findViewById<ImageView>(R.id.img_arrow).setImageResource(R.drawable.ic_arrow_down)
            } else {
                itemView.findViewById<ImageView>(R.id.img_arrow).setImageResource(R.drawable.ic_arrow_up)
            }
        }

        /**
         * Throws NullPointerException when content_type or duration is null. For codes other than
         * the two listed, tvNameHeader keeps its previous text.
         */
        fun bindContentType() {
            itemView.findViewById<ImageView>(R.id.img_early_bird).apply {
                visibility = View.INVISIBLE
            }
            when (material.content_type!!.code) {
                "event.event" -> itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).apply {
                    text = String.format("%s", dataManager.getDict("material_for_all_session"))
                }
                "event.session" -> itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).apply {
                    text = String.format("%s %d - %s", dataManager.getDict("session"), material.number, material.name)
                }
            }

            // A duration of zero hides the duration block. Any other value, negative ones
            // included, shows it formatted by DateUtils2.
            if (material.duration!!.toInt() != 0) {
                itemView.findViewById<LinearLayout>(R.id.lay_duration).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iconTime).setImageTintRes(R.color.white)
                itemView.findViewById<TextViewCustom>(R.id.tx_hours_duration).text = DateUtils2.formatDurationText(dataManager, material.duration!!.toInt(), false)
            } else {
                itemView.findViewById<LinearLayout>(R.id.lay_duration).visibility = View.GONE
            }
        }

        fun bindSectionInfo(material: Material) {
            itemView.findViewById<ImageView>(R.id.img_early_bird).apply {
                // The early-bird icon shows when the material has an identification object or when
                // is_identification() returns true.
                visibility = if (material.identification != null || material.is_identification() == true) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).apply {
                text = String.format("%s %d - %s", dataManager.getDict("section"), material.number, material.name)
            }

            if (material.duration!!.toInt() != 0) {
                itemView.findViewById<LinearLayout>(R.id.lay_duration).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iconTime).setImageTintRes(R.color.white)
                itemView.findViewById<TextViewCustom>(R.id.tx_hours_duration).text = DateUtils2.formatDurationText(dataManager, material.duration!!.toInt(), false)
            } else {
                itemView.findViewById<LinearLayout>(R.id.lay_duration).visibility = View.GONE
            }
        }

        /**
         * The title uses material.sort, not material.number. For example, sort 2 gives the
         * dictionary word for section followed by 2. The arrow is forced visible and tinted black,
         * and the material name moves into the count field.
         */
        fun styleHeader() {
            itemView.findViewById<ImageView>(R.id.img_early_bird).apply {
                visibility = View.INVISIBLE
            }
            itemView.findViewById<ConstraintLayout>(R.id.lay_header_slot)
                .background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_white_stroke_gray_bottom)
            itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).setTextColorRes(R.color.black)
            itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).apply {
                text = String.format("%s %d", dataManager.getDict("section"), material.sort)
            }
            itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(itemView.context, R.color.black), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<TextViewCustom>(R.id.tvMaterialCount).apply {
                text = material.name
                setTextColorRes(R.color.black)
            }
            itemView.findViewById<ImageView>(R.id.img_arrow).visibility = View.VISIBLE
        }

        /**
         * The insertion is notified with hiddenSlots.size before the list is cleared; clearing
         * first would report zero rows and leave the view out of step with getItemCount. Example:
         * 4 hidden slots become rows 1 to 4, and a line row moves from position 1 to 5.
         */
        fun expandSlots() {
            visibleSlots.addAll(hiddenSlots)
            notifyItemRangeInserted(1, hiddenSlots.size)
            itemView.findViewById<ImageView>(R.id.img_arrow).setImageResource(R.drawable.ic_arrow_down)
            // The arrow is black for onboard and learning path, matching styleHeader, and white
            // otherwise, matching bindMaterial.
            if (onboard != null || learningPath != null) {
                itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN)
            } else {
                itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            }
            hiddenSlots.clear()
        }

        /**
         * Slots are taken one at a time from the front of visibleSlots, so hiddenSlots keeps
         * slot_list order for the next expand. Example: 3 visible slots give removedslots = 3,
         * rows 1 to 3 are removed, and a line row shifts from position 4 to 1.
         */
        fun collapseSlots() {
            var removedslots = 0
            while (visibleSlots.size > 0) {
                hiddenSlots.add(visibleSlots.removeAt(0))
                removedslots++
            }
            notifyItemRangeRemoved(1, removedslots)
            itemView.findViewById<ImageView>(R.id.img_arrow).setImageResource(R.drawable.ic_arrow_up)

            if (onboard != null || learningPath != null) {
                itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN)
            } else {
                itemView.findViewById<ImageView>(R.id.img_arrow).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            }
        }

        /**
         * Both branches install the same toggle and differ only in the condition that allows it.
         * Expand or collapse is chosen from hiddenSlots at tap time, not from isExpanded. With no
         * slots at all, every tap collapses zero rows and only sets the up arrow.
         */
        private fun setupClickListener() {
            if (onboard != null || learningPath != null) {
                itemView.setOnClickListener {
                    if (hiddenSlots.isEmpty()) {
                        collapseSlots()
                    } else {
                        expandSlots()
                    }
                }
            } else if (displayLimit > 1) {
                itemView.setOnClickListener {
                    if (hiddenSlots.isEmpty()) {
                        collapseSlots()
                    } else {
                        expandSlots()
                    }
                }
            }
        }
    }

    /**
     * Child row for class and course slots. Its binds run in a fixed order: bindSlot, then
     * bindClassSlot or bindCourseSlot.
     */
    inner class SlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both icon tints are reset to gray first, because the holder may be reused from a row in
         * another state.
         */
        fun bindSlot(mSlot: Slot, classes: Classes?, course: Course?) {
            itemView.findViewById<ImageView>(R.id.imgSlotType).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<ImageView>(R.id.img_child_moreinfo).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<TextViewCustom>(R.id.tx_child_slot).text = mSlot.name

            SlotHelper.bindSlotType(dataManager, itemView.findViewById<ImageView>(R.id.imgSlotType), itemView.findViewById<TextViewCustom>(R.id.tvSlotType), mSlot.content?.content_type?.code, mSlot.content?.type)
            // The duration line depends on the content type. Scorm rows show the attempt text only
            // when progress exists, and exam and file-download rows hide it. Every other type
            // shows a duration built from the content's page and duration.
            when (mSlot.content?.content_type?.code) {
                "scorm.scorm" -> {
                    if (mSlot.progress != null) {
                        SlotHelper.bindOpenFilesLimit(itemView.context, dataManager, itemView.findViewById<TextViewCustom>(R.id.tvDuration), mSlot.attempt ?: 0, mSlot.progress?.count_attempt ?: 0)
                        itemView.findViewById<TextViewCustom>(R.id.tvDuration).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvDuration).visibility = View.GONE
                    }
                }

                "exam.exam", "material.filedownload" -> itemView.findViewById<TextViewCustom>(R.id.tvDuration).visibility = View.GONE

                else -> {
                    itemView.findViewById<TextViewCustom>(R.id.tvDuration).visibility = View.VISIBLE
                    // content!! throws when a slot of one of these other types has no content.
                    SlotHelper.bindDuration(dataManager, itemView.findViewById<TextViewCustom>(R.id.tvDuration), mSlot.content!!.page, mSlot.content?.duration?.toInt() ?: 0, true, mSlot.content?.content_type?.code)
                }
            }

            // This runs before the lock and selection blocks, which can then overwrite its
            // visibility and colours.
            bindSlotStatus(mSlot, classes, course)
            if (mSlot.identification?.is_locked == true) {
                itemView.findViewById<LinearLayout>(R.id.lay_child_slot).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layoutSlotLocked).visibility = View.VISIBLE
                // The locked bar is tinted with the result of
                // ContentColorResolver.withAlphaPercent applied to the primary colour and 25.
                itemView.findViewById<LinearLayout>(R.id.layoutSlotLocked).setBackgroundTint(ContentColorResolver.withAlphaPercent(dataManager.primaryColor, 25))
                // With no unlock time, a static lock icon is shown; otherwise a countdown text
                // replaces the icon.
                if (mSlot.identification?.datetime_unlock.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.txTimerLock).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.img_child_lock).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.txTimerLock).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.img_child_lock).visibility = View.GONE
                    // secondsFromNow is multiplied by 1000 to get the milliseconds CountDownTimer
                    // expects; for example, 90 seconds becomes 90000 ms. A time in the past gives
                    // zero or less, and CountDownTimer then calls onFinish at once, showing the
                    // normal row.
                    val timerUnlock = DateUtils2.secondsFromNow(mSlot.identification?.datetime_unlock.toString()) * 1000
                    // Each bind of a locked row with an unlock time starts a new timer.
                    LockCountdownTimer(itemView, timerUnlock).start()
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutSlotLocked).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lay_child_slot).visibility = View.VISIBLE
            }

            // When nothing is selected, this step leaves the background alone. Color.parseColor
            // throws IllegalArgumentException if primaryColor is not a valid colour string.
            if (selectedSlot != null) {
                if (selectedSlot?.id == mSlot.id) {

                    itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).setBackgroundResource(R.color.gray_light)
                    itemView.findViewById<ImageView>(R.id.imgSlotType).apply {
                        setColorFilter(Color.parseColor(dataManager.primaryColor))
                    }
                    itemView.findViewById<ImageView>(R.id.img_child_moreinfo).apply {
                        setColorFilter(Color.parseColor(dataManager.primaryColor))
                    }
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).setBackgroundResource(R.drawable.bg_white_stroke_gray_bottom)
                }
            }
        }

        /**
         * Runs after bindSlot. Based on the class's transaction and enrolment conditions, it may
         * override bindSlot's dimming, overlay and click listener.
         */
        fun bindClassSlot(mClasses: Classes, mSlot: Slot) {
            // When the enrolment cannot start yet, exams are dimmed, and state-4 slots stay usable
            // only if marked as preview. is_preview!! throws when that flag is null on such a
            // slot.
            if (EnrollmentHelper.isPendingNotStartable(mClasses.transaction)) {
                if (mSlot.content?.content_type?.code == "exam.exam") {
                    itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                } else if (SlotHelper.getSlotState(mSlot, mClasses.transaction) == 4) {
                    if (mSlot.is_preview!!) {
                        itemView.findViewById<ImageView>(R.id.imgSlotType).apply {
                            setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                        }
                        itemView.findViewById<LinearLayout>(R.id.lay_overlay).visibility = View.GONE
                        itemView.setOnClickListener {
                            clickListener.onChildItemClicked(mClasses, course, onboard, material, mSlot)
                        }
                    } else {
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                    }
                }
            }

            // Exams end this block at full opacity with the listener set here, which replaces any
            // dimming or listener from the block above. The enabled checks below can still dim
            // them again.
            if (mSlot.content?.content_type?.code == "exam.exam") {
                SlotHelper.bindRequired(dataManager, itemView.findViewById<TextViewCustom>(R.id.tvRequired), mSlot.is_required)
                SlotHelper.bindDateStart(dataManager, itemView.findViewById<TextViewCustom>(R.id.tvDateStart), mSlot.content_period_doing)
                itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 1f
                itemView.setOnClickListener {
                    clickListener.onChildItemClicked(mClasses, course, onboard, material, mSlot)
                }
            } else {

                itemView.findViewById<TextViewCustom>(R.id.tvRequired).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvDateStart).visibility = View.GONE
            }
            // These checks run only when enabled is true and only for slots not marked as preview.
            // The first hides actions for a pending or cancelled enrolment that starts in the
            // future while status is 1. The second dims and disables the row when the enrolment is
            // not pending or cancelled and has a dependency or a section period condition.
            if (enabled) {
                if (mSlot.is_preview != true) {
                    if (EnrollmentHelper.isPendingOrCancelled(mClasses.transaction) &&
                        DateUtils2.isFuture(mClasses.transaction?.datetime_start) &&
                        status == 1
                    ) {
                        itemView.findViewById<LinearLayout>(R.id.lay_child_action).visibility = View.GONE
                        // Clicks are turned off on both the content layout and itemView.rootView.
                        // A later bind that calls setOnClickListener makes the view clickable
                        // again.
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).isClickable = false
                        itemView.rootView.isClickable = false
                    }
                    if (!EnrollmentHelper.isPendingOrCancelled(mClasses.transaction) &&
                        (mClasses.enroll_condition?.is_dependency == true || mClasses.enroll_condition?.section_period == true)
                    ) {
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                        itemView.findViewById<LinearLayout>(R.id.lay_child_action).visibility = View.GONE
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).isClickable = false
                        itemView.rootView.isClickable = false
                    }
                }
            }
        }

        /**
         * The course version of bindClassSlot, run after bindSlot. Besides the preview rule, it
         * shows the new and optional labels.
         */
        fun bindCourseSlot(mCourse: Course, mSlot: Slot) {

            // The more-info icon follows the same identification test that bindSectionInfo uses
            // for the header's early-bird icon.
            itemView.findViewById<ImageView>(R.id.img_child_moreinfo).visibility = if (mSlot.identification != null || mSlot.is_identification() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (EnrollmentHelper.isPendingNotStartable(mCourse.transaction)) {
                if (mSlot.content?.content_type?.code == "exam.exam") {
                    itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                } else if (SlotHelper.getSlotState(mSlot, mCourse.transaction) == 4) {
                    if (mSlot.is_preview!!) {
                        itemView.findViewById<ImageView>(R.id.img_child_moreinfo).apply {
                            setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                        }

                        itemView.findViewById<ImageView>(R.id.imgSlotType).apply {
                            setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                        }
                        itemView.findViewById<LinearLayout>(R.id.lay_overlay).visibility = View.GONE
                        itemView.setOnClickListener {
                            clickListener.onChildItemClicked(classes, mCourse, onboard, material, mSlot)
                        }
                    } else {
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                    }
                }
            }

            // Each label needs an exact Boolean match: is_new() must be true, and is_required must
            // be false. A null matches neither.
            if (mSlot.is_new() == true) {
                itemView.findViewById<TextViewCustom>(R.id.txIsNew).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.txIsNew).text = dataManager.getDict("new")
            }

            if (mSlot.is_required == false) {
                itemView.findViewById<TextViewCustom>(R.id.txIsOptional).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.txIsOptional).text = dataManager.getDict("optional")
            }

            itemView.findViewById<TextViewCustom>(R.id.tvRequired).visibility = View.GONE

            // Unlike bindClassSlot, the dimming test here is a disjunction. Any one of these dims
            // and disables the row: not pending or cancelled, a dependency, or section_period
            // exactly false. A null section_period does not count as false.
            if (enabled) {
                if (mSlot.is_preview != true) {
                    if (EnrollmentHelper.isPendingOrCancelled(mCourse.transaction) &&
                        DateUtils2.isFuture(mCourse.transaction?.datetime_start) &&
                        status == 1
                    ) {
                        itemView.findViewById<LinearLayout>(R.id.lay_child_action).visibility = View.GONE
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).isClickable = false
                        itemView.rootView.isClickable = false
                    }
                    if (!EnrollmentHelper.isPendingOrCancelled(mCourse.transaction) || mCourse.enroll_condition?.is_dependency == true || mCourse.enroll_condition?.section_period == false) {
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                        itemView.findViewById<LinearLayout>(R.id.lay_child_action).visibility = View.GONE
                        itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).isClickable = false
                        itemView.rootView.isClickable = false
                    }
                }
            }
        }

        /**
         * The transaction comes from course when it is set, otherwise from classes, else it is
         * null. SlotHelper.getSlotState then picks the branch, and states not listed below leave
         * the row as bindSlot reset it.
         */
        fun bindSlotStatus(mSlot: Slot, classes: Classes?, course: Course?) {

            var transaction: Transaction? = if (classes != null) {
                classes.transaction
            } else {
                null
            }

            if (course != null) {
                transaction = course.transaction
            }
            when (SlotHelper.getSlotState(mSlot, transaction)) {
                1 -> {
                    // Completed colouring applies when the enrolment is not pending or cancelled,
                    // or when its progress status is -2.
                    if (!EnrollmentHelper.isPendingOrCancelled(transaction) || transaction!!.progress?.status == -2) {
                        itemView.findViewById<ImageView>(R.id.imgSlotType).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                        itemView.findViewById<ImageView>(R.id.img_child_moreinfo).setColorFilter(Color.parseColor(dataManager.progressCompletedColor))
                        itemView.findViewById<LinearLayout>(R.id.lay_overlay).visibility = View.GONE
                    }

                    if (mSlot.progress != null) {
                        // Progress is bound with mode 1 for these rows; onboard rows use mode 2.
                        SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(1, mSlot)
                    }

                    itemView.setOnClickListener {
                        clickListener.onChildItemClicked(classes, course, onboard, material, mSlot)
                    }
                }

                // State 3 dims the row and sets no click listener in this branch.
                3 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.lay_material_child).alpha = 0.4f
                    if (mSlot.progress != null) {
                        SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(1, mSlot)
                    }
                }

                4 -> {
                    if (mSlot.progress != null) {
                        SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(1, mSlot)
                    } else {

                        itemView.findViewById<ImageView>(R.id.imgSlotType).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                        itemView.findViewById<ImageView>(R.id.img_child_moreinfo).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                        itemView.findViewById<ImageView>(R.id.img_overlay).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))
                        itemView.findViewById<LinearLayout>(R.id.lay_overlay).visibility = View.GONE
                    }

                    itemView.setOnClickListener {
                        clickListener.onChildItemClicked(classes, course, onboard, material, mSlot)
                    }
                }

                // These states show the overlay with gray icons, but the row still gets the click
                // listener, so the listener decides what a tap does.
                0, 2, 5 -> {
                    itemView.findViewById<ImageView>(R.id.imgSlotType).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                    itemView.findViewById<ImageView>(R.id.img_child_moreinfo).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                    itemView.findViewById<ImageView>(R.id.img_overlay).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray))
                    itemView.findViewById<LinearLayout>(R.id.lay_overlay).visibility = View.VISIBLE

                    itemView.setOnClickListener {
                        clickListener.onChildItemClicked(classes, course, onboard, material, mSlot)
                    }
                }
            }
        }

        /**
         * Ticks once per second and updates the itemView of the bind that started it.
         */
        inner class LockCountdownTimer(val view: View, millisInFuture: Long) :
            CountDownTimer(millisInFuture, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                view.findViewById<TextViewCustom>(R.id.txTimerLock).apply {
                    // Remaining milliseconds are cut down to whole seconds; for example, 90500 ms
                    // is passed to formatClock as 90.
                    text = DateUtils2.formatClock(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
                }
            }

            /**
             * When the timer finishes, the locked bar is hidden and the normal slot row shown,
             * without a rebind.
             */
            override fun onFinish() {
                view.findViewById<LinearLayout>(R.id.layoutSlotLocked).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.lay_child_slot).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Row for onboard and learning-path slots. bindSlot sets the shared look and listener, then
     * the parent-specific bind adjusts it.
     */
    inner class OnboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindSlot(mSlot: Slot) {
            itemView.findViewById<TextViewCustom>(R.id.tx_child_onboard).text = mSlot.name
            itemView.findViewById<ImageView>(R.id.imgItemOnboard).loadImage(mSlot.content?.image)
            // The locked strip shows when SlotHelper.buildDependencyNames returns any text for the
            // slot. Otherwise the plain icon shows instead.
            if ("" == SlotHelper.buildDependencyNames(mSlot, "onboard.onboard")) {
                itemView.findViewById<LinearLayout>(R.id.lay_onboard_locked).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.img_onboard_whitelabel).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.lay_onboard_locked).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_onboard_whitelabel).visibility = View.GONE
            }
            // The content type code is used as the dictionary key; the !! throws when the content
            // or its type is null.
            itemView.findViewById<TextViewCustom>(R.id.tvItemTypeOnboard).text = dataManager.getDict(mSlot.content?.content_type?.code!!)
            // Only exam, activity and course types get a tint; other types keep whatever tint the
            // view already had.
            when (mSlot.content?.content_type?.code) {
                "exam.exam" -> itemView.findViewById<TextViewCustom>(R.id.tvItemTypeOnboard).setBackgroundTint(dataManager.contentExamColor)
                "activity.activity" -> itemView.findViewById<TextViewCustom>(R.id.tvItemTypeOnboard).setBackgroundTint(dataManager.contentActivityColor)
                "course.course" -> itemView.findViewById<TextViewCustom>(R.id.tvItemTypeOnboard).setBackgroundTint(dataManager.contentCourseColor)
            }
            if (mSlot.progress != null) {
                SlotProgressBinder(itemView.context, itemView, dataManager).bindSlot(2, mSlot)
            }
            // Margins are chosen by comparing ids with the first and last entries of slot_list.
            // The last-slot test comes first, so a list with one slot gets only the last-slot
            // margins. The cast expects itemView to already carry RecyclerView.LayoutParams.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            if (mSlot.id == material.slot_list.last().id) {
                DimensionUtils.setMarginsDp(itemView.context, params, 8, 0, 8, 8, itemView)
            } else if (mSlot.id == material.slot_list.first().id) {
                DimensionUtils.setMarginsDp(itemView.context, params, 8, 8, 8, 0, itemView)
            } else {
                DimensionUtils.setMarginsDp(itemView.context, params, 8, 0, 8, 0, itemView)
            }
            itemView.setOnClickListener {
                clickListener.onChildItemClicked(classes, course, onboard, material, mSlot)
            }
        }

        /**
         * Dims an exam only when the onboard transaction exists, forbids starting, and
         * getSlotState returns 4; in every other case nothing changes.
         */
        fun bindOnboardSlot(mOnboard: Onboard, mSlot: Slot) {
            if (mOnboard.transaction != null && mOnboard.transaction?.is_allow_start == false &&
                mSlot.content?.content_type!!.code == "exam.exam" && SlotHelper.getSlotState(mSlot, mOnboard.transaction) == 4
            ) {
                itemView.findViewById<RelativeLayout>(R.id.lay_material_onboard_child).alpha = 0.4f
            }
        }

        /**
         * Dims exams that cannot start yet. It then either returns early for transaction status 0
         * or -2, or hides the availability icon and status frame and shows the locked strip for
         * slots that have dependencies.
         */
        fun bindLearningPathSlot(mLearningPath: LearningPath, mSlot: Slot) {
            // This dimming and the one in the status block below can both apply; each sets the
            // same alpha of 0.4.
            if (EnrollmentHelper.isPendingNotStartable(mLearningPath.transaction)) {
                if (mSlot.content?.content_type!!.code == "exam.exam" && SlotHelper.getSlotState(mSlot, mLearningPath.transaction) == 4) {
                    itemView.findViewById<RelativeLayout>(R.id.lay_material_onboard_child).alpha = 0.4f
                }
            }

            // A transaction with status 0 or -2 only dims not-startable exams; nothing else is updated
            if (mLearningPath.transaction != null &&
                (mLearningPath.transaction?.status == 0 || mLearningPath.transaction?.status == -2)
            ) {
                if (mLearningPath.transaction?.is_allow_start == false &&
                    mSlot.content?.content_type!!.code == "exam.exam" && SlotHelper.getSlotState(mSlot, mLearningPath.transaction) == 4
                ) {
                    itemView.findViewById<RelativeLayout>(R.id.lay_material_onboard_child).alpha = 0.4f
                }
                return
            }

            // Reached when the transaction is null or its status is neither 0 nor -2.
            itemView.findViewById<ImageView>(R.id.img_onboard_child_available).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.lay_child_slot_onboard_status).visibility = View.GONE
            // A non-empty dependency_list forces the locked strip on, overriding what bindSlot
            // chose from buildDependencyNames. Without dependencies, exams are dimmed.
            if (mSlot.dependency_list != null && mSlot.dependency_list!!.size != 0) {
                itemView.findViewById<LinearLayout>(R.id.lay_onboard_locked).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_onboard_whitelabel).visibility = View.GONE
            } else {
                if (mSlot.content?.content_type!!.code == "exam.exam") {
                    itemView.findViewById<RelativeLayout>(R.id.lay_material_onboard_child).alpha = 0.4f
                }
            }
        }
    }

    /**
     * Closing row shown after the slots in onboard and learning-path mode.
     */
    inner class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * When both parents are set, learningPath's transaction and section list win because they
         * are assigned second. section_list!! throws if the chosen parent has none.
         */
        fun bindLine(onboard: Onboard?, path: LearningPath?) {
            var transaction: Transaction? = null
            var sectionList = ArrayList<Material>()

            if (onboard != null) {
                transaction = onboard.transaction
                sectionList = onboard.section_list!!
            }
            if (path != null) {
                transaction = path.transaction
                sectionList = path.section_list!!
            }
            // Only a progress status_label of "completed" gives the completed colours; any other
            // label, or a null transaction, gives gray.
            if (transaction?.progress?.status_label == "completed") {
                itemView.findViewById<View>(R.id.layoutLine).setBackgroundColor(dataManager.progressCompletedColor)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).setBackgroundTint(dataManager.progressCompletedColor)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).setTextColorRes(R.color.white)
            } else {
                itemView.findViewById<View>(R.id.layoutLine).setBackgroundRes(R.color.gray_light)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_gray_light_rad_20)
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).setTextColorRes(R.color.gray_medium)
            }

            // The end marker shows only after the last section. sectionList.last() throws
            // NoSuchElementException on an empty list, which is also what happens when neither
            // parent is set.
            if (material.id == sectionList.last().id) {
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvEnd).visibility = View.GONE
            }
        }
    }

    /**
     * Every call in this adapter passes the adapter's material as section and leaves isSubSlot at
     * its default of false. classes, course and onboard are passed as stored, so any of them may
     * be null.
     */
    interface SlotClickListener {
        fun onChildItemClicked(clas: Classes?, course: Course?, onboard: Onboard?, section: Material, position: Slot, isSubSlot: Boolean? = false)
    }
}
