/*
 * Binds one transaction row in a list layout of a RecyclerView, first turning its content into a
 * SolvoFen through a Gson round trip. The header shows either the content image or, when there is
 * no image, a tinted icon frame. Both cases carry a status chip whose text and color come from the
 * transaction's progress. The row then shows the title, a provider or source line chosen by
 * DataManager's providerIsEnabled flag and the content's fields, and a duration line built from
 * duration_expire or from the start and end dates. Taps go to the ItemClickListener passed with
 * each bind.
 */
package app.solvofen

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.loadThumbRes
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2 as DateUtils
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

/**
 * mDataManager supplies the theme colors, the provider flag and the dictionary text looked up by
 * key.
 */
class SolvoFenItemHolder(context: Context, itemView: View, val mDataManager : DataManager)
    : RecyclerView.ViewHolder(itemView) {


    /**
     * mTransaction.content must be non-null, since the !! below throws otherwise. progress may be
     * null, in which case the chip uses the empty status key and status 0.
     */
    fun bind(mTransaction: Transaction, clickListener: ItemClickListener){
        // Serializes content to JSON and parses it back, converting it to SolvoFen through
        // the type token.
        val _content = Gson().fromJson<SolvoFen>(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), ItemHolderTypeToken().type)

        itemView.apply{
            // With a null or empty image, the icon frame replaces the image layout and is tinted
            // with contentSolvoFenColor. The chip is tvlabelItem1 here and tvlabelItem2 in the
            // image branch, but both get the same text and color.
            if(_content?.image.isNullOrEmpty()){
                findViewById<RelativeLayout>(R.id.layoutSolvoFenImage).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layoutSolvoFenIcon).visibility = View.VISIBLE

                var _content_mode = findViewById<FrameLayout>(R.id.layoutSolvoFenIcon)
                setBackgroundTint(_content_mode, mDataManager.contentSolvoFenColor)
                var _content_label = findViewById<TextViewCustom>(R.id.tvlabelItem1)

                setTextColorRes(_content_label,R.color.white)
                _content_label.setText(mDataManager?.getDict(mTransaction.progress?.status_label ?: ""))

                var _content_label2 = findViewById<TextViewCustom>(R.id.tvlabelItem1)
                setBackgroundColor (_content_label2, ContentColorResolver.getProgressColor(mDataManager, mTransaction.progress?.status ?: 0))

                // This runs after the white text color is set, so for "not_start" the chip text
                // ends up gray.
                if(mTransaction.progress?.status_label == "not_start") {
                    var _content_label3 = findViewById<TextViewCustom>(R.id.tvlabelItem1)
                    setTextColorRes(_content_label3, R.color.gray)
                }
            }
            else{
                var _iv_item = findViewById<ImageView>(R.id.imgSolvoFen)
                loadImage(_iv_item, _content?.image)

                findViewById<RelativeLayout>(R.id.layoutSolvoFenImage).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.layoutSolvoFenIcon).visibility = View.GONE

                var _content_label = findViewById<TextViewCustom>(R.id.tvlabelItem2)
                setTextColorRes(_content_label,R.color.white)
                _content_label.setText( mDataManager.getDict(mTransaction.progress?.status_label ?: ""))


                var _content_label2 = findViewById<TextViewCustom>(R.id.tvlabelItem2)
                setBackgroundColor (_content_label2, ContentColorResolver.getProgressColor(mDataManager, mTransaction.progress?.status ?: 0))

                // Same gray override as above, here for the chip over the image.
                if(mTransaction.progress?.status_label == "not_start") {
                    var _content_label3 = findViewById<TextViewCustom>(R.id.tvlabelItem2)
                    setTextColorRes(_content_label3, R.color.gray)
                }
            }


            var _tv_public_request_title = findViewById<TextViewCustom>(R.id.tvTitle)
            _tv_public_request_title.setText(_content?.name)

            // There are three cases. With providerIsEnabled and a provider, the provider's name
            // and image thumbnail are shown. Otherwise a non-empty source is shown with the fixed
            // cover_provider drawable. Otherwise the text is GONE and the image INVISIBLE.
            if(mDataManager.providerIsEnabled && _content?.provider != null) {
                findViewById<TextViewCustom>(R.id.tvContentProvider)?.apply{
                    visibility = View.VISIBLE
                }
                findViewById<CircleImageView>(R.id.imgContentProvider)?.apply{
                    visibility = View.VISIBLE
                }


                var _tv_provider = findViewById<TextViewCustom>(R.id.tvContentProvider)
                _tv_provider.setText(String.format("%s",_content?.provider?.name))

                var _iv_info = findViewById<CircleImageView>(R.id.imgContentProvider)
                loadThumb(_iv_info, _content?.provider?.image)

            }
            else if (!_content?.source.isNullOrEmpty()) {
                findViewById<TextViewCustom>(R.id.tvContentProvider)?.apply{
                    visibility = View.VISIBLE
                }
                findViewById<CircleImageView>(R.id.imgContentProvider)?.apply{
                    visibility = View.VISIBLE
                }


                var _tv_provider = findViewById<TextViewCustom>(R.id.tvContentProvider)
                _tv_provider.setText(String.format("%s",_content?.source))

                var _iv_info = findViewById<CircleImageView>(R.id.imgContentProvider)
                loadThumbRes(_iv_info, R.drawable.cover_provider)

            }
            else {
                findViewById<TextViewCustom>(R.id.tvContentProvider)?.apply{
                    visibility = View.GONE
                }
                findViewById<CircleImageView>(R.id.imgContentProvider)?.apply{
                    visibility = View.INVISIBLE
                }
            }


            // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid
            // color string.
            findViewById<ImageView>(R.id.icDuration)?.setColorFilter(Color.parseColor(mDataManager.primaryColor))
            // Made visible on every bind before the branches below, so a recycled row that the
            // no-dates case hid shows again when this row has a duration.
            findViewById<LinearLayout>(R.id.layoutDuration).visibility = View.VISIBLE

            // A non-zero duration_expire is passed to secondsToDays, formatted with the "days"
            // dictionary text through ChoiceFormatter and followed by "of_learning_period". A zero
            // value falls back to the start and end dates.
            if(_content?.duration_expire != 0)  {
                var _tv_duration_expire = findViewById<TextViewCustom>(R.id.tvDuration)
                _tv_duration_expire.setText(String.format("%s %s", ChoiceFormatter.formatChoice(mDataManager.getDict("days"), DateUtils.secondsToDays(_content.duration_expire)), mDataManager.getDict("of_learning_period")))
            }else{

                // Only a set start with an empty end gets "no_expiry". An empty start with a set
                // end also reaches the range branch, so normalizeIsoDateTime then receives that
                // null or empty start.
                val start = _content?.datetime_start
                val end = _content?.datetime_end

                if (start.isNullOrEmpty() && end.isNullOrEmpty()) {
                    // Keduanya kosong → tidak custom period
                    findViewById<LinearLayout>(R.id.layoutDuration).visibility = View.GONE

                } else if (!start.isNullOrEmpty() && end.isNullOrEmpty()) {
                    // Start ada, End kosong → tanpa batas waktu
                    findViewById<TextViewCustom>(R.id.tvDuration).setText(
                        mDataManager.getDict("no_expiry")
                    )

                } else {
                    // Selain itu → dipetakan ke format biasa
                    val _start = DateUtils.normalizeIsoDateTime(start)
                    val _end = DateUtils.normalizeIsoDateTime(end)
                    findViewById<TextViewCustom>(R.id.tvDuration).setText(
                        DateUtils.formatDateRange(_start, _end)
                    )
                }

            }
        }

        // The tap passes the parsed content and the progress, and does nothing without progress.
        itemView.setOnClickListener(View.OnClickListener {
            mTransaction.progress?.let { progress -> clickListener.onContentRequestClick(_content, progress) }
        })
    }

    /**
     * Implemented by the list's owner. It is called only from the row tap, and only when the
     * transaction has progress.
     */
    interface  ItemClickListener{
        fun onContentRequestClick(data: SolvoFen, progress: BaseProgress)
    }
}
