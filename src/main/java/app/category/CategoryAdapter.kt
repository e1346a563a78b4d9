/*
 * Adapter for a horizontal list of category cards. populate supplies the context, data manager and
 * categories, and setClickListener supplies the click target; RecyclerView then creates
 * CategoryViewHolder cards and binds each one to its category. populate must run before the
 * adapter is attached, because creating and binding views reads the fields it sets.
 */
package app.category

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.util.DimensionUtils

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mCategoryList: List<Category>
    private lateinit var clickListener: CategoryViewHolder.OnCategoryClickListener
    /**
     * Stays 0 until populate runs, so RecyclerView asks for no views before the list and data
     * manager exist.
     */
    private var itemCount: Int = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    fun populate(context: Context, dataManager: DataManager, categoryList: List<Category>) {
        this.context = context
        // Throws ClassCastException if the context is not an Activity.
        setActivity(context as Activity)
        this.mDataManager = dataManager
        mCategoryList = categoryList
        itemCount = categoryList.size
    }

    fun setClickListener(clickListener: CategoryViewHolder.OnCategoryClickListener) {
        this.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CategoryViewHolder) {
            val category = mCategoryList[position]

            // clickListener is lateinit, so setClickListener must be called before the first bind
            // or this throws.
            viewHolder.bind(category, clickListener)

            val params = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setItemMargins(context, params, viewHolder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflateView(parent, R.layout.view_card_category_half)

        return CategoryViewHolder(parent.context, view, mDataManager)
    }
}
