/*
 * Shows a list of Exam objects as cards in one of two layouts, picked for the whole list by
 * DataManager.dynamicCardIsEnable. setData must run before the RecyclerView asks for rows, because
 * it fills the lateinit fields and the cached item count. The context passed to it must be an
 * Activity. onCreateViewHolder inflates either the half-width survey card (type 0) or the home
 * card (type 1). onBindViewHolder hands the exam at the position to the matching holder, then sets
 * per-position margins through ItemDecorationHelper, and both holders forward taps to the optional
 * OnExamClickListener.
 */
package exam.card

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ScaleState
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientColor
import app.ui.helpers.setTextColor
import app.ui.helpers.applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.LabelUtils
import de.hdodenhof.circleimageview.CircleImageView

class ExamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays 0 until setData runs, so no rows are bound and the lateinit fields are never read
     * before then.
     */
    private var itemCount = 0

    /**
     * Null until setOnExamClickListener is called; until then taps on a card do nothing, thanks to
     * the safe call in the click handlers.
     */
    private var clickListener: OnExamClickListener? = null

    /**
     * Set only in setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mExamDetailList: List<Exam>
    private lateinit var mDataManager: DataManager
    lateinit var context: Context
    lateinit var activity: Activity

    companion object {}

    /**
     * Returns the size cached in setData, not the list's live size, so a list changed later is not
     * reflected until setData runs again.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every position gets the same type, because only the DataManager flag is checked. A null or
     * false flag gives 0 (survey card), true gives 1 (home card). This reads mDataManager, so
     * setData must already have run.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDataManager.dynamicCardIsEnable == true) {
            1
        } else {
            0
        }
    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged or attach the
     * adapter afterwards. The Activity cast throws ClassCastException for any other Context, such
     * as an application context.
     */
    fun setData(context: Context, mDataManager: DataManager, mExamDetailList: List<Exam>) {
        this.context = context
        this.activity = context as Activity

        this.mDataManager = mDataManager
        this.mExamDetailList = mExamDetailList
        this.itemCount = mExamDetailList.size
    }

    fun setOnExamClickListener(clickListener: OnExamClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A holder of any other type is left unbound, but it still gets margins below.
        when (holder) {
            is SurveyExamViewHolder -> holder.bindExam(mExamDetailList[position])
            is CardExamViewHolder -> holder.bindExam(mExamDetailList[position])
        }
        // Margins are applied on every bind, so a recycled view gets the margins for its new
        // position rather than its old one.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        ItemDecorationHelper.setItemMargins(context, layoutParams, holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder
        // Only 0 selects the survey layout; any other value, which here can only be 1, selects the
        // home card layout.
        if (viewType == 0) {
            val viewItem = parent.inflateView(R.layout.view_card_survey_half)
            viewHolder = SurveyExamViewHolder(viewItem)
        } else {
            val viewItem = parent.inflateView(R.layout.view_card_new_home_no_description)
            viewHolder = CardExamViewHolder(viewItem)
        }
        return viewHolder
    }

    inner class SurveyExamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs once per holder at creation, not on each bind. Before the view is attached,
         * rootView is the item view itself, so this fixes the card width to
         * ScaleState.scaleSize(0.7).
         */
        init {
            itemView.rootView.apply {
                layoutParams.width = ScaleState.scaleSize(0.7)
            }
        }

        /**
         * Every view whose visibility or text depends on the exam is set in both branches, so a
         * recycled card never keeps the previous exam's state. The one exception is layoutStatus,
         * which is only ever shown or hidden, never cleared.
         */
        fun bindExam(exam: Exam) {
            itemView.findViewById<RelativeLayout>(R.id.layoutSurveyTop).setBackgroundColor(mDataManager.primaryColor)
            itemView.findViewById<ImageView>(R.id.imageViewDefault).setImageResource(R.drawable.ic_exam)
            itemView.findViewById<TextViewCustom>(R.id.labelTitle).setText(mDataManager.getDict("test"))

            //image exam
            if (exam.image == null || exam.image!!.isEmpty()) {
                // With no image, or an empty image string, the image header is hidden and an icon
                // header tinted with the primary color is shown in its place. With an image, the
                // reverse happens.
                itemView.findViewById<RelativeLayout>(R.id.layoutSurveyTop).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).setBackgroundTint(mDataManager.primaryColor)
            } else {
                val imgExam = itemView.findViewById<ImageView>(R.id.imgExam)
                imgExam.loadImage(exam.image)
                itemView.findViewById<RelativeLayout>(R.id.layoutSurveyTop).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).visibility = View.GONE
            }
            //name
            itemView.findViewById<TextViewCustom>(R.id.textViewTitle).text = exam.name

            // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid
            // color string.
            itemView.findViewById<ImageView>(R.id.imageViewClock)
                .setColorFilter(Color.parseColor(mDataManager.primaryColor))




            //expiry
            if (exam.transaction == null) {
                // A null content_period_doing or duration counts as 0 and shows no expiry.
                if ((exam.content_period_doing?.duration?.toInt() ?: 0) == 0) {
                    // There is no transaction yet, so the period comes from content_period_doing.
                    // A zero duration means no expiry.
                    itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn).text = String.format(
                        "%s",
                        mDataManager.getDict("no_expiry")
                    )

                } else {
                    // The duration goes through DateUtils2.secondsToDays, and the result picks the
                    // wording of the "days" dictionary text through ChoiceFormatter. The
                    // "of_testing_period" text is then appended after a space.
                    itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn).text = String.format(
                        "%s %s",
                        ChoiceFormatter.formatChoice(
                            mDataManager.getDict("days"),
                            DateUtils2.secondsToDays(exam.content_period_doing?.duration?.toInt() ?: 0)
                        ), mDataManager.getDict("of_testing_period")
                    )

                }

            } else {
                // Only a null end date counts as no expiry here. An empty string still goes on to
                // be normalized, unlike in CardExamViewHolder.
                if (exam.transaction.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn).text = String.format(
                        "%s",
                        mDataManager.getDict("no_expiry")
                    )
                } else {
                    // The end date is normalized first, then formatted for display and prefixed
                    // with the "expired_on" text.
                    val formattedDate = DateUtils2.normalizeIsoDateTime(exam.transaction.datetime_end)
                    itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn).text = String.format(
                        "%s %s",
                        mDataManager.getDict("expired_on"),
                        DateUtils2.formatDateTimeDisplay(formattedDate))
                }
            }


            //category
            if (exam.category != null) {
                // The category name goes into the second expiry-styled text view. It is cleared to
                // "" when there is no category, so an old name does not linger on a recycled row.
                itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn2).text = exam.category.name
            } else {
                itemView.findViewById<TextViewCustom>(R.id.textViewExpiredOn2).text = ""
            }

            //provider
            if (mDataManager.providerIsEnabled == true && exam.provider != null) {
                // The provider is shown only when the provider feature flag is true and the exam
                // has a provider.
                itemView.findViewById<TextViewCustom>(R.id.tvContentProvider).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvContentProvider).text = String.format("%s", exam.provider.name)
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).loadThumb(exam.provider.image)
            } else {
                // The text is GONE, but the image is only INVISIBLE, so the image keeps its space
                // in the layout.
                itemView.findViewById<TextViewCustom>(R.id.tvContentProvider).visibility = View.GONE
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).visibility = View.INVISIBLE
            }

            // Show the status label when the exam has one
            val labelId = exam.label
            // Copying exam.label into a local lets the null check smart-cast it. A "no_label"
            // value also passes this check and is styled here, then hidden by the check that
            // follows.
            if (labelId != null) {
                val labelInfo = LabelUtils().createContentLabel(itemView.context, mDataManager, labelId)
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.labelTop).text = labelInfo.label
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).setGradientColor(labelInfo.color)
            }

            // Hide the status label when there is none or it is "no_label"
            val shouldHideOnBadge = exam.label == null || exam.label == "no_label"

            // This runs after the show step, so "no_label" ends up hidden. A null label is hidden
            // too, which resets a recycled card that last showed a label.
            if (shouldHideOnBadge) {
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.GONE
            }


            // The listener is replaced on every bind, so it always captures the exam currently
            // shown.
            itemView.setOnClickListener {
                clickListener?.onExamClick(exam)
            }
        }
    }

    inner class CardExamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts by hiding seven optional views, so a recycled card begins from the same baseline.
         * Of these, only tvStatus can be shown again below; the other six stay hidden.
         */
        fun bindExam(exam: Exam) {

            // Hide optional elements first
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout28).visibility = View.GONE
            itemView.findViewById<View>(R.id.viewHeaderMaskBg).visibility = View.GONE
            itemView.findViewById<View>(R.id.viewLayoutItemBorderGoal).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layoutRating).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.labelEnergy).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.labelProvider).visibility = View.GONE

            //ป้ายดัชนี
            val hasValidLabelData = exam.label?.isNotEmpty() == true
            // A null or empty label leaves tvStatus hidden from the reset above.
            if (hasValidLabelData) {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict(exam.label)
                val labelInfo = LabelUtils().createContentLabel(itemView.context, mDataManager, exam.label)
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = labelInfo.label
                // The "content_label_full" label gets white text on a background tinted with the
                // label color. Any other label gets only its text colored.
                if (exam.label == "content_label_full") {
                    itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                    itemView.findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTint(labelInfo.color)
                } else {
                    // Color.parseColor throws IllegalArgumentException if the label color is not a
                    // valid color string.
                    itemView.findViewById<TextViewCustom>(R.id.tvStatus).applyTextColor(Color.parseColor(labelInfo.color))
                }
            }
            //image exam
            itemView.findViewById<ImageView>(R.id.imgItem)
                .loadImage(exam.image)

            //เนื้อหา
            itemView.findViewById<ImageView>(R.id.imageViewType).setImageResource(R.drawable.ic_v2_test)
            // Color.parseColor throws IllegalArgumentException on a malformed contentExamColor.
            itemView.findViewById<ImageView>(R.id.imageViewType)
                .setColorFilter(Color.parseColor(mDataManager.contentExamColor))
            // Both category branches below overwrite this text with the dictionary entry for the
            // content type code.
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict("exam")
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(mDataManager.contentExamColor)


            //ป้าย
            if (exam.category?.name?.isNotBlank() == true) {
                // The !! throws NullPointerException when content_type or its code is null. The
                // same applies in the else branch.
                itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(exam.content_type?.code!!)
                itemView.findViewById<TextViewCustom>(R.id.labelCategory).visibility = View.VISIBLE
                // The category name is shown through LabelUtils().withBullet only when it is not
                // null and not blank; otherwise labelCategory is hidden.
                itemView.findViewById<TextViewCustom>(R.id.labelCategory).text =
                    LabelUtils().withBullet(exam.category?.name)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = mDataManager.getDict(exam.content_type?.code!!)
                itemView.findViewById<TextViewCustom>(R.id.labelCategory).visibility = View.GONE
            }

            //content name
            itemView.findViewById<TextViewCustom>(R.id.textViewTitle).text = exam.name
            //provider
            itemView.findViewById<ImageView>(R.id.imgProvider).loadCircle(exam.provider?.image)
            // A missing provider sets the text to null, which a TextView shows as empty.
            itemView.findViewById<TextViewCustom>(R.id.textViewProviderName).text = exam.provider?.name
            itemView.findViewById<ImageView>(R.id.imageViewType).setImageResource(R.drawable.ic_v2_test)
            itemView.findViewById<ImageView>(R.id.imageViewTime).setImageResource(R.drawable.ic_v2_event)

            // With a transaction, a null or empty end date shows no expiry. Otherwise the
            // normalized end date is shown after the "expired_on" text.
            if (exam.transaction != null) {
                if (exam.transaction.datetime_end == null || exam.transaction.datetime_end.isEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = mDataManager.getDict(
                        "no_expiry"
                    )

                } else {
                    val formattedDate = DateUtils2.normalizeIsoDateTime(exam.transaction.datetime_end)
                    itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = String.format(
                        "%s %s",
                        mDataManager.getDict("expired_on"),
                        DateUtils2.formatDateTimeDisplay(formattedDate)
                    )
                }
            } else {
                // Without a transaction, type_expire decides the text: 2 shows the duration in
                // days, 1 shows a start to end date range, and null or any other value shows no
                // expiry.
                if (exam.content_period_doing?.type_expire == null) {
                    itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = mDataManager.getDict(
                        "no_expiry"
                    )
                } else {
                    val type_expire = exam.content_period_doing?.type_expire
                    if (type_expire != null && type_expire == 2) {
                        // Type 2 with a null duration falls back to the no-expiry text instead of
                        // a day count.
                        if (exam.content_period_doing.duration != null) {
                            itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = String.format(
                                "%s %s",
                                ChoiceFormatter.formatChoice(
                                    mDataManager.getDict("days"),
                                    DateUtils2.secondsToDays(exam.content_period_doing.duration.toInt())
                                ), mDataManager.getDict("of_testing_period")
                            )
                        } else {
                            itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = mDataManager.getDict(
                                "no_expiry"
                            )
                        }

                    } else if ((type_expire != null && type_expire == 1)) {
                        // For type 1, both dates are normalized before DateUtils2.formatDateRange
                        // builds the displayed range.
                        val formattedDateStart = DateUtils2.normalizeIsoDateTime(exam.content_period_doing.datetime_start)
                        val formattedDateEnd = DateUtils2.normalizeIsoDateTime(exam.content_period_doing.datetime_end)
                        itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = DateUtils2.formatDateRange(formattedDateStart, formattedDateEnd)

                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.textViewPeriod).text = mDataManager.getDict(
                            "no_expiry"
                        )
                    }
                }

            }




            // Like the survey card, the listener is rebound on each bind with the current exam.
            itemView.setOnClickListener {
                clickListener?.onExamClick(exam)
            }
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the Exam of the tapped card.
     */
    interface OnExamClickListener {
        fun onExamClick(exam: Exam)
    }
}
