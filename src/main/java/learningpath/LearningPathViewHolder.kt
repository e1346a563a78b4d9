/*
 * Fills a learning path summary card once, when the holder is built, from a single LearningPath.
 * It sets up the overview label, view count, certificate badge, total duration, item and survey
 * counts, and an expiry line. Labels come from DataManager dictionary keys, and colors come from
 * DataManager strings that are passed to Color.parseColor. Optional rows are only ever switched to
 * VISIBLE when their data qualifies, and nothing here hides a row, so any hidden default comes
 * from the layout. All the work runs in init, so the holder shows this one path for its whole life
 * and has no rebind method.
 */
package learningpath

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2 as DateUtils

class LearningPathViewHolder(
    context: Context, itemView: View,
    val mDataManager: DataManager,
    val mLearningPath: LearningPath

) : RecyclerView.ViewHolder(itemView) {
    init {

        mLearningPath.count_view?.toInt()

        itemView.findViewById<TextViewCustom>(R.id.tv_overview).apply {
            text = mDataManager.getDict("overview")
        }

        itemView.findViewById<ImageView>(R.id.iv_eye).apply {
            // getInformationColor must return a string that Color.parseColor accepts, such as
            // "#RRGGBB", or parseColor throws IllegalArgumentException.
            setColorFilter(Color.parseColor(mDataManager.getInformationColor()))
        }

        itemView.findViewById<TextViewCustom>(R.id.tvViews).apply {
            setTextColor(mDataManager.getInformationColor())
            // ChoiceFormatter combines the dictionary pattern under "views" with count_view, which
            // may still be null at this point.
            text = ChoiceFormatter.formatChoice(
                mDataManager.getDict("views"),
                mLearningPath.count_view
            )
        }

        itemView.findViewById<ImageView>(R.id.iv_certificate).apply {
            setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        }

        // A null or false value leaves the certificate row untouched. Only an explicit true shows
        // it.
        if (mLearningPath.is_certificate != null) {
            if (mLearningPath.is_certificate == true) {
                itemView.findViewById<LinearLayout>(R.id.ll_certificate).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        itemView.findViewById<ImageView>(R.id.iv_clock).apply {
            setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        }

        itemView.findViewById<TextViewCustom>(R.id.tv_learning_duration).apply {
            // This text is set even when the duration row stays hidden. A null duration is
            // formatted as 0.
            text = String.format(
                "%s %s",
                mDataManager.getDict("total"),
                DateUtils.formatDurationText(mDataManager, (mLearningPath.duration ?: 0).toInt(), true)
            )
        }

        // The elvis operator binds tighter than the comparison, so this reads (duration or 0) > 0.
        // A duration of 90 shows the row, while null or 0 do not.
        if (mLearningPath.duration?.toInt() ?: 0 > 0) {
            itemView.findViewById<LinearLayout>(R.id.ll_learning_duration).apply {
                visibility = View.VISIBLE
            }
        }

        itemView.findViewById<ImageView>(R.id.iv_item).apply {
            setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        }

        itemView.findViewById<TextViewCustom>(R.id.tv_item_count).apply {
            text = ChoiceFormatter.formatChoice(
                mDataManager.getDict("items"),
                mLearningPath.count_item
            )
        }

        // A null or 0 count_item leaves the item row in its layout state. A count of 3 shows it.
        if (mLearningPath.count_item != null && mLearningPath.count_item!!.toInt() > 0) {
            itemView.findViewById<LinearLayout>(R.id.ll_item_count).apply {
                visibility = View.VISIBLE
            }
        }

        // Any non-null, non-zero survey count shows the survey row. Its count text and icon tint
        // are set only inside this branch.
        if (mLearningPath.count_survey != null && (mLearningPath.count_survey != 0)) {
            itemView.findViewById<LinearLayout>(R.id.ll_survey).apply {
                visibility = View.VISIBLE
            }

            itemView.findViewById<TextViewCustom>(R.id.tv_survey_count).apply {
                text = ChoiceFormatter.formatChoice(
                    mDataManager.getDict("surveys"),
                    mLearningPath.count_survey
                )
            }

            itemView.findViewById<ImageView>(R.id.iv_survey).apply {
                setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
            }
        }

        itemView.findViewById<ImageView>(R.id.iv_expired).apply {
            setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        }

        // Expiry text: transaction end date, a start-end window, or the path's own expiry date
        if (mLearningPath.transaction != null && (mLearningPath.type_learning_path == 0)) {
            // This branch takes priority over the other two whenever a transaction exists and
            // type_learning_path is 0. It uses the transaction's datetime_end, not the path's own
            // dates.
            val expiredTime =
                DateUtils.normalizeIsoDateTime(mLearningPath.transaction!!.datetime_end)
            itemView.findViewById<TextViewCustom>(R.id.tv_expired_window).apply {
                text =
                    String.format(
                        "%s %s",
                        mDataManager.getDict("expired_on"),
                        DateUtils.formatDayMonthYear(expiredTime)
                    )
            }
        } else if (mLearningPath.duration_expire == 0) {
            // When duration_expire is 0, the text is the start-to-end window. With no
            // datetime_end, the no_expiry label is used instead.
            val startDate = DateUtils.normalizeIsoDateTime(mLearningPath.datetime_start)
            if (mLearningPath.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(R.id.tv_expired_window).apply {
                    text = mDataManager.getDict("no_expiry")
                }
            } else {
                val endDate = DateUtils.normalizeIsoDateTime(mLearningPath.datetime_end)
                itemView.findViewById<TextViewCustom>(R.id.tv_expired_window).apply {
                    text = DateUtils.formatDateRange(startDate, endDate)
                }
            }
        } else {
            // Any other duration_expire, including null, reads the path's datetime_expire. A null
            // or empty normalized value falls back to the no_expiry label.
            val expiredDateTime = DateUtils.normalizeIsoDateTime(mLearningPath.datetime_expire)
            if (expiredDateTime.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(R.id.tv_expired_window).apply {
                    text = mDataManager.getDict("no_expiry")
                }
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tv_expired_window).apply {
                    text = String.format("%s %s", mDataManager.getDict("expired_on"),
                        DateUtils.formatDayMonthYear(expiredDateTime))
                }
            }
        }

        // The expiry row is always shown, whichever branch set its text.
        itemView.findViewById<LinearLayout>(R.id.ll_expired).apply {
            visibility = View.VISIBLE
        }
    }
}
