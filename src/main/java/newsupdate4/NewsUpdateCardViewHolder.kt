/*
 * Shows a titled section card with a horizontal list of news updates and a see-more link, or
 * collapses the card when the list is empty. bind stores the type name and list, then refresh runs
 * the title, colors, see-more listener, a new adapter and the RecyclerView setup in that order.
 * initAdapter has to come before setupRecyclerView, because setupRecyclerView attaches the
 * lateinit adapter field. Taps on see-more go to the CardClickListener passed in by the caller,
 * and labels and colors depend on the data manager's dynamicCardIsEnable flag.
 */
package newsupdate4

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import java.util.Locale

class NewsUpdateCardViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: CardClickListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Takes a single callback with no arguments, so the listener only learns that see-more was
     * tapped on this card.
     */
    interface CardClickListener {
        fun onSeeMore()
    }
    private var typeName: String = ""
    lateinit var adapter: NewsUpdateAdapter
    /**
     * Lateinit, so calling refresh before bind throws UninitializedPropertyAccessException.
     */
    lateinit var newsUpdateList: List<NewsUpdate>

    init {
        // the context is required to be an Activity
        val activity = context as Activity
    }

    fun bind(typeName: String, newsUpdateList: List<NewsUpdate>) {
        this.typeName = typeName;
        this.newsUpdateList = newsUpdateList;
        refresh()
    }

    fun refresh() {
        if (newsUpdateList.isEmpty()) {
            // collapse the card when there is nothing to show
            itemView.rootView.layoutParams.height = 0
        } else {
            // WRAP_CONTENT undoes an earlier collapse to 0 once the list has items again.
            itemView.rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bindTitle()
            bindColors()
            bindSeeMore()
            // Each refresh builds a new adapter over the current list instead of updating the
            // previous one.
            initAdapter()
            setupRecyclerView()
        }
    }

    fun getClickListener(): CardClickListener {
        return clickListener
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    /**
     * Hands the adapter this holder's context, data manager and list before setupRecyclerView
     * attaches it.
     */
    fun initAdapter() {
        adapter = NewsUpdateAdapter()
        adapter.setData(context, dataManager, newsUpdateList)
    }

    fun bindSeeMore() {
        val cardHolder = this
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener {
            onSeeMoreClick(cardHolder, it)
        }
    }

    private fun onSeeMoreClick(holder: NewsUpdateCardViewHolder, v: View?) {
        holder.getClickListener().onSeeMore()
    }

    fun setupRecyclerView() {
        // Scrolls horizontally in normal item order, not reversed.
        val llManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        val recyclerView: RecyclerView = itemView.findViewById(ViewIds.rvNewsUpdate)
        recyclerView.layoutManager = llManager
        recyclerView.adapter = adapter
    }

    fun bindTitle() {
        // The link text comes from the dictionary: "view_all" when dynamic cards are enabled,
        // "see_more" otherwise.
        if (getDataManager().dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                getDataManager().getDict("view_all");
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                getDataManager().getDict("see_more");
        }
        val tvTitle: TextViewCustom = itemView.findViewById(ViewIds.tvTitle);
        // Uppercases with the default locale, so a type name of "news" shows as "NEWS".
        tvTitle.text = typeName.uppercase(Locale.getDefault());
    }

    fun bindColors() {
        // With dynamic cards the link text uses the gray color resource and the icon keeps its
        // tint; otherwise both take informationColor, parsed by Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        if (getDataManager().dynamicCardIsEnable) {
            setTextColorRes(
                itemView.findViewById(ViewIds.tvSeeMore),
                R.color.gray
            )
        } else {
            setTextColor(itemView.findViewById(ViewIds.tvSeeMore), getDataManager().informationColor)
            itemView.findViewById<ImageView>(ViewIds.imgSeeMore)
                .setColorFilter(
                    Color.parseColor(getDataManager().informationColor)
                )
        }
    }
}
