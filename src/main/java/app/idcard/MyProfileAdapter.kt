/*
 * Turns a user profile into a RecyclerView form with one row per field, each row using the view
 * holder that fits the field. initItems builds a fixed sequence of standard fields, followed by
 * any custom fields. getItemViewType picks a row type from the field's key or its numeric type,
 * and onCreateViewHolder maps that to a layout and holder. Editable holders share the caller's
 * formAnswer map, errorList and change listeners. Both initItems and setChangeListeners must run
 * before the RecyclerView creates holders, because the lateinit fields they set are read there.
 */
package app.idcard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.helpers.inflateView
import app.idcard.ProfileFieldViewHolder2 as TextFieldViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DimensionUtils

class MyProfileAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Read only by the password and status holders, which take it in bind alongside the row's
     * MyProfile.
     */
    private lateinit var baseMyProfile: BaseMyProfile

    /**
     * Holds the Activity passed to initItems; it is used as the context for converting margin dp
     * values in onBindViewHolder.
     */
    private lateinit var context: Context

    private lateinit var dataManager: DataManager
    private lateinit var textFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener
    private lateinit var dropDownFieldChangeListener: ProfileDropdownHolder.DropDownChangeListener
    private lateinit var idCardFieldChangeListener: IdCardViewHolder.IdCardChangeListener
    private lateinit var radioClickListener: ProfileFieldViewHolder.RadioClickListener
    private lateinit var textAreaFieldChangeListener: TextAreaFieldViewHolder.TextAreaChangeListener
    private lateinit var dateFieldChangeListener: DateFieldViewHolder.DateChangeListener
    /**
     * Passed to every bind call and also chooses the bottom margin, so changing it needs initItems
     * plus a rebind to take effect.
     */
    private var editMode = false

    /**
     * A cached copy of profileList.size, set only at the end of initItems, so the adapter reports
     * 0 rows until initItems runs.
     */
    private var itemCount = 0

    private val profileList = ArrayList<MyProfile>()
    /**
     * The caller's map is stored by reference and passed to the editable holders, so answers
     * written by a holder land in the caller's map.
     */
    private var formAnswer: HashMap<String, Any> = HashMap()
    private var errorList: ArrayList<String> = ArrayList()

    /**
     * Row view types. Ids 97 to 99 are chosen by field key rather than by MyProfile.type; the
     * others match type values directly.
     */
    companion object {
        private const val RADIO_FIELD = 2
        private const val HUGE_FIELD = 4
        private const val TEXT_FIELD = 6
        private const val SPINNER_FIELD = 8
        private const val CALENDAR = 10
        private const val STATUS = 97
        private const val PASSWORD = 98
        private const val PHOTO_ITEM = 99
    }

    fun initItems(
        context: Context, dataManager: DataManager, baseMyProfile: BaseMyProfile,
        myProfileList: ArrayList<MyProfile>, editMode: Boolean,
        formAnswer: HashMap<String, Any>, errorList: ArrayList<String>
    ) {
        // The cast throws ClassCastException if the context is not an Activity, so callers must
        // pass an Activity.
        this.context = context as Activity
        this.dataManager = dataManager
        this.editMode = editMode

        this.baseMyProfile = baseMyProfile

        this.formAnswer = formAnswer
        this.errorList = errorList

        // The list is rebuilt from scratch on each call, so the row order is always the fixed
        // sequence below, followed by custom fields.
        profileList.clear()
        // If several entries share a key, lastOrNull takes the last one. If none matches, a
        // default with type 5 is used; type 5 has no constant, so it falls to the text field
        // branch.
        profileList.add(
            myProfileList.lastOrNull { it.key == "username" } ?: MyProfile(
                "username", "username", name = "username",
                type = 5
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "code" } ?: MyProfile(
                "code", "user_id",
                name = "user_id", type = 5
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "password" } ?: MyProfile(
                "password", "password", name = "password",
                type = 5
            )
        )
        // Always a fresh entry that ignores the input list; its key alone makes getItemViewType
        // return STATUS.
        profileList.add(MyProfile("status", "status"))
        profileList.add(
            myProfileList.lastOrNull { it.key == "title" } ?: MyProfile(
                "title", "title_name", name = "title_name",
                type = 8
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "first_name" } ?: MyProfile(
                "first_name", "first_name", name = "first_name",
                type = 5
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "middle_name" } ?: MyProfile(
                "middle_name", "middle_name", name = "middle_name",
                type = 5
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "last_name" } ?: MyProfile(
                "last_name", "last_name", name = "last_name",
                type = 5
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "gender" } ?: MyProfile(
                "gender", "gender", name = "gender",
                type = 2
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "date_birth" } ?: MyProfile(
                "date_birth", "date_of_birth", name = "date_of_birth",
                type = 10
            )
        )
        profileList.add(
            myProfileList.lastOrNull { it.key == "code2" } ?: MyProfile(
                "code2", "licence_id",
                name = "licence_id", type = 5
            )
        )
        // The type 5 here does not matter, because the "id_card" key forces PHOTO_ITEM.
        profileList.add(
            myProfileList.lastOrNull { it.key == "id_card" } ?: MyProfile(
                "id_card", "id_card",
                name = "id_card", type = 5
            )
        )
        // Type 4 is HUGE_FIELD, so the default address entry becomes a text area row.
        profileList.add(
            myProfileList.lastOrNull { it.key == "address" } ?: MyProfile(
                "address", "address", name = "address",
                type = 4, length = 2000
            )
        )

        // Custom fields are appended in input order after the 13 fixed rows. For example, 2 custom
        // fields give itemCount 15.
        val customFieldList = myProfileList.filter { it.param == "custom_field" }
        profileList.addAll(customFieldList)

        itemCount = profileList.size
    }

    /**
     * Must be called before the first onCreateViewHolder; otherwise reading a lateinit listener
     * there throws UninitializedPropertyAccessException.
     */
    fun setChangeListeners(
        textFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener,
        dropDownFieldChangeListener: ProfileDropdownHolder.DropDownChangeListener,
        idCardFieldChangeListener: IdCardViewHolder.IdCardChangeListener,
        radioClickListener: ProfileFieldViewHolder.RadioClickListener,
        textAreaFieldChangeListener: TextAreaFieldViewHolder.TextAreaChangeListener,
        dateFieldChangeListener: DateFieldViewHolder.DateChangeListener
    ) {
        this.textFieldChangeListener = textFieldChangeListener
        this.dropDownFieldChangeListener = dropDownFieldChangeListener
        this.idCardFieldChangeListener = idCardFieldChangeListener
        this.radioClickListener = radioClickListener
        this.textAreaFieldChangeListener = textAreaFieldChangeListener
        this.dateFieldChangeListener = dateFieldChangeListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Key checks win over the stored type. For example, a "password" entry with type 5 still gets
     * PASSWORD.
     */
    override fun getItemViewType(position: Int): Int {
        val key = profileList[position].key

        return when (key) {
            "id_card" -> PHOTO_ITEM
            "password" -> PASSWORD
            "status" -> STATUS
            else -> {
                // A null type becomes 0, which matches no constant and so gets a text field row.
                profileList[position].type ?: 0
            }
        }
    }

    /**
     * The first matching is-check decides which bind runs. A holder matching none of them is not
     * bound but still gets its margins set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is TextFieldViewHolder) {
            holder.bindProfile(profileList[position], editMode)
        } else if (holder is ProfileDropdownHolder) {
            holder.bind(profileList[position], editMode)
        } else if (holder is ProfileFieldViewHolder) {
            holder.bind(profileList[position], editMode)
        } else if (holder is DateFieldViewHolder) {
            holder.bind(profileList[position], editMode)
        } else if (holder is IdCardViewHolder) {
            holder.bind(profileList[position], editMode)
        } else if (holder is ProfilePasswordViewHolder) {
            holder.bind(baseMyProfile, profileList[position], editMode)
        } else if (holder is ProfileViewHolder) {
            holder.bind(baseMyProfile, profileList[position], editMode)
        } else if (holder is TextAreaFieldViewHolder) {
            holder.bind(profileList[position], editMode)
        }

        // Margins are reset on every bind, so a recycled row picks up the spacing for the current
        // mode: an 8 dp bottom margin when editing, 16 dp otherwise.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (editMode) {
            DimensionUtils.setMarginsDp(
                context,
                layoutParams, left = 0, top = 0, right = 0, bottom = 8,
                holder.itemView
            )
        } else {
            DimensionUtils.setMarginsDp(
                context,
                layoutParams, left = 0, top = 0, right = 0, bottom = 16,
                holder.itemView
            )
        }
    }

    /**
     * Each type gets its own layout and a holder wired to the listener for that kind of field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            PHOTO_ITEM -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_id_card)
                IdCardViewHolder(
                    parent.context, view, dataManager,
                    formAnswer, errorList, idCardFieldChangeListener
                )
            }
            TEXT_FIELD -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text)
                TextFieldViewHolder(
                    parent.context,
                    view, dataManager, formAnswer, errorList, textFieldChangeListener
                )
            }
            SPINNER_FIELD -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_spinner)
                ProfileDropdownHolder(
                    parent.context, view, dataManager,
                    formAnswer, errorList, dropDownFieldChangeListener
                )
            }
            HUGE_FIELD -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_area)
                TextAreaFieldViewHolder(
                    parent.context, view, dataManager,
                    formAnswer, errorList, textAreaFieldChangeListener
                )
            }
            CALENDAR -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_calendar)
                DateFieldViewHolder(
                    parent.context, view, dataManager,
                    formAnswer, errorList, dateFieldChangeListener
                )
            }
            RADIO_FIELD -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_radiobtn)
                ProfileFieldViewHolder(
                    parent.context, view, dataManager, formAnswer,
                    errorList, radioClickListener
                )
            }
            // The password and status rows get neither formAnswer, errorList nor a listener, so
            // they do not write into the shared answers.
            PASSWORD -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_password)
                ProfilePasswordViewHolder(parent.context, view, dataManager)
            }
            STATUS -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text_status)
                ProfileViewHolder(parent.context, view, dataManager)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_item_my_profile_text)
                TextFieldViewHolder(
                    parent.context, view, dataManager,
                    formAnswer, errorList, textFieldChangeListener
                )
            }
        }
    }

}
