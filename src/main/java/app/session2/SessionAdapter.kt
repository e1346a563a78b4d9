/*
 * Builds a fixed seven-row session screen in a RecyclerView, where each row's position is also its
 * view type and picks one holder: banner, live card, conference card, QR code, description, survey
 * section, then materials. setup must run, and the four listener properties must be assigned,
 * before the RecyclerView asks for holders, because onCreateViewHolder and onBindViewHolder read
 * these lateinit fields and throw if any is unset. Holders receive the session state through their
 * constructors. Binding only refreshes the description text and adjusts the last row's margin.
 */
package app.session2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.banner.SessionBannerViewHolder
import app.milevik.adapter.SessionView
import app.classes.session2.SessionViewHolder as ConferenceViewHolder
import app.live.LiveViewHolder
import app.material.SessionMaterialHolder
import app.material.slots.MaterialSlotAdapter
import app.survey.ui3.SurveySlotViewHolder
import app.survey3.SurveySectionViewHolder
import ui.description.DescriptionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.util.DimensionUtils

class SessionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mSurveyList: SurveyList
    lateinit var surveyClickListener: SurveySlotViewHolder.SurveySlotListener
    lateinit var slotItemClickListener: MaterialSlotAdapter.SlotClickListener
    lateinit var qrcodeClickListener: SessionView
    lateinit var externalConferanceClickListener: ConferenceViewHolder.JoinListener
    lateinit var context: Context
    /**
     * Passed unchanged, together with mode, to SessionMaterialHolder.
     */
    private var enabled = false
    private var mode = 0

    private lateinit var mDataManager: DataManager
    private lateinit var mClasses: Classes
    private lateinit var mSession: Session

    /**
     * Stores everything the holders need. context must be an Activity or the cast throws
     * ClassCastException. Holders that already exist keep the objects given to their constructors,
     * so calling this again does not reach them.
     */
    fun setup(context: Context, mDataManager : DataManager, mClasses: Classes, mSession: Session, mSurveyList: SurveyList, enabled: Boolean, mode: Int){
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClasses = mClasses
        this.mSession = mSession
        this.mSurveyList = mSurveyList
        this.enabled = enabled
        this.mode = mode
    }

    fun setActivity(activity: Activity) {
        // the activity is not kept
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Position 4 is the only row whose content is bound here, so the description text follows
        // mSession each time that row is rebound.
        if(holder is DescriptionViewHolder && position == 4){
            holder.bind(mSession.desc)
        }
        // When both material lists of the session are empty, the last row gets the action bar
        // height as the fourth margin value, with zeros for the other three. material_data2 must
        // be non-null here or the !! throws.
        if(position == 6 && mSession.material_data2!!.session_all.isEmpty() && mSession.material_data2!!.session_list.isEmpty()){

            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val dpInPixel = DimensionUtils.getActionBarHeight(context)


            DimensionUtils.setMarginsDp(context,params, 0, 0,0,dpInPixel,holder.itemView)

        }

    }

    /**
     * Each branch inflates a layout and passes the session state to a holder. Types 1 and 2 both
     * inflate vh_live_card but use different holders, and any type not listed, in practice 6,
     * becomes the materials holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.view_banner_session)
                viewHolder = SessionBannerViewHolder(parent.context,view,mDataManager,mClasses,mSession,qrcodeClickListener)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_live_card)
                viewHolder = LiveViewHolder(parent.context,view,mDataManager,mClasses,mSession)
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_live_card)
                viewHolder = ConferenceViewHolder(parent.context,view,mDataManager,mClasses,mSession,externalConferanceClickListener)
            }
            3 -> {
                val view = parent.inflateView(R.layout.vh_qr_code)
                viewHolder = ui.session.SessionViewHolder(parent.context,view,mDataManager,mClasses, mSession)
            }
            4 -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                viewHolder = DescriptionViewHolder(parent.context,view,mDataManager,"DESCRIPTION")
            }
            5 -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                viewHolder = SurveySectionViewHolder(parent.context,view,mDataManager,mClasses,mSession,mSurveyList,surveyClickListener)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                viewHolder = SessionMaterialHolder(parent.context,view,mDataManager,mClasses,mSession,enabled,mode,slotItemClickListener)
            }
        }

        return viewHolder

    }

    /**
     * Always seven rows, one for each view type from 0 to 6.
     */
    override fun getItemCount(): Int = 7

    /**
     * Returns the position itself for 1 to 6 and 0 for anything else, so position 0 is the banner.
     * For example, position 5 gives type 5, the survey section.
     */
    override fun getItemViewType(position: Int): Int {

        return when (position) {
            1 ->{
                1
            }

            2 ->{
                2
            }
            3 ->{
                3
            }
            4 ->{
                4
            }
            5 ->{
                5
            }
            6 ->{
                6
            }
            else -> {
                //default is the session banner
                0
            }
        }

    }

    companion object {

    }
}
