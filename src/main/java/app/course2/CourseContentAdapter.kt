/*
 * Shows one of five kinds of course content in a RecyclerView. Before the list is shown, a caller
 * picks one kind by calling one set*Data method and also calls setClickListeners. Each set*Data
 * method stores the data, sets mode and sets itemCount. getItemViewType turns the mode, and for
 * criteria also the position, into a view type. onCreateViewHolder builds a holder for that type,
 * passing the stored data and listeners into the holder's constructor. onBindViewHolder only
 * refreshes description and provider rows, and adds a bottom margin to the material row.
 */
package app.course2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.material.overview.MaterialOverviewAdapter
import app.material.overview.SlotOverviewAdapter
import app.publicrequest.viewholder.DetailViewHolder
import app.publicrequest.viewholder.ProgressViewHolder
import app.survey.ui3.SurveySlotViewHolder
import app.ui.viewholder.ObsarenViewHolder
import app.ui.viewholder.LearningPathViewHolder
import app.ui.viewholder.PublicRequestViewHolder
import app.ui.viewholder.SurveyViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import obsaren.ObsarenViewHolder as ObsarenAdapter
import information.InformationOverviewViewHolder
import material.view.MaterialScheduleViewHolder
import contentprovider.ContentProviderViewHolder
import publicrequest.approval.ProgressStepAdapter
import ui.description.DescriptionViewHolder
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import app.ui.helpers.inflateView

class CourseContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These mode numbers are not view types. getItemViewType turns each mode into a separate view
     * type, for example SURVEY becomes 7.
     */
    companion object {
        private const val MATERIAL_SCHEDULE = 0
        private const val SURVEY = 1
        private const val COURSE_CRITERIA = 2
        private const val E_CERTIFICATE = 3
        private const val PUBLIC_REQUEST = 4
    }

    /**
     * The setters fill context and activity from the same argument. The cast to Activity throws a
     * ClassCastException for any Context that is not an Activity.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * These lateinit fields are only filled by the setter for their own mode. A view type whose
     * holder reads an unset field throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private lateinit var materials: ArrayList<Material>
    private lateinit var schedulePaths: ArrayList<SchedulePath>
    private lateinit var surveys: ArrayList<SurveySlot>
    private lateinit var obsaren: Obsaren
    private lateinit var publicRequest: PublicRequest
    private lateinit var materialScheduleTabClickListener: MaterialOverviewAdapter.OnSectionClickListener
    private lateinit var materialScheduleItemClickListener: SlotOverviewAdapter.ClickListener
    private lateinit var obsarenClickListener: ObsarenAdapter.ShareListener
    private lateinit var surveyClickListener: SurveySlotViewHolder.SurveySlotListener
    private lateinit var tagContentClickListener: TagViewHelper.TagClickListener
    private lateinit var clickAdapterListener: ProgressStepAdapter.StepClickListener
    private lateinit var headerClickListener: DetailViewHolder.RequestFormListener
    private lateinit var approvalResultClickListener: ProgressViewHolder.CancelListener
    private var bitmap: Bitmap? = null
    /**
     * Both index values are passed unchanged into MaterialScheduleViewHolder. Only setMaterialData
     * sets them.
     */
    private var scheduleIndex: Int = 0
    /**
     * Only setCriteriaData sets criteria, and it may stay null. The view-type-0 header holder
     * receives it as it stands.
     */
    private var criteria: Criteria? = null
    /**
     * If no setter has run, the adapter is in material mode with itemCount 4. Building those rows
     * would then read learningPath before it is set.
     */
    private var mode: Int = MATERIAL_SCHEDULE
    private var slotList = ArrayList<SchedulePath>()
    private var sectionIndex: Int = 0
    private var itemCount: Int = 4

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Most modes give one fixed type for every position. For example, E_CERTIFICATE gives type 8
     * for each row.
     */
    override fun getItemViewType(position: Int): Int {
        var typeToReturn = 0
        when (mode) {
            MATERIAL_SCHEDULE -> typeToReturn = 4
            SURVEY -> typeToReturn = 7
            // In criteria mode with 6 rows, position 0 matches no branch and keeps type 0, which
            // is the header. Positions 1 to 5 give types 1, 2, 3, 6 and 5. Type 6 has no case of
            // its own in onCreateViewHolder, so it falls to the CONTACT description holder.
            COURSE_CRITERIA -> {
                when (position) {
                    1 -> typeToReturn = 1
                    2 -> typeToReturn = 2
                    3 -> typeToReturn = 3
                    4 -> typeToReturn = 6
                    5 -> typeToReturn = 5
                }
            }
            E_CERTIFICATE -> typeToReturn = 8
            PUBLIC_REQUEST -> typeToReturn = 9
        }
        return typeToReturn
    }

    /**
     * Shows one public request row.
     */
    fun setPublicRequest(context: Context, dataManager: DataManager, publicRequest: PublicRequest) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.publicRequest = publicRequest
        mode = PUBLIC_REQUEST
        itemCount = 1
    }

    /**
     * Shows one row that holds the whole material schedule. slotList replaces the default empty
     * list.
     */
    fun setMaterialData(context: Context, dataManager: DataManager, learningPath: LearningPath,
                        materials: ArrayList<Material>, slotList: ArrayList<SchedulePath>,
                        schedulePathList: ArrayList<SchedulePath>, index: Int,
                        scheduleIndex: Int) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.materials = materials
        this.schedulePaths = schedulePathList
        this.slotList = slotList
        this.sectionIndex = index
        this.scheduleIndex = scheduleIndex
        mode = MATERIAL_SCHEDULE
        itemCount = 1
    }

    /**
     * Shows one e-certificate row. The bitmap may be null and is passed on as it is.
     */
    fun setObsarenData(context: Context, dataManager: DataManager,
                            obsaren: Obsaren, bitmap: Bitmap?) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.obsaren = obsaren
        this.bitmap = bitmap
        mode = E_CERTIFICATE
        itemCount = 1
    }

    /**
     * Sets up the six-row criteria layout described in getItemViewType.
     */
    fun setCriteriaData(context: Context, dataManager: DataManager,
                        learningPath: LearningPath, criteria: Criteria?) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.criteria = criteria
        mode = COURSE_CRITERIA
        itemCount = 6
    }

    /**
     * Shows one row whose holder receives the whole survey list.
     */
    fun setSurveyData(context: Context, dataManager: DataManager, surveys: ArrayList<SurveySlot>) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.surveys = surveys
        mode = SURVEY
        itemCount = 1
    }

    /**
     * Must run before onCreateViewHolder builds any listener-using holder. The criteria header
     * (type 0) reads tagContentClickListener, so criteria mode needs these too.
     */
    fun setClickListeners(materialScheduleTabClickListener: MaterialOverviewAdapter.OnSectionClickListener,
                          materialScheduleItemClickListener: SlotOverviewAdapter.ClickListener,
                          obsarenClickListener: ObsarenAdapter.ShareListener,
                          surveyClickListener: SurveySlotViewHolder.SurveySlotListener,
                          clickAdapterListener: ProgressStepAdapter.StepClickListener,
                          headerClickListener: DetailViewHolder.RequestFormListener,
                          approvalResultClickListener: ProgressViewHolder.CancelListener,
                          tagContentClickListener: TagViewHelper.TagClickListener) {
        this.materialScheduleTabClickListener = materialScheduleTabClickListener
        this.materialScheduleItemClickListener = materialScheduleItemClickListener
        this.obsarenClickListener = obsarenClickListener
        this.surveyClickListener = surveyClickListener
        this.clickAdapterListener = clickAdapterListener
        this.headerClickListener = headerClickListener
        this.approvalResultClickListener = approvalResultClickListener
        this.tagContentClickListener = tagContentClickListener
    }

    /**
     * Holders of types 0, 1 and 4 to 9 take all their data in their constructors and are not
     * refreshed here. Only provider and description rows are filled again on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentProviderViewHolder) {
            holder.setLearningPath(learningPath)
            holder.bind(learningPath.provider)
        } else if (holder is DescriptionViewHolder) {
            // The position picks the text. In criteria mode, 2, 3 and 4 are the DESCRIPTION,
            // CONDITION and CONTACT holders, so each gets its matching field.
            when (position) {
                2 -> holder.bind(learningPath.desc)
                3 -> holder.bind(learningPath.condition)
                4 -> holder.bind(learningPath.contact)
            }
        }

        // The last material item gets an extra bottom margin the height of the action bar
        if (position == itemCount.minus(1) && holder is MaterialScheduleViewHolder) {
            // In material mode itemCount is 1, so the check matches position 0. The margin is only
            // set when the enrollment transaction is neither pending nor cancelled. Otherwise this
            // code leaves the layout params as they are.
            if (!EnrollmentHelper.isPendingOrCancelled(learningPath.transaction)) {
                // This cast assumes the item view's parent is a RecyclerView, so its params are
                // RecyclerView.LayoutParams.
                val layoutParams = holder.itemView.layoutParams as LayoutParams
                DimensionUtils
                        .setMarginsDp(context, layoutParams, 0, 0, 0,
                                DimensionUtils.getActionBarHeight(context),
                                holder.itemView)
            }
        }
    }

    /**
     * Each type maps to one holder class and layout. Types 2, 3 and the fallback share the same
     * text layout and differ only by the label string.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // The header uses learningPath and criteria, so it needs setCriteriaData first.
            0 -> {
                viewHolder = LearningPathViewHolder(parent.context, parent.inflateView(R.layout.vh_learning_path_info_header),
                        dataManager, learningPath, criteria, tagContentClickListener)
            }
            1 -> {
                viewHolder = InformationOverviewViewHolder(parent.context, parent.inflateView(R.layout.vh_information_overview),
                        dataManager, learningPath)
            }
            2 -> {
                viewHolder = DescriptionViewHolder(parent.context,
                        parent.inflateView(R.layout.vh_information_textview),
                        dataManager, "DESCRIPTION")
            }
            3 -> {
                viewHolder = DescriptionViewHolder(parent.context,
                        parent.inflateView(R.layout.vh_information_textview),
                        dataManager, "CONDITION")
            }
            // The pending or cancelled state is read once, here. Holders built earlier keep the
            // value they were given.
            4 -> {
                viewHolder = MaterialScheduleViewHolder(parent.context,
                        parent.inflateView(R.layout.vh_material_overview_slp),
                        dataManager, learningPath, materials, slotList, schedulePaths, sectionIndex,
                        EnrollmentHelper.isPendingOrCancelled(learningPath.transaction),
                        scheduleIndex, materialScheduleTabClickListener, materialScheduleItemClickListener)
            }
            5 -> {
                viewHolder = ContentProviderViewHolder(parent.context,
                        parent.inflateView(R.layout.vh_content_provider),
                        dataManager)
            }
            // Types 7, 8 and 9 all inflate the same layout. Each holder gets its own data list or
            // object from the matching setter.
            7 -> {
                viewHolder = SurveyViewHolder(parent.context, parent.inflateView(R.layout.view_recyclerview), dataManager,
                        surveys, surveyClickListener)
            }
            8 -> {
                viewHolder = ObsarenViewHolder(parent.context, parent.inflateView(R.layout.view_recyclerview),
                        dataManager, obsaren, bitmap, obsarenClickListener)
            }
            9 -> {
                viewHolder = PublicRequestViewHolder(parent.context, parent.inflateView(R.layout.view_recyclerview),
                        dataManager, publicRequest, clickAdapterListener, headerClickListener,
                        approvalResultClickListener)
            }
            else -> {
                // Type 6 from criteria position 4 lands here, along with any other number not
                // listed above.
                viewHolder = DescriptionViewHolder(parent.context,
                        parent.inflateView(R.layout.vh_information_textview),
                        dataManager, "CONTACT")
            }
        }
        return viewHolder
    }
}
