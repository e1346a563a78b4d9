/*
 * Shows a list of survey slots as a nested vertical list inside a row. The constructor gives a
 * SurveySlotAdapter the slot list, click listener and display mode, then attaches it to the row's
 * RecyclerView with a LinearLayoutManager.
 */
package app.ui.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.ui3.SurveySlotViewHolder
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import survey2.SurveySlotAdapter

class SurveyViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mSurveyList: ArrayList<SurveySlot>,
    private val surveyClickListener: SurveySlotViewHolder.SurveySlotListener

) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Set in setupAdapter, which init calls before setupRecyclerView reads it.
     */
    private lateinit var adapter: SurveySlotAdapter

    init {
        (context as Activity?)?.let { parent ->

            setupAdapter()

            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = SurveySlotAdapter()

        adapter.setData(context, mDataManager, mSurveyList, 990)


        adapter.setClickListener(surveyClickListener)

        // The display mode is set before the adapter is attached, so the first layout pass already
        // uses it.
        adapter.setDisplayMode(999)

    }

    fun setupRecyclerView() {
        itemView.run {

            findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)
                // The qualified this selects the holder's adapter, not the RecyclerView property
                // of the same name.
                adapter = this@SurveyViewHolder.adapter
            }

        }
    }
}
