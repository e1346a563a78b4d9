/*
 * Binds one titled card section holding a horizontal row of SolvoFen items, built by a new
 * SolvoFenAdapter on each bind. bind stores the type name, list and showAll flag, then runs its
 * steps in order: height, header, colours, see-more click, adapter and recycler view. setupAdapter
 * must come before setupRecyclerView, because the latter attaches the adapter field. The holder
 * acts as the adapter's item listener and forwards item taps to clickListener, while taps on the
 * see-more area report the type name.
 */
package app.cydaro

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ResourceIds
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import java.util.Locale

class SolvoFenCardHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: CardClickListener

) : RecyclerView.ViewHolder(itemView), SolvoFenAdapter.OnItemClickListener {
    private lateinit var solvoFenList: List<SolvoFen>
    private lateinit var adapter: SolvoFenAdapter
    /**
     * Captured at construction, or WRAP_CONTENT when the view has no layout params, so that a card
     * collapsed to 0 can get its height back when rebound with data.
     */
    private val defaultHeight = itemView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT

    var typeName :String = ""
    var showAll :Boolean = false


    init {
        val activity = context as Activity
    }

    fun bind (_typeName: String, _data: List<SolvoFen>, _showAll: Boolean) {
        typeName = _typeName
        solvoFenList = _data
        showAll = _showAll

        this.hideIfEmpty()
        this.bindHeader()
        this.applyColors()
        this.setupSeeMoreClick()
        this.setupAdapter()
        this.setupRecyclerView()
    }

    fun hideIfEmpty(){
        // Example: binding an empty list sets height 0, and a later bind with 3 items restores
        // defaultHeight. The other bind steps still run for an empty list.
        if (solvoFenList.isEmpty()) {
            // Nothing to show: collapse the card.
            itemView!!.rootView.layoutParams.height = 0
        } else {
            itemView!!.rootView.layoutParams.height = defaultHeight
        }
    }

    fun setupAdapter(){
        // A new adapter on every bind means nothing carries over from the item this holder showed
        // before.
        adapter = SolvoFenAdapter()
        adapter.setData(context, dataManager, solvoFenList)
        adapter.setOnItemClickListener(this)
    }

    fun setupSeeMoreClick(){
        val layoutViewAll = itemView.findViewById<View>(ResourceIds.layoutSeeMore) as LinearLayout
        // The lambda reads typeName when tapped, so it reports the name from the latest bind.
        layoutViewAll.setOnClickListener {
            clickListener.onTypeClick(typeName)
        }
    }

    fun setupRecyclerView(){
        val recyclerViewSolvoFen = itemView.findViewById<View>(ResourceIds.rvSolvoFen) as RecyclerView
        // Each bind replaces the layout manager with a new horizontal, non-reversed one.
        recyclerViewSolvoFen.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerViewSolvoFen.adapter = adapter
    }

    fun bindHeader(){
        val layoutViewAll =
            itemView.findViewById<View>(ResourceIds.layoutSeeMore) as LinearLayout
        // With showAll set, the see-more area is hidden and its label is left unchanged.
        if (showAll) {
            layoutViewAll.visibility = View.GONE
        }else{
            layoutViewAll.visibility = View.VISIBLE
            val textViewViewAll = itemView.findViewById<View>(ResourceIds.tvSeeMore) as TextViewCustom
            // The dictionary key depends on dynamicCardIsEnable: "view_all" when it is enabled,
            // "see_more" when it is not.
            if(dataManager.dynamicCardIsEnable) {
                textViewViewAll.text = dataManager.getDict("view_all")
            }else{
                textViewViewAll.text = dataManager.getDict("see_more")
            }
        }
        val textViewCardTitle = itemView.findViewById<View>(ResourceIds.tvTitle) as TextViewCustom

        // The title is uppercased with the device's default locale, so "guides" shows as "GUIDES".
        textViewCardTitle!!.text = typeName!!.uppercase(Locale.getDefault())
    }

    fun applyColors(){
        // With dynamic cards enabled, only the label is set to the gray resource and the arrow
        // keeps its tint. Otherwise both take informationColor, which Color.parseColor must
        // accept, or it throws IllegalArgumentException.
        if(dataManager.dynamicCardIsEnable) {
            val textViewViewAll = itemView.findViewById<View>(ResourceIds.tvSeeMore) as TextViewCustom
            setTextColorRes(textViewViewAll, R.color.gray)
        }else{
            val textViewViewAll = itemView.findViewById<View>(ResourceIds.tvSeeMore) as TextViewCustom
            setTextColor(textViewViewAll, dataManager.informationColor)
            val imageViewViewAllArrow =
                itemView.findViewById<View>(ResourceIds.iconSeeMore) as ImageView
            imageViewViewAllArrow.setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    interface CardClickListener {
        fun onTypeClick(typeName: String?)
        fun onSolvoFenClick(content: SolvoFen)
    }

    /**
     * Bridges the adapter's item callback to the card's own listener.
     */
    override fun onSolvoFenClick(solvoFen: SolvoFen) {
        clickListener.onSolvoFenClick(solvoFen)
    }

}
