/*
 * Fills one reusable list row from a Transaction. The transaction's content is converted into a
 * Course for the display fields. The row shows the image over a background taken from the image's
 * dominant color, the type and category, the name and the duration. It then shows either the
 * transaction's progress through ProgressBinder, or, when there is no progress, a not-started
 * block with the duration and an optional status label from SlotHelper. Taps deliver the converted
 * Course, not the Transaction, to the nested OnCourseClickListener.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setIcon
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder
import com.talsazo.hrd.util.SlotHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class TransactionCourseViewHolder(context: Context, itemView: View, mDataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Supplies colors, dictionary text and the settings that the progress and label helpers read.
     */
    val dataManager: DataManager = mDataManager

    /**
     * Passes only the course on. The view argument is not forwarded.
     */
    private fun onCourseClicked(
        clickListener: OnCourseClickListener,
        course: Course,
        view: View?
    ) {
        clickListener.onCourseClick(course)
    }

    /**
     * mTransaction.content!! throws if content is null. JSONObject throws JSONException unless the
     * content serializes to a JSON object. Fields that Course does not declare are dropped, and a
     * new Course is built on every bind.
     */
    fun bindTransaction(
        mTransaction: Transaction,
        clickListener: OnCourseClickListener
    ) {
        // The transaction content is untyped; round-trip it through JSON to map it onto Course
        val course: Course =
            Gson().fromJson(
                JSONObject(Gson().toJson(mTransaction.content!!)).toString(),
                object : TypeToken<Course?>() {}.type
            )

        with(itemView) {
            findViewById<ImageView>(R.id.imgItem).loadImage(course.image)
            // Takes the same image as imgItem so that its dominant color fills the backdrop.
            findViewById<ImageView>(R.id.imgItemBackground).loadDominantColorBackground(course.image)

            findViewById<ImageView>(R.id.icType_layoutType).setIcon(R.drawable.ic_v2_course)
            (findViewById<ImageView>(R.id.icType_layoutType)).setColorFilter(Color.parseColor(dataManager.contentCourseColor))
            // contentCourseColor is used both parsed, for the icon filter, and passed as a string
            // to the text-color helper.
            findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(dataManager.contentCourseColor)

            // Both branches require a non-null content_type, because code!! throws otherwise. The
            // category line is shown only for a non-blank category name.
            if (!course.category?.name.isNullOrBlank()) {
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(course.content_type?.code!!)
                findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
                findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(course.category?.name)
            } else {
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(course.content_type?.code!!)
                findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
            }

            findViewById<TextViewCustom>(R.id.tvName).text = course.name
            findViewById<ImageView>(R.id.icInfo_layoutInfo).setIcon(R.drawable.ic_v2_total_time)
            // A null duration is passed as 0 to formatExpiryTime. There is no "no_expiry" fallback
            // here.
            findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo).text =
                LabelUtils().formatExpiryTime(course.duration?.toInt() ?: 0, dataManager)

            val mProgress = mTransaction.progress
            // With progress, the progress layout replaces the not-started block, and the status
            // label is hidden.
            if (mProgress != null) {
                findViewById<View>(R.id.progress_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.progress_not_started).visibility = View.GONE
                findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
                // A null status maps to color 0 and a null percent to 0. The percent is rounded,
                // so 42.6 becomes 43.
                ProgressBinder.applyProgressStyle(
                    findViewById<ProgressBar>(R.id.progress_bar),
                    dataManager,
                    findViewById<TextViewCustom>(R.id.tv_last_studied),
                    findViewById<TextViewCustom>(R.id.tv_progress),
                    ContentColorResolver.getProgressColor(dataManager, mProgress.status ?: 0),
                    (mProgress.percent ?: 0f).roundToInt(),
                    dataManager.getDict(mProgress.status_label ?: "")
                )
            } else {
                // Without progress, both progress views are hidden and the duration is shown again
                // in the not-started row, tinted with secondaryColor.
                findViewById<View>(R.id.progress_layout).visibility = View.GONE
                findViewById<View>(R.id.progress_bar_not_started).visibility = View.GONE
                findViewById<LinearLayout>(R.id.progress_not_started).visibility = View.VISIBLE
                (findViewById<ImageView>(R.id.icInfo_layoutInfo2)).setIcon(R.drawable.ic_v2_total_time)
                findViewById<ImageView>(R.id.icInfo_layoutInfo2).setColorFilter(Color.parseColor(dataManager.secondaryColor))

                findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo2).text =
                    LabelUtils().formatExpiryTime(course.duration?.toInt() ?: 0, dataManager)
                // An empty or null label hides tvStatus, so a recycled row does not keep a label
                // from another transaction.
                if (!TextUtils.isEmpty(course.label)) {
                    findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
                    SlotHelper.bindStatusLabel(
                        context,
                        dataManager,
                        findViewById<TextViewCustom>(R.id.tvStatus),
                        course.label
                    )
                } else {
                    findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
                }
            }

            // The listener captures the course converted in this call.
            setOnClickListener { view: View? ->
                onCourseClicked(
                    clickListener,
                    course,
                    view
                )
            }
        }
    }

    /**
     * Declares the Course as nullable, but this holder always passes the non-null converted
     * course.
     */
    interface OnCourseClickListener {
        fun onCourseClick(course: Course?)
    }
}
