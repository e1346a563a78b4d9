/*
 * Renders a list row showing a description and a stack of attached material views. When both are
 * empty, it sets the row's root layout height to 0 instead. Either bind method stores the
 * description and material list, registers the holder with the given Lifecycle, then calls
 * refreshVisibility. refreshVisibility sizes the row and runs renderContent and bindSeeMoreButton.
 * renderContent resets the text to four lines and reveals a see-more button once layout reports an
 * ellipsis. It also rebuilds the attachment views, keeping a PlayerController for each audio or
 * video slot so onPause can pause them.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.general.attach

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.util.MaterialHintBinder
import com.talsazo.blcp.R.id as ViewIds
import app.milevik.adapter.PlayerController

class DescriptionAttachViewHolder(
        context: Context,
        itemView: View,
        val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView), LifecycleObserver {

    // <editor-fold desc="Definisi Global Variable">

    private var expanded: Boolean = false
    /**
     * Makes sure the pre-draw listener is attached once per holder; renderContent runs on every
     * bind, so without this flag a recycled holder would pile up listeners.
     */
    private var preDrawListenerAdded: Boolean = false
    private var description: String? = null
    private var materialList: List<Slot>? = null
    /**
     * One controller per audio or video slot from the last render that had materials; only cleared
     * when a new non-empty material list is rendered.
     */
    private var slotViews = ArrayList<PlayerController>()
    /**
     * Set on every bind and read nowhere else in this class; only registration through it matters.
     */
    private lateinit var lifecycle: Lifecycle

    // </editor-fold desc="Definisi Global Variable">

    // <editor-fold desc="Method Binding">

    fun bindCheckList(checkList: CheckList, lifecycle: Lifecycle) {
        materialList = checkList.material_list
        description = checkList.desc

        this.lifecycle = lifecycle
        // Registering lets onPause run when this lifecycle pauses; binding later with another
        // Lifecycle adds the holder there too, without removing it from the earlier one.
        lifecycle.addObserver(this)

        refreshVisibility()
    }

    fun bindInformation(information: Information, lifecycle: Lifecycle) {
        materialList = information.material_list
        description = information.desc

        this.lifecycle = lifecycle
        lifecycle.addObserver(this)

        refreshVisibility()
    }

    fun refreshVisibility() {
        // Example: desc "" and material_list null gives height 0 and an early return, so views
        // from an earlier bind are left untouched.
        if (description.isNullOrEmpty() && materialList.isNullOrEmpty()) {
            this.itemView.rootView.layoutParams.height = 0
            return
        }
        this.itemView.rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        renderContent()
        // setOnClickListener replaces any listener from an earlier bind, so clicks never toggle
        // twice.
        bindSeeMoreButton()
    }

    // </editor-fold desc="Method Binding">

    // <editor-fold desc="Event Listener">

    fun bindSeeMoreButton() {
        this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener {
            // The toggle starts from false on each render, because renderContent resets expanded
            // and maxLines together.
            if (!expanded) {
                expanded = true
                // Animates the maxLines property to 1000 over 100 ms so long text can show fully;
                // the collapse branch returns to 4, the same limit renderContent sets.
                ObjectAnimator.ofInt(this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue), "maxLines", 1000).setDuration(100).start()
                this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_less")
            } else {
                expanded = false
                ObjectAnimator.ofInt(this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue), "maxLines", 4).setDuration(100).start()
                this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
            }
        }
    }

    // </editor-fold desc="Event Listener">

    // <editor-fold desc="Rendering">

    fun renderContent() {
        // Definisi Description.
        this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceTitle).text = dataManager.getDict("description")
        this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
        // Stays hidden until the pre-draw listener finds ellipsized text.
        this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
        expanded = false
        this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).maxLines = 4
        if (description.isNullOrEmpty()) {
            this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).visibility = View.GONE
        } else {
            this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).visibility = View.VISIBLE
        }
        this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).text = description
        // Runs before every draw and returns true so drawing proceeds. It only ever shows the
        // button, relying on renderContent to hide it first. Example: a six-line description with
        // maxLines 4 whose last visible line reports ellipsized characters makes the button
        // visible.
        if (!preDrawListenerAdded) this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).viewTreeObserver.addOnPreDrawListener {
            // Show the "see more" button only when the description is cut off.
            val layout = this.itemView.findViewById<TextViewCustom>(ViewIds.txtPlaceValue).layout
            if (layout != null) {
                val lines = layout.lineCount
                if (lines > 0) {
                    val ellipse = layout.getEllipsisCount(lines - 1)
                    if (ellipse > 0) {
                        this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
                    }
                }
            }
            true
        }
        preDrawListenerAdded = true
        // Color.parseColor throws IllegalArgumentException if the primary color string cannot be
        // parsed.
        this.itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColor(Color.parseColor(dataManager.getPrimaryColor()))

        // Definisi View Material
        this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).removeAllViews()
        if (!materialList.isNullOrEmpty()) {
            // If the new list is empty this is skipped, so earlier controllers stay in the list
            // and are still paused by onPause.
            slotViews.clear()
            materialList!!.forEach { slot ->
                val inflator = LayoutInflater.from(this.itemView.context)
                // Inflated without a parent; the view gets its layout params only when added to
                // the container.
                val view = inflator.inflate(R.layout.view_material, null, false)

                // A null content throws through the !! operator; a null type or an unmatched code
                // adds no view for that slot.
                when (slot.content!!.content_type?.code) {
                    "audio.audio",
                    "video.video" -> {
                        // The same controller is handed to the binder and kept, so onPause reaches
                        // the player it set up.
                        val slotView = PlayerController()
                        MaterialHintBinder(this.itemView.context, dataManager).showMediaHint(view, slot.content!!.content_type?.code!!, slot.content!!, slotView)
                        this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).addView(view)
                        slotViews.add(slotView)
                    }
                    "material.pdf" -> {
                        MaterialHintBinder(this.itemView.context, dataManager).showDocumentHint(view, slot.content!!)
                        this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).addView(view)
                    }
                    "material.image" -> {
                        MaterialHintBinder(this.itemView.context, dataManager).showImageHint(view, slot.content!!.url)
                        this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).addView(view)
                    }
                    "material.weblink" -> {
                        MaterialHintBinder(this.itemView.context, dataManager).showWeblinkHint(view, slot.content!!)
                        this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).addView(view)
                    }
                }
            }
            // Made visible only when materials exist; nothing here sets it back to GONE.
            this.itemView.findViewById<LinearLayout>(ViewIds.vltAttachment).visibility = View.VISIBLE
        }
    }

    // </editor-fold desc="Rendering">

    // <editor-fold desc="Lifecycle Event Listener">

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Pauses every controller collected by the last render with materials.
        if (slotViews.isNotEmpty()) slotViews.forEach { it.pausePlayer() }
    }

    // </editor-fold desc="Lifecycle Event Listener">

}
