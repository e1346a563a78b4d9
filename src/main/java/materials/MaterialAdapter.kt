/*
 * Shows a list of materials in a RecyclerView, with every row built as a MaterialLockedViewHolder.
 * Callers must call setup, then setClickListener, before the list creates any rows, because the
 * context, data manager and click listener are read from lateinit fields when rows are created and
 * bound. setSelectedMaterial and setSlot are optional; until they are called, bind gets null for
 * them. The adapter passes its shared course context, read-only flag and mode to each holder, and
 * sets each row's bottom margin when it is bound.
 */
package materials

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.material.slots.MaterialLockedViewHolder
import app.material.slots.MaterialSlotAdapter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DimensionUtils

class MaterialAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager

    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null

    private var selectedMaterial: Material? = null
    private lateinit var clickListener: MaterialSlotAdapter.SlotClickListener
    private var slot: Slot? = null

    private var materials = arrayListOf<Material>()
    private var isReadOnly = false
    private var mode: Int = 0

    private var itemCount = 0

    fun setup(context: Context,
              dataManager: DataManager,
              classes: Classes?,
              course: Course?,
              onboard: Onboard?,
              learningPath: LearningPath?,
              materials: ArrayList<Material>,
              isReadOnly: Boolean = false,
              mode: Int = 0) {

        this.context = context
        // Requires an Activity context, since the cast throws ClassCastException for any other
        // Context.
        this.activity = context as Activity
        this.dataManager = dataManager
        this.classes = classes
        this.course = course
        this.onboard = onboard
        this.learningPath = learningPath
        this.materials = materials
        this.isReadOnly = isReadOnly
        this.mode = mode
        // The count is taken once here, so later changes to the list are not shown until setup is
        // called again.
        this.itemCount = materials.size
    }

    fun setClickListener(clickListener: MaterialSlotAdapter.SlotClickListener) {
        this.clickListener = clickListener
    }

    fun setSelectedMaterial(selectedMaterial: Material) {
        this.selectedMaterial = selectedMaterial
    }

    fun setSlot(slot: Slot) {
        this.slot = slot
    }

    /**
     * Returns the size recorded by setup, not the list's current size.
     */
    override fun getItemCount(): Int { return itemCount }

    /**
     * Only MaterialLockedViewHolder rows are bound. Each one gets the item count so it can tell
     * where it sits in the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MaterialLockedViewHolder ->
                holder.bind(materials[position], selectedMaterial, slot, itemCount)
        }

        // The last item and onboard / learning path lists get no bottom margin
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The 8 dp margin is set first on every bind because holders are recycled. A holder that
        // was last before would otherwise keep its zero margin at a new position. With 3 items,
        // positions 0 and 1 keep 8 dp and position 2 gets 0.
        DimensionUtils.setMarginsDp(context, params, 0, 0,0, 8, holder.itemView)
        if (position == itemCount - 1) {
            DimensionUtils.setMarginsDp(context, params, 0, 0,0, 0, holder.itemView)
        }

        // This check runs last, so it overrides both cases above for every row.
        if (onboard != null || learningPath != null) {
            DimensionUtils.setMarginsDp(context, params, 0, 0,0, 0, holder.itemView)
        }
    }

    /**
     * viewType is ignored, so every row uses the same holder and layout. This call throws if
     * setClickListener has not been called first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaterialLockedViewHolder(
            parent.context, parent.inflateView(R.layout.view_recyclerview_identification),
            dataManager,
            classes,
            course,
            onboard,
            learningPath,
            isReadOnly,
            mode,
            clickListener)
    }
}
