/*
 * Fills a transaction detail row. The transaction content is converted into a Course for the
 * image, name and tap target. The transaction itself supplies an optional method label from
 * LabelFactory drawn with a gradient, an expiry line built from datetime_end, and a progress
 * section drawn by ProgressDisplay. Views whose source value is null are hidden or given fallback
 * text. Taps go to OnTransactionDetailClickListener with the converted Course.
 */
package app.ui.adapter2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ProgressDisplay
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import app.ui.helpers.setIcon
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class TransactionDetailViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Provides colors, dictionary text and context data to LabelFactory and ProgressDisplay.
     */
    val dataManager: DataManager = mDataManager

    private fun onCourseClicked(
        clickListener: OnTransactionDetailClickListener,
        course: Course,
        view: View?
    ) {
        clickListener.onCourseClick(course)
    }

    /**
     * content!! throws when content is null. JSONObject needs the content to serialize as a JSON
     * object.
     */
    fun bindTransactionDetail(
        mTransaction: Transaction,
        clickListener: OnTransactionDetailClickListener
    ) {
        // The transaction content is untyped; round-trip it through JSON to map it onto Course
        val course: Course = Gson().fromJson(
            JSONObject(Gson().toJson(mTransaction.content!!)).toString(),
            object : TypeToken<Course?>() {}.type
        )

        with(itemView) {
            findViewById<ImageView>(R.id.imgItem).loadImage(course.image)

            // Between this block and the null check below, tvType is explicitly shown or hidden on
            // every bind.
            mTransaction.method_label?.let { methodLabel ->
                val labelFlag = LabelFactory().createLabel(context, dataManager, methodLabel)
                findViewById<TextViewCustom>(R.id.tvType).text = labelFlag.label
                findViewById<TextViewCustom>(R.id.tvType).setGradientColor(labelFlag.color)
                findViewById<TextViewCustom>(R.id.tvType).visibility = View.VISIBLE
            }

            if (mTransaction.method_label == null){
                findViewById<TextViewCustom>(R.id.tvType).visibility = View.GONE
            }

            findViewById<TextViewCustom>(R.id.tvName).text = course.name

            findViewById<ImageView>(R.id.iconDate).setIcon(R.drawable.ic_date)
            // Color.parseColor throws if primaryColor is not a parsable color string.
            findViewById<ImageView>(R.id.iconDate).setColorFilter(Color.parseColor(dataManager.primaryColor))

            // A null end date shows "no_expiry". Otherwise the date is first normalized by
            // normalizeIsoDateTime, then formatted as day-month-year after the "expired_on" text,
            // joined by one space.
            if (mTransaction.datetime_end == null) {
                findViewById<TextViewCustom>(R.id.tvDate).text = dataManager.getDict("no_expiry")
            } else {
                val mCurrentDateFormat =
                    DateFormatter.normalizeIsoDateTime(mTransaction.datetime_end)
                findViewById<TextViewCustom>(R.id.tvDate).text = String.format(
                    "%s %s",
                    dataManager.getDict("expired_on"),
                    DateFormatter.formatDayMonthYear(mCurrentDateFormat)
                )
            }

            // count_material_complete, count_material and percent must all be non-null, because
            // each !! throws. The percent is rounded, so 66.5 becomes 67.
            mTransaction.progress?.let {
                ProgressDisplay(
                    context, dataManager, it,
                    it.count_material_complete!!, it.count_material!!,
                    it.percent!!.roundToInt()
                ).bindViews(
                    findViewById<TextViewCustom>(R.id.tvProgress),
                    findViewById<TextViewCustom>(R.id.tvPercent),
                    findViewById<ProgressBar>(R.id.progressBar)
                )

                findViewById<LinearLayout>(R.id.layout_progress).visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE rather than GONE, so the row keeps the progress block's space when
                // there is no progress.
                findViewById<LinearLayout>(R.id.layout_progress).visibility = View.INVISIBLE
            }

            // The lambda reports the course converted in this bind.
            setOnClickListener { view -> onCourseClicked(clickListener, course, view) }
        }
    }

    interface OnTransactionDetailClickListener {
        fun onCourseClick(course: Course?)
    }
}
