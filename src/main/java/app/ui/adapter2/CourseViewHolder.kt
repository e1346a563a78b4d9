/*
 * Fills one reusable list row from a Course. bindCourse first hides the price, status and info
 * views so that a recycled row starts empty. It then sets the image, an optional status label, the
 * type and category, the name, the provider, the duration, a review summary and a free badge, and
 * shows each one only when the course data calls for it. Colors and dictionary text come from
 * DataManager. A tap on the row goes through onCourseClicked to the caller's
 * CourseAdapter.OnCourseClickListener, carrying the course bound last.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.course3.CourseAdapter
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setIcon
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.LabelUtils
import ui.view.setTextColor as setTextColorInt

class CourseViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * Supplies the dictionary lookups (getDict), the course content color and the explore config
     * flag read during binding.
     */
    val dataManager: DataManager = mDataManager

    /**
     * Hands only the course to the listener. The tapped view is received but not passed on.
     */
    private fun onCourseClicked(
        clickListener: CourseAdapter.OnCourseClickListener,
        mCourse: Course,
        view: View?
    ) {
        clickListener.onCourseClick(mCourse)
    }

    /**
     * Call this on every bind. Each call replaces the row's click listener, so a tap always
     * reports the course from the latest call.
     */
    fun bindCourse(
        mCourse: Course,
        clickListener: CourseAdapter.OnCourseClickListener
    ) {
        with(itemView) {
            // Reset these views first. Later branches only turn some of them back on, so a
            // recycled row would otherwise keep views from an earlier course.
            findViewById<View>(R.id.layoutPrice).visibility = View.GONE
            findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layoutInfo).visibility = View.GONE
            findViewById<TextViewCustom>(R.id.tvInfo).visibility = View.GONE
            findViewById<TextViewCustom>(R.id.tvDescription).visibility = View.GONE

            findViewById<ImageView>(R.id.imgItem).loadImage(mCourse.image)

            // TextUtils.isEmpty treats null as empty, so the label!! below is reached only with a
            // non-empty label.
            if (!TextUtils.isEmpty(mCourse.label)) {
                findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
                findViewById<TextViewCustom>(R.id.tvStatus).text = dataManager.getDict(mCourse.label)

                val labelFlag = LabelUtils().createContentLabel(context, dataManager, mCourse.label!!)
                findViewById<TextViewCustom>(R.id.tvStatus).text = labelFlag.label

                // The "content_label_full" label gets white text on a background tinted with the
                // label color. Every other label keeps its background and uses the label color for
                // its text. Color.parseColor throws IllegalArgumentException if that color string
                // cannot be parsed.
                if (mCourse.label == "content_label_full"){
                    findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                    findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTint(labelFlag.color)
                }else{
                    findViewById<TextViewCustom>(R.id.tvStatus).setTextColorInt(Color.parseColor(labelFlag.color))
                }
            }

            findViewById<ImageView>(R.id.icType_layoutType).setIcon(R.drawable.ic_v2_course)
            (findViewById<ImageView>(R.id.icType_layoutType)).setColorFilter(Color.parseColor(dataManager.contentCourseColor))
            findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(dataManager.contentCourseColor)

            // Both branches set the type text from content_type.code!!, so a null content_type
            // throws. They differ only in whether the bulleted category line is shown.
            if (!mCourse.category?.name.isNullOrBlank()) {
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mCourse.content_type?.code!!)
                findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
                findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(mCourse.category?.name)
            } else {
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mCourse.content_type?.code!!)
                findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
            }

            findViewById<TextViewCustom>(R.id.tvName).text = mCourse.name

            findViewById<ImageView>(R.id.imgProvider).loadCircle(mCourse.provider?.image)
            findViewById<TextViewCustom>(R.id.tvProvider).text = mCourse.provider?.name
            findViewById<ImageView>(R.id.icInfo_layoutInfo).setIcon(R.drawable.ic_v2_total_time)
            findViewById<ConstraintLayout>(R.id.layoutInfo).visibility = View.VISIBLE

            // A null duration becomes 0. Zero or negative values show the "no_expiry" dictionary
            // text instead of a formatted time.
            if ((mCourse.duration?.toInt() ?: 0) > 0) {
                findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo).text =
                    LabelUtils().formatExpiryTime(mCourse.duration?.toInt() ?: 0, dataManager)
            } else {
                findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
            }

            // is_review!! throws when is_review is null. When it is true, the review divider and
            // score block are shown.
            if (mCourse.is_review!!) {
                findViewById<View>(R.id.viewReview).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutReview).visibility = View.VISIBLE
                // A missing review or score shows "0" rather than leaving the previous row's
                // value.
                if (mCourse.review?.score == null) {
                    findViewById<TextViewCustom>(R.id.tvReviewScore).text = "0"
                } else {
                    findViewById<TextViewCustom>(R.id.tvReviewScore).text = mCourse.review!!.score.toString()
                }

                // Wraps the count in parentheses, so a count of 12 gives "(12)" and a missing
                // count gives "(0)".
                findViewById<TextViewCustom>(R.id.tvReviewCount).text =
                    String.format("(%s)", (mCourse.review?.count ?: 0).toString())
            } else {
                findViewById<View>(R.id.viewReview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutReview).visibility = View.GONE
            }

            // The free badge needs both the explore flag and a discount_price of exactly 0f. A
            // null discount_price fails the comparison and hides the price layout. Inside the
            // layout the regular price is hidden and the discount slot shows the "free" text.
            if (dataManager.configExploreisEnable && mCourse.discount_price == 0f) {
                val layoutPrice = findViewById<View>(R.id.layoutPrice)
                layoutPrice.visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).visibility = View.GONE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvDiscountPrice).visibility = View.VISIBLE
                layoutPrice.findViewById<TextViewCustom>(R.id.tvDiscountPrice).text = dataManager.getDict("free")
            } else {
                findViewById<View>(R.id.layoutPrice).visibility = View.GONE
            }

            // The lambda captures this call's course, which is why the listener is set again on
            // each bind.
            setOnClickListener { view: View? ->
                onCourseClicked(
                    clickListener,
                    mCourse,
                    view
                )
            }
        }
    }
}
