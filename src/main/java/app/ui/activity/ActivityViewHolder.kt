/*
 * Fills one RecyclerView row from an Activity model. bind stores the model, then writes the image,
 * label, name, icon tint and view count using DataManager, and hides the review and rating
 * sections. A click on the row opens ActivityDetailActivity for the bound activity's id. bind must
 * run before any click, because openDetail reads the lateinit model.
 */
package app.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.util.LabelUtils

class ActivityViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * The Context must be an android.app.Activity, or this cast throws when the holder is built.
     * The cast activity is the launch source for the detail screen.
     */
    private val parentActivity = context as android.app.Activity
    lateinit var mActivity: Activity

    fun bind(mActivity: Activity){
        this.mActivity = mActivity
        bindViews()
        bindClickListener()
    }

    private fun openDetail(view: View){
        ActivityDetailActivity.LAUNCHER.launch(parentActivity, mActivity.id)
    }

    /**
     * Rebinding replaces the previous listener, so a recycled row always opens the activity bound
     * last.
     */
    fun bindClickListener() {
        itemView.setOnClickListener {
            openDetail(it)
        }
    }

    fun bindViews(){
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadImage(mActivity!!.image)
        if(mActivity!!.label != null) {
            // The colour from LabelUtils must be a string that Color.parseColor accepts, or this
            // line throws.
            val cus = LabelUtils().createContentLabel(itemView.context, mDataManager, mActivity!!.label!!)

            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).text = cus.label
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).setBackgroundColor(Color.parseColor(cus.color))
        }

        // This check runs after the block above, so a label of "no_label" is first filled and then
        // hidden. A null label is also hidden here.
        if(mActivity!!.label == null || mActivity!!.label == "no_label"){
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mActivity!!.name
        itemView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // The view count goes through ChoiceFormatter with the "views" entry from the dictionary.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewCount).text = ChoiceFormatter.formatChoice(mDataManager.getDict("views"), mActivity!!.count_view)
        itemView.findViewById<TextViewCustom>(ViewIds.tvReview).text = mDataManager.getDict("review_is_disable")
        // Review and rating sections are hidden on every bind, even though the review text is set
        // just before.
        itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutRating).visibility = View.GONE
    }
}
