/*
 * Shows a fixed list of six rows in a RecyclerView, each row built by a different view holder from
 * the same shared data objects. init must run before the adapter creates any holder, because
 * onCreateViewHolder reads the lateinit data fields, and setListeners must run before row 2 is
 * created. getItemViewType turns a position into a view type, and onCreateViewHolder passes the
 * field values current at that moment into the holder's constructor. Only row 2 is rebound through
 * onBindViewHolder, so updateData replaces the data and refreshes that row alone.
 */
package app.upload

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.info.InfoViewHolder
import app.bridetec.BrideTecHolder
import app.solvofen.ApprovalResultViewHolder
import app.solvofen.PublicRequestViewHolder
import app.survey5.SurveyEntryHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import fileupload.AttachmentAdapter
import ui.progress.ProgressViewHolder
import java.util.HashMap

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private lateinit var mBrideTec: BrideTec
    /**
     * Nothing in this class reassigns itemCount, so the list always has six rows, matching
     * positions 0 to 5 in getItemViewType.
     */
    private var itemCount = 6
    private lateinit var uploadFileListener: BrideTecHolder.UploadFileListener
    private lateinit var attachmentListener: AttachmentAdapter.AttachmentClickListener
    private lateinit var attachmentAdapter: AttachmentAdapter
    private lateinit var brideTecTextListener: BrideTecHolder.TextChangeListener
    private var surveyList: SurveyList? = null
    private lateinit var mPublicRequest: PublicRequest
    /**
     * The map reference is stored as given, and each rebind of row 2 passes this same map to
     * BrideTecHolder.bind.
     */
    private lateinit var formInfo: HashMap<String, Any?>
    private var isReadOnly = false

    fun init(context: Context, mDataManager: DataManager, attachmentAdapter: AttachmentAdapter,
             mBrideTec: BrideTec, mPublicRequest: PublicRequest, surveyList: SurveyList?,
             mformInfo: HashMap<String, Any?>, isReadOnly: Boolean){
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException. setContext and
        // setActivity have empty bodies, so these two calls store nothing.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.attachmentAdapter = attachmentAdapter
        this.mBrideTec = mBrideTec
        this.mPublicRequest = mPublicRequest
        this.surveyList = surveyList
        this.formInfo = mformInfo
        this.isReadOnly = isReadOnly
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * mDataManager is kept from init. The new values reach row 2 through the refresh below, and
     * also reach any holder that onCreateViewHolder builds after this call.
     */
    fun updateData(attachmentAdapter: AttachmentAdapter, mBrideTec: BrideTec, mPublicRequest: PublicRequest,
                   surveyList: SurveyList?, mformInfo: HashMap<String, Any?>, isReadOnly: Boolean){
        this.attachmentAdapter = attachmentAdapter
        this.mBrideTec = mBrideTec
        this.mPublicRequest = mPublicRequest
        this.surveyList = surveyList
        this.formInfo = mformInfo
        this.isReadOnly = isReadOnly
        // Only position 2 is refreshed, because onBindViewHolder rebinds only
        // BrideTecHolder. The other holders keep the values passed to their constructors
        // when they were created.
        notifyItemChanged(2)
    }

    /**
     * Call this before position 2 is created. BrideTecHolder reads all three listeners in
     * its constructor, and an unset lateinit throws UninitializedPropertyAccessException.
     */
    fun setListeners(uploadFileListener: BrideTecHolder.UploadFileListener, attachmentListener: AttachmentAdapter.AttachmentClickListener,
                     brideTecTextListener: BrideTecHolder.TextChangeListener){
        this.uploadFileListener = uploadFileListener
        this.attachmentListener = attachmentListener
        this.brideTecTextListener = brideTecTextListener
    }

    /**
     * Holders of every other type fall through untouched, so their content is whatever their
     * constructor set up.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BrideTecHolder){
            holder.bind(attachmentAdapter, mBrideTec, formInfo, isReadOnly)
        }
    }

    /**
     * Each branch inflates a layout and hands the current data fields to the holder's constructor.
     * Types 4, 5 and the else branch share one footer layout but use different holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            0 -> {
                val view = parent.inflateView(R.layout.vh_public_request_header)
                PublicRequestViewHolder(parent.context, view, mDataManager, mPublicRequest)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_enroll_progress)
                ProgressViewHolder(parent.context, view, mDataManager, brideTec = mBrideTec)
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                BrideTecHolder(parent.context, view, mDataManager,
                    uploadFileListener, attachmentListener, brideTecTextListener)
            }
            // surveyList may be null here, because init and updateData accept a null SurveyList.
            4 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                SurveyEntryHolder(parent.context, view, mDataManager, surveyList,
                    null, null, null, null, mPublicRequest, mBrideTec)
            }
            5 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                InfoViewHolder(parent.context, view, mDataManager, publicRequest = mPublicRequest)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                ApprovalResultViewHolder(parent.context, view, mDataManager, mPublicRequest)
            }
        }
    }

    // Maps adapter positions to view types; position 3 uses type 4
    override fun getItemViewType(position: Int): Int {
        // For example, position 4 gives type 5, so onCreateViewHolder builds an InfoViewHolder.
        // Position 5 gives type 6, which reaches the else branch.
        return when(position){
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 4
            4 -> 5
            // Positions above 5 would map to type 0, but getItemCount never reports more than six
            // rows.
            5 -> 6
            else -> 0
        }
    }

    companion object
    fun setContext(context: Context) {

    }

    fun setActivity(activity1: Activity) {

    }


}
