/*
 * Builds a short run of sections (a summary header, a counters or start-learning block, and a
 * material list) for one of four kinds of content: classes, course, onboarding or learning path. A
 * setupWith call stores the content. setItemCount and setClickListener must also be called before
 * holders are created, because the count is never derived here and the data manager and listener
 * are lateinit. getItemViewType picks a section for each position from whichever content fields
 * are set. onCreateViewHolder hands the stored data to the new holder, and onBindViewHolder only
 * adjusts margins.
 */
package app.learning

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.summary.CourseSummaryViewHolder
import app.material.slots.MaterialSlotAdapter
import app.material2.MaterialListViewHolder as MaterialListViewHolder2
import app.startlearning.StartLearningViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DimensionUtils
import materials.MaterialListViewHolder

class CourseContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder.
     * VIEWTYPE_ONBOARDING has no branch of its own there and falls to the else branch, which
     * creates a StartLearningViewHolder.
     */
    companion object AdapterDefaults {
        internal const val VIEWTYPE_COURSE_SUMMARY = 0
        internal const val VIEWTYPE_MATERIAL_COUNTERS = 1
        internal const val VIEWTYPE_MATERIAL_LIST = 2
        internal const val VIEWTYPE_ONBOARDING = 3
    }

    //Data holders
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * Each setup call sets one of these four fields, and none of them clears the others. If
     * several are set, the checks that come later in getItemViewType take precedence.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var materialCounts: List<MaterialCount>? = null

    //Click events
    private lateinit var clickListener: MaterialSlotAdapter.SlotClickListener

    //Adapter configurations/defaults
    private var compactLayout = false
    private var highlightFlag = false
    private var selectedIndex = 0
    /**
     * Only setItemCount changes this value; no setup method derives it from the content.
     */
    private var itemCount: Int = 0
    private val materialList = ArrayList<Material>()

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // The checks run in order and each may overwrite the result. A position that no branch
        // matches keeps the type from an earlier check, or the course-summary default.
        var viewType = VIEWTYPE_COURSE_SUMMARY
        if (classes != null) {
            if (position == 0)
                viewType = VIEWTYPE_MATERIAL_COUNTERS
            else if (position == 1)
                viewType = VIEWTYPE_MATERIAL_LIST
        }

        if (course != null) {
            // is_access_content must be non-null here, or the !! throws. With access, the summary
            // row comes first and the other sections each move down one position.
            if (course!!.is_access_content!!) {
                if (position == 0) {
                    viewType = VIEWTYPE_COURSE_SUMMARY
                } else if (position == 1) {
                    viewType = VIEWTYPE_MATERIAL_COUNTERS
                } else if (position == 2) {
                    viewType = VIEWTYPE_MATERIAL_LIST
                }
            } else {
                if (position == 0) {
                    viewType = VIEWTYPE_MATERIAL_COUNTERS
                } else if (position == 1) {
                    viewType = VIEWTYPE_MATERIAL_LIST
                }
            }
        }

        if (onboard != null) {
            when (position) {
                0 -> viewType = VIEWTYPE_COURSE_SUMMARY
                1 -> viewType = VIEWTYPE_ONBOARDING
                2 -> viewType = VIEWTYPE_MATERIAL_LIST
            }
        }

        if (learningPath != null) {
            // With three rows the summary comes first; otherwise the onboarding row leads. For
            // example, with a count of 2, position 0 gives VIEWTYPE_ONBOARDING and position 1
            // gives the material list.
            if (itemCount == 3) {
                when (position) {
                    0 -> viewType = VIEWTYPE_COURSE_SUMMARY
                    1 -> viewType = VIEWTYPE_ONBOARDING
                    2 -> viewType = VIEWTYPE_MATERIAL_LIST
                }
            } else {
                when (position) {
                    0 -> viewType = VIEWTYPE_ONBOARDING
                    1 -> viewType = VIEWTYPE_MATERIAL_LIST
                }
            }
        }

        return viewType
    }

    fun setupWithClasses(
        context: Context,
        mDataManager: DataManager,
        mClasses: Classes,
        mMaterialCountList: List<MaterialCount>,
        material: Material?,
        mSessionList: List<Material>,
        compactLayout: Boolean,
        highlightFlag: Boolean,
        selectedIndex: Int
    ) {
        this.context = context
        // Every setup method casts its context to Activity, which throws if the context is not
        // one.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.classes = mClasses
        this.compactLayout = compactLayout
        this.materialCounts = mMaterialCountList
        this.highlightFlag = highlightFlag
        this.selectedIndex = selectedIndex
        // The list is rebuilt from scratch: the single material, when given, goes ahead of the
        // sessions.
        this.materialList.clear()
        material?.let {
            materialList.add(it)
        }

        this.materialList.addAll(mSessionList)
    }

    fun setupWithCourse(
        context: Context,
        mDataManager: DataManager,
        mCourse: Course,
        filteredMaterials: ArrayList<Material>?,
        compactLayout: Boolean = false,
        highlightFlag: Boolean,
        selectedIndex: Int
    ) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.course = mCourse
        this.materialCounts = mCourse.material_count_list
        this.compactLayout = compactLayout
        this.highlightFlag = highlightFlag
        this.selectedIndex = selectedIndex
        this.materialList.clear()
        // Without a filter only the first section is shown, so section_list must be non-null and
        // non-empty.
        if (filteredMaterials == null) {
            materialList.add(mCourse.section_list!![0])
        } else this.materialList.addAll(filteredMaterials)
    }

    fun setupWithLearningPath(
        context: Context,
        mDataManager: DataManager,
        mLearningPath: LearningPath,
        mSectionList: ArrayList<Material>
    ) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.learningPath = mLearningPath
        // This appends without clearing, unlike the classes and course setups, so calling it twice
        // keeps the earlier sections as well.
        this.materialList.addAll(mSectionList)
    }

    fun setupWithOnboard(
        context: Context,
        mDataManager: DataManager,
        mOnboard: Onboard,
        mSectionList: ArrayList<Material>
    ) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.onboard = mOnboard
        // This also appends to whatever the list already holds.
        this.materialList.addAll(mSectionList)
    }

    fun setClickListener(clickListener: MaterialSlotAdapter.SlotClickListener) {
        this.clickListener = clickListener
    }

    fun setItemCount(count: Int){
        this.itemCount = count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only margins are changed in this method; no content is bound here.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        when (holder) {
            is CourseSummaryViewHolder -> {
                DimensionUtils.setMarginsDp(context, layoutParams, 8,8 , 8, 8, holder.itemView)
            }

            is MaterialListViewHolder2 -> {
                DimensionUtils.setMarginsDp(context, layoutParams, 0,8 , 0, 8, holder.itemView)
            }

            is MaterialListViewHolder -> {
                if (compactLayout) {
                    // In compact layout the last margin argument becomes the action bar height
                    // instead of 8.
                    val actionBarHeight = DimensionUtils.getActionBarHeight(context)
                    DimensionUtils.setMarginsDp(context, layoutParams, 0,8 , 0, actionBarHeight, holder.itemView)

                } else
                    DimensionUtils.setMarginsDp(context, layoutParams, 0,8 , 0, 8, holder.itemView)

                // This call comes after the branch above and passes 0 as the last margin argument
                // for onboarding and learning-path content, whatever compactLayout is.
                if (onboard != null || learningPath != null) {
                    DimensionUtils.setMarginsDp(context, layoutParams, 0,8 , 0, 0, holder.itemView)
                }
            }

            is StartLearningViewHolder -> {
                DimensionUtils.setMarginsDp(context, layoutParams, 0,0 , 0, 0, holder.itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The holder receives course, onboard and learningPath as they are when it is created.
            VIEWTYPE_COURSE_SUMMARY -> CourseSummaryViewHolder(
                parent.context,
                parent.inflateView(R.layout.view_material_duration),
                mDataManager,
                course,
                onboard,
                learningPath
            )
            VIEWTYPE_MATERIAL_COUNTERS -> MaterialListViewHolder2(
                parent.context,
                parent.inflateView(R.layout.view_recyclerview),
                mDataManager,
                materialCounts
            )
             // The click listener must be set beforehand, because reading an unset lateinit
             // throws.
             VIEWTYPE_MATERIAL_LIST -> MaterialListViewHolder(
                parent.context,
                parent.inflateView(R.layout.view_recyclerview),
                mDataManager,
                classes,
                course,
                onboard,
                learningPath,
                materialList,
                highlightFlag,
                selectedIndex,
                clickListener
            )
            else -> StartLearningViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_onboard_start_learning),
                mDataManager
            )
        }
    }

    /**
     * Every setup method calls this, but it does nothing.
     */
    fun setActivity(activity: Activity) {

    }
}
