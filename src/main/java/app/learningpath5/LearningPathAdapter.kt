/*
 * Builds a fixed seven-row RecyclerView screen for a learning path, giving each position its own
 * view type and row layout. bind must supply the data and setListeners the callbacks before the
 * list creates its first holders, because onCreateViewHolder reads those lateinit fields and
 * passes them into the holders' constructors. Most row data is handed over only at creation time.
 * onBindViewHolder fills the three text rows and the content provider row, and gives the last row
 * a bottom margin.
 */
package app.learningpath5

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.material.overview.MaterialOverviewAdapter
import app.material.overview.SlotOverviewAdapter
import app.ui.helpers.inflateView
import app.ui.learningpath2.LearningPathViewHolder
import information.InformationOverviewViewHolder
import contentprovider.ContentProviderViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import material.view.MaterialScheduleViewHolder
import ui.description.DescriptionViewHolder

class LearningPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * The types run consecutively from 0, and getItemViewType maps position n to type n, so the
     * order of these constants is the order of the rows.
     */
    companion object {
        val TYPE_HEADER: Int = 0
        val TYPE_BODY: Int = TYPE_HEADER + 1
        val TYPE_DESCRIPTION: Int = TYPE_HEADER + 2
        val TYPE_CONDITION: Int = TYPE_HEADER + 3
        val TYPE_SCHEDULE: Int = TYPE_HEADER + 4
        val TYPE_CONTENT_PROVIDER: Int = TYPE_HEADER + 5
        val TYPE_CONTACT: Int = TYPE_HEADER + 6
    }

    /**
     * Set in bind and read in onBindViewHolder for the action bar height; reading it before bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private lateinit var materials: ArrayList<Material>
    private lateinit var schedulePaths: ArrayList<SchedulePath>
    private lateinit var materialTabClickListener: MaterialOverviewAdapter.OnSectionClickListener
    private lateinit var materialItemClickListener: SlotOverviewAdapter.ClickListener
    private lateinit var enrollClickListener: LearningPathViewHolder.LearningPathListener
    /**
     * Unlike the lateinit lists, this starts as an empty list, so it can be read before bind; bind
     * replaces it.
     */
    private var slotList = ArrayList<SchedulePath>()
    private lateinit var tagContentClickListener: TagViewHelper.TagClickListener
    /**
     * enrollStatus, progress and criteria reach only the header holder's constructor, so a later
     * bind does not change a header that already exists.
     */
    private var enrollStatus: Int = 0
    private var progress: Int = 0
    private var criteria: Criteria? = null

    /**
     * Seven rows, positions 0 to 6; onBindViewHolder uses itemCount - 1 = 6, the contact row, as
     * the last row.
     */
    private var itemCount: Int = 7
    /**
     * Read only when the schedule holder is created.
     */
    private var sectionType: Int = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * bind only stores the values and does not notify the adapter, so rows already on screen keep
     * their old data until they are rebound or recreated.
     */
    fun bind(
        context: Context,
        dataManager: DataManager,
        learningPath: LearningPath,
        materials: ArrayList<Material>,
        slotList: ArrayList<SchedulePath>,
        schedulePaths: ArrayList<SchedulePath>,
        sectionType: Int,
        enrollStatus: Int,
        progress: Int,
        criteria: Criteria?
    ) {
        this.context = context
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.materials = materials
        this.slotList = slotList
        this.schedulePaths = schedulePaths
        this.sectionType = sectionType
        this.enrollStatus = enrollStatus
        this.progress = progress
        this.criteria = criteria
    }

    /**
     * Must run before the header and schedule rows are created, since their constructors read
     * these lateinit listeners.
     */
    fun setListeners(
        materialTabClickListener: MaterialOverviewAdapter.OnSectionClickListener,
        materialItemClickListener: SlotOverviewAdapter.ClickListener,
        enrollClickListener: LearningPathViewHolder.LearningPathListener,
        tagContentClickListener: TagViewHelper.TagClickListener
    ) {
        this.materialTabClickListener = materialTabClickListener
        this.materialItemClickListener = materialItemClickListener
        this.enrollClickListener = enrollClickListener
        this.tagContentClickListener = tagContentClickListener
    }

    /**
     * Positions outside 0 to 6 fall back to the header type, although itemCount keeps positions
     * within that range.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> {
                return TYPE_HEADER
            }
            1 -> {
                return TYPE_BODY
            }
            2 -> {
                return TYPE_DESCRIPTION
            }
            3 -> {
                return TYPE_CONDITION
            }
            4 -> {
                return TYPE_SCHEDULE
            }
            5 -> {
                return TYPE_CONTENT_PROVIDER
            }
            6 -> {
                return TYPE_CONTACT
            }
            else -> {
                return TYPE_HEADER
            }
        }
    }

    /**
     * The three text rows share DescriptionViewHolder, so the position picks the text: 2 is desc,
     * 3 is condition, 6 is contact.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DescriptionViewHolder) {
            when (position) {
                2 -> holder.bind(learningPath.desc)
                3 -> holder.bind(learningPath.condition)
                6 -> holder.bind(learningPath.contact)
            }
        } else if (holder is ContentProviderViewHolder) {
            // Both the learning path and its provider come from the same learningPath field.
            holder.setLearningPath(learningPath)
            holder.bind(learningPath.provider)
        }

        // The last item gets a bottom margin of the action bar height
        if (position == itemCount - 1) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val bottomUnpadded = DimensionUtils.getActionBarHeight(context)
            DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, bottomUnpadded, holder.itemView)
        }
    }

    /**
     * Each holder receives its data when it is constructed. The local context comes from the
     * parent view, not from the adapter's field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView: View
        val context: Context
        when (viewType) {
            TYPE_HEADER -> {
                inflatedView = parent.inflateView(R.layout.vh_course_un_enroll_header)
                context = parent.context
                return LearningPathViewHolder(context, inflatedView, dataManager, learningPath, enrollClickListener, enrollStatus, progress,  criteria, tagContentClickListener)
            }
            TYPE_BODY -> {
                inflatedView = parent.inflateView(R.layout.vh_information_overview)
                context = parent.context
                return InformationOverviewViewHolder(context, inflatedView, dataManager, learningPath)
            }

            TYPE_DESCRIPTION -> {
                inflatedView = parent.inflateView(R.layout.vh_information_textview)
                context = parent.context
                // The label string is what tells apart the three text rows that share
                // vh_information_textview.
                return DescriptionViewHolder(context, inflatedView, dataManager, "DESCRIPTION")
            }

            TYPE_CONDITION -> {
                inflatedView = parent.inflateView(R.layout.vh_information_textview)
                context = parent.context
                return DescriptionViewHolder(context, inflatedView, dataManager, "CONDITION")
            }
            TYPE_SCHEDULE -> {
                inflatedView = parent.inflateView(R.layout.vh_material_overview_slp)
                context = parent.context
                // The pending-or-cancelled flag is worked out from learningPath.transaction once,
                // when the holder is created.
                return MaterialScheduleViewHolder(context, inflatedView, dataManager, learningPath, materials, slotList, schedulePaths, sectionType, EnrollmentHelper.isPendingOrCancelled(learningPath.transaction), enrollStatus, materialTabClickListener, materialItemClickListener)
            }

            TYPE_CONTENT_PROVIDER -> {
                inflatedView = parent.inflateView(R.layout.vh_content_provider)
                context = parent.context
                return ContentProviderViewHolder(context, inflatedView, dataManager)
            }

            else -> {
                inflatedView = parent.inflateView(R.layout.vh_information_textview)
                context = parent.context
                return DescriptionViewHolder(context, inflatedView, dataManager, "CONTACT")
            }
        }
    }

    // The activity is not kept
    fun setActivity(context: Activity) {
    }
}
