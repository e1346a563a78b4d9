/*
 * Binds one Course into a list row of a RecyclerView and reports taps to the holder's own
 * OnCourseClickListener. bind fills the image, status label, name, view count and review section
 * from the course, with DataManager supplying colors and dictionary text and ChoiceFormatter
 * phrasing counts. The steps match CourseGridHolder, except that the review section follows
 * is_review, the enabled layout is a RelativeLayout, and the label color is logged.
 */
package app.ui.adapter2

import logging.Logger
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.LabelUtils

class CourseListHolder(context: Context, itemView: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    interface OnCourseClickListener {
        fun onCourseClick(course: Course)
    }

    fun getDataManager(): DataManager = dataManager

    private fun onItemClick(
        clickListener: OnCourseClickListener,
        mCourse: Course,
        view: View
    ) {
        clickListener.onCourseClick(mCourse)
    }

    fun bind(mCourse: Course, clickListener: OnCourseClickListener) = with(itemView) {
        val imgItem = findViewById<ImageView>(R.id.imgItem)
        loadImage(imgItem, mCourse.image)
        // Shown and styled for any non-null label, then hidden again below when it is "no_label".
        // Moving the hide check above this block would leave "no_label" visible.
        mCourse.label?.let {
            val labelContent = LabelUtils().createContentLabel(context, getDataManager(), it)
            findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.VISIBLE
            findViewById<TextViewCustom>(R.id.tvStatusLabel).text = labelContent.label
            // Logs the resolved label color on every bind that has a label.
            Logger.log("labelUtilColor${labelContent.color}")
            findViewById<RelativeLayout>(R.id.layoutStatus).setGradientColor(labelContent.color)
        }
        if (mCourse.label == null || mCourse.label == "no_label") {
            findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.GONE
        }

        findViewById<TextViewCustom>(R.id.tvName).text = mCourse.name
        findViewById<android.widget.ImageView>(R.id.icViews).setColorFilter(
            Color.parseColor(getDataManager().informationColor)
        )
        findViewById<TextViewCustom>(R.id.tvViews).setTextColor(getDataManager().informationColor)
        // The "views" dictionary entry and count_view go to ChoiceFormatter together.
        findViewById<TextView>(R.id.tvViews).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("views"), mCourse.count_view)

        findViewById<TextViewCustom>(R.id.tvReviewDisable).text = getDataManager().getDict("review_is_disable")
        // is_review!! throws when the flag is null. A true flag also needs review and its score to
        // be non-null, or review!! or score!! throws.
        if (mCourse.is_review!!) {
            findViewById<RelativeLayout>(R.id.layoutReviewEnable).visibility = View.VISIBLE
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewDisable).visibility = View.GONE
            findViewById<RatingBar>(R.id.ratingReview).rating = mCourse.review!!.score!!
            findViewById<TextViewCustom>(R.id.tvReviews).text = ChoiceFormatter.formatChoice(
                getDataManager().getDict("reviews"),
                mCourse.review!!.count
            )
        } else {
            findViewById<RelativeLayout>(R.id.layoutReviewEnable).visibility = View.GONE
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewDisable).visibility = View.VISIBLE
        }
        // Set anew on each bind, so a recycled row reports the course it now shows.
        setOnClickListener { view ->
            onItemClick(
                clickListener,
                mCourse, view
            )
        }
    }
}
