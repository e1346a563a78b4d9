/*
 * Turns one Transaction into a progress row. Its content is converted to a SolvoFen, which feeds
 * the image, the fixed public-learning type icon, the type and category labels, the name and the
 * provider. The Transaction's progress drives the progress section. Colours and dictionary text
 * come from DataManager, and ProgressBinder, imported as ProgressColorUtil, styles the bar,
 * percentage and status texts with a colour that ContentColorResolver picks for the progress
 * status. A missing provider hides layoutProvider and missing progress makes layoutProgress
 * invisible. A tap forwards the parsed SolvoFen and a non-null progress to
 * OnProgressClickListener.
 */
package app.solvofen.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import kotlin.math.roundToInt

import app.ui.helpers.loadCircle
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setTextColor

/**
 * Unlike SolvoFenCardViewHolder, bind neither hides the badge, subtitle, divider or separator nor
 * replaces layoutInfo's params, so those views keep their layout state.
 */
class TransactionViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        mTransaction: Transaction,
        clickListener: OnProgressClickListener
    ) {
        /* =========================
           RESOLVE PUBLIC LEARNING
        ========================== */
        val obj = mTransaction.content!!
        // Round-trips content through JSON so it can be read as a SolvoFen, whatever type it
        // was parsed into. content must be non-null, as !! above requires, and fields absent from
        // that JSON are not filled from it.
        val gson = Gson()

        // JSONObject parses the Gson output and writes it back out; it throws JSONException when
        // content does not serialize to a JSON object, for example a list or a plain string.
        val solvoFen = gson.fromJson<SolvoFen>(
            JSONObject(Gson().toJson(obj)).toString(),
            object : TypeToken<SolvoFen>() {}.type
        )

        val view = itemView

        /* =========================
           IMAGE
        ========================== */
        view.findViewById<ImageView>(ViewIds.imgItem).loadImage(solvoFen.image)
        view.findViewById<android.widget.ImageView>(ViewIds.imgItemBackground)
            .loadDominantColorBackground(solvoFen.image)

        /* =========================
           TYPE (icon + label warna)
        ========================== */
        view.findViewById<android.widget.ImageView>(ViewIds.icType_layoutType)
            .loadImageResource(R.drawable.ic_v2_public_learning)

        view.findViewById<android.widget.ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(
                Color.parseColor(mDataManager.contentSolvoFenColor)
            )

        view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
            .setTextColor(mDataManager.contentSolvoFenColor)

        /* =========================
           TYPE + CATEGORY
        ========================== */
        if (solvoFen.category?.name?.isNullOrBlank() == false) {

            // This uses the same category test and the same content_type and code precondition as
            // SolvoFenCardViewHolder.
            view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(solvoFen.content_type?.code!!)
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).text =
                LabelUtils().withBullet(solvoFen.category?.name)

        } else {

            // The else branch handles a null category, a null name and a blank name alike, and
            // hides the category view so a recycled row drops an earlier category.
            view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(solvoFen.content_type?.code!!)
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.GONE
        }

        /* =========================
           TITLE
        ========================== */
        view.findViewById<TextViewCustom>(ViewIds.tvName).text = solvoFen.name

        /* =========================
           PROVIDER
        ========================== */
        if (solvoFen.provider != null) {

            view.findViewById<android.widget.ImageView>(ViewIds.icInfo_layoutInfo).visibility = View.GONE

            view.findViewById<android.widget.ImageView>(ViewIds.imgProvider_layoutInfo).visibility = View.VISIBLE
            view.findViewById<android.widget.ImageView>(ViewIds.imgProvider_layoutInfo).loadCircle(solvoFen.provider?.image)

            view.findViewById<CardView>(ViewIds.cardProvider_layoutInfo).visibility = View.VISIBLE
            // layoutProvider has to be set back to VISIBLE, because an earlier bind of this row
            // with no provider may have hidden it.
            view.findViewById<View>(ViewIds.layoutProvider).visibility = View.VISIBLE

            view.findViewById<TextViewCustom>(ViewIds.tvProvider_layoutInfo).text = solvoFen.provider?.name

        } else {

            // Only layoutProvider changes here; the info icon, avatar, card and name keep whatever
            // state they had, and only the non-null branch sets them.
            view.findViewById<View>(ViewIds.layoutProvider).visibility = View.GONE
        }

        /* =========================
           PROGRESS
        ========================== */
        val progress = mTransaction.progress

        if (progress != null) {

            // Made visible here because the else branch leaves rows without progress INVISIBLE.
            view.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE

            val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)

            // Missing values get fallbacks before styling: a null status becomes 0 for the colour
            // lookup, a null percent becomes 0f, and a null status_label becomes an empty key.
            // roundToInt rounds ties upward, so 66.5f gives 67 and 66.4f gives 66, and it throws
            // IllegalArgumentException for NaN.
            ProgressColorUtil.applyProgressStyle(
                progressBar,
                mDataManager,

                view.findViewById<TextViewCustom>(ViewIds.tvPercent),
                view.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),

                ContentColorResolver.getProgressColor(mDataManager, progress.status ?: 0),

                (progress.percent ?: 0f).roundToInt(),

                mDataManager.getDict(progress.status_label ?: "")
            )
        } else {
            // INVISIBLE rather than GONE keeps the space the progress area takes in the layout.
            view.findViewById<View>(ViewIds.layoutProgress).visibility = View.INVISIBLE
        }
        /* =========================
           CLICK
        ========================== */
        itemView.setOnClickListener { v ->
            clickListener.onProgressClick(
                solvoFen,
                mTransaction.progress ?: BaseProgress()
            )
        }
    }

    /**
     * A click passes the parsed SolvoFen and mTransaction.progress, which is read at tap
     * time, not at bind.
     */
    interface OnProgressClickListener {
        /**
         * When mTransaction.progress is null, the progress argument is a new BaseProgress.
         */
        fun onProgressClick(
            solvoFen: SolvoFen,
            progress: BaseProgress
        )
    }
}
