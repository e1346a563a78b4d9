/*
 * Draws one titled section of content providers: a header with the title and a "see more" control,
 * above a horizontal RecyclerView fed by a new ContentProviderAdapter. `bind` stores the section
 * data and calls `render`. For an empty list, `render` collapses the root view to zero height;
 * otherwise it restores any remembered height and runs the setup steps. Taps on a provider card
 * return here through `onProviderClick`, which opens the detail screen. Taps on "see more" pass
 * the type name and secondary id to `OnSeeMoreListener`.
 */
package ui.contentprovider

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
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity

class ContentProviderSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val listener: OnSeeMoreListener
) : RecyclerView.ViewHolder(itemView),
    ContentProviderViewHolder.OnProviderClickListener {
    private var typeName: String = ""
    private var secondaryId: String = ""
    private lateinit var providers: List<ContentProvider>
    private var hideSeeMore: Boolean = false
    /**
     * Cast once at construction, so the context passed in must be an Activity or the holder cannot
     * be built.
     */
    private val activity = context as Activity
    private lateinit var adapter: ContentProviderAdapter
    /**
     * Remembers the root height before a collapse so a later non-empty bind can restore it; null
     * means nothing was saved and the height is left alone.
     */
    private var expandedHeight: Int? = null

    fun bind(
        typeName: String,
        providers: List<ContentProvider>,
        hideSeeMore: Boolean
    ) {
        this.typeName = typeName
        this.providers = providers
        this.hideSeeMore = hideSeeMore
        render()
    }

    fun render() {
        if (providers.isEmpty()) {
            // Only a non-zero height is saved, so two empty binds in a row keep the real height:
            // 300 is saved and set to 0, the second empty bind sees 0 and keeps 300, and the next
            // non-empty bind restores 300.
            if (itemView.rootView.layoutParams.height != 0) {
                expandedHeight = itemView.rootView.layoutParams.height
            }
            itemView.rootView.layoutParams.height = 0
        } else {
            expandedHeight?.let { itemView.rootView.layoutParams.height = it }
            setupHeader()
            setupSeeMoreColor()
            setupSeeMoreClick()
            // `setupAdapter` must run before `setupRecycler`, which reads the lateinit adapter.
            setupAdapter()
            setupRecycler()
        }
    }

    fun getListener() = listener

    fun getSecondaryId() = secondaryId

    fun getDataManager() = dataManager

    fun getTypeName() = typeName

    fun isSeeMoreHidden() = hideSeeMore

    fun setupSeeMoreClick() {
        // Setting the listener again on each render replaces the old one, so rebinding does not
        // stack handlers.
        itemView.findViewById<LinearLayout>(ResourceIds.seeMoreClick).setOnClickListener { view ->
            onSeeMoreClick(
                view
            )
        }
    }

    private fun onSeeMoreClick(view: View?) {
        getListener().onSeeMore(
            getTypeName(),
            getSecondaryId()
        )
    }

    fun setupRecycler() {
        itemView.findViewById<RecyclerView>(ResourceIds.cardRecycler).layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        itemView.findViewById<RecyclerView>(ResourceIds.cardRecycler).adapter = adapter
    }

    fun setupHeader() {
        if (isSeeMoreHidden()) {
            itemView.findViewById<LinearLayout>(ResourceIds.seeMoreClick).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ResourceIds.seeMoreClick).visibility = View.VISIBLE
            // see more
            if (!getDataManager().dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).text = getDataManager().getDict("see_more")
            } else {
                itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).text = getDataManager().getDict("view_all")
            }
        }
        // Uses `toUpperCase()` with the default locale, so the case mapping follows the device
        // language.
        itemView.findViewById<TextViewCustom>(ResourceIds.tvSectionTitle).text = getTypeName().toUpperCase()
    }

    fun setupSeeMoreColor() {
        // With dynamic cards on, only the text turns gray and the icon keeps its current tint.
        // Otherwise text and icon both take `informationColor`, which `Color.parseColor` needs as
        // a valid colour string or it throws IllegalArgumentException.
        if (getDataManager().dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSeeMore).setTextColor(getDataManager().informationColor)
            itemView.findViewById<ImageView>(ResourceIds.ivSeeMore).setColorFilter(Color.parseColor(getDataManager().informationColor))
        }
    }

    fun setupAdapter() {
        // A new adapter is built on every render, so each bind fully replaces the cards shown,
        // with no diffing against the old list.
        adapter = ContentProviderAdapter()
        adapter.setData(context, dataManager, providers)
        adapter.setClickListener(this)
    }

    override fun onProviderClick(item: ContentProvider) {
        // The `!!` throws if the tapped provider has no id.
        ContentProviderDetailActivity.start(
            activity,
            item.id!!.toInt()
        )
    }


    interface OnSeeMoreListener {
        fun onSeeMore(typeName: String, secondaryId: String)
    }

}
