/*
 * Shows one dashboard section inside a RecyclerView, with the section kind chosen by the `type`
 * string ("SESSION", "LAST_ADDED", "COMPETENCY" or "USER_SUMMARY"). `refresh` runs `hideIfEmpty`.
 * That method collapses the row unless the section has data and its key appears in
 * `mDataManager.libraryDashboardList`. For a visible section it then fills the header, builds the
 * matching adapter and attaches it, in that order. The untyped `adapter` field is the only state
 * passed between `setupAdapter` and `setupRecyclerView`, so the adapter must be built before the
 * list is set up.
 */
package app.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard2.LastAddedAdapter
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setBackgroundRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.DashboardSessionAdapter
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import dashboard.DashboardSummaryAdapter
import com.talsazo.blcp.R.id as ViewIds
import ui.competency.CompetencyAdapter

class DashboardSectionViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val type: String,
    private val sessionListener: DashboardSessionAdapter.DateRangeListener? = null,
    private val competencyListener: CompetencyAdapter.CompetencyClickListener? = null,
    private val profile: Profile? = null,
    private val competencies: ArrayList<Competency>? = null,
    private val transactions: ArrayList<Transaction>? = null,
    private val contents: ArrayList<BaseContentType>? = null,
    private val items: ArrayList<Any>? = null,
    val total: Int = 0
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assigned only by `setupAdapter` for the four known types. `setupRecyclerView` casts it back
     * to the same concrete class, so the two `when` blocks must stay in step. Reading it before
     * assignment throws, because it is `lateinit`.
     */
    private lateinit var adapter: Any

    companion object

    /**
     * Each refresh rebinds the header and builds a brand-new adapter when the section is visible.
     */
    fun refresh() {
        hideIfEmpty()
    }

    // Collapses the section when it has no data or is not listed in the library dashboard list
    fun hideIfEmpty() {
        // Starts as true, so a known type with null or empty data stays hidden without checking
        // the dashboard list.
        var empty = true
        when(type) {
            "SESSION" -> {
                if (!items.isNullOrEmpty()) {
                    // Example: `items` is non-empty but the list is ["transaction", "progress"].
                    // No "session" entry is found, so `empty` becomes true and the section is
                    // hidden.
                    empty = mDataManager.libraryDashboardList.filter { it == "session" }.isEmpty()
                }
            }

            "LAST_ADDED" -> {
                if (!transactions.isNullOrEmpty()) {
                    empty = mDataManager.libraryDashboardList.filter { it == "transaction" }.isEmpty()
                }
            }

            "COMPETENCY" -> {
                if (!competencies.isNullOrEmpty()) {
                    empty = mDataManager.libraryDashboardList.filter { it == "competency" }.isEmpty()
                }
            }

            "USER_SUMMARY" -> {
                if (!contents.isNullOrEmpty()) {
                    empty = mDataManager.libraryDashboardList.filter { it == "progress" }.isEmpty()
                }
            }

            else -> {
                // Unknown types are never collapsed, but they get no adapter and no list contents.
                empty = false
            }
        }

        if (empty) {
            // A height of 0 keeps the row in the list while taking no space. `requestLayout` is
            // needed for the changed params to take effect.
            itemView.layoutParams.height = 0
            itemView.requestLayout()
        } else {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.requestLayout()
            // Applies 16dp left, right and bottom margins with no top margin. The cast requires
            // the view to carry `RecyclerView.LayoutParams`. The collapsed branch leaves margins
            // untouched.
            ItemDecorationHelper.setMarginsDp(context, itemView.layoutParams as RecyclerView.LayoutParams,
                16, 0, 16, 16, itemView)

            bindHeader()
            setupAdapter()
            setupRecyclerView()
        }
    }

    private fun bindHeader() {
        // The subtitle is hidden up front, and only "LAST_ADDED" shows it again.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
        when(type) {
            "SESSION" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("session_of_login")
                itemView.findViewById<TextViewCustom>(ViewIds.tvTotal).visibility = View.GONE
            }

            "LAST_ADDED" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("last_added")
                // Wraps the dictionary text in parentheses, for example "(text)".
                itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text = String.format("(%s)", mDataManager.getDict("assigned_enrolled"))
                itemView.findViewById<TextViewCustom>(ViewIds.tvTotal).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.VISIBLE
            }

            "COMPETENCY" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("competency")
                // This is the only type that fills `tvTotal` instead of hiding it. The text is the
                // "total" label, " : ", and the unit text formatted against the `total` count
                // passed to the constructor.
                itemView.findViewById<TextViewCustom>(ViewIds.tvTotal).text = String.format("%s : %s", mDataManager.getDict("total"),
                    ChoiceFormatter.formatChoice(mDataManager.getDict("competency_unit"), total))
            }

            "USER_SUMMARY" -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("user_summary")
                itemView.findViewById<TextViewCustom>(ViewIds.tvTotal).visibility = View.GONE
            }

            else -> {}
        }

        setBackgroundRes(itemView.findViewById<CardView>(ViewIds.rootview), R.color.white)
    }

    fun setupAdapter() {
        when(type) {
            "SESSION" -> {
                adapter = DashboardSessionAdapter()
                val sessionAdapter = adapter as DashboardSessionAdapter
                // For "SESSION", `profile`, `items` and `sessionListener` must all be non-null or
                // this throws. `hideIfEmpty` checks `items` before calling this, but it does not
                // check the other two.
                sessionAdapter.setup(context, mDataManager, profile!!, items!!)
                sessionAdapter.setClickListener(sessionListener!!)
            }

            "LAST_ADDED" -> {
                adapter = LastAddedAdapter()
                val addedAdapter = adapter as LastAddedAdapter
                // `transactions` is passed as is, nullable, with no `!!`.
                addedAdapter.setData(context, mDataManager, transactions)
            }

            "COMPETENCY" -> {
                adapter = CompetencyAdapter()
                val competencyAdapter = adapter as CompetencyAdapter
                competencyAdapter.bind(context, mDataManager, competencies)
                // For "COMPETENCY", `competencyListener` must be supplied, otherwise `!!` throws.
                competencyAdapter.setClickListener(competencyListener!!)
            }

            "USER_SUMMARY" -> {
                adapter = DashboardSummaryAdapter()
                val summaryAdapter = adapter as DashboardSummaryAdapter
                summaryAdapter.setSummaryContents(context, mDataManager, contents)
            }

            else -> {}
        }
    }

    fun setupRecyclerView() {
        // A new vertical `LinearLayoutManager` is set on every call, before the adapter is
        // attached.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)

        when(type) {
            "SESSION" -> {
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter as DashboardSessionAdapter
            }

            "LAST_ADDED" -> {
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter as LastAddedAdapter
            }

            "COMPETENCY" -> {
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter as CompetencyAdapter
            }

            "USER_SUMMARY" -> {
                itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter as DashboardSummaryAdapter
            }

            else -> {}
        }
    }
}
