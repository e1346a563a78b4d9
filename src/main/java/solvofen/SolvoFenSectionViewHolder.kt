/*
 * Shows one titled section holding a horizontal row of SolvoFen cards. bind stores the section
 * name, the list and the expanded flag, then calls refresh. For an empty list, refresh collapses
 * the row to zero height and margins. Otherwise it restores the height, sets the header and the
 * "see more" control, creates a new SolvoFenAdapter and attaches it to rvCategory. The holder is
 * the card listener for that adapter and opens SolvoFenActivity for the tapped item. "See more"
 * taps send the section name to the ViewAllListener. The context must be an Activity.
 */
package solvofen

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.util.DimensionUtils
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import java.util.Locale

class SolvoFenSectionViewHolder(
    private val context: Context, itemView: View,
    val mDataManager: DataManager,
    val clickListener: ViewAllListener
) :
    RecyclerView.ViewHolder(itemView), SolvoFenAdapter.CardClickListener {
    /**
     * This is set only by bind, so calling refresh before bind throws.
     */
    private lateinit var solvoFenList: List<SolvoFen>
    /**
     * When true, the section is shown in full, and bindHeader hides the "see more" control.
     */
    var expanded: Boolean = false
        private set
    private lateinit var adapter: SolvoFenAdapter
    private val activity: Activity = context as Activity
    var typeName: String = ""
        private set

    fun bind(typeName: String, mSolvoFenList: List<SolvoFen>, expanded: Boolean = false) {
        this.typeName = typeName
        this.solvoFenList = mSolvoFenList
        this.expanded =  expanded
        refresh()
    }

    fun refresh() {
        if (solvoFenList.isEmpty()){
            val marginLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, marginLayoutParams, 0, 0, 0, 0, itemView)
            // The empty case sets the root view's height to 0, while the non-empty branch sets
            // itemView's height back to WRAP_CONTENT.
            itemView.rootView.layoutParams.height =  0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            bindSeeMoreColor()
            bindSeeMoreClick()
            setupAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Each refresh replaces the adapter with a new one built from the current list. This holder is
     * registered as its card listener.
     */
    fun setupAdapter() {
        adapter = SolvoFenAdapter()
        adapter.setData(context, mDataManager, solvoFenList)
        adapter.setClickListener(this)
    }

    fun bindSeeMoreClick() {
        // The lambda reads typeName when the tap happens, so it sends the name from the latest
        // bind.
        itemView.findViewById<LinearLayout>(R.id.llSeeMore).setOnClickListener { clickListener.onViewAllClick(typeName) }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rvCategory).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.rvCategory).adapter = adapter
    }

    /**
     * Only the item's id is passed on when the detail screen is opened.
     */
    override fun onCardClick(mSolvoFen: SolvoFen) {
        SolvoFenActivity.start(activity, mSolvoFen.id)
    }

    /**
     * The "see more" text depends on dynamicCardIsEnable. The header is always the section name,
     * upper-cased in the default locale.
     */
    fun bindHeader() {
        if (expanded) {
            itemView.findViewById<LinearLayout>(R.id.llSeeMore).visibility = LinearLayout.GONE
        } else {
            if (mDataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = mDataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = mDataManager.getDict("see_more")
            }
        }
        itemView.findViewById<TextViewCustom>(R.id.tvHeader).text = typeName.uppercase(Locale.getDefault())
    }

    /**
     * In dynamic mode only the text colour changes, to the gray resource. Otherwise the text and
     * the icon both take informationColor, and Color.parseColor throws IllegalArgumentException if
     * that string is not a valid colour.
     */
    fun bindSeeMoreColor(){
        if (mDataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColor(mDataManager.informationColor)
            itemView.findViewById<ImageView>(R.id.ivSeeMore).setColorFilter(Color.parseColor(mDataManager.informationColor))
        }
    }

    /**
     * The type can be null in the interface, but this holder always passes its non-null typeName.
     */
    interface ViewAllListener {
        fun onViewAllClick(type: String?)
    }

}
