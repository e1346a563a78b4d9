/*
 * Binds one transaction list row whose content holds an exam. bind first turns the content into an
 * Exam, then fills the image, type, category and name from it, and finally shows either a progress
 * bar or a period text. The choice depends on whether the transaction carries progress. tvInfo
 * always gets the date range or the no_expiry text. When there is no progress, tvPeriod repeats
 * that same value. A tap hands the parsed Exam to the listener.
 */
package app.exam6

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import math.PercentUtils
import com.talsazo.blcp.R
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setDrawableResource
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class TransactionViewHolder(context: Context, itemView: View, val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the Exam parsed from the tapped transaction's content, not the Transaction itself.
     */
    interface TransactionClickListener {
        fun onExamChosen(mExam: Exam?)
    }

    /**
     * The subclass lets Gson read the target type at runtime through its type property, which here
     * is Exam.
     */
    class ExamTypeToken : TypeToken<Exam>()

    /**
     * Precondition: content must be non-null, because of the !!. It must also serialize to a JSON
     * object, because the JSONObject constructor throws JSONException for other JSON values.
     */
    fun bind(mTransaction: Transaction, clickListener: TransactionClickListener) {

            // The transaction content is untyped, so it is serialized and parsed again as an Exam
            val mExam = Gson().fromJson(
                JSONObject(Gson().toJson(mTransaction.content!!)).toString(),
                ExamTypeToken().type
            ) as Exam

            loadImage(itemView.findViewById<ImageView>(R.id.imgItem), mExam.image)
            loadDominantColorBackground(
                itemView.findViewById<ImageView>(R.id.imgItemBackground),
                mExam.image
            )

                itemView.findViewById<ImageView>(R.id.icType_layoutType).setDrawableResource(R.drawable.ic_v2_test)
                /**
                 * The colour string must parse with Color.parseColor, or the call throws.
                 */
                itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(dataManager.getContentExamColor()))
                itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).apply {
                    setTextColor(dataManager.getContentExamColor())
                    // Both branches set the same type text, and only the category differs.
                    // Visibility is set in each branch so a recycled row never keeps the previous
                    // state.
                    if (!mExam.category?.name.isNullOrBlank()) {
                        text = dataManager.getDict(mExam.content_type?.code!!)
                        itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
                        itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(mExam.category?.name)
                    } else {
                        text = dataManager.getDict(mExam.content_type?.code!!)
                        itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
                    }
                }
                itemView.findViewById<TextViewCustom>(R.id.tvName).text =
                    mExam.name
                itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo)
                    .setDrawableResource(R.drawable.ic_v2_event)

                /**
                 * A range is shown only when both ends are present. If either end is missing, the
                 * no_expiry text is shown instead.
                 */
                if (mTransaction.datetime_start != null && mTransaction.datetime_end != null) {
                    val startDateTime = DateFormatter.normalizeIsoDateTime(mTransaction.datetime_start)
                    val endDateTime = DateFormatter.normalizeIsoDateTime(mTransaction.datetime_end)

                    itemView.findViewById<TextViewCustom>(R.id.tvInfo).text = DateFormatter.formatDateRange(
                        startDateTime, endDateTime
                    )
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.tvInfo).text = dataManager.getDict("no_expiry")
                }

                /**
                 * With progress, the progress layouts are shown and layoutPeriod is hidden. The
                 * else branch does the reverse, so exactly one of the two is visible.
                 */
                if (mTransaction.progress != null) {
                    itemView.findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.layoutPeriod).visibility = View.GONE
                    itemView.findViewById<View>(R.id.layoutProgressInfo).visibility = View.VISIBLE

                    // The colour comes from the progress status, with a missing status treated as
                    // 0. The bar value comes from PercentUtils.toPercent applied to percent, with
                    // a missing percent treated as 0.0f. A null result from toPercent becomes 0.
                    ProgressBinder.applyProgressStyle(
                        bar = itemView.findViewById<ProgressBar>(R.id.progressBar),
                        mDataManager = dataManager,
                        tvStatus = itemView.findViewById<TextViewCustom>(R.id.tvProgressStatus),
                        tvProgress = itemView.findViewById<TextViewCustom>(R.id.tvProgressPercent),
                        hexColor = ContentColorResolver.getProgressColor(
                            dataManager, (mTransaction.progress?.status ?: 0).toInt()
                        ),
                        progress = (PercentUtils.toPercent(mTransaction.progress?.percent ?: 0.0f))?.toInt() ?: 0,
                        status = dataManager.getDict(mTransaction.progress?.status_label ?: "")
                    )
                } else {

                    itemView.findViewById<View>(R.id.layoutProgress).visibility = View.GONE

                    itemView.findViewById<LinearLayout>(R.id.layoutPeriod).visibility =
                        View.VISIBLE

                    itemView.findViewById<View>(R.id.layoutProgressInfo).visibility = View.GONE

                    // This is the same date logic as tvInfo, here written into tvPeriod, which is
                    // the only period text visible in this branch.
                    if (mTransaction.datetime_start != null && mTransaction.datetime_end != null) {
                        val startDateTime = DateFormatter.normalizeIsoDateTime(mTransaction.datetime_start)
                        val endDateTime = DateFormatter.normalizeIsoDateTime(mTransaction.datetime_end)

                        itemView.findViewById<TextViewCustom>(R.id.tvPeriod).text = DateFormatter.formatDateRange(
                            startDateTime, endDateTime
                        )
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvPeriod).text = dataManager.getDict("no_expiry")
                    }
                }

        /**
         * The listener is reset on each bind, so a tap reports the exam parsed for the current
         * transaction.
         */
        itemView.setOnClickListener {
            clickListener.onExamChosen(mExam)
        }
    }
}
