/*
 * Robolectric test of the filter screen's option row. FilterAdapter gets one Level filter with
 * options 5 Basic and 9 Advanced, a saved-choice map holding level to 9, and a listener that
 * records each optionId and paramName pair it is sent.
 */
package app.filter

import android.app.Activity
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.util.dataManagerWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterAdapterTest {

    /** The filter screen's option row: the saved choice comes back selected, and "all" is sent as "-1" (the key is dropped). */
    @Test
    fun optionRowRestoresTheSavedChoiceAndSendsAllAsMinusOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val levels = Filter(name = "Level", param = "level",
            option_list = arrayListOf(Filter.Option(5, "Basic"), Filter.Option(9, "Advanced")))
        val sent = mutableListOf<Pair<String, String>>()
        val adapter = FilterAdapter()
        // The saved-choice map is keyed by the filter's param, level, and holds "9" as a string,
        // which has to match option id 9 for Advanced to come back selected.
        adapter.setData(activity, dataManagerWith(), arrayListOf(levels), null, null, hashMapOf<String, Any>("level" to "9"), hashMapOf())
        adapter.setListener(object : FilterAdapter.OnFilterSelectListener {
            override fun onCategorySelected(level1Id: Int?, level2Id: Int?, level3Id: Int?, level4Id: Int?) {}
            override fun onContentTypeSelected(contentTypeId: String) {}
            override fun onOptionSelected(optionId: String, paramName: String) { sent += optionId to paramName }
            override fun onOrderingSelected(position: Int, ordering: String) {}
        })

        val holder = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0)
        // Position 1 is bound, and the spinner read below comes from that row's view.
        adapter.onBindViewHolder(holder, 1)
        val spinner = holder.itemView.findViewById<Spinner>(R.id.sp_filter)

        // Three entries for two options: one entry sits ahead of Basic and Advanced, at position
        // 0, and that entry stands for all.
        assertEquals(3, spinner.adapter.count)
        assertEquals("Advanced", spinner.selectedItem)
        // Selecting position 0 must send "-1" with param level.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0)
        assertEquals("-1" to "level", sent.last())
    }
}
