/*
 * Fills one section of a shared profile layout from a BaseMyProfile, choosing the fields by the
 * type string given at construction. bind stores the profile and then calls bindContent.
 * bindContent sets the header and titles from dataManager dictionary lookups and branches on the
 * type. The organization branch can expand the department's ancestor chain into extra rows, via
 * addParentViews and inflateParentItem. Absent or empty values show as "-".
 */
package myprofile

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.Parent
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DateUtils2
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setTextColor

/**
 * type should be "organization", "job" or "employee", and it doubles as the dictionary key for the
 * header. Any other value leaves only the header text and title colours set.
 */
class MyProfileHolder(
    private val context: Context,
    itemView: View,
    val type: String,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind. bindContent and addParentViews read it, so neither may run before bind.
     */
    private lateinit var profile: BaseMyProfile

    fun bind(
        baseMyProfile: BaseMyProfile,
        myProfileList: ArrayList<MyProfile>
    ) {
        profile = baseMyProfile
        bindContent()
    }

    @SuppressLint("InflateParams")
    fun inflateParentItem(parent: Parent, index: Int): View {

        // Builds one detached row for an ancestor department. The title is the dictionary's
        // "organization" text followed by the index, so index 3 gives that text plus " 3". The
        // description is the parent's name, or an empty string when the name is null.
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root returns an unattached view, so the layout root's own layout_
        // attributes are not applied. The caller attaches the row with addView.
        val view = inflater.inflate(R.layout.view__my_profile_organization, null)
        val textTitle = view.findViewById<TextViewCustom>(R.id.tvTitle)
        val textDesc = view.findViewById<TextViewCustom>(R.id.tvDesc)

        textTitle.text = String.format("%s %s", dataManager.getDict("organization"), index)
        textDesc.text = parent.name ?: ""

        return view
    }

    /**
     * Appends one row per non-null parent1 through parent10, in that order, each labelled with its
     * own slot number. With only parent1 and parent3 set, the rows read 1 and 3. It dereferences
     * department with !!, so it must only be called when department is non-null, as the
     * organization branch ensures. It appends without clearing the container.
     */
    private fun addParentViews() {
        // parent 1
        if (profile.department!!.parent1 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent1!!, 1))
        }

        // parent 2
        if (profile.department!!.parent2 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent2!!, 2))
        }

        // parent 3
        if (profile.department!!.parent3 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent3!!, 3))
        }

        // parent 4
        if (profile.department!!.parent4 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent4!!, 4))
        }

        // parent 5
        if (profile.department!!.parent5 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent5!!, 5))
        }

        // parent 6
        if (profile.department!!.parent6 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent6!!, 6))
        }

        // parent 7
        if (profile.department!!.parent7 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent7!!, 7))
        }

        // parent 8
        if (profile.department!!.parent8 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent8!!, 8))
        }

        // parent 9
        if (profile.department!!.parent9 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent9!!, 9))
        }

        // parent 10
        if (profile.department!!.parent10 != null) {
            itemView.findViewById<LinearLayout>(R.id.layoutOrganization).addView(inflateParentItem(profile.department!!.parent10!!, 10))
        }
    }

    private fun bindContent() {

        // The header and both title colours are set for every type before the branch.
        itemView.findViewById<TextViewCustom>(R.id.tvHeader).text = dataManager.getDict(type)
        itemView.findViewById<TextViewCustom>(R.id.tvTitle1).setTextColor("#AFB1B4")
        itemView.findViewById<TextViewCustom>(R.id.tvTitle2).setTextColor("#AFB1B4")

        when (type) {
            "organization" -> {

                // Visibility is set on every bind because an earlier bind of this holder may have
                // hidden tvDesc1 in the parent-chain case.
                itemView.findViewById<TextViewCustom>(R.id.tvDesc1).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutDesc1).visibility = View.GONE

                itemView.findViewById<TextViewCustom>(R.id.tvTitle1).text = dataManager.getDict("organization")
                // A department without a parent shows its own name in tvDesc1. One with a parent
                // hides tvDesc1 and lists its parents in layoutOrganization instead.
                profile.department?.let { data ->

                    if (data.parent == null) {
                        itemView.findViewById<TextViewCustom>(R.id.tvDesc1).text = data.name ?: ""
                        itemView.findViewById<LinearLayout>(R.id.layoutOrganization).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvDesc1).visibility = View.GONE
                        itemView.findViewById<LinearLayout>(R.id.layoutOrganization).visibility = View.VISIBLE

                        // The container must be cleared first because a rebound holder still holds
                        // the rows from its previous bind; otherwise the rows would pile up.
                        itemView.findViewById<LinearLayout>(R.id.layoutOrganization).removeAllViews()
                        addParentViews()
                    }
                } ?: run {
                    // With no department, tvDesc1 stays visible from above and shows "-".
                    itemView.findViewById<TextViewCustom>(R.id.tvDesc1).text = "-"
                    itemView.findViewById<LinearLayout>(R.id.layoutOrganization).visibility = View.GONE
                }

                itemView.findViewById<TextViewCustom>(R.id.tvTitle2).text = dataManager.getDict("position")

                // A null or empty position both show "-"; otherwise the position text is shown.
                profile.position?.let {
                    itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = if (it.isEmpty()) {
                        "-"
                    } else {
                        profile.position ?: "-"
                    }
                } ?: run {
                    itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = "-"
                }
            }
            //End organization
            "job" -> {

                itemView.findViewById<TextViewCustom>(R.id.tvDesc1).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutDesc1).visibility = View.GONE

                itemView.findViewById<TextViewCustom>(R.id.tvTitle1).text = dataManager.getDict("level")
                // Same rule as position: a null or empty level_name yields "-", and level_group
                // below is handled the same way.
                itemView.findViewById<TextViewCustom>(R.id.tvDesc1).text = profile.level_name?.let {
                    if (it.isEmpty()) {
                        "-"
                    } else {
                        profile.level_name ?: "-"
                    }
                } ?: run {
                    "-"
                }

                itemView.findViewById<TextViewCustom>(R.id.tvTitle2).text = dataManager.getDict("job_band")
                itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = profile.level_group?.let {
                    if (it.isEmpty()) {
                        "-"
                    } else {
                        profile.level_group ?: "-"
                    }
                } ?: run {
                    "-"
                }
            }
            // End job band

            "employee" -> {


                // The employee section swaps tvDesc1 for the layoutDesc1 group, which holds the
                // manager's name and image.
                itemView.findViewById<TextViewCustom>(R.id.tvDesc1).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layoutDesc1).visibility = View.VISIBLE


                profile.supervisor?.let {
                    // Missing name parts become empty strings, so a supervisor with only
                    // first_name "A" shows "A " with a trailing space.
                    itemView.findViewById<TextViewCustom>(R.id.tvManagerName).text = String.format(
                        "%s %s", it.first_name ?: "", it.last_name ?: ""
                    )

                    itemView.findViewById<CircleImageView>(R.id.imgDesc1).visibility = View.VISIBLE
                    // The thumbnail comes from the supervisor's image field. With no supervisor,
                    // the image is hidden and the name shows "-".
                    itemView.findViewById<CircleImageView>(R.id.imgDesc1).loadUserThumb(
                        profile.supervisor?.image
                    )
                } ?: run {
                    itemView.findViewById<CircleImageView>(R.id.imgDesc1).visibility = View.GONE

                    itemView.findViewById<TextViewCustom>(R.id.tvManagerName).text = "-"
                }

                itemView.findViewById<TextViewCustom>(R.id.tvTitle1).text = dataManager.getDict("manager")
                itemView.findViewById<TextViewCustom>(R.id.tvTitle2).text = dataManager.getDict("onboard_date")
                // A non-empty date_start is normalised by DateUtils2.normalizeIsoDateTime and then
                // formatted with formatDayMonthYear. An empty or null date_start shows "-".
                profile.date_start?.let {
                    if (it.isNotEmpty()) {
                        val dateNormalize = DateUtils2.normalizeIsoDateTime(profile.date_start)
                        itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = DateUtils2.formatDayMonthYear(dateNormalize)
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = "-"
                    }
                } ?: run {
                    itemView.findViewById<TextViewCustom>(R.id.tvDesc2).text = "-"
                }
                //End employee
            }
        } //End when
    }//End fun
}
