/*
 * A row that holds a nested vertical list of materials and builds its own MaterialAdapter for it.
 * The init block runs setupAdapter before setupRecyclerView, because setupRecyclerView reads the
 * lateinit adapter. The row's position is passed to the adapter as its mode. The data given at
 * construction stays fixed for the life of this holder.
 */
package materials

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material.slots.MaterialSlotAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Onboard

class MaterialListViewHolder(
        private val context: Context,
        itemView: View,
        private val dataManager: DataManager,
        private val classes: Classes?,
        private val course: Course?,
        private val onboard: Onboard?,
        private val learningPath: LearningPath?,
        private val materials: ArrayList<Material>,
        private val isReadOnly: Boolean,
        private val position: Int,
        private val clickListener: MaterialSlotAdapter.SlotClickListener): RecyclerView.ViewHolder(itemView) {

    init {
        // Must run before setupRecyclerView, because that method attaches the adapter created
        // here.
        setupAdapter()
        setupRecyclerView()
    }

    lateinit var adapter: MaterialAdapter
    
    fun setupAdapter() {
        adapter = MaterialAdapter()
        // The position argument fills setup's mode parameter, so the nested rows get this row's
        // position as their mode.
        adapter.setup(
            context,
            dataManager,
            classes,
            course,
            onboard,
            learningPath,
            materials,
            isReadOnly,
            position)

        adapter.setClickListener(clickListener)
    }
    
    fun setupRecyclerView() {
        // The row's layout must contain a RecyclerView with id recyclerView, or findViewById
        // returns null and this line throws.
        itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
