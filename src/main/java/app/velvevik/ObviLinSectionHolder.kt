package app.velvevik

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import java.util.Locale

/**
 * One titled section row with a "see more" link and a horizontal list of materials. The holder
 * handles card taps itself by opening the matching detail screen. The context must be an Activity,
 * since the cast at construction throws otherwise.
 */
class ObviLinSectionHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: OnSectionMoreClickListener
): RecyclerView.ViewHolder(itemView), ObviLinAdapter.OnMaterialClickListener {

    // Properties
    // ----------------------------------------------------------------------------------------------------

    /**
     * The activity used for opening the learning material details
     */
    private val activity = context as Activity

    /**
     * The name of the type of material displayed in the current view holder
     */
    var typeName = ""

    /**
     * The list of learning materials
     *
     */
    private lateinit var learningMaterials: List<ObviLin>

    /**
     * The learning materials adapter used for populating the recycler view
     *
     */
    private lateinit var adapter: ObviLinAdapter
    /**
     * When true, the "see more" link is hidden, as the section is already shown in full.
     */
    var expanded = false

    // Methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Binds the view holder
     *
     * @param typeName The name of the type of material that contains the learning materials
     * @param learningMaterials The list of learning materials displayed in the current view holder
     */
    fun bind(typeName: String, learningMaterials: List<ObviLin>, expanded: Boolean =  false) {
        // update the stored properties
        this.typeName = typeName
        // Any change here takes effect only through refresh, which builds a new adapter from this
        // list.
        this.learningMaterials = learningMaterials
        this.expanded = expanded

        // refresh the view
        refresh()
    }

    /**
     * Refreshes the view's content
     */
    fun refresh() {
        // check if we have no learning materials
        if (learningMaterials.isEmpty()) {
            // collapse the view to nothing
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            // An empty section gets zero margins and zero height, so the row stays in the list but
            // takes no space.
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)

            itemView.rootView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindTitle()
            applyColors()
            setupLayoutClick()
            // This must run before setupRecycler, which attaches the lateinit adapter and would
            // throw if it were unset.
            setupAdapter()
            setupRecycler()
        }
    }

    // Override Methods
    // ----------------------------------------------------------------------------------------------------

    override fun onMaterialClick(material: ObviLin) {
        // Materials with the article code open the article screen. Every other code opens the
        // general detail screen without video.
        if(material.content_type?.code == "material.article"){
            //open activity article
            ObviLinArticleDetailActivity.start(activity, material.id)
        }else{
            // A null content_type or code opens the detail with an empty type.
            ObviLinDetailActivity.startWithoutVideo(activity, material.id, material.content_type?.code ?: "")
        }
    }

    // Other Methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Sets up the adapter
     *
     */
    fun setupAdapter() {
        // A new adapter is built on each refresh, so rebinding never shows stale items. Its setup
        // also requires an Activity context.
        adapter = ObviLinAdapter()
        adapter.setup(context, dataManager, learningMaterials)
        // Card taps inside this section come back to onMaterialClick.
        adapter.setClickListener(this)
    }

    /**
     * Sets up click listening for the see more layout
     *
     */
    fun setupLayoutClick() {
        // attach a listener to the layout
        val layout = itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore)
        // typeName is read at click time, so a rebound holder reports its current section.
        layout.setOnClickListener { onLayoutClicked(it) }
    }

    /**
     * Handles the layout getting clicked
     *
     */
    private fun onLayoutClicked(view: View) {
        clickListener.onSeeMoreClick(typeName)
    }

    /**
     * Sets up the recycler view used to display the learning materials
     */
    fun setupRecycler() {
        val recycler = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        // Horizontal and not reversed, so the first material sits at the start edge.
        val manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.layoutManager = manager

        recycler.adapter = adapter
    }

    /**
     * Binds the title label to the view
     */
    fun bindTitle() {
        if(expanded){
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        }else{
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
            if (dataManager.dynamicCardIsEnable){
                // The link text comes from a dictionary key, which depends on whether dynamic
                // cards are enabled.
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }

        val typeLabel = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        // The default locale decides the uppercase form, so the result can differ between devices.
        typeLabel.text = typeName.uppercase(Locale.getDefault())
    }

    /**
     * With dynamic cards the link text is plain gray. Otherwise the text and icon use
     * informationColor, and Color.parseColor throws IllegalArgumentException if that string is not
     * a valid color.
     */
    fun applyColors() {
        // check if we need to apply dynamic template styling
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColor(dataManager.informationColor)
            itemView.findViewById<ImageView>(ViewIds.icSeeMore).setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    // Interfaces
    // ----------------------------------------------------------------------------------------------------

    /**
     * [OnSectionMoreClickListener] is an interface used for section view more button in every section
     */
    interface OnSectionMoreClickListener {
        /**
         * Receives the typeName of the section whose link was tapped.
         */
        fun onSeeMoreClick(namaKNowledge: String)
    }
}
