/*
 * Fills one list row from a SolvoFen: the name, a code badge, an optional provider block, a
 * duration or date-range line, and an enroll button. All labels are looked up with
 * DataManager.getDict and the accent colour comes from DataManager. The init block runs bindData
 * and then setupButtonClick. After that, a tap on the enroll button sends the item's url to
 * WebviewActivity, using the Activity cast that was made at construction.
 */
package cydaro

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter as CountFormatter
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadThumb
import app.ui.helpers.setGradientColor
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor

/**
 * Binding happens once in init, so each holder shows only the solvoFen passed in. The
 * context must be an Activity.
 */
class SolvoFenViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager,
                               private val solvoFen: SolvoFen
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs while the holder is being constructed, so a non-Activity context throws
     * ClassCastException before any binding happens.
     */
    private val activity = context as Activity

    fun getActivity(): Activity {
        return activity
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getSolvoFen(): SolvoFen {
        return solvoFen
    }


    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so activity is
     * already assigned here.
     */
    init {
        bindData()
        setupButtonClick()

    }

       fun setupButtonClick() {
           // A disabled view does not deliver clicks, so openInfoUrl runs only while bindData has
           // left btnEnroll enabled.
           itemView.findViewById<LinearLayout>(ResourceIds.btnEnroll).setOnClickListener(this::openInfoUrl)
       }

    fun bindData() {
        itemView.apply {



            findViewById<TextViewCustom>(ResourceIds.tvName).setText(solvoFen.name)
            // The badge text has the form "<dictionary id label> : <code>". For example, a label
            // of "ID" and a code of "A12" give "ID : A12".
            findViewById<TextView>(ResourceIds.tvId).setText(String.format("%s : %s",getDataManager().getDict("id"), solvoFen.code) )
            findViewById<TextViewCustom>(ResourceIds.tvId).setTextColor(getDataManager().getContentSolvoFenColor())

            findViewById<TextViewCustom>(ResourceIds.tvId).setStrokeColorAndFill(2, getDataManager().getContentSolvoFenColor())

            // The text is set before this check, so a null or empty code still gets formatted and
            // is then hidden rather than shown.
            if (solvoFen.code.isNullOrEmpty()) { findViewById<TextViewCustom>(ResourceIds.tvId).visibility = View.GONE }

            // The provider block needs both the DataManager flag and a non-null provider. In every
            // other case it is set to GONE explicitly, so the holder never relies on the layout
            // default.
            if (getDataManager().providerIsEnabled && solvoFen.provider != null) {

                findViewById<LinearLayout>(ResourceIds.layoutContentProvider).visibility = View.VISIBLE

                findViewById<TextView>(ResourceIds.tvContentProvider).setText(String.format("%s", solvoFen.provider.name))
                findViewById<CircleImageView>(ResourceIds.imgContentProvider).loadThumb(solvoFen.provider.image)
            }  else {
                findViewById<LinearLayout>(ResourceIds.layoutContentProvider).visibility = View.GONE
            }

                    //duration/datetime logic
            if (solvoFen.duration_expire != 0) {
                // A non-zero duration_expire takes priority over both datetimes. The value is
                // converted by DateFormatter.secondsToDays and pluralised against the "days"
                // dictionary entry.
                findViewById<TextView>(ResourceIds.tvDuration).setText(
                    String.format(
                        "%s %s",
                        CountFormatter.formatChoice(
                            getDataManager().getDict("days"),
                            DateFormatter.secondsToDays(solvoFen.duration_expire)
                        ),
                        getDataManager().getDict("of_learning_period")
                    )
                )
            } else {
                // Only datetimes decide this branch. With neither set, the whole duration row is
                // hidden. With only a start, the row reads "no_expiry". Any case that has an end
                // goes to the formatted range.
                if (solvoFen.datetime_start.isNullOrEmpty() && solvoFen.datetime_end.isNullOrEmpty()) {

                    findViewById<LinearLayout>(ResourceIds.layoutDuration).visibility = View.GONE
                } else if (!solvoFen.datetime_start.isNullOrEmpty() && solvoFen.datetime_end.isNullOrEmpty()){

                    findViewById<TextViewCustom>(ResourceIds.tvDuration).text  = getDataManager().getDict("no_expiry")
                } else {


                    val startdate = DateFormatter.normalizeIsoDateTime(solvoFen.datetime_start)
                    val enddate = DateFormatter.normalizeIsoDateTime(solvoFen.datetime_end)

                    findViewById<TextViewCustom>(ResourceIds.tvDuration).setText(DateFormatter.formatDateRange(startdate, enddate))
                }
            }

            // Enroll Condition
            findViewById<TextView>(ResourceIds.tvEnroll).setText(getDataManager().getDict(solvoFen.enroll_condition?.code!!))

            // The !! on the previous line throws NullPointerException during construction when
            // enroll_condition or its code is null. Past that line, enroll_condition is treated as
            // non-null.
            findViewById<LinearLayout>(ResourceIds.btnEnroll).setGradientColor(solvoFen.enroll_condition.color)

            // is_clickable decides whether the button can be tapped at all, and so whether
            // openInfoUrl can ever run.
            findViewById<LinearLayout>(ResourceIds.btnEnroll).isEnabled = solvoFen.enroll_condition.is_clickable()

            // Both outcomes set the dependency icon's visibility explicitly.
            if (solvoFen.enroll_condition.is_dependency()) {
                findViewById<ImageView>(ResourceIds.imgDependency).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(ResourceIds.imgDependency).visibility = View.GONE
            }


        }
    }



    private fun openInfoUrl(v: View) {
        // A null url is passed on to WebviewActivity.start as an empty string instead of stopping
        // the call.
        val url = getSolvoFen()?.url ?: ""
        WebviewActivity.start(getActivity(), url)
    }

}
