/*
 * Binds one Course into a RecyclerView row: its image, an optional label badge, its name, its view
 * count, and either a star rating with a review count or a reviews-disabled panel. bind stores the
 * course in mCourse before bindViews and setClickListener run, because both read it. Tapping the
 * row opens CourseDetailActivity with the course id. Texts, counts and the tint colour all come
 * from the shared DataManager.
 */
package course

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.LabelUtils
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.loadImage
import com.talsazo.blcp.R.id as ViewIds
import app.hrd.ui.ChoiceFormatter

class CourseViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

  /**
   * The constructor context is cast to Activity, so the holder must be created with an Activity
   * context; any other context throws at construction.
   */
  private var activity = context as Activity
  lateinit var mCourse: Course

  fun bind(mCourse: Course) {
    this.mCourse = mCourse

    bindViews()
    setClickListener()
  }

  fun setClickListener() {
    itemView.setOnClickListener {
      // mCourse is read when the tap happens, so a recycled holder opens the course it was bound
      // to last.
      CourseDetailActivity.start(activity, mCourse.id)
    }
  }

  fun bindViews() {
    itemView.findViewById<ImageView>(ViewIds.imgItem).loadImage(mCourse.image)

    val label = mCourse.label
    // Any non-null label, including "no_label", is first rendered into the badge; the check below
    // then hides the badge for that value.
    if (label != null) {

      val labelUtils = LabelUtils()
      val autoLabel = labelUtils.createContentLabel(itemView.context, mDataManager, label)


      itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.VISIBLE
      itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem).text = autoLabel.label
      itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem).applyBackgroundColor(autoLabel.color)

    }

    // This runs on every bind, so a recycled row that showed a badge for an earlier course is
    // hidden again when this course has none.
    if (mCourse.label == null || mCourse.label == "no_label") {
      itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.GONE
    }

    itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).text = mCourse.name

    // Color.parseColor throws if the stored primary colour string cannot be parsed.
    itemView.findViewById<ImageView>(ViewIds.iv_course_view).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
    itemView.findViewById<TextViewCustom>(ViewIds.tv_course_view_count).text =
        ChoiceFormatter.formatChoice(mDataManager.getDict("views"), mCourse.count_view)

    itemView.findViewById<TextViewCustom>(ViewIds.tv_course_no_review).text = mDataManager.getDict("review_is_disable")

    // Each branch sets both panels, so a recycled row never shows both of them or neither.
    if (mCourse.review == null) {
      itemView.findViewById<LinearLayout>(ViewIds.ll_course_review_body).visibility = View.GONE
      itemView.findViewById<LinearLayout>(ViewIds.ll_course_no_review).visibility = View.VISIBLE
    } else {
      itemView.findViewById<LinearLayout>(ViewIds.ll_course_review_body).visibility = View.VISIBLE
      itemView.findViewById<LinearLayout>(ViewIds.ll_course_no_review).visibility = View.GONE

      // The score is asserted non-null, so a review object without a score throws here.
      itemView.findViewById<RatingBar>(ViewIds.rb_course_review).rating = mCourse.review?.score!!

      itemView.findViewById<TextViewCustom>(ViewIds.tv_course_reviewer).text =
          ChoiceFormatter.formatChoice(mDataManager.getDict("reviews"), mCourse.review?.count)
    }

  }
}
