/*
 * Shows a list of SolvoFen items as cards in a RecyclerView, using either a compact card or a
 * description card depending on one DataManager flag. setData must run before the adapter is
 * attached, because it fills the lateinit fields and the item count. onBindViewHolder hands each
 * item to one of two inner holders, then sets margins by position. Both holders read colours and
 * dictionary text from the shared dataManager and pass taps to the optional CardClickListener.
 */
package solvofen

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DateUtils2 as DateTimeUtils
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.LabelUtils
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ScaleState
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientColor
import app.ui.helpers.setTextColor

class SolvoFenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    lateinit var context: Context
    private lateinit var solvoFenList: List<SolvoFen>
    /**
     * This holds a copy of the list size taken in setData, and getItemCount returns it. It starts
     * at 0, so the adapter shows no rows until setData runs.
     */
    private var itemCount: Int = 0

    interface CardClickListener {
        fun onCardClick(solvoFen: SolvoFen)
    }

    /**
     * This stays null until setClickListener is called. Both holders call it with a safe call, so
     * taps before then do nothing.
     */
    private var clickListener: CardClickListener? = null

    companion object {
        private const val NORMAL_VIEW = 0
        private const val DESC_VIEW = 1
    }

    lateinit var activity: Activity
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every position gets the same type, because the result depends only on the
     * dynamicCardIsEnable flag and not on the item. Calling this before setData throws, because
     * dataManager is lateinit.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataManager.dynamicCardIsEnable) {
            DESC_VIEW
        } else {
            NORMAL_VIEW
        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * list is kept as passed and its size is read only once here. No change notification is sent.
     */
    fun setData(context: Context, mDataManager: DataManager, mSolvoFenList: List<SolvoFen>) {
        this.context = context
        activity = context as Activity
        dataManager = mDataManager
        this.solvoFenList = mSolvoFenList
        itemCount = mSolvoFenList.size
    }

    fun setClickListener(clickListener: CardClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SolvoFenViewHolder) {
            holder.bindItem(solvoFenList[position])
        } else if (holder is DescriptionViewHolder){
            holder.bindItem(solvoFenList[position])
        }

        // The holder's layout params are cast to RecyclerView.LayoutParams. The position is passed
        // along so the margins can vary with the card's place in the list.
        val marginLayoutParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, marginLayoutParams, holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than NORMAL_VIEW gets the description layout.
        return if (viewType == NORMAL_VIEW) {
            val view = parent.inflateView(R.layout.view_card_public_learning_half)
            SolvoFenViewHolder(view)
        } else {
            val view = parent.inflateView(R.layout.view_card_new_home_description)
            DescriptionViewHolder(view)
        }
    }

    /**
     * Builds the description card: image, a fixed type label in the content colour, category,
     * plain-text description and provider.
     */
    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(mSolvoFen: SolvoFen) {
            itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mSolvoFen.image)
            itemView.findViewById<ImageView>(R.id.ivTypeIcon).setImageResource(R.drawable.ic_v2_public_learning)
            itemView.findViewById<ImageView>(R.id.ivTypeIcon).setColorFilter(Color.parseColor(dataManager.contentSolvoFenColor))
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict("public_learning")
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(dataManager.contentSolvoFenColor)

            if (mSolvoFen.category != null) {
                itemView.findViewById<TextViewCustom>(R.id.tvCategoryDesc).text = LabelUtils().withBullet(mSolvoFen.category.name)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvCategoryDesc).visibility = LinearLayout.GONE
            }

            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mSolvoFen.name
            // The description is parsed as HTML and then turned into a plain string, so markup
            // such as "<b>Hi</b>" shows as "Hi". A null description shows as empty text.
            itemView.findViewById<TextViewCustom>(R.id.tvDesc).text = if (null != mSolvoFen.desc) Html.fromHtml(mSolvoFen.desc).toString() else ""
            // The provider may be null, and then null is passed both to loadCircle and to the
            // text.
            itemView.findViewById<ImageView>(R.id.imgProvider).loadCircle(mSolvoFen.provider?.image)
            itemView.findViewById<TextViewCustom>(R.id.tvProvider).text = mSolvoFen.provider?.name

            itemView.setOnClickListener { clickListener?.onCardClick(mSolvoFen) }
        }
    }

    inner class SolvoFenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The card width is set once, when the holder is created, to
            // ScaleState.scaleSize(0.7). It is not set again on each bind.
            itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.7)
        }

        fun bindItem(mSolvoFen: SolvoFen) {
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_v2_public_learning)
            itemView.findViewById<TextViewCustom>(R.id.tvLabel).text = dataManager.getDict("public_learning")
            // With no image, the image block is hidden and a tinted icon header is shown instead.
            // Both branches set both views, so a recycled card shows the right one.
            if (mSolvoFen.image.isNullOrEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.rlCard).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).setBackgroundTint(dataManager.contentSolvoFenColor)
            } else {
                itemView.findViewById<ImageView>(R.id.imgExam).loadImage(mSolvoFen.image)
                itemView.findViewById<RelativeLayout>(R.id.rlCard).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.layoutIconTop).visibility = View.GONE
            }
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mSolvoFen.name
            itemView.findViewById<ImageView>(R.id.ivRemainingTimeLabel).setColorFilter(Color.parseColor(dataManager.primaryColor))

            //region Invoke correct duration
            itemView.findViewById<LinearLayout>(R.id.llRemainingTime).visibility = LinearLayout.VISIBLE
            // A non-zero duration_expire is taken as seconds and turned into days, for example
            // 172800 becomes 2. That number goes into the "days" dictionary pattern, followed by
            // the "of_learning_period" text.
            if (mSolvoFen.duration_expire != 0) {
                itemView.findViewById<TextViewCustom>(R.id.tvRemainingDate).text = String.format("%s %s", ChoiceFormatter.formatChoice(dataManager.getDict("days"), DateTimeUtils.secondsToDays(mSolvoFen.duration_expire)), dataManager.getDict("of_learning_period"))
            } else {
                val dateStart = mSolvoFen.datetime_start
                val dateEnd = mSolvoFen.datetime_end
                // If neither date is set, the row is hidden. If only the start is set, it shows
                // "no_expiry". Every other case, including an end with no start, falls through to
                // the date range.
                if (dateStart.isNullOrEmpty() && dateEnd.isNullOrEmpty()) itemView.findViewById<LinearLayout>(R.id.llRemainingTime).visibility = LinearLayout.GONE
                else if (!dateStart.isNullOrEmpty() && dateEnd.isNullOrEmpty()) itemView.findViewById<TextViewCustom>(R.id.tvRemainingDate).text = dataManager.getDict("no_expiry")
                else {
                    // This branch is also reached when only the end date exists, so dateStart can
                    // be null or empty here.
                    val normalizedDateStart = DateTimeUtils.normalizeIsoDateTime(dateStart)
                    val normalizedDateEnd = DateTimeUtils.normalizeIsoDateTime(dateEnd)
                    itemView.findViewById<TextViewCustom>(R.id.tvRemainingDate).text = DateTimeUtils.formatDateRange(normalizedDateStart, normalizedDateEnd)
                }
            }
            //endregion

            if (mSolvoFen.category != null) {
                itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = mSolvoFen.category.name
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = ""
            }

            //provider display
            if (dataManager.providerIsEnabled && mSolvoFen.provider != null) {
                itemView.findViewById<TextViewCustom>(R.id.tvProviderName).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).visibility = View.VISIBLE
                // String.format with %s turns a null provider name into the text "null".
                itemView.findViewById<TextViewCustom>(R.id.tvProviderName).text = String.format("%s", mSolvoFen.provider.name)
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).loadThumb(mSolvoFen.provider.image)
            } else {
                // The image is made INVISIBLE rather than GONE, so it keeps its space while the
                // name collapses.
                itemView.findViewById<TextViewCustom>(R.id.tvProviderName).visibility = View.GONE
                itemView.findViewById<CircleImageView>(R.id.imgContentProvider).visibility = View.INVISIBLE
            }

            val label = mSolvoFen.label
            if (label != null) {
                // For any non-null label, a label object is built, and the status layout is shown
                // with its text and gradient colour.
                val labelObj = LabelUtils().createContentLabel(itemView.context, dataManager, label)
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = labelObj.label
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).setGradientColor(labelObj.color)
            }

            // This check runs after the one above, so a "no_label" label is built first and then
            // hidden. A null label hides the status layout too.
            if (mSolvoFen.label == null || mSolvoFen.label == "no_label") {
                itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility = View.GONE
            }

            itemView.setOnClickListener { clickListener?.onCardClick(mSolvoFen) }
        }
    }
}
