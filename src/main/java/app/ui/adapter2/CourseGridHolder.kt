/*
 * Binds one Course into a grid cell of a RecyclerView and reports taps to a
 * CourseAdapter.OnCourseClickListener. The cell width is fixed once at construction. bind then
 * fills the image, status label, name, view count and review block from the course, taking colors
 * and dictionary text from DataManager and formatting counts through ChoiceFormatter. Each
 * optional section is shown or hidden on every bind because holders are reused.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course3.CourseAdapter
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ScaleState
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.LabelUtils

class CourseGridHolder(context: Context, itemView: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    init {
        // Runs once per holder, so every cell gets the width returned by
        // ScaleState.scaleSize(0.7), whatever course it is later bound to.
        itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.7)
    }

    fun getDataManager(): DataManager = dataManager
    private fun onItemClick(clickListener: CourseAdapter.OnCourseClickListener, mCourse: Course, view: View) {
        clickListener.onCourseClick(mCourse)
    }

    fun bind(mCourse: Course, clickListener: CourseAdapter.OnCourseClickListener) = with(itemView) {
        val imgItem = findViewById<ImageView>(R.id.imgItem)
        loadImage(imgItem, mCourse.image)
        // A non-null label is first shown and styled. The check below then hides it again for null
        // or "no_label", so this order must hold.
        mCourse.label?.let {
            val labelContent = LabelUtils().createContentLabel(context, getDataManager(), it)
            findViewById<RelativeLayout>(R.id.layoutStatus).visibility =
                View.VISIBLE
            findViewById<TextViewCustom>(R.id.tvStatusLabel).text = labelContent.label
            findViewById<RelativeLayout>(R.id.layoutStatus).setGradientColor(labelContent.color)
        }
        if (mCourse.label == null || mCourse.label == "no_label") {
            findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.GONE
        }
        findViewById<TextViewCustom>(R.id.tvName).text = mCourse.name
        findViewById<android.widget.ImageView>(R.id.icViews).setColorFilter(
            Color.parseColor(
                getDataManager().informationColor
            )
        )
        findViewById<TextViewCustom>(R.id.tvViews).setTextColor(getDataManager().informationColor)
        // The "views" dictionary entry and count_view are passed together to ChoiceFormatter.
        findViewById<TextView>(R.id.tvViews).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("views"), mCourse.count_view)

        findViewById<TextViewCustom>(R.id.tvReviewDisable).text = getDataManager().getDict("review_is_disable")
        // Here the review block depends only on review being non-null; a non-null review with a
        // null score throws at score!!.
        if (mCourse.review != null) {
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewEnable).visibility = View.VISIBLE
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewDisable).visibility = View.GONE
            findViewById<RatingBar>(R.id.ratingReview).rating = mCourse.review!!.score!!
            findViewById<TextViewCustom>(R.id.tvReviews).text = ChoiceFormatter.formatChoice(
                getDataManager().getDict("reviews"),
                mCourse.review!!.count
            )
        } else {
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewEnable).visibility = View.GONE
            findViewById<android.widget.LinearLayout>(R.id.layoutReviewDisable).visibility = View.VISIBLE
        }
        // Replaced on every bind, so a tap reports the course bound last.
        setOnClickListener { view ->
            onItemClick(
                clickListener,
                mCourse, view
            )
        }
    }
}
