/*
 * Fills one RecyclerView course card from a Course and the DataManager's colours, dictionary text
 * and flags. bind looks up each child view by id and sets the image, the type icon and label
 * tinted with contentCourseColor, the category, name, provider and duration, and the review and
 * free-price sections. It then installs a click listener that passes the course to the
 * OnCourseClickListener. Because holders are reused, each optional section is shown or hidden and
 * the category is cleared on every bind, so nothing from a previously bound course remains.
 */
package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.hrd.util.LabelUtils

class CourseCardViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
): RecyclerView.ViewHolder(itemView) {

    /**
     * Binds the view holder
     *
     * @param course The course used to populate the view holder
     */
    fun bind(course: Course, clickListener: OnCourseClickListener) {

        // Reads the context from the item view rather than from the constructor argument.
        val context = itemView.context

        val labelTextView = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
        val label = course.label
        FileIconUtil.bindStatusLabel(context, dataManager, labelTextView, label)

        itemView.findViewById<ImageView>(ViewIds.imgItem).loadImage (
            course.image
        )

        itemView.findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground (
            course.image
        )

        val courseIcon = itemView.findViewById<ImageView>(ViewIds.icContentType)
        courseIcon.loadImageResource(R.drawable.ic_v2_course)
        // Color.parseColor throws IllegalArgumentException if contentCourseColor is not a
        // parseable colour string.
        courseIcon.setColorFilter(Color.parseColor(dataManager.contentCourseColor))

        val courseType = itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
        courseType.setTextColor(dataManager.contentCourseColor)
        // The double-bang throws NullPointerException when content_type or its code is null.
        courseType.text = dataManager.getDict(course.content_type?.code!!)

        val courseCategory = course.category?.name
        // When the category is missing or blank, the category text is cleared.
        if(!courseCategory.isNullOrBlank()) {
            val categoryTextView = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            categoryTextView.text = LabelUtils().withBullet(courseCategory)
        } else {
            // Clearing is needed so a recycled card does not keep the category of the course it
            // showed before.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        val courseName = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
        courseName.text = course.name

        val courseProvider = itemView.findViewById<TextViewCustom>(ViewIds.tvProvider)
        val serviceName = LabelUtils().formatByText(course.provider?.name, dataManager)
        courseProvider.text = serviceName

        val priceBelowTitleTextView = itemView.findViewById<TextViewCustom>(ViewIds.tvPriceBelowTitle)
        priceBelowTitleTextView.visibility = View.GONE

        val infoIcon = itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo)
        infoIcon.loadImageResource(R.drawable.ic_v2_total_time)

        val courseTime = itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo)
        // A null duration is shown as 0.
        val courseDuration = course.duration?.toInt() ?: 0
        courseTime.text = LabelUtils().formatExpiryTime(courseDuration, dataManager)

        // A null is_review throws NullPointerException here.
        val courseRate = course.is_review!!
        if(courseRate){
            itemView.findViewById<View>(ViewIds.layoutReview).visibility = View.VISIBLE

            val ratingIcon = itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview)
            ratingIcon.loadImageResource(R.drawable.ic_v2_rating)
            ratingIcon.setColorFilter(itemView.resources.getColor(R.color.colorStar))

            val courseScore = itemView.findViewById<TextViewCustom>(ViewIds.tvScore_layoutReview)
            // Either a null review or a null score shows "0".
            courseScore.text = course.review?.score?.toString() ?: "0"
            courseScore.setTextColor(courseScore.resources.getColor(R.color.colorStar))

            val courseReviewCount = itemView.findViewById<TextViewCustom>(ViewIds.tvCount_layoutReview)
            courseReviewCount.text = LabelUtils().wrapInParentheses(course.review?.count?.toString() ?: "0")
        } else {
            itemView.findViewById<View>(ViewIds.layoutReview).visibility = View.GONE
        }

        // Hidden first so the free badge appears only when the check below passes.
        itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE

        // Replaced on every bind, so a recycled card reports the course it currently shows.
        itemView.setOnClickListener { onCourseCardClicked(clickListener, course, it) }

        // A null discount_price never equals 0f, so such a course is not marked free even when
        // explore is enabled.
        if (dataManager.configExploreisEnable && course.discount_price == 0f) {
            val free = itemView.findViewById<View>(ViewIds.layoutPrice)
            free.visibility = View.VISIBLE
            free.findViewById<TextViewCustom>(ViewIds.tvPrice).visibility = View.GONE
            free.findViewById<TextViewCustom>(ViewIds.tvFree).visibility = View.VISIBLE
            free.findViewById<TextViewCustom>(ViewIds.tvFree).text = dataManager.getDict("free")
        } else {
            itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE

        }

    }

    /**
     * Handles the user click the course card
     *
     * @param clickListener The click listener provided by the adapter
     * @param course The course content associated with the course card
     * @param view The view assiated with the card clicked
     */
    private fun onCourseCardClicked(clickListener: OnCourseClickListener, course: Course, view: View) {
        clickListener.onCourseClick(course)
    }

    // Interfaces
    // ------------------------------------------------------------------------------------------

    interface OnCourseClickListener {
        /**
         * Receives the Course that was bound to the clicked card.
         */
        fun onCourseClick(course: Course)
    }
}
