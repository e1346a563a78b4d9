/*
 * Binds one transaction row in a grid layout of a RecyclerView and shows its content as a SolvoFen
 * card. bind first turns the transaction's content into a SolvoFen through a Gson round trip. It
 * then fills the status label, item image and background, type badge, category, title, provider
 * and progress bar, showing or hiding each section by whether its data is present. Colors and
 * dictionary text come from the DataManager given to the constructor, and taps go to the
 * GridClickListener passed with each bind.
 */
package app.solvofen

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.talsazo.hrd.util.SlotHelper as StatusLabelUtil
import com.google.gson.Gson
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * mDataManager supplies the theme colors and the dictionary text looked up by key for every bind.
 */
class SolvoFenGridHolder(context: Context, itemView: View, val mDataManager : DataManager)
    : RecyclerView.ViewHolder(itemView) {


    /**
     * mTransaction.content must be non-null, because the !! below throws a NullPointerException
     * otherwise.
     */
    fun bind(mTransaction: Transaction, clickListener: GridClickListener){
        // Serializes content to JSON and parses it back, so whatever type content holds becomes a
        // SolvoFen via the type token.
        val _content = Gson().fromJson<SolvoFen>(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), GridHolderTypeToken().type)

        itemView.apply{
            // A non-empty label is styled by the status-label helper; a null or empty label hides
            // tvStatus entirely.
            if(!_content?.label.isNullOrEmpty()){
                StatusLabelUtil.bindStatusLabel(itemView.context, mDataManager, findViewById<TextViewCustom>(R.id.tvStatus), _content.label)
            }
            else{
                findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
            }


            // The same content image is passed to both the item image view and its background
            // view.
            var _iv_item = findViewById<ImageView>(R.id.imgItem)
            loadImage(_iv_item, _content?.image)
            var _iv_item_background = findViewById<ImageView>(R.id.imgItemBackground)
            loadDominantColorBackground(_iv_item_background, _content?.image)

            // The type icon gets a fixed drawable, and then both the icon and the type text take
            // contentSolvoFenColor from DataManager.
            var _iv_public_learning = findViewById<ImageView>(R.id.icType_layoutType)
            setImageResource(_iv_public_learning,R.drawable.ic_v2_public_request)

            // Color.parseColor throws IllegalArgumentException if contentSolvoFenColor is
            // not a valid color string such as "#RRGGBB".
            findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(mDataManager.contentSolvoFenColor))
            var _tv_type = findViewById<TextViewCustom>(R.id.tvType_layoutType)
            setTextColor(_tv_type, mDataManager.contentSolvoFenColor)


            //Kategori//
            if (!_content?.category?.name.isNullOrBlank()) {
                // Both branches set the type text to the dictionary entry for "public_request".
                // They differ only in whether tvCategoryName is shown with the category name
                // passed through LabelUtils.withBullet or is hidden.
                var _tv_category = findViewById<TextViewCustom>(R.id.tvType_layoutType)
                var category = mDataManager.getDict("public_request")
                _tv_category.setText(category)

                var _tv_category_name = findViewById<TextViewCustom>(R.id.tvCategoryName)
                _tv_category_name.visibility = View.VISIBLE
                _tv_category_name.setText(LabelUtils().withBullet(_content?.category?.name))
            }
            else{
                var _tv_category = findViewById<TextViewCustom>(R.id.tvType_layoutType)
                var category = mDataManager.getDict("public_request")
                _tv_category.setText(category)
                findViewById<TextViewCustom>(R.id.tvCategoryName).visibility = View.GONE
            }


            var _tv_learning_title = findViewById<TextViewCustom>(R.id.tvTitle)
            _tv_learning_title.setText(_content?.name)

            // The provider block appears only when provider is non-null; its icon and name come
            // from provider.image and provider.name.
            if(_content?.provider != null) {
                findViewById<View>(R.id.layoutInfo).visibility = View.VISIBLE
                var _iv_info = findViewById<ImageView>(R.id.icInfo_layoutInfo)
                loadImage(_iv_info, _content.provider?.image )

                var _tv_provider = findViewById<TextViewCustom>(R.id.tvProvider)
                _tv_provider.setText(_content?.provider?.name)
            }
            else{
                findViewById<View>(R.id.layoutInfo).visibility = View.GONE
            }

            mTransaction.progress?.also {
                findViewById<View>(R.id.layoutProgress)?.visibility = View.VISIBLE

                // Missing values fall back to zero: status 0 selects the progress color, and
                // percent is rounded to an Int, so 42.5f gives 43 and null gives 0. A null
                // status_label looks up the empty key.
                ProgressColorUtil.applyProgressStyle(
                    bar = findViewById<ProgressBar>(R.id.progressBar),
                    mDataManager = mDataManager,
                    tvStatus = findViewById<TextViewCustom>(R.id.tvProgressLeft),
                    tvProgress = findViewById<TextViewCustom>(R.id.tvProgressRight),
                    hexColor = ContentColorResolver.getProgressColor(mDataManager, it.status ?: 0),
                    progress = (it.percent ?: 0f).roundToInt(),
                    status = mDataManager.getDict(it.status_label ?: "")
                )
            } ?: run {
                // Without progress the block is INVISIBLE rather than GONE, so it still takes up
                // its space in the card.
                findViewById<View>(R.id.layoutProgress)?.visibility = View.INVISIBLE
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
    interface GridClickListener{
        fun onContentRequestClick(data: SolvoFen, progress: BaseProgress)
    }
}
