/*
 * Builds the material section for one session and starts right away, because init calls bind. At
 * construction it keeps only the session_all and session_list entries whose slot_list is not
 * empty. If both filtered lists are empty, the row is collapsed to zero height. Otherwise it sets
 * the title and attaches a vertical CourseContentAdapter, set up with the class, session counts,
 * filtered materials, flag, position and slot click listener.
 */
package app.material

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.learning.CourseContentAdapter
import app.material.slots.MaterialSlotAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session

class SessionMaterialHolder(
    private val context: Context, itemView: View,
    private val dataManager: DataManager,
    private val classes: Classes,
    private val session: Session,
    private val flag: Boolean,
    private val position: Int,
    private val clickListener: MaterialSlotAdapter.SlotClickListener
) : RecyclerView.ViewHolder(itemView) {
    lateinit var adapter: CourseContentAdapter

    /**
     * The !! throws NullPointerException during construction if the session has no material_data2.
     */
    private val sessionMaterials =
        session.material_data2!!.session_all.filter { mat -> mat.slot_list.isNotEmpty() }

    private val sessionListMaterials =
        session.material_data2!!.session_list.filter { mat -> mat.slot_list.isNotEmpty() }


    init {
        bind()
    }

    fun bind() {
        // Both filtered lists must be empty for the row to collapse; one non-empty list is enough
        // to show it.
        if (sessionMaterials.isEmpty() && sessionListMaterials.isEmpty()) {
            itemView.rootView.layoutParams.height = 0
        } else {
            bindTitle()
            bindAdapter()
            setupRecyclerView()
        }
    }

    fun bindAdapter() {
        // When bindAdapter is reached from bind, at least one list has entries, so the count is 2.
        // The count is 1 only when bindAdapter is called directly with both lists empty.
        val itemCount = if (sessionMaterials.isEmpty() && sessionListMaterials.isEmpty()) 1 else 2

        adapter = CourseContentAdapter()
        // Only the first remaining session_all entry is passed on; null is passed when there is
        // none.
        if (sessionMaterials.isNotEmpty()) {
            adapter.setupWithClasses(
                context, dataManager,
                classes,
                session.material_count_list,
                sessionMaterials[0],
                sessionListMaterials,
                true,
                flag,
                position
            )
        } else {
            adapter.setupWithClasses(
                context, dataManager,
                classes,
                session.material_count_list,
                null,
                sessionListMaterials,
                true,
                flag,
                position)
        }
        adapter.setItemCount(itemCount)
        adapter.setClickListener(clickListener)
    }

    fun setupRecyclerView() {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        // The default LinearLayoutManager gives a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
    }

    fun bindTitle() {
        itemView.findViewById<TextViewCustom>(R.id.material_title).text =
            dataManager.getDict("material")
    }
}
