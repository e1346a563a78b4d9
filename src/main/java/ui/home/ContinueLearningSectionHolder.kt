/*
 * Binds the home-screen section that holds the continue-learning carousel, collapsing it to zero
 * height when the list is empty. bind stores the section title and list, then updateVisibility
 * either collapses the item view or restores its saved height and calls showList. showList hides
 * the skeleton layout, sets the uppercased title, and attaches a fresh ContinueLearningAdapter to
 * a horizontal RecyclerView.
 */
package ui.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.blcp.R
import java.util.ArrayList
import java.util.Locale

class ContinueLearningSectionHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private var typeName: String = ""
    /**
     * Remembers the last non-zero height so a collapsed section can return to it; starts as
     * WRAP_CONTENT.
     */
    private var sectionHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private lateinit var continueLearningList: ArrayList<ContinueLearning>
    private lateinit var adapter: ContinueLearningAdapter
    /**
     * Evaluated at construction, so the context passed in must be an Activity or the holder cannot
     * be created.
     */
    private val activity = context as Activity

    fun bind(
        typeNameItem: String,
        mContinueLearningList: ArrayList<ContinueLearning>
    ) {
        typeName = typeNameItem
        continueLearningList = mContinueLearningList
        updateVisibility()
    }

    /**
     * Needs bind to have run first, since continueLearningList is lateinit.
     */
    fun updateVisibility() {
        if (continueLearningList.isEmpty()) {
            // Collapse the whole section when there is nothing to continue
            val layoutParams = itemView.layoutParams
            // A height of 0 is never saved, so collapsing twice keeps the earlier height, for
            // example WRAP_CONTENT, for the next restore.
            if (layoutParams.height != 0) sectionHeight = layoutParams.height
            layoutParams.height = 0
            // This branch reads layoutParams without a null check, so it needs the view to already
            // have layout params.
            itemView.layoutParams = layoutParams
        } else {
            itemView.layoutParams?.let {
                it.height = sectionHeight
                itemView.layoutParams = it
            }
            // The carousel is rebuilt only when there are items to show.
            showList()
        }
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getTypeName(): String {
        return typeName
    }

    fun showList() {
        with(itemView) {
            val layoutSkeleton = findViewById<LinearLayout>(R.id.layoutSkeleton)
            layoutSkeleton.visibility = View.GONE

            val txtTitle = findViewById<TextViewCustom>(R.id.tvTitle)
            txtTitle.text = getTypeName().uppercase(Locale.getDefault())

            // A new adapter is built on every call and handed the current list, replacing any
            // adapter set before.
            adapter = ContinueLearningAdapter()
            // itemView.context is used here, and setup casts it to Activity.
            adapter.setup(itemView.context,getDataManager(),continueLearningList)

            val svContinueLearning = findViewById<RecyclerView>(R.id.rvContinueLearning)
            svContinueLearning.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            svContinueLearning.adapter = adapter
        }
    }
}
