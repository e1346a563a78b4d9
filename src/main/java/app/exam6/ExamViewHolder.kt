/*
 * Fills one exam row of a RecyclerView from either an Exam or a Transaction. bind reads the Exam
 * directly. bindTransaction first turns the transaction's content into an Exam through Gson, then
 * fills the same views. Both paths set the cover image or icon, the status badge, name, expiry
 * text, category and provider, then attach a click handler that passes the Exam to
 * ExamClickListener. Because the views are recycled, each branch below sets or resets visibility
 * and text so no value from an earlier row stays shown. Colours and dictionary strings all come
 * from the shared DataManager.
 */
package app.exam6

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ProgressDisplay
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelFactory
import com.talsazo.hrd.util.LabelUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import com.talsazo.blcp.R.id as ViewIds

/**
 * Holds the DataManager used for colours, dictionary strings and the provider flag. The same
 * holder can be bound many times as rows scroll.
 */
class ExamViewHolder(context: Context, itemView: View, mDataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    val dataManager: DataManager

    init {
        this.dataManager = mDataManager
    }

    /**
     * Row for a plain Exam. The expiry text comes from the exam's own transaction if it has one,
     * otherwise from its doing period. The progress view is always hidden on this path.
     */
    fun bind(mExam: Exam, clickListener: ExamClickListener) {
        var contentImage: String? = null
        var periodDay: Int
        var myTransaction: Transaction?

        // Get text content data
        val labelText = mExam.label
        val name = mExam.name

        // A null or empty image shows the icon block tinted with the primary colour instead of the
        // picture. The other block is set GONE so only one of the two is ever visible.
        if (mExam.image.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).setVisibility(View.GONE)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setVisibility(View.VISIBLE)
            val rlIconTop = itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop)
            rlIconTop.setBackgroundTint(dataManager.getPrimaryColor())
        } else {
            contentImage = mExam.image

            val imgExam = itemView.findViewById<ImageView>(ViewIds.imgExam)
            imgExam.loadImage(contentImage)

            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).setVisibility(View.VISIBLE)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setVisibility(View.GONE)
        }

        // Any non-null label is shown with the text and colour from LabelUtils. The check below
        // may hide it again.
        if (labelText != null) {
            val labelUtils = LabelUtils()
            val info = labelUtils.createContentLabel(itemView.getContext(), dataManager, labelText)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setVisibility(View.VISIBLE)

            val tvStatus = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
            tvStatus.setText(info.label)

            val rlStatus = itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus)
            rlStatus.setBackgroundColor(info.color)
        }

        // This runs after the block above, so "no_label" still gets its text and colour set but
        // ends up hidden. A null label hides the badge that a recycled row may have left visible.
        if (labelText == null || labelText == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setVisibility(View.GONE)
        }

        val tvOption = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
        tvOption.text = name
        val ivAnswer = itemView.findViewById<ImageView>(ViewIds.imgExamIcon)
        // getPrimaryColor must return a string that Color.parseColor accepts, such as "#RRGGBB",
        // or parseColor throws.
        ivAnswer.setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

        if (mExam.transaction == null) {
            // If no transaction
            // get doing period

            val period = mExam.content_period_doing
            val tvBatas = itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry)

            // A null period or duration counts as no period and shows the no-expiry text.
            if ((period?.duration?.toInt() ?: 0) == 0) {
                // Don't have period..
                tvBatas.text = dataManager.getDict("no_expiry")
            } else {
                // Have period..
                periodDay = period?.duration?.toInt() ?: 0
                // The duration is in seconds and is turned into days by DateUtils2. The "days"
                // dictionary entry is the choice pattern for that count. The result is followed by
                // the "of_testing_period" text, giving "<days> <of_testing_period>".
                val days = ChoiceFormatter.formatChoice(
                    dataManager.getDict("days"),
                    DateUtils2.secondsToDays(periodDay)
                )

                tvBatas.text = String.format("%s %s", days, dataManager.getDict("of_testing_period"))
            }
        } else {
            myTransaction = mExam.transaction

            // With a transaction, a null datetime_end means no expiry. Otherwise the end time is
            // normalised and shown as "<expired_on> <day month year>".
            if (myTransaction!!.datetime_end == null) {
                // Have no expiry...
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry)
                    .setText(dataManager.getDict("no_expiry"))
            } else {
                val untilDate: String = DateUtils2.normalizeIsoDateTime(myTransaction.datetime_end)

                val tvBatas = itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry)

                val expiredOn = dataManager.getDict("expired_on")
                val formattedDate: String = DateUtils2.formatDayMonthYear(untilDate)
                tvBatas.setText(String.format("%s %s", expiredOn, formattedDate))
            }
        }

        // Get category data
        val category = mExam.category

        // A null category clears the text so a recycled row does not keep the previous exam's
        // category.
        if (category != null) {
            val tvCategory = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            tvCategory.setText(category.name)
        } else {
            val tvCategory = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            tvCategory.text = ""
        }

        val provider = mExam.provider

        // Provider details show only when the DataManager flag is on and the exam has a provider.
        // When hidden, the name is GONE but the avatar is INVISIBLE, so the avatar still takes up
        // its space.
        if (dataManager.getProviderIsEnabled() && provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.VISIBLE)
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.VISIBLE)


            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setText(String.format("%s", provider.name))
            val civContentProvider = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            civContentProvider.loadThumb(provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.GONE)
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.INVISIBLE)
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setVisibility(View.GONE)

        // The listener is replaced on every bind, so a click always reports the exam most recently
        // bound to this row.
        itemView.setOnClickListener(View.OnClickListener { view: View? ->
            clickListener.onExamChosen(mExam)
        })
    }

    /**
     * Subclassing TypeToken keeps the Exam type available at run time for Gson's fromJson.
     */
    class ExamTypeToken : TypeToken<Exam>()

    // For Transaction path
    fun bindTransaction(mTransaction: Transaction, clickListener: ExamClickListener) {
        // convert content object to Exam object
        val content = mTransaction.content!!
        /**
         * Row for a Transaction; content must be non-null. The content object is serialised with
         * Gson, passed through JSONObject and back to a string, then parsed as an Exam. From there
         * on, the Exam supplies name, image, category and provider, while the transaction supplies
         * label, expiry and progress.
         */
        val gson = Gson()
        val dataType = ExamTypeToken().type
        val jsonString = Gson().toJson(content)

        val jObject = JSONObject(jsonString)

        val strObject = jObject.toString()
        val mExam: Exam = gson.fromJson<Exam>(strObject, dataType)

        // Get text content data

        val labelText = mTransaction.method_label
        val name = mExam.name

        if (mExam.image.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).setVisibility(View.GONE)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setVisibility(View.VISIBLE)
            val rlIconTop = itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop)
            rlIconTop.setBackgroundTint(dataManager.getPrimaryColor())
        } else {
            val contentImage = mExam.image

            val imgExam = itemView.findViewById<ImageView>(ViewIds.imgExam)
            imgExam.loadImage(contentImage)

            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).setVisibility(View.VISIBLE)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setVisibility(View.GONE)
        }

        val tvStatus = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
        /**
         * Shows no status text when method_label is null. The label is also the dictionary key for
         * the status text.
         */
        tvStatus.setText(labelText?.let { dataManager.getDict(it) })
        /**
         * A null label sets no background colour. This path never changes the visibility of
         * layoutStatus.
         */
        val rlStatus = itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus)

        /**
         * "enrolled" and "assigned" use their own colours. Any other label takes its colour from
         * LabelFactory, as the other transaction rows do.
         */
        if (labelText == "enrolled") {
            rlStatus.setBackgroundColor(dataManager.getLabelEnrolledColor())
        } else if (labelText == "assigned") {
            rlStatus.setBackgroundColor(dataManager.getLabelAssignedColor())
        } else if (labelText != null) {
            val info = LabelFactory().createLabel(itemView.getContext(), dataManager, labelText)
            rlStatus.setBackgroundColor(info.color)
        }

        val tvOption = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
        tvOption.text = name
        val ivAnswer = itemView.findViewById<ImageView>(ViewIds.imgExamIcon)
        ivAnswer.setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))


        /**
         * The expiry comes from the transaction itself rather than the exam: null datetime_end
         * shows "no_expiry", otherwise "<expired_on> <day month year>".
         */
        if (mTransaction.datetime_end == null) {
            // Have no expiry...
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry)
                .setText(dataManager.getDict("no_expiry"))
        } else {
            val untilDate: String = DateUtils2.normalizeIsoDateTime(mTransaction.datetime_end)

            val tvBatas = itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry)

            val expiredOn = dataManager.getDict("expired_on")
            val formattedDate: String = DateUtils2.formatDayMonthYear(untilDate)
            val languageDate =
                String.format("%s %s", expiredOn, formattedDate)

            tvBatas.setText(languageDate)
        }

        // Get category data
        val category = mExam.category

        if (category != null) {
            val tvCategory = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            tvCategory.setText(category.name)
        } else {
            val tvCategory = itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            tvCategory.text = ""
        }

        val provider = mExam.provider

        if (dataManager.getProviderIsEnabled() && provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.VISIBLE)
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.VISIBLE)


            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setText(String.format("%s", provider.name))
            val civContentProvider = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            civContentProvider.loadThumb(provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.GONE)
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.INVISIBLE)
        }

        // Get progress data
        val progressData = mTransaction.progress

        /**
         * ProgressDisplay supplies both the status text and its colour. Without progress data the
         * view becomes INVISIBLE, not GONE, so the row keeps its height.
         */
        if (progressData != null) {
            val progressDisplay = ProgressDisplay(itemView.getContext(), dataManager, progressData, null, null)

            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setText(progressDisplay.getStatusText())
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setTextColor(progressDisplay.getColor())

            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setVisibility(View.VISIBLE)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setVisibility(View.INVISIBLE)
        }

        /**
         * The converted Exam is passed on, not the Transaction, so the listener sees the same type
         * as in bind.
         */
        itemView.setOnClickListener(View.OnClickListener { view: View? ->
            clickListener.onExamChosen(mExam)
        })
    }

    /**
     * The item is typed nullable, so implementers must accept null even though both bind methods
     * pass a non-null Exam.
     */
    interface ExamClickListener {
        fun onExamChosen(item: Exam?)
    }
}
