/*
 * Fills a learning-path header row from the single LearningPath passed to the constructor. init
 * runs bindViews and then wires the start button, so the row is filled once when the holder is
 * built rather than through a per-position bind. bindViews writes the cover, name and code, and
 * shows provider, category, level, start date and tags only when their data is present. It also
 * sets the start button's label, tint and enabled state from enroll_condition. Button taps reach
 * OnStartClickListener, while tag taps go to the TagClickListener through TagViewHelper.
 */
package app.viewholder.learningpath

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStrokeRounded
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

class LearningPathViewHolder(context: Context, itemView: View, val dataManager: DataManager,
                             val learningPath: LearningPath,
                             val clickListener: OnStartClickListener, val tagContentClickListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindViews()
        bindStartButton()
    }

    /**
     * The callback carries no argument, so the receiver must already know which learning path this
     * row belongs to.
     */
    interface OnStartClickListener {
        fun onStartLearning()
    }

    private fun onStartButtonClicked(view: View) {
        clickListener.onStartLearning()

    }

    fun bindStartButton() {
        // The button's enabled state comes from enroll_condition.is_clickable in bindViews, and a
        // disabled view does not deliver taps, so taps reach this listener only while the
        // condition is clickable.
        itemView.findViewById<LinearLayout>(R.id.btnStartLearning).setOnClickListener { onStartButtonClicked(it) }
    }

    fun bindViews(){
        itemView.findViewById<ImageView>(R.id.imgCover).let {
            loadCircle(it, learningPath.image)
        }
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = learningPath.name
        // Provider, category, level, start date and tag views are only ever made visible in this
        // method and never hidden, so a path without that data keeps whatever visibility the
        // layout gives them.
        if(dataManager.providerIsEnabled && learningPath.provider?.name!=null){
            itemView.findViewById<TextViewCustom>(R.id.tvProvider).text = String.format("%s: %s", dataManager.getDict("content_provider"), learningPath.provider?.name)
            itemView.findViewById<TextViewCustom>(R.id.tvProvider).visibility = View.VISIBLE
        }

        if(learningPath.category!=null && learningPath.category?.name!=null){
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = String.format("%s: %s", dataManager.getDict("category"), learningPath.category?.name)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
        }

        // A null code would format as the text 'null', which is why the view is hidden below
        // whenever code is null or empty.
        itemView.findViewById<TextViewCustom>(R.id.tvId).text = String.format("%s : %s", dataManager.getDict("id"), learningPath.code)
        itemView.findViewById<TextViewCustom>(R.id.tvId).setTextColor(dataManager.contentLearningPathColor)
        itemView.findViewById<TextViewCustom>(R.id.tvId).setStrokeRounded(2, dataManager.contentLearningPathColor)
        if(learningPath.code.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }

        if(!learningPath.content_level?.name.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(R.id.tvLevel).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvLevel).text = String.format("%s : %s", dataManager.getDict("content_level"), learningPath.content_level?.name)
        }
        // The !! requires enroll_condition and its code to be non-null and throws otherwise; after
        // it, enroll_condition is known to be non-null, so the next lines read it without safe
        // calls.
        itemView.findViewById<TextViewCustom>(R.id.tvEnroll).text  = dataManager.getDict(learningPath.enroll_condition?.code!!)
        itemView.findViewById<LinearLayout>(R.id.btnStartLearning).setBackgroundTint(learningPath.enroll_condition.color)
        itemView.findViewById<LinearLayout>(R.id.btnStartLearning).isEnabled  = learningPath.enroll_condition.is_clickable

        if(EnrollmentHelper.isPendingNotStartable(learningPath.transaction)) {
            // This assumes transaction is non-null whenever isPendingNotStartable returns true.
            val startISO = DateUtils2.normalizeIsoDateTime(learningPath.transaction!!.datetime_start)

            itemView.findViewById<TextViewCustom>(R.id.tvStartDate).text = String.format("(%s: %s)", dataManager.getDict("start_date"), DateUtils2.formatDateTimeDisplay(startISO))
            itemView.findViewById<TextViewCustom>(R.id.tvStartDate).visibility = View.VISIBLE
        }


        // Capacity and the success count are passed along with the enrolled text, the unlimited
        // layout and its label, and EnrollmentHelper decides what those three views show.
        EnrollmentHelper.showEnrolledCount(learningPath.capacity, learningPath.enroll_condition.count_success_transaction, dataManager, itemView.findViewById(R.id.tvEnrolled), itemView.findViewById(R.id.layoutUnlimited),
            itemView.findViewById(R.id.tvUnlimited))

        if(!learningPath.tag_list.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(R.id.tvTag).text = String.format("%s:", dataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(R.id.layoutTag).visibility = View.VISIBLE
            // Existing tag views are cleared first, so calling bindViews again does not add the
            // tags twice.
            itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag2).removeAllViews()
            TagViewHelper(itemView.context).addTagContentTags(itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag2), learningPath.tag_list, dataManager, tagContentClickListener)

        }

    }
}
