/*
 * A RecyclerView adapter that shows surveys as cards and picks one of two card layouts for the
 * whole list from the DataManager's dynamic card flag. setData must run before the adapter is
 * attached, because it supplies the context, DataManager and list that the view type, binding and
 * margin code read, and it fixes the item count from the list size. Each view holder fills its
 * layout from one Survey: type or content type, name, date range, category and provider. Taps on a
 * card go to the listener registered through setOnSurveyClickListener, if there is one.
 */
package app.survey

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ScaleState
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadDrawable
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.LabelUtils

import de.hdodenhof.circleimageview.CircleImageView

class SurveyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in setData and used later in onBindViewHolder to compute item margins.
     */
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private var clickListener: OnSurveyClickListener? = null
    /**
     * Taken from the list size in setData, so it changes only when setData is called again.
     */
    private var itemCount = 0
    private lateinit var mSurveyDetailList: List<Survey>

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every position gets the same type: 1 (compact card) when dynamic cards are enabled,
     * otherwise 0 (detailed card); calling this before setData throws
     * UninitializedPropertyAccessException because mDataManager is lateinit.
     */
    override fun getItemViewType(pos: Int): Int {
        return if (mDataManager.dynamicCardIsEnable) 1 else 0
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mSurveyDetailList: List<Survey>
    ) {
        this.context = context
        // The cast needs context to be an Activity and throws ClassCastException otherwise, even
        // though setActivity keeps nothing.
        this.setActivity(this.context as Activity)
        this.mDataManager = mDataManager
        this.mSurveyDetailList = mSurveyDetailList
        // For example, a list of 5 surveys makes the adapter report 5 items.
        itemCount = this.mSurveyDetailList.size
    }

    fun setOnSurveyClickListener(clickListener: OnSurveyClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DetailedSurveyViewHolder -> holder.bind(mSurveyDetailList[position])
            is CompactSurveyViewHolder -> holder.bind(mSurveyDetailList[position])
        }

        // Margins are applied after binding on every bind, and the position is passed so
        // DimensionUtils can set margins by index.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the detailed half-width card, and any other value, including 1, inflates
        // the compact card without a description.
        return when (viewType) {
            0 -> {
                DetailedSurveyViewHolder(
                    parent.inflateView(
                        R.layout.view_card_survey_half
                    )
                )
            }
            else -> CompactSurveyViewHolder(parent.inflateView(R.layout.view_card_new_home_no_description))
        }
    }
    companion object {
    }
    // @ MARK: Classes
    inner class DetailedSurveyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The card width comes from ScaleState.scaleSize(0.7) and is set once, when the holder
            // is created, not on each bind.
            itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.7)
        }

        fun bind(mSurveyDetail: Survey) = with(itemView) {
            // Type 0 shows the poll icon and label and type 1 the questionnaire ones; any other
            // type leaves both as the recycled view last showed them.
            when (mSurveyDetail.type) {
                0 -> {
                    findViewById<ImageView>(ViewIds.imgType).setImageResource(R.drawable.ic_poll)
                    findViewById<TextViewCustom>(ViewIds.tvType).text =
                        mDataManager.getDict("poll")
                }
                1 -> {
                    findViewById<ImageView>(ViewIds.imgType).setImageResource(R.drawable.ic_questionnaire)
                    findViewById<TextViewCustom>(ViewIds.tvType).text =
                        mDataManager.getDict("questionnaire")
                }
            }
            findViewById<TextViewCustom>(ViewIds.tvName).text = mSurveyDetail.name

            // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
            // string it can parse.
            findViewById<ImageView>(ViewIds.imgPrimaryIcon).setColorFilter(
                Color.parseColor(
                    mDataManager.primaryColor
                )
            )

            // Only the end date is checked here: a missing period or end shows the no_expiry
            // label, and otherwise start and end are normalised and then formatted as one range.
            if (mSurveyDetail.content_period_doing?.datetime_end == null) {
                findViewById<TextViewCustom>(ViewIds.tvDate).text =
                    mDataManager.getDict("no_expiry")
            } else {
                val fistDate = DateUtils2.normalizeIsoDateTime(mSurveyDetail.content_period_doing!!.datetime_start)
                val lastDate = DateUtils2.normalizeIsoDateTime(mSurveyDetail.content_period_doing!!.datetime_end)
                findViewById<TextViewCustom>(ViewIds.tvDate).text =
                    DateUtils2.formatDateRange(fistDate, lastDate)
            }


            // The blank branch clears the text so a recycled card does not keep the previous
            // survey's category.
            if (mSurveyDetail.category != null){
                findViewById<TextViewCustom>(ViewIds.tvCategory).text = mSurveyDetail.category?.name
            } else {
                findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
            }



            // The provider is shown only when the feature is enabled and the survey has one;
            // otherwise the name is GONE but the image is INVISIBLE, so the image still takes up
            // its space.
            if (mDataManager.providerIsEnabled && mSurveyDetail.provider != null) {
                findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

                findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                    String.format("%s", mSurveyDetail.provider?.name)
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                    .loadThumb(mSurveyDetail.provider?.image)
            } else {
                findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
            }

            // The listener is set again on each bind so that a tap reports the survey bound now,
            // not one bound to this view earlier.
            itemView.setOnClickListener { onItemClicked(this@SurveyAdapter, mSurveyDetail, it) }
        }

        // @ MARK: Actions
        private fun onItemClicked(
            adapter: SurveyAdapter,
            mSurveyDetail: Survey,
            view: View
        ) = with(adapter) {
            // With no listener registered the tap does nothing.
            clickListener?.onSurveyClick(mSurveyDetail)
        }
    }

    inner class CompactSurveyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mSurveyDetail: Survey) = with(itemView) {
            // All the extra rows of this shared layout are hidden on each bind, because this card
            // never uses them.
            findViewById<ConstraintLayout>(ViewIds.layoutExtra).visibility = View.GONE
            findViewById<View>(ViewIds.viewExtraTop).visibility = View.GONE
            findViewById<View>(ViewIds.viewExtraBottom).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutExtraRow).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvExtraFirst).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvExtraSecond).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvExtraThird).visibility = View.GONE


            findViewById<ImageView>(ViewIds.imgItem).loadImage(mSurveyDetail.image)
            findViewById<ImageView>(ViewIds.icType_layoutType).setImageResource(R.drawable.ic_v2_survey)
            // The tint is parsed from contentSurveyColor, which must be a string Color.parseColor
            // accepts.
            findViewById<ImageView>(ViewIds.icType_layoutType)
                .setColorFilter(Color.parseColor(mDataManager.contentSurveyColor))

            // This "survey" label is replaced in both branches below by the dictionary entry for
            // the content type code; a null content_type or code throws at the !! assertions.
            findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                mDataManager.getDict("survey")
            findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColor(mDataManager.contentSurveyColor)

            // A non-blank category name is shown after a bullet built by LabelUtils; a null or
            // blank name hides the category view.
            if (!mSurveyDetail.category?.name.isNullOrBlank()) {
                findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                    mDataManager.getDict(mSurveyDetail.content_type?.code!!)
                findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).text =
                    LabelUtils().withBullet(mSurveyDetail.category?.name)
            } else {
                findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                    mDataManager.getDict(mSurveyDetail.content_type?.code!!)
                findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.GONE
            }

            findViewById<TextViewCustom>(ViewIds.tvName).text = mSurveyDetail.name
            findViewById<ImageView>(ViewIds.imgProvider).loadCircle(mSurveyDetail.provider?.image)
            findViewById<TextViewCustom>(ViewIds.tvProvider).text = mSurveyDetail.provider?.name

            findViewById<ImageView>(ViewIds.icInfo_layoutInfo).loadDrawable(R.drawable.ic_v2_event)
            // Unlike the detailed card, both start and end must be non-null here before the range
            // is formatted; otherwise the no_expiry label is shown.
            findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text =
                if (mSurveyDetail.content_period_doing?.datetime_end != null && mSurveyDetail.content_period_doing?.datetime_start != null) {
                    val fistDate = DateUtils2.normalizeIsoDateTime(mSurveyDetail.content_period_doing!!.datetime_start)
                    val lastDate = DateUtils2.normalizeIsoDateTime(mSurveyDetail.content_period_doing!!.datetime_end)
                    DateUtils2.formatDateRange(fistDate, lastDate)
                } else {
                    mDataManager.getDict("no_expiry")
                }

            itemView.setOnClickListener {
                onItemClicked(
                    this@SurveyAdapter,
                    mSurveyDetail,
                    it
                )
            }
        }

        // @ MARK: Actions
        private fun onItemClicked(
            adapter: SurveyAdapter,
            mSurveyDetail: Survey,
            view: View
        ) = with(adapter) {
            // Forwards to the adapter's listener, if any, exactly as the detailed card does.
            clickListener?.onSurveyClick(mSurveyDetail)
        }
    }

    // @ MARK: Interfaces
    interface OnSurveyClickListener {
        fun onSurveyClick(mSurveyDetail: Survey)
    }
    /**
     * Accepts the activity and discards it, so the only effect of the call in setData is the cast
     * there.
     */
    fun setActivity(activity: Activity) {
        // The activity is not stored.
    }

}
