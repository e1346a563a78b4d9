/*
 * Binds one Course into a detail row of a RecyclerView and reports taps to an
 * OnCourseClickListener. bind looks up each child of itemView and fills it from the course.
 * DataManager supplies dictionary text, configured colors and the explore flag, while LabelUtils
 * and SlotHelper format the labels. Because holders are reused, optional sections such as the
 * review block and the price badge are set to visible or gone on each bind, so state from an
 * earlier course does not linger.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper

class CourseDetailHolder(context: Context, itemView: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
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

    /**
     * Inside with(itemView), context is the item view's context, since the constructor parameter
     * is not stored as a property. A null content_type, a null code or a null is_review throws
     * during bind.
     */
    fun bind(mCourse: Course, clickListener: OnCourseClickListener) = with(itemView) {
        val manager = getDataManager()
        val tvStatus = findViewById<TextViewCustom>(R.id.tvStatus)
        SlotHelper.bindStatusLabel(context,manager,tvStatus,mCourse.label)
        val imgItem = findViewById<ImageView>(R.id.imgItem)
        loadImage(imgItem, mCourse.image)
        val imgItemBackground = findViewById<ImageView>(R.id.imgItemBackground)
        loadDominantColorBackground(imgItemBackground, mCourse.image)


        val imgContentType = findViewById<ImageView>(R.id.icContentType)
        imgContentType.loadImageResource(R.drawable.ic_v2_course)
        imgContentType.setColorFilter(Color.parseColor(getDataManager().contentCourseColor))
        val tvContentTytpe = findViewById<TextView>(R.id.tvContentType)
        tvContentTytpe.setTextColor(getDataManager().contentCourseColor)
        // The content type code is used as a dictionary key for the visible label.
        tvContentTytpe.text = manager.getDict(mCourse.content_type?.code!!)
        // A null or blank category name clears tvCategory's text.
        if (!mCourse.category?.name.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvCategory).text = LabelUtils().withBullet(mCourse.category?.name)
        } else {
            findViewById<TextView>(R.id.tvCategory).text = ""
        }
        findViewById<TextViewCustom>(R.id.tvName).text = mCourse.name
        findViewById<TextView>(R.id.tvProvider).text = LabelUtils().formatByText(mCourse.provider?.name, getDataManager())
        findViewById<TextViewCustom>(R.id.tvInfoTitle).visibility = View.GONE

        val imgItemDuration = findViewById<ImageView>(R.id.icInfo_layoutInfo)
        imgItemDuration.loadImageResource(R.drawable.ic_v2_total_time)
        // A null duration is formatted as 0, and toInt truncates a fractional value, so 90.7
        // becomes 90.
        findViewById<TextView>(R.id.tvDuration).text = LabelUtils().formatExpiryTime(mCourse.duration?.toInt() ?: 0, getDataManager())


        // Only is_review decides whether the block shows; a null review still shows score and
        // count as "0".
        if (mCourse.is_review!!) {
            findViewById<View>(R.id.layoutReview).visibility = View.VISIBLE
            val imgReview = findViewById<ImageView>(R.id.icReview_layoutReview)
            imgReview.loadImageResource(R.drawable.ic_v2_rating)
            imgReview.setColorFilter(resources.getColor(R.color.colorStar))
            findViewById<TextViewCustom>(R.id.tvReviewScore).text =mCourse.review?.score?.toString() ?: "0"
            findViewById<TextViewCustom>(R.id.tvReviewScore).setTextColor(resources.getColor(R.color.colorStar))
            findViewById<TextView>(R.id.tvReviewCount).text =
                LabelUtils().wrapInParentheses(mCourse.review?.count?.toString() ?: "0")
        } else {
            findViewById<View>(R.id.layoutReview).visibility = View.GONE
        }

        findViewById<View>(R.id.layoutPrice).visibility = View.GONE
        // The listener is replaced on every bind, so a tap always reports the course bound last.
        setOnClickListener { view ->
            onItemClick(
                clickListener,
                mCourse, view
            )
        }


        // The price block appears only when the explore config is on and discount_price is exactly
        // 0.0f. In that case tvPrice is hidden and tvFree shows the "free" dictionary entry; any
        // other price leaves the block gone.
        if(getDataManager().configExploreisEnable && mCourse.discount_price == 0.0f){
            val layoutPrice = findViewById<View>(R.id.layoutPrice)
            layoutPrice.visibility = View.VISIBLE
            layoutPrice.findViewById<TextViewCustom>(R.id.tvPrice).visibility = View.GONE
            layoutPrice.findViewById<TextViewCustom>(R.id.tvFree).visibility = View.VISIBLE
            layoutPrice.findViewById<TextViewCustom>(R.id.tvFree).text = getDataManager().getDict("free")
        }else{
            findViewById<View>(R.id.layoutPrice).visibility = View.GONE
        }
    }

}
