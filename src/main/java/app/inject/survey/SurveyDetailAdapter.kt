/*
 * Lays out a fixed five-row survey detail page: a header, the description, survey sections,
 * contact details and the content provider. Each position is used directly as its view type. The
 * header and sections holders get the survey and options when they are constructed, while
 * onBindViewHolder only fills the description, contact and provider rows. setup and
 * setTakeSurveyClickListener must both run before the first layout, since building the header
 * reads the lateinit data manager, survey and listener.
 */
package app.inject.survey

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.ui2.SurveyViewHolder
import app.survey4.SurveyDetailHolder
import app.ui.helpers.inflateView
import contentprovider.ContentProviderViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.util.DimensionUtils
import ui.description.DescriptionViewHolder

class SurveyDetailAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mSurveyDetail: Survey
    private var criteria: Criteria? = null
    private lateinit var takeSurveyClickListener: SurveyViewHolder.OnSurveyClickListener
    private var showSurveyOptions: Boolean = false
    private var showCriteria: Boolean = false
    private var contentType: String = ""
    /**
     * Never changed, so the list always has exactly positions 0 to 4.
     */
    private var itemCount = 5

    companion object {
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setup(context: Context, mDataManager: DataManager, mSurveyDetail: Survey, contentType: String, showSurveyOptions: Boolean, criteria: Criteria?, showCriteria: Boolean) {
        this.context = context
        // Throws ClassCastException unless the context is an Activity.
        setActivity(this.context as Activity)
        this.mDataManager = mDataManager
        this.mSurveyDetail = mSurveyDetail
        this.contentType = contentType
        this.showSurveyOptions = showSurveyOptions
        this.criteria = criteria
        this.showCriteria = showCriteria

    }

    fun setTakeSurveyClickListener(takeSurveyClickListener: SurveyViewHolder.OnSurveyClickListener) {
        this.takeSurveyClickListener = takeSurveyClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DescriptionViewHolder -> when (position) {
                1 -> {
                    holder.bind(mSurveyDetail.desc)
                }
                3 -> {
                    holder.bind(mSurveyDetail.contact)
                }
            }
            is ContentProviderViewHolder -> {
                holder.bind(mSurveyDetail.provider)
            }
        }

        // The last item gets extra bottom space so it is not hidden behind the action bar
        if (position == itemCount - 1) {

            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Only position 4 is touched here. Its fourth margin value comes from
            // getActionBarHeight, and the other three values are zero.
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, DimensionUtils.getActionBarHeight(context), holder.itemView)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_survey_detail_header)

                SurveyViewHolder(parent.context, view, mDataManager, mSurveyDetail, contentType, showSurveyOptions, takeSurveyClickListener, criteria, showCriteria)
            }

            // Both rows use the same layout and differ only in the label string passed to the
            // holder.
            1, 3 -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                when (viewType) {
                    1 -> DescriptionViewHolder(parent.context, view, mDataManager, "DESCRIPTION")
                    else -> DescriptionViewHolder(parent.context, view, mDataManager, "CONTACT")
                }
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_survey_detail_survey_sections)
                SurveyDetailHolder(parent.context, view, mDataManager, mSurveyDetail)
            }
            else -> {
                // Type 4, and any unexpected type, builds the provider row. Inflating with
                // attachToRoot false leaves adding the view to the RecyclerView.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.vh_content_provider, parent, false)
                ContentProviderViewHolder(parent.context, v, mDataManager)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {

        // Maps positions 0 to 4 to the same type numbers; the fallback to 0 would only apply to
        // positions past itemCount.
        when (position) {
            0 -> return 0
            1 -> return 1
            2 -> return 2
            3 -> return 3
            4 -> return 4
        }
        return 0
    }

    fun setActivity(activity: Activity) {

    }

}
