/*
 * Presents a user dashboard as a RecyclerView whose rows are whole sections (profile, content
 * duration, continue learning, last added, competency, user summary, sessions), in an order the
 * user can rearrange by dragging. bindData must run first: it stores every section's data, ensures
 * a saved priority list exists in DataManager and derives the row count and per-row keys from it.
 * setClickListeners must also run before rows are created, because the holders for view types 0, 2
 * and 4 read those lateinit listeners. getItemViewType maps a row to a section type,
 * onCreateViewHolder passes that section's data into its holder, and moveItem persists drag
 * reorders back through DataManager.
 */
package app.competency

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DashboardSectionViewHolder
import app.hrd.ui.SwipeListener
import app.profile2.ProfileViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.DashboardSessionAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import ui.competency.CompetencyAdapter
import ui.duration.DurationViewHolder
import ui.home.ContinueLearningSectionHolder
import java.util.Collections

/**
 * Its SwipeListener side is moveItem, which handles drag reorders; rows 0 to 2 stay pinned.
 */
class DashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeListener {

    companion object {
    }

    /**
     * Set only in bindData; any other member that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    private var profile: Profile? = null
    private var competencies: ArrayList<Competency>? = null
    private var transactions: ArrayList<Transaction>? = null
    private var contentTypes: ArrayList<BaseContentType>? = null
    private var sessions: ArrayList<Any>? = null
    private var contentDuration: ContentDuration? = null
    private var continueLearning: ArrayList<ContinueLearning>? = null
    private var competencyResponse: BaseResponseList? = null
    /**
     * Handed to the profile holder when it is created; not used anywhere else here.
     */
    private var profileCount: Int = 0

    // listener
    private lateinit var sessionClickListener: DashboardSessionAdapter.DateRangeListener
    private lateinit var competencyClickListener: CompetencyAdapter.CompetencyClickListener
    private lateinit var profileClickListener: ProfileViewHolder.ProfileClickListener

    /**
     * Section keys from the saved priority, indexed by adapter position; getItemViewType reads it
     * only for positions 3 and up.
     */
    private var dashboardOrder: List<String> = listOf()

    // default dashboard size
    private var dashboardSize: Int = 7

    /**
     * Stores the data each section holder receives at creation, then loads or seeds the saved
     * section order. The context must be an Activity, or the cast below throws.
     */
    fun bindData(
        context: Context,
        mDataManager: DataManager,
        profile: Profile?,
        competencyResponse: BaseResponseList?,
        transactions: ArrayList<Transaction>?,
        contentTypes: ArrayList<BaseContentType>?,
        sessions: ArrayList<Any>?,
        contentDuration: ContentDuration?,
        continueLearning: ArrayList<ContinueLearning>?,
        profileCount: Int
    ) {
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager = mDataManager

        this.profile = profile
        this.competencyResponse = competencyResponse
        this.transactions = transactions
        this.contentTypes = contentTypes
        this.sessions = sessions
        this.contentDuration = contentDuration
        this.continueLearning = continueLearning
        this.profileCount = profileCount

        // Turns the raw results into typed Competency objects by round-tripping through a JSON
        // string; competencyResponse must not be null here or the !! throws.
        this.competencies =
            Gson().fromJson(
                JSONArray(competencyResponse!!.results).toString(),
                object : TypeToken<ArrayList<Competency>>() {}.type
            )

        // Seeds a default order on first use: the three fixed sections come first, then whatever
        // keys the library dashboard list supplies, stored as a JSON string.
        if (mDataManager.getDashboardPriority().isNullOrEmpty()) {
            val dashboardList = arrayListOf(
                "profile",
                "content_duration",
                "continue_learning"
            )
            dashboardList.addAll(
                mDataManager.getLibraryDashboardList()
            )
            val temp = Gson().toJson(dashboardList)
            mDataManager.saveDashboardPriority(temp)
        }

        // The row count is the number of saved keys, for example 5 for
        // ["profile","content_duration","continue_learning","session","competency"]; the fallback
        // of 3 covers only the fixed rows.
        dashboardSize = mDataManager.getDashboardPriority()?.size ?: 3

        dashboardOrder = mDataManager.getDashboardPriority()!!
    }

    /**
     * Equals 7 until bindData replaces it with the saved list's size.
     */
    override fun getItemCount(): Int {
        return dashboardSize
    }

    // view types: 0 profile, 1 last added, 2 competency, 3 user summary,
    // 4 sessions, 5 content duration, 6 continue learning
    override fun getItemViewType(position: Int): Int {
        // Positions 0, 1 and 2 are fixed to profile, content duration and continue learning
        // whatever the saved keys say. From position 3 on, the key picks the type: with the
        // example order above, position 3 ("session") gives 4 and position 4 ("competency") gives
        // 2, while an unrecognised key falls back to 0, the profile section.
        return if (position == 0) {
            0
        } else if (position == 1) {
            5
        } else if (position == 2) {
            6
        } else {
            // according to saved arrangement
            when (dashboardOrder[position]) {
                "transaction" -> 1
                "progress" -> 3
                "session" -> 4
                "competency" -> 2
                else -> 0
            }
        }
    }

    // listener
    fun setClickListeners(
        profileClickListener: ProfileViewHolder.ProfileClickListener,
        sessionClickListener: DashboardSessionAdapter.DateRangeListener,
        competencyClickListener: CompetencyAdapter.CompetencyClickListener
    ) {
        // The three listeners are lateinit, so call this before the RecyclerView creates holders
        // for view types 0, 2 or 4.
        this.profileClickListener = profileClickListener
        this.sessionClickListener = sessionClickListener
        this.competencyClickListener = competencyClickListener
    }

    override fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        // Any move into or out of row 0, 1 or 2 is ignored, and true is still returned, so the
        // fixed sections cannot be displaced.
        if (fromPosition != 0 && toPosition != 0) {

            if (fromPosition == 1 || toPosition == 1) {
                return true
            }
            if (fromPosition == 2 || toPosition == 2) {
                return true
            }

            // Swaps the two keys instead of shifting the ones between, which gives the same order
            // for a one-step drag: dragging row 4 onto row 3 exchanges entries 3 and 4. The new
            // order is saved right away, so it still applies the next time bindData loads it.
            notifyItemMoved(fromPosition, toPosition)

            Collections.swap(
                dashboardOrder,
                fromPosition,
                toPosition
            ) // single item that is reordered
            val temp = Gson().toJson(dashboardOrder)
            mDataManager.saveDashboardPriority(temp)
        }

        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Section holders get their data when they are created, so binding only asks them to
        // reload. Every DashboardSectionViewHolder made here has type 1 to 4, so each one is
        // refreshed.
        if (holder is DashboardSectionViewHolder) {

            // refresh loading
            val viewType = holder.getItemViewType()
            if (viewType == 1 ||
                viewType == 2 ||
                viewType == 3 ||
                viewType == 4
            ) {
                holder.refresh()
            }
        } else if (holder is ContinueLearningSectionHolder) {
            // Continue learning is rebound each time with its dictionary entry and the stored
            // list, using an empty list when none was given.
            holder.bind(
                mDataManager.getDict("continue_learning"),
                continueLearning ?: arrayListOf()
            )
        }
    }

    /**
     * Each section holder is built with only its own data plus DataManager, with null in the slots
     * it does not use; unlisted view types, including 6, produce the continue learning holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                ProfileViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_dashboard_profile_new),
                    mDataManager,
                    profile,
                    profileCount,
                    profileClickListener
                )
            }
            1 -> {
                DashboardSectionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview_drag),
                    mDataManager,
                    "LAST_ADDED",
                    null,
                    null,
                    null,
                    null,
                    transactions,
                    null,
                    null,
                    0
                )
            }
            // The total competency count comes from the response itself rather than the parsed
            // list and must be non-null.
            2 -> {
                DashboardSectionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview_drag),
                    mDataManager,
                    "COMPETENCY",
                    null,
                    competencyClickListener,
                    null,
                    competencies,
                    null,
                    null,
                    null,
                    competencyResponse?.count!!
                )
            }
            3 -> {
                DashboardSectionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview_drag),
                    mDataManager,
                    "USER_SUMMARY",
                    null,
                    null,
                    null,
                    null,
                    null,
                    contentTypes,
                    null,
                    0
                )
            }
            // The session section also receives the profile, passed in the slot the competency
            // section uses for its list.
            4 -> {
                DashboardSectionViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview_drag),
                    mDataManager,
                    "SESSION",
                    sessionClickListener,
                    null,
                    profile,
                    null,
                    null,
                    null,
                    sessions,
                    0
                )
            }
            5 -> {
                DurationViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_dashboard_content_duration),
                    mDataManager,
                    contentDuration
                )
            }
            else -> {
                ContinueLearningSectionHolder(
                    parent.context,
                    parent.inflateView(R.layout.view_recyclerview_seemore_new),
                    mDataManager
                )
            }
        }
    }

    fun setContext(context: Context) {

    }

    fun setActivity(context: Activity) {

    }
}
