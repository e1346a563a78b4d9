/*
 * Renders one class session row and decides, once at construction, whether its conference join
 * button is shown. The init block applies the type filter, then fills the text and join state from
 * the session, class and data manager, then wires the join button to the JoinListener. All binding
 * happens in init, so the row reflects the clock only at the moment the holder is created.
 */
package app.classes.session2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import app.ui.helpers.setDrawableRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ViewIds
import org.joda.time.DateTime

class SessionViewHolder(
    private val context: Context,
    itemView : View,
    val mDataManager : DataManager,
    val mClasses: Classes,
    val mSession : Session,
    val clickListener: JoinListener
    ) 
    : RecyclerView.ViewHolder(itemView)
{

    init {
        val activity = context as Activity

        applySessionType()
        bindSessionInfo()
        bindJoinClick()
    }

    /**
     * The clicked view is ignored. The signature only matches View.OnClickListener so that the
     * method can be passed as a reference.
     */
    private fun onJoinClick(view: View){
        clickListener.onJoin()
    }

    // Hides every session that is not of type 5
    fun applySessionType() = itemView.run {
        if (mSession.type != 5){
            rootView.layoutParams.height = 0
        }
    }

    fun bindJoinClick(){
        itemView.findViewById<LinearLayout>(ViewIds.vJoin).setOnClickListener(::onJoinClick)
    }

    fun bindSessionInfo() = itemView.run {
        val df = DateFormatter
        val startsJoda = df.normalizeIsoDateTime(mSession.datetime_start)
        val endsJoda = df.normalizeIsoDateTime(mSession.datetime_end)
        // Join is open strictly after start minus N minutes and strictly before end plus N
        // minutes, where N is eventSessionConferenceDurationCheckIn as an Int. It also requires
        // the class transaction status to be 0, and a null transaction fails that check. Example:
        // start 10:00, end 11:00 and N 15 give a window from just after 09:45 to just before
        // 11:15.
        if (DateTime().compareTo(DateTime(mSession.datetime_start).minusMinutes(mDataManager.eventSessionConferenceDurationCheckIn.toInt())) > 0 &&
            DateTime().compareTo(DateTime(mSession.datetime_end).plusMinutes(mDataManager.eventSessionConferenceDurationCheckIn.toInt())) < 0
            && mClasses.transaction?.status == 0){
            findViewById<LinearLayout>(ViewIds.vJoin).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.imgLiveVDO).setImageTintRes(R.color.red)
            findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.red)
        }else {
            findViewById<LinearLayout>(ViewIds.vJoin).visibility = View.GONE
            findViewById<ImageView>(ViewIds.imgLiveVDO).setImageTintRes(R.color.black)
            findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.black)

        }

        findViewById<TextViewCustom>(ViewIds.txtTitle).setText(mSession.name)
        findViewById<TextViewCustom>(ViewIds.txtJoin).setText(mDataManager.getDict("join"))
        // The period text is the two normalized times, each formatted as time of day, joined with
        // " - ".
        findViewById<TextViewCustom>(ViewIds.txtPeriod).setText(String.format("%s - %s",startsJoda.let { df.formatTimeOfDay(it) }, endsJoda.let { df.formatTimeOfDay(it) }))
        findViewById<ImageView>(ViewIds.imgLiveVDO).setDrawableRes(R.drawable.ic_zoom_app)
        findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setText("Conf.")
    }
    /**
     * Implemented by whoever owns the list, to react when the join button is tapped.
     */
    interface JoinListener{
        fun onJoin()
    }
}
