/*
 * Row holder that nests a horizontal list of material counts inside one item, creating a fresh
 * MaterialCountAdapter with this holder's context, data manager and materials at construction.
 */
package app.material2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.MaterialCount

class MaterialListViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager, private val materials: List<MaterialCount>?) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: MaterialCountAdapter

    init {
        // setupAdapter must run first, because setupRecyclerView reads the lateinit adapter and
        // would throw if it were still unassigned.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = MaterialCountAdapter()
        adapter.setData(context, dataManager, materials)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_material_count).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.rv_material_count).adapter = adapter
    }
}
