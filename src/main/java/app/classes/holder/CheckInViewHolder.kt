/*
 * Builds the check-in row of a class detail list: construction fills the title, a check-in count
 * subtitle and a tinted icon, then makes the whole row open the check-in screen for the same
 * class.
 */
package app.classes.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity

class CheckInViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View?) {
        CheckInActivity.start(activity, classes)
    }

    /**
     * This is declared before the init block, so it is set when init runs; construction fails with
     * a ClassCastException if the context is not an Activity.
     */
    val activity = context as Activity

    init {
        setUp()
        bindViews()
        setClickListener()
    }

    fun setUp() {

    }

    fun setClickListener() {
        itemView.setOnClickListener(this)
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(R.id.tv_title).setText(dataManager.getDict("check_in_history"))
        // For example, a count_check_in of 3 gives "3 " followed by the dictionary text.
        // transaction and progress must be non-null, or the !! throws while the holder is built.
        itemView.findViewById<TextViewCustom>(R.id.tv_sub_title)
            .setText(
                String.format("%d %s", classes.transaction!!.progress!!.count_check_in, dataManager.getDict("check_in"))
            )

        itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_v2_check_in)
        itemView.findViewById<ImageView>(R.id.iv_icon)
            .setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
    }
}
