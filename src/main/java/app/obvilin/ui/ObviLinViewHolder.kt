/*
 * Fills the detail section of an obviLin: material type, category, tags, content provider and
 * instructors, with each label taken from DataManager's dictionary. Sections with no data are
 * hidden with GONE. Category, provider and each instructor are clickable and open their detail
 * activities, casting a view's context to Activity. Tag taps go to the given
 * LearningTagClickListener through TagViewHelper.
 */
package app.obvilin.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadCircle
import app.ui.helpers.loadThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Binds once, from init, so the holder shows only the obviLin it was built with; a
 * different item needs a new holder.
 */
class ObviLinViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val obviLin: ObviLin,
    val tagClickListener: TagViewHelper.LearningTagClickListener

) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * This is wired only when category is non-null, so the non-null assertion holds for the
     * listener set in bindViews.
     */
    private fun onCategoryClick(itemView: View, holder: ObviLinViewHolder, it: View?) {
        NewCategoryDetailActivity.startWithCategory(
            itemView.context as Activity,
            holder.obviLin.category!!.id
        )
    }

    /**
     * A missing provider id falls back to "0", so the provider screen then opens with id 0. The id
     * passes through its string form before toInt.
     */
    private fun onProviderClick(itemView: View, holder: ObviLinViewHolder, it: View?) {
        ContentProviderDetailActivity.start(
            itemView.context as Activity,
            (holder.obviLin.provider?.id ?: "0").toString().toInt()
        )
    }

    /**
     * Receives the inflated instructor view, so that view's context is the one cast to Activity.
     */
    private fun onInstructorClick(itemView: View, instructor: Instructor, it: View?) {
        InstructorDetailActivity.launcher.start(
            itemView.context as Activity,
            instructor.id
        )
    }

    init {
        bindViews()
    }

    fun bindViews() {
        with(itemView) {
            // A "video.video" item of type 2 shows the external_video label. Every other item
            // shows the dictionary text keyed by its content type code, which must then be
            // non-null.
            if (this@ObviLinViewHolder.obviLin.content_type?.code == "video.video" && this@ObviLinViewHolder.obviLin.type == 2) {
                findViewById<TextViewCustom>(ViewIds.tvMaterialType).text = String.format(
                    "%s: %s",
                    dataManager.getDict("material_type"),
                    dataManager.getDict("external_video")
                )
            } else {
                findViewById<TextViewCustom>(ViewIds.tvMaterialType).text = String.format(
                    "%s: %s",
                    dataManager.getDict("material_type"),
                    dataManager.getDict(this@ObviLinViewHolder.obviLin.content_type?.code!!)
                )
            }

            // Without a category, the whole category row is hidden and no click is wired.
            if (this@ObviLinViewHolder.obviLin.category != null) {
                findViewById<TextViewCustom>(ViewIds.tvCategoryLabel).text = String.format("%s:", dataManager.getDict("category"))
                findViewById<TextViewCustom>(ViewIds.tvCategoryName).text = this@ObviLinViewHolder.obviLin.category.name
                findViewById<TextViewCustom>(ViewIds.tvCategoryName).setOnClickListener {
                    onCategoryClick(
                        itemView,
                        this@ObviLinViewHolder,
                        it
                    )
                }
            } else {
                findViewById<LinearLayout>(ViewIds.llCategory).visibility = View.GONE
            }

            //Tag
            findViewById<TextViewCustom>(ViewIds.tvTagLabel).text = String.format("%s:", dataManager.getDict("tag"))
            // Null and empty tag lists are treated alike: the tag layout is hidden.
            if (this@ObviLinViewHolder.obviLin.tag_list == null || this@ObviLinViewHolder.obviLin.tag_list.isEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
                // Old tag views are cleared before TagViewHelper adds the entries of tag_list into
                // the flexbox.
                findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeAllViews()
                val tagViewHelper = TagViewHelper(itemView.context)
                tagViewHelper.addObviLinTags(
                    findViewById<FlexboxLayout>(ViewIds.layoutItemTag),
                    this@ObviLinViewHolder.obviLin.tag_list,
                    dataManager,
                    tagClickListener
                )
            }

            //Content Provider
            findViewById<TextViewCustom>(ViewIds.tvContentProviderLabel).text = dataManager.getDict("content_provider")
            // An absent provider image is passed as an empty string. The provider row is always
            // shown and clickable, even when provider is null.
            loadCircle(
                findViewById<ImageView>(ViewIds.imgProvider),
                this@ObviLinViewHolder.obviLin.provider?.image ?: ""
            )

            findViewById<TextViewCustom>(ViewIds.tvProviderName).text = this@ObviLinViewHolder.obviLin.provider?.name
            findViewById<LinearLayout>(ViewIds.llProvider).setOnClickListener { onProviderClick(itemView, this@ObviLinViewHolder, it) }

            // With no instructors, the divider, the label and the list are all hidden.
            if (this@ObviLinViewHolder.obviLin.instructor_list == null || this@ObviLinViewHolder.obviLin.instructor_list.isEmpty()) {
                findViewById<View>(ViewIds.vwDivider).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvInstructorLabel).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutInstructorList).visibility = View.GONE
            } else {
                val num = obviLin.instructor_list.size
                // The label carries the count; for example, three instructors give "<instructor>
                // (3)".
                findViewById<TextViewCustom>(ViewIds.tvInstructorLabel).text = String.format(
                    "%s (%d)",
                    dataManager.getDict("instructor"),
                    num
                )
                // Each instructor gets its own inflated row, appended to layoutInstructorList in
                // list order. Each row has a click that opens that instructor by id.
                this@ObviLinViewHolder.obviLin.instructor_list.forEach { instructor ->
                    val view = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.vh_item_instructors, null, false)
                    loadThumb(
                        view.findViewById<CircleImageView>(
                            ViewIds.imgInstructor
                        ),
                        instructor.image
                    )
                    view.findViewById<TextViewCustom>(ViewIds.tvName).text = instructor.name
                    view.setOnClickListener { onInstructorClick(view, instructor, it) }
                    findViewById<LinearLayout>(ViewIds.layoutInstructorList).addView(view)
                }
            }
        }
    }
}
