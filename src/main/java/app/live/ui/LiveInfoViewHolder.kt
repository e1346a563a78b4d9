/*
 * Fills the live item's information panel: content type, an optional category, the content
 * provider, instructor rows and tag chips, with labels taken from mDataManager's dictionary.
 * bind() runs from init, so every view is filled when the holder is built. Taps on the category,
 * the provider and each instructor row go to the private click handlers. These cast the row's
 * context to an Activity and open the matching detail screen with an id. Tag taps go to the
 * supplied listener through TagViewHelper.
 */
package app.live.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadThumb
import app.ui.helpers.loadCircle

class LiveInfoViewHolder(context: Context, itemView: View, val mDataManager: DataManager, val mLive: Live, val tagContentClickListener: TagViewHelper.TagClickListener) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {

        // Requires content_type and its code; if either is null, the !! throws
        // NullPointerException. The code itself is used as a dictionary key.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTypeLive).text = String.format("%s: %s", mDataManager.getDict("content_type"), mDataManager.getDict(mLive.content_type?.code!!))

        // A null category and an empty name are treated the same way: the whole category row is
        // hidden.
        if (!mLive.category?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryTitleLive).text = String.format("%s:", mDataManager.getDict("category"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryNameLive).text = mLive.category?.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryNameLive).setOnClickListener { onCategoryClick(itemView, this, it) }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.linearCategory).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvContentProviderLiveTitle).text = mDataManager.getDict("content_provider")

        itemView.findViewById<ImageView>(ViewIds.imgProvider).loadCircle(mLive.provider?.image)
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentProviderNameLive).text = mLive.provider?.name
        itemView.findViewById<LinearLayout>(ViewIds.linearContentProviderLive).setOnClickListener { onProviderClick(itemView, this, it) }

        // Example: three instructors give a title made of the instructor label followed by (3).
        val totalInstructors = mLive.instructor_list?.size

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitleInstructorLives).text = String.format("%s (%d)", mDataManager.getDict("instructor"), totalInstructors)

        mLive.instructor_list?.let {
            itemView.findViewById<LinearLayout>(ViewIds.linearInstructorListLive).let { linear ->

                it.forEach {
                    // Each instructor gets its own inflated row. No parent is passed, so the row
                    // takes the LinearLayout's default layout params when it is added.
                    val layoutViews = LayoutInflater.from(itemView.context).inflate(R.layout.vh_item_instructors, null, false)
                    layoutViews.findViewById<CircleImageView>(ViewIds.imgInstructor).loadThumb(it.image)
                    layoutViews.findViewById<TextViewCustom>(ViewIds.tvNameInstructor).text = it.name
                    layoutViews.setOnClickListener { view -> onInstructorClick(layoutViews, it, view) }
                    linear.addView(layoutViews)
                }
            }
        } ?: kotlin.run {
            itemView.findViewById<View>(ViewIds.vInstructorsLive).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitleInstructorLives).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.linearInstructorListLive).visibility = View.GONE
        }

        if (!mLive.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitleTagsLive).text = String.format("%s%s", mDataManager.getDict("tag"), ":")
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTagLive).visibility = View.VISIBLE
            // Cleared before adding, so binding again does not duplicate the tag chips.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeAllViews()
            TagViewHelper(itemView.context).addTagContentTags(itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag), mLive.tag_list, mDataManager, tagContentClickListener)
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTagLive).visibility = View.GONE
        }
    }

    private fun onCategoryClick(anchor: View, holder: LiveInfoViewHolder, clicked: View) {
        val activity = anchor.context as Activity
        // A missing category opens the category screen with id 0.
        NewCategoryDetailActivity.startWithCategory(activity, holder.mLive.category?.id ?: 0)
    }

    private fun onProviderClick(anchor: View, holder: LiveInfoViewHolder, clicked: View) {
        val activity = anchor.context as Activity
        // The provider id is turned into a string and then into an Int, with 0 for a missing
        // provider; a non-numeric id would throw NumberFormatException.
        ContentProviderDetailActivity.start(activity, (holder.mLive.provider?.id ?: "0").toString().toInt())
    }

    private fun onInstructorClick(anchor: View, instructor: Instructor, clicked: View) {
        val activity = anchor.context as Activity
        // Uses the instructor captured when this row was built, not a lookup by position.
        InstructorDetailActivity.launcher.start(activity, instructor.id)
    }
}
