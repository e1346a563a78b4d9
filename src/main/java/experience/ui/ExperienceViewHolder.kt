/*
 * Shows a work-experience length stored as a month total, either as read-only text or as two
 * spinners for years and months. bind() stores the profile first. populateData then builds the
 * label lists and adapters, and bindSpinners installs them and parks each spinner on its hidden
 * hint row. Last, bindExperience writes the text and moves the spinners to any saved answer in
 * formAnswer. The spinner listeners track selectedYear and selectedMonth and, for editable
 * profiles, report both together as a CountExperience. populateData must run before bindSpinners
 * because the adapters are lateinit.
 */
package experience.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.profile.ProfileHeaderHolder
import app.ui.helpers.loadDrawable
import app.ui.helpers.setBorder
import app.ui.helpers.setImageTint
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.item_profile_experience.view.*
import org.json.JSONObject
import kotlin.math.roundToInt

class ExperienceViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val profilePictureListener: ProfileHeaderHolder.ProfileHeaderListener

    ) : RecyclerView.ViewHolder(itemView){

    private var profile: MyProfile? = null
    val month = ArrayList<String>()
    val year = ArrayList<String>()
    /**
     * Last real positions chosen on each spinner; labels are built in order, so a position equals
     * the number of years or months. Both start at 0.
     */
    var selectedYear = 0
    var selectedMonth = 0

    private lateinit var yearAdapter: ArrayAdapter<String>
    private lateinit var monthAdapter: ArrayAdapter<String>

    /**
     * Only a profile view with is_editable true shows the dropdowns; otherwise, or when isProfile
     * is false, the text line is shown and the optional label is hidden.
     */
    fun bind(detail: MyProfile?, isProfile: Boolean) {
        profile = detail
        bindIcon()
        setupListeners()
        populateData()
        bindSpinners()
        bindExperience()

        if (isProfile) {
            if (detail?.is_editable == true) { // if true, means updatable
                itemView.tvExperience.visibility = View.GONE
                itemView.layoutDropdowns.visibility = View.VISIBLE
                itemView.layoutDropdownYear.setBorder(
                    2,
                    "#D7D8D9"
                )
                itemView.layoutDropdownMonth.setBorder(
                    2,
                    "#D7D8D9"
                )

                // The optional label appears only when is_optional is exactly false; true or null
                // hides it.
                if (detail.is_optional != false) {
                    itemView.tvOptional.visibility = View.GONE
                } else {
                    itemView.tvOptional.visibility = View.VISIBLE
                }
            } else {
                itemView.tvOptional.visibility = View.GONE
                itemView.tvExperience.visibility = View.VISIBLE
                itemView.layoutDropdowns.visibility = View.GONE
            }
        } else {
            itemView.tvOptional.visibility = View.GONE
            itemView.tvExperience.visibility = View.VISIBLE
            itemView.layoutDropdowns.visibility = View.GONE
        }

    }

    /**
     * Only the count_experience key swaps in the award drawable; the tint is applied for every
     * key.
     */
    private fun bindIcon() {
        if(profile?.getKey() == "count_experience")
            itemView.iconDesc.loadDrawable(R.drawable.ic_award)

        itemView.iconDesc.setImageTint("#AFB1B4")

    }

    private fun bindExperience() {
        val data = profile?.getData()
        // Data is a month total: 26 gives 2 years (26 / 12 floored) and 2 months (26 % 12); -1
        // shows "-".
        if(data != null && data != ""){
            val yearsExp = data.toString().toDouble()
            val y = (yearsExp / 12).toInt() // years
            val m = (yearsExp % 12).roundToInt() // months

            // Checked after the split, so -1 still yields y 0 and m -1, but only the dash is
            // shown.
            if (yearsExp == -1.0) {
                itemView.tvExperience.text = "-"
            } else {
                var counts = "-"

                var countYear = ""
                var countMonth = ""

                if (y != 0)
                    countYear = ChoiceFormatter.formatChoice(mDataManager.getDict("years"), y)
                if (m != 0)
                    countMonth = ChoiceFormatter.formatChoice(mDataManager.getDict("months"), m)

                // When both parts are zero, as for data 0, both strings stay empty and counts
                // keeps the dash; for 12 only countYear is set, and the format leaves a trailing
                // space.
                if ((countYear + countMonth).isNotEmpty()) counts = String.format("%s %s", countYear, countMonth)
                itemView.tvExperience.text = counts

            }

        } else
            itemView.tvExperience.text = "-"


        // A saved answer for this key overrides the hint selection made in bindSpinners. Spinner
        // positions equal counts, so data 26 selects year index 2 and month index 2.
        val answer = profile?.getKey()?.let { formAnswer[it] }
        if(answer != null)  {

            // A String or Double answer only triggers the restore; the positions still come from
            // the profile data, and non-numeric or missing data returns without touching the
            // spinners.
            if (answer is String || answer is Double){
                val yearsExp = data?.toString()?.toDoubleOrNull() ?: return
                val y = (yearsExp / 12).toInt() // years
                val m = (yearsExp % 12).roundToInt() // months
                itemView.spinnerYear.setSelection(y)
                itemView.spinnerMonth.setSelection(m)
            } else {
                // Any other answer type is serialized with Gson and read back as CountExperience
                // to get its year and month fields; the JSONObject pass needs that JSON to be an
                // object.
                val type = object : TypeToken<CountExperience>() {}.type
                val jsonObject = JSONObject(Gson().toJson(answer)).toString()
                val ans = Gson().fromJson<CountExperience>(jsonObject, type)
                itemView.spinnerYear.setSelection(ans.count_experience_year)
                itemView.spinnerMonth.setSelection(ans.count_experience_month)
            }
        }

    }

    /**
     * Clearing first keeps a rebound holder from appending the labels twice. Year labels cover 0
     * to 99 and month labels 0 to 11, each at the index equal to its count, and the hint entry
     * goes last, at index 100 and 12.
     */
    fun populateData() {
        year.clear()
        month.clear()

        for(x in 0..99){
            val yearLabel = String.format("%s", ChoiceFormatter.formatChoice(mDataManager.getDict("years"), x))
            year.add(yearLabel)
        }
        for(x in 0..11) {
            val monthLabel = String.format("%s", ChoiceFormatter.formatChoice(mDataManager.getDict("months"), x))
            month.add(monthLabel)
        }

        // the last item of each list is the hint shown by the adapters
        year.add(mDataManager.getDict("year"))
        month.add(mDataManager.getDict("month"))

        yearAdapter = YearAdapter(context, year)
        monthAdapter = MonthAdapter(context, month)
    }

    /**
     * The listeners read the adapters only when an item is selected, so they can be set before
     * populateData creates them.
     */
    fun setupListeners() {
        itemView.spinnerYear.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Ignores the hint row, whose position equals the adapter count, so parking on it
                // in bindSpinners reports nothing.
                if (position >= yearAdapter.count) return
                selectedYear = position

                // Sends both values each time, pairing this choice with the month last chosen; the
                // constructor is given the month first.
                if (profile?.is_editable == true) {
                    val key = profile!!.getKey()!!
                    val selected = year[position]

                    profilePictureListener.onExperienceChanged(
                        key,
                        CountExperience(selectedMonth, selectedYear)
                    )

                }
            }
        })

        itemView.spinnerMonth.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Same hint guard as the year spinner: position 12 is the hint.
                if (position >= monthAdapter.count) return
                selectedMonth = position

                // Reports the new month with the last chosen year, only for editable profiles.
                if (profile?.is_editable == true) {
                    val key = profile!!.getKey()!!
                    val selected = month[position]
                    profilePictureListener.onExperienceChanged(
                        key,
                        CountExperience(selectedMonth, selectedYear)
                    )
                }
            }
        })

    }


    /**
     * Selecting count, one past the last visible row, puts each spinner on its hint, for example
     * position 100 for years; bindExperience runs afterwards and may move them.
     */
    fun bindSpinners() {
        itemView.spinnerYear.setAdapter(yearAdapter)
        itemView.spinnerMonth.setAdapter(monthAdapter)
        itemView.spinnerYear.setSelection(yearAdapter.count)
        itemView.spinnerMonth.setSelection(monthAdapter.count)

    }




    /**
     * Spinner adapter that hides its last entry from the list while still rendering it as a hint
     * in the closed spinner.
     */
    class YearAdapter: ArrayAdapter<String> {
        constructor(context: Context, names: java.util.ArrayList<String>) : super(
            context,
            R.layout.view_text_spinner,
            names
        )

        override fun getCount(): Int {
            // you don't display last item. It is used as hint.
            return super.getCount() - 1
        }

        /**
         * Only the hint position, equal to count, is rewritten: the text is blanked, and
         * getItem(count) still returns the hint because the backing list keeps it.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view = super.getView(position, convertView, parent)

            if (position == count) {
                (view.findViewById<View>(R.id.tvName) as TextView).text = ""
                (view.findViewById<View>(R.id.tvName) as TextView).hint = getItem(count)
            }

            return view
        }
    }

    /**
     * Same hint scheme as YearAdapter, over the twelve month labels plus the trailing hint.
     */
    class MonthAdapter: ArrayAdapter<String> {
        constructor(context: Context, names: java.util.ArrayList<String>) : super(
            context,
            R.layout.view_text_spinner,
            names
        )

        override fun getCount(): Int {
            // you don't display last item. It is used as hint.
            return super.getCount() - 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view = super.getView(position, convertView, parent)

            if (position == count) {
                (view.findViewById<View>(R.id.tvName) as TextView).text = ""
                (view.findViewById<View>(R.id.tvName) as TextView).hint = getItem(count)
            }

            return view
        }
    }


}
