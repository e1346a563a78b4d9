/*
 * Fills one learning-path row, once, from the constructor: cover, title, provider, category, code,
 * content level, tags, pending start date, enrollment count and, when gamification is on, a point
 * summary. Values come from the LearningPath and optional Criteria passed in, and each label text
 * comes from a DataManager.getDict lookup. Optional rows are only switched to VISIBLE when their
 * data exists, so they otherwise keep the visibility the layout gives them. The code row and
 * author layout are hidden explicitly. Tapping the detail icon goes through openCriteriaDetail,
 * which opens CriteriaDetailActivity only when the criteria count is above zero.
 */
package app.ui.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadCircle
import app.ui.helpers.setGradientStroke
import app.ui.helpers.setTextColor
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

/**
 * The item, criteria and listener are fixed at construction, and bindView reads only these
 * properties, so showing a different learning path needs a new holder.
 */
class LearningPathViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLearningPath: LearningPath,
    val criteria: Criteria?,
    val tagContentClickListener: TagViewHelper.TagClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // Binding runs inside init, so itemView must already be inflated with every id looked up
        // below when the holder is built.
        bindView()
    }

    fun bindView() {
        // Inside run, findViewById and context resolve against the row view, and this is that
        // View, which is later handed to openCriteriaDetail.
        itemView.run {

            findViewById<ImageView>(R.id.imgCover).let { ivTileImage ->
                ivTileImage.loadCircle(mLearningPath.image)
            }

            findViewById<TextViewCustom>(R.id.tvLearningPathTitle).let { tvTitle ->
                tvTitle.text = mLearningPath.name
            }

            //if content_provider has Enabled
            if (mDataManager.providerIsEnabled) {
                // The provider row needs both the enabled flag and a non-null provider name; with
                // label "Provider" and name "Math Lab" it reads "Provider: Math Lab".
                mLearningPath.provider?.name?.let { providerTitle ->
                    val provider = String.format(
                        "%s: %s",
                        mDataManager.getDict("content_provider"),
                        providerTitle
                    )
                    findViewById<TextViewCustom>(R.id.tvPrTitle).text = provider
                    findViewById<TextViewCustom>(R.id.tvPrTitle).visibility =
                        View.VISIBLE

                }
            }

            mLearningPath.category?.name?.let { categoryTitle ->

                val category = String.format(
                    "%s: %s",
                    mDataManager.getDict("category"),
                    categoryTitle
                )
                findViewById<TextViewCustom>(R.id.tvCTitle).text = category
                findViewById<TextViewCustom>(R.id.tvCTitle).visibility =
                    View.VISIBLE

            }

            // The code row is always filled and tinted with the learning path color before the
            // check below, so a null code, which String.format renders as "null", is never seen
            // because the row is set to GONE.
            findViewById<TextViewCustom>(R.id.tvId).let { tvId ->
                val formattedId =
                    String.format("%s : %s", mDataManager.getDict("id"), mLearningPath.code)
                tvId.text = formattedId

                tvId.setTextColor(mDataManager.contentLearningPathColor)
                tvId.setGradientStroke(2, mDataManager.contentLearningPathColor)

                if (mLearningPath.code.isNullOrEmpty()) {
                    tvId.visibility = View.GONE
                }
            }

            // The safe call makes a missing content_level and an empty level name both count as
            // empty, leaving the row as the layout defines it.
            if (!mLearningPath.content_level?.name.isNullOrEmpty()) {
                findViewById<TextViewCustom>(R.id.tvContentLevel).visibility =
                    View.VISIBLE

                val contentLevel =
                    String.format(
                        "%s : %s",
                        mDataManager.getDict("content_level"),
                        mLearningPath.content_level?.name
                    )
                findViewById<TextViewCustom>(R.id.tvContentLevel).text =
                    contentLevel
            }

            // The title is the tag label plus a colon, for example "Tag:".
            if (!mLearningPath.tag_list.isNullOrEmpty()) {

                val formatterEnrollment = String.format(
                    "%s:",
                    mDataManager.getDict("tag")
                )

                findViewById<TextViewCustom>(R.id.tvTagTitle).text = formatterEnrollment
                findViewById<ConstraintLayout>(R.id.clTag).visibility = View.VISIBLE

                // Clearing first keeps the flexbox holding only this path's tags if bindView is
                // called again on the same view.
                findViewById<FlexboxLayout>(R.id.layoutItemTag2).removeAllViews()

                val tagViewHelper = TagViewHelper(context)

                tagViewHelper.addTagContentTags(
                    findViewById<FlexboxLayout>(R.id.layoutItemTag2),
                    mLearningPath.tag_list,
                    mDataManager,
                    tagContentClickListener
                )
            }

            // The authors section is hidden for every learning path regardless of data.
            findViewById<LinearLayout>(R.id.layoutAuthors).visibility = View.GONE


            if (EnrollmentHelper.isPendingNotStartable(mLearningPath.transaction)) {

                // The !! relies on isPendingNotStartable having passed for this transaction; the
                // ISO start time is normalized before display formatting and wrapped as "(Start
                // date: …)".
                val startDate = DateUtils2.normalizeIsoDateTime(mLearningPath.transaction!!.datetime_start)

                val startEnrollmentDate =
                    String.format(
                        "(%s: %s)",
                        mDataManager.getDict("start_date"),
                        DateUtils2.formatDateTimeDisplay(startDate)
                    )

                findViewById<TextViewCustom>(R.id.tvStartDate).text = startEnrollmentDate
                findViewById<TextViewCustom>(R.id.tvStartDate).visibility = View.VISIBLE

            }

            // EnrollmentHelper gets the capacity, the success-transaction count (null when
            // enroll_condition is null) and all three target views, and chooses how the count is
            // displayed.
            EnrollmentHelper.showEnrolledCount(
                mLearningPath.capacity,
                mLearningPath.enroll_condition?.count_success_transaction,
                mDataManager,
                findViewById(R.id.tvEnrolled),
                findViewById(R.id.layoutUnlimited),
                findViewById(R.id.tvUnlimited)
            )

            //if gamification is enable
            if (mDataManager.gamificationIsEnable) {
                // The point row is shown first and hidden again just below when criteria exist
                // with count 0; with null criteria it stays visible and shows 0 points.
                findViewById<LinearLayout>(R.id.layoutPoint).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.ivReward).setColorFilter(
                    Color.parseColor(
                        mDataManager.headerBackgroundColor
                    )
                )

                //case no criteria
                if (criteria != null && criteria.count == 0) {
                    findViewById<LinearLayout>(R.id.layoutPoint).visibility = View.GONE

                    findViewById<ImageView>(R.id.ivDetail).visibility = View.GONE
                }

                // Locale.US fixes grouping, so 1234 points prints as "1,234" in any device locale;
                // pickChoice receives the point_unit text and the integer point value, which is
                // null when criteria is absent.
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                val formatterPoint = String.format(
                    "%s %s %s",
                    mDataManager.getDict("current"),
                    numberFormat.format(criteria?.current_point ?: 0),
                    ChoiceFormatter.pickChoice(
                        mDataManager.getDict("point_unit"),
                        criteria?.current_point?.toInt()
                    )
                )

                findViewById<TextViewCustom>(R.id.tvPoint).text = formatterPoint

                // The listener is attached even when the icon is hidden; openCriteriaDetail checks
                // the count again before starting anything.
                findViewById<ImageView>(R.id.ivDetail).setOnClickListener {
                    openCriteriaDetail(this@LearningPathViewHolder, this, it)
                }
            }
        }
    }


    /**
     * The row view's context is cast to Activity to launch CriteriaDetailActivity, which is given
     * the criteria, the "learning_path.learningpath" key and this path's id; with a count of 0
     * nothing happens.
     */
    private fun openCriteriaDetail(self: LearningPathViewHolder, itemView: View, view: View) {
        if (self.criteria?.count!! > 0) {

            CriteriaDetailActivity.start(
                itemView.context as Activity,
                self.mDataManager,
                self.criteria,
                "learning_path.learningpath",
                self.mLearningPath.id
            )

        }
    }

}
