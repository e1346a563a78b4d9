/*
 * A RecyclerView row for one survey section, holding a title, a "see more" or "view all" link and
 * a horizontal list of survey cards. setSection stores the section and calls refresh. For an empty
 * list, refresh collapses the row to zero height and margins; otherwise it binds the title and
 * link, wires the link to OnViewAllListener with the section name, and attaches a new
 * SurveyAdapter through a horizontal layout manager. The holder is also the adapter's card-click
 * listener and opens the survey detail screen for the tapped survey's id.
 */
package app.survey

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.DimensionUtils

import java.util.Locale

/**
 * context must be an Activity, because the activity field casts it when the holder is constructed.
 */
class SurveySectionViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val clickListener: OnViewAllListener
) : RecyclerView.ViewHolder(itemView), SurveyAdapter.OnSurveyClickListener {

    // ---------- Data ----------
    private lateinit var mSurveyDetailList: List<Survey>
    /**
     * Shown, upper-cased, as the section title and passed back unchanged in onViewAll.
     */
    var typeName: String = ""
        private set
    var isExpanded = false
        private set

    // ---------- Internals ----------
    private val activity = context as Activity
    /**
     * Replaced with a new adapter on each refresh of a non-empty section.
     */
    private lateinit var adapter: SurveyAdapter

    // ---------- Callbacks ----------
    interface OnViewAllListener {
        fun onViewAll(typeName: String)
    }

    // ---------- Public API ----------
    fun setSection(
        typeName: String,
        mSurveyDetailList: List<Survey>,
        isExpanded: Boolean = false
    ) {
        this.typeName = typeName
        this.mSurveyDetailList = mSurveyDetailList
        this.isExpanded = isExpanded
        refresh()
    }

    /**
     * Calling this before setSection throws, because mSurveyDetailList is lateinit.
     */
    fun refresh() {
        if (mSurveyDetailList.isEmpty()) {
            DimensionUtils.setMarginsDp(
                context,
                itemView.layoutParams as RecyclerView.LayoutParams,
                0, 0, 0, 0,
                itemView
            )
            // An empty section takes no space: its margins are zeroed and its height is set to 0.
            itemView.rootView.layoutParams.height = 0
            return
        }

        // The height is reset to WRAP_CONTENT because this holder may have been collapsed for an
        // earlier, empty section.
        itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        bindTitle()
        bindSeeMore()
        setupClickListeners()
        // setupAdapter must run before setupRecyclerView, which attaches the adapter field built
        // here.
        setupAdapter()
        setupRecyclerView()
    }

    // ---------- Setup ----------
    fun setupAdapter() {
        adapter = SurveyAdapter().apply {
            setData(this@SurveySectionViewHolder.context, mDataManager, mSurveyDetailList)
            setOnSurveyClickListener(this@SurveySectionViewHolder)
        }
    }

    fun setupClickListeners() = with(itemView) {
        findViewById<LinearLayout>(ViewIds.layoutSeeMore)
            .setOnClickListener { onViewAllClicked(this@SurveySectionViewHolder, it) }
    }

    // Creates or updates a HORIZONTAL layout
    fun setupRecyclerView() {
        with(itemView) {
            // 1) Horizontal LayoutManager
            findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // 2) Ensure adapter on the RecyclerView
            findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        }
    }

    fun bindTitle() {
        with(itemView) {
            // An expanded section hides the link, and otherwise the label is "view_all" with
            // dynamic cards or "see_more" without them.
            if (isExpanded) {
                findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
                if (mDataManager.dynamicCardIsEnable) {
                    findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                        mDataManager.getDict("view_all")
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                        mDataManager.getDict("see_more")
                }
            }

            // Upper-cased with the default locale, so "Polls" is shown as "POLLS".
            findViewById<TextViewCustom>(ViewIds.tvSectionTitle).text = typeName.uppercase(Locale.getDefault())
        }
    }

    fun bindSeeMore() = with(itemView) {
        // With dynamic cards the link text turns gray and the icon tint is left alone; otherwise
        // text and icon both take informationColor.
        if (mDataManager.dynamicCardIsEnable) {
            findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColor(mDataManager.informationColor)
            findViewById<ImageView>(ViewIds.imgSeeMore).setColorFilter(
                Color.parseColor(
                    mDataManager.informationColor
                )
            )
        }
    }

    // ---------- Actions ----------
    private fun onViewAllClicked(
        viewHolder: SurveySectionViewHolder,
        view: View
    ) = with(viewHolder) {
        // Reports this section's current typeName, so the listener knows which section to open.
        clickListener.onViewAll(typeName)
    }

    // ---------- Interfaces ----------
    override fun onSurveyClick(mSurveyDetail: Survey) {
        // Opens the detail screen with the tapped survey's id and the fixed string
        // "survey.survey".
        SurveyDetailActivity.startWithSurveyId(activity, mSurveyDetail.id, "survey.survey")
    }
}
