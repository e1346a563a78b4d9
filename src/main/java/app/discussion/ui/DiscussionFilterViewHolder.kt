/*
 * Binds the discussion list header: a heading with the discussion count and a two-entry spinner
 * that picks the sort order, reporting a changed order through PostListener.onPostTextSubmitted.
 * bindHeader stores the current ordering before building the spinner. Both the spinner's initial
 * selection and the change check read that stored value.
 */
package app.discussion.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import logging.Logger
import app.ui.helpers.setStrokeColorAndFill

class DiscussionFilterViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val postListener: DiscussionAdapter.PostListener
) : RecyclerView.ViewHolder(itemView) {
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * The sort key currently applied; bindHeader sets it before setupSpinner reads it.
     */
    private var ordering = ""
    val items = ArrayList<String>()

    init {
        val activity = context as Activity
    }

    fun bindHeader(count: Int, ordering: String) = with(itemView) {
        this@DiscussionFilterViewHolder.ordering = ordering
        // With count 12 the heading reads as the discussion label followed by (12).
        findViewById<TextViewCustom>(ViewIds.text_view_heading).text = String.format("%s (%d)", dataManager.getDict("discussion"), count)
        findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeColorAndFill(2, "#D7D8D9")
        setupSpinner()
    }


    private fun setupSpinner() = with(itemView) {
        // The list is cleared first so that rebinding does not append the two entries again.
        items.clear()
        items.add(dataManager.getDict(dataManager.getDict("latest_discussion")))
        items.add(dataManager.getDict(dataManager.getDict("top_discussion")))
        adapter = ArrayAdapter(context, R.layout.view_text_spinner, items)
        findViewById<Spinner>(ViewIds.spinner).adapter = adapter
        findViewById<Spinner>(ViewIds.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 maps to -datetime_create and any other position to -count_likes. The
                // key is reported only when it differs from the stored one, so selecting the order
                // already applied triggers no callback.
                val ordering = if (position == 0) "-datetime_create" else "-count_likes"
                if (ordering != this@DiscussionFilterViewHolder.ordering) {
                    Logger.log("onFilterClicked")
                    postListener.onPostTextSubmitted(ordering)
                }
            }
        }
        // Any stored ordering other than -datetime_create, including the initial empty string,
        // selects position 1.
        if (ordering == "-datetime_create") {
            findViewById<Spinner>(ViewIds.spinner).setSelection(0)
        } else {
            findViewById<Spinner>(ViewIds.spinner).setSelection(1)
        }
    }
}
