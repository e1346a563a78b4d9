/*
 * One section card with a title, a see-more row and a horizontal list of instructors. bind stores
 * the type name, list and flag, then calls refreshCard. With an empty list, refreshCard collapses
 * the card to zero height. Otherwise it restores any saved height and rebuilds the title, colors,
 * see-more click, a new InstructorAdapter and the recycler. Instructor taps come back to this
 * holder and open InstructorDetailActivity, while see-more taps go to SectionClickListener.
 */
package app.instructor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.instructor.InstructorItemHolder.InstructorClickListener
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import java.util.Locale

class InstructorSectionHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: SectionClickListener
) : RecyclerView.ViewHolder(itemView), InstructorClickListener {
    /**
     * Readable from outside, but only bind sets it.
     */
    var typeName: String = ""
        private set
    private lateinit var instructorList: List<Instructor>
    var showSeeMore: Boolean = false
        private set

    private lateinit var adapter: InstructorAdapter
    var subtitle = ""
        private set

    /**
     * Cast at construction, so the holder must be created with an Activity context or it throws
     * ClassCastException.
     */
    private val activity: Activity = context as Activity

    /**
     * Remembers the height before collapsing, so a recycled holder given a non-empty list gets its
     * size back; null means it has never collapsed, and the height is left alone.
     */
    private var hiddenHeight: Int? = null

    fun bind(typeName: String, instructorList: List<Instructor>, showSeeMore : Boolean) {
        this.typeName = typeName
        this.instructorList = instructorList
        this.showSeeMore = showSeeMore
        refreshCard()
    }

    fun refreshCard() {
        if (instructorList.isEmpty()) {
            // Hide the card when there are no instructors
            val params = itemView.rootView.layoutParams
            // The guard keeps a repeated empty bind from saving 0 over the real height.
            if (params.height != 0) hiddenHeight = params.height
            params.height = 0
        }
        else {
            hiddenHeight?.let { itemView.rootView.layoutParams.height = it }
            bindTitle()
            applyColors()
            setupSeeMore()
            setupAdapter()
            setupRecycler()
        }
    }

    interface SectionClickListener {
        fun onSectionClick(typeName: String, subtitle : String)
    }

    override fun onInstructorClick(instructor: Instructor) {
        InstructorDetailActivity.start(activity, instructor.id)
    }

    fun setupAdapter() {
        // Each refresh builds a new adapter over the current list, so nothing from the previous
        // bind carries over.
        this.adapter = InstructorAdapter().apply {
            setData(this@InstructorSectionHolder.context, dataManager, instructorList)
            setClickListener(this@InstructorSectionHolder)
        }
    }

    fun setupSeeMore() {
        itemView.findViewById<LinearLayout>(R.id.layoutSeeMore).setOnClickListener {
            clickListener.onSectionClick(typeName, subtitle)
        }
    }

    fun setupRecycler() {
        // A horizontal, non-reversed layout, matching the width-based cards from
        // InstructorItemHolder.
        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun bindTitle() {
        // When showSeeMore is true the see-more row is hidden. Otherwise it is shown and its label
        // comes from the dictionary key chosen by the dynamic-card flag.
        if (showSeeMore) {
            itemView.findViewById<LinearLayout>(R.id.layoutSeeMore).visibility = View.GONE
        }
        else {
            itemView.findViewById<LinearLayout>(R.id.layoutSeeMore).visibility = View.VISIBLE
            if (dataManager.getDynamicCardIsEnable())
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("view_all")
            else
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = dataManager.getDict("see_more")
        }
        // The default locale is used for uppercasing, so the result follows the device's language
        // rules.
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            typeName.uppercase(Locale.getDefault())
    }

    fun applyColors() {
        // Apply dynamic color
        if (dataManager.getDynamicCardIsEnable()) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore)
                .setTextColor(dataManager.getInformationColor())
            itemView.findViewById<ImageView>(R.id.imgArrow)
                .setColorFilter(Color.parseColor(dataManager.getInformationColor()))
        }
    }
}
