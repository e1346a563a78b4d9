/*
 * Shows one titled section of DrabeVex items as a horizontal list under a see-more header, and
 * opens an item's detail screen when it is tapped. bind stores the title and list, then runs the
 * setup steps in a fixed order; setupAdapter must come before setupRecyclerView, which attaches
 * the lateinit adapter. The holder registers itself as the adapter's click listener. See-more taps
 * go to the SectionListener along with the section name.
 */
package drabevex

import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity

import java.util.Locale

class SectionViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val sectionListener: SectionListener
) : RecyclerView.ViewHolder(itemView), DrabeVexAdapter.OnItemClickListener {

    /**
     * context must be an Activity; the cast runs at construction.
     */
    private val activity = context as Activity
    private lateinit var contentProgramList: List<DrabeVex>
    private lateinit var adapter: DrabeVexAdapter
    var typeName: String = ""
    /**
     * When true, updateHeader hides the see-more row; bind does not change it.
     */
    var expanded = false

    fun bind(typeName: String, contentProgramList: List<DrabeVex>, expand: Boolean) {
        this.typeName = typeName
        this.contentProgramList = contentProgramList

        hideIfEmpty()

        updateHeader()

        updateColors()

        setupClickListeners()

        setupAdapter()

        setupRecyclerView()
    }

    fun hideIfEmpty() {
        if (contentProgramList.isEmpty()) {
            // A height of 0 collapses an empty section while it stays in the parent list.
            itemView.rootView.layoutParams.height = 0
        } else {
            itemView.rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun setupAdapter() {
        adapter = DrabeVexAdapter().apply {
            setup(this@SectionViewHolder.context, dataManager, contentProgramList)
            setClickListener(this@SectionViewHolder)
        }
    }

    fun setupClickListeners() {
        itemView.findViewById<LinearLayout>(R.id.ll_see_more).setOnClickListener {
            sectionListener.onSeeMoreDrabeVex(typeName)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // Qualified so it assigns this holder's adapter, not the RecyclerView's own adapter
            // property.
            adapter = this@SectionViewHolder.adapter

        }
    }

    fun updateHeader() {
        // expanded is checked first, so an expanded section hides the link whatever
        // dynamicCardIsEnable says.
        when {
            expanded -> {
                itemView.findViewById<LinearLayout>(R.id.ll_see_more).visibility = View.GONE
            }
            dataManager.dynamicCardIsEnable -> {
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("view_all")
            }
            else -> {
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }
        // Uppercased with the device's default locale, so the result can vary between locales.
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = typeName.uppercase(Locale.getDefault())
    }

    fun updateColors() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColor(dataManager.getInformationColor())
            // Color.parseColor throws IllegalArgumentException if getInformationColor returns a
            // string it cannot parse.
            itemView.findViewById<ImageView>(R.id.iv_see_more).setColorFilter(Color.parseColor(dataManager.getInformationColor()))
        }
    }

    override fun onItemClick(item: DrabeVex) {
        DrabeVexDetailActivity.launch(activity, item.getId())

    }
    interface SectionListener {
        fun onSeeMoreDrabeVex(category: String?)
    }
}
