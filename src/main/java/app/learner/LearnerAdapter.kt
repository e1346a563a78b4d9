/*
 * Shows a list of learners as RecyclerView rows, each with photo, name, id code, email and three
 * expense inputs (room, pocket, clothes) whose labels come from DataManager.getDict. The owner
 * calls configure to hand over the DataManager, the list and two editing flags, then setListeners,
 * before the first bind; setLearnerList later swaps the list and redraws. Each bind fills one row,
 * shows the expense fields the DataManager flags enable, and attaches text watchers that write
 * typed numbers straight into the shared Learner objects and report each change through
 * LearnerFieldChangeListener. Per-learner flags then decide which inputs stay enabled, and the
 * adapter's two flags can lock them all.
 */
package app.learner

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id.*
import com.talsazo.hrd.custom.dialog.custom.LearnerDescriptionDialog
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import de.hdodenhof.circleimageview.CircleImageView

class LearnerAdapter : RecyclerView.Adapter<LearnerAdapter.LearnerViewHolder>() {

    /**
     * Set by configure; getItemCount and every bind read these, so configure must run before the
     * RecyclerView asks for items, or reading an unset lateinit property throws.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Held by reference, so the watchers write expense values into the same Learner objects the
     * caller passed in, and the caller's list sees each edit.
     */
    private lateinit var mLearnerList: ArrayList<Learner>
    /**
     * Both listeners are set only by setListeners; bind calls the field-change listener on every
     * bind, so setListeners must also run before the first row is bound.
     */
    private lateinit var clickListener: LearnerClickListener
    private lateinit var learnerItemFieldChange: LearnerFieldChangeListener
    /**
     * Both flags default to true, and a row's inputs stay editable only while both are true.
     */
    private var editable:Boolean = true
    private var expenseEditable:Boolean = true

    override fun getItemCount(): Int = mLearnerList.size

    override fun onBindViewHolder(holder: LearnerAdapter.LearnerViewHolder, position: Int) =
        holder.bind(mLearnerList[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LearnerViewHolder =
        LearnerViewHolder(parent.inflateView(R.layout.vh_question_type_learner_field_item))

    /**
     * Does not notify the adapter of any change, so it belongs before the adapter is attached;
     * later list changes go through setLearnerList.
     */
    fun configure(
        context: Context, mDataManager: DataManager, mLearnerList: ArrayList<Learner>, editable:Boolean , expenseEditable:Boolean
    ){
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mLearnerList = mLearnerList
        this.editable = editable
        this.expenseEditable = expenseEditable
    }

    interface LearnerClickListener{
        fun onLearnerClick(learner: Learner)
    }

    interface LearnerFieldChangeListener{
        fun onFieldChanged(learner: Learner)
    }

    fun setListeners(clickListener:LearnerClickListener, learnerItemFieldChange: LearnerFieldChangeListener){
        this.clickListener = clickListener
        this.learnerItemFieldChange = learnerItemFieldChange
    }

    /**
     * Replaces the list and rebinds every visible row, which re-attaches the watchers and sends at
     * least one onFieldChanged per bound learner.
     */
    fun setLearnerList(mLearnerList: ArrayList<Learner>){
        this.mLearnerList = mLearnerList

        notifyDataSetChanged()
    }

    /**
     * Inner, so that bind can read the adapter's DataManager, flags and listeners directly.
     */
    open inner class LearnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watcher each input got at the last bind, by the input's id
        private val watchers = HashMap<Int, TextWatcher>()

        /**
         * Sets every part of the row on each call, because a recycled row still carries the views,
         * text and listeners of the learner it last showed.
         */
        fun bind(learner: Learner) =
            with(itemView) {
                findViewById<CircleImageView>(imgProfile).loadUserThumb(
                    learner.image
                )
                findViewById<TextViewCustom>(df_learner_stay).setText(
                    mDataManager.getDict("room_expense")
                )
                findViewById<TextViewCustom>(df_learner_allowance).setText(
                    mDataManager.getDict("pocket_expense")
                )
                findViewById<TextViewCustom>(df_learner_apparel).setText(
                    mDataManager.getDict("clothes_expense")
                )
                // Room and clothes amounts show the learner's currency, or nothing when it is
                // null, while the pocket amount always shows THB.
                findViewById<TextViewCustom>(df_learner_stay_currency).setText(
                    learner.currency ?: ""
                )
                findViewById<TextViewCustom>(df_learner_allowance_currency).setText(
                    "THB"
                )
                findViewById<TextViewCustom>(df_learner_apparel_currency).setText(
                    learner.currency ?: ""
                )
                // Both per-day labels wrap the dictionary text in brackets, e.g. a lookup
                // returning "per day" is shown as "(per day)".
                findViewById<TextViewCustom>(df_learner_stay_congfig).setText(
                    String.format("(%s)", mDataManager.getDict("per_day"))
                )
                findViewById<TextViewCustom>(df_learner_allowance_config).setText(
                    String.format("(%s)", mDataManager.getDict("per_day"))
                )
                findViewById<TextViewCustom>(df_learner_name).setText(
                    String.format("%s %s", learner.first_name, learner.last_name)
                )

                // A null code hides the id line; otherwise it reads label, space, colon, space,
                // code, e.g. "ID : 1042" if getDict("id") returns "ID" and the code is 1042.
                if (learner.code == null) {
                    findViewById<TextViewCustom>(df_learner_id).visibility = View.GONE
                } else {
                    findViewById<TextViewCustom>(df_learner_id).visibility = View.VISIBLE
                    findViewById<TextViewCustom>(df_learner_id).setText(
                        String.format(
                            "%s : %s",
                            mDataManager.getDict("id"),
                            learner.code
                        )
                    )
                }

                findViewById<TextViewCustom>(df_email).setText(
                    learner.email ?: ""
                )

                // Reports the learner once before any input is wired, so the listener hears of
                // every bound learner even if the user never types.
                learnerItemFieldChange.onFieldChanged(learner)

                // Show the expense fields that are enabled
                if (mDataManager.requestFormLearnerAccommodationFeeIsEnable) {
                    // Any one enabled fee shows the shared container and field group, and each
                    // check also reveals that fee's own config row.
                    findViewById<View>(df_learner_expense_container).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_learner_expense_fields).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_stay_config_container).setVisibility(View.VISIBLE)
                }
                if (mDataManager.requestFormLearnerAllowanceFeeEnable) {
                    findViewById<View>(df_learner_expense_container).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_learner_expense_fields).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_allowance_config_container).setVisibility(View.VISIBLE)
                }
                if (mDataManager.requestFormLearnerApparelFeeEnable) {
                    findViewById<View>(df_learner_expense_container).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_learner_expense_fields).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(df_apparel_config_container).setVisibility(View.VISIBLE)
                }

                // Write input back to the learner and notify the change listener. A recycled row
                // first drops the watchers of the learner it showed before.
                watchers.forEach { (id, watcher) -> findViewById<EditTextCustom>(id).removeTextChangedListener(watcher) }
                // Watchers are attached before the stored amounts are written below, so each
                // setText fires afterTextChanged, which parses the text back into the learner and
                // calls onFieldChanged again. Dropping the previous watchers first stops that
                // setText from writing into the learner this row showed before: a row recycled
                // from learner A to B would otherwise copy B's room amount into A.
                findViewById<EditTextCustom>(edtRoom)
                    .addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?, start: Int,
                                count: Int, after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int,
                                before: Int, count: Int
                            ) {
                            }

                            // Runs after every edit, so typing 1, 5, 0 stores 1, then 15, then
                            // 150, with a listener call each time; clearing the field stores 0.
                            override fun afterTextChanged(editable: Editable?) {
                                val input = editable.toString()
                                if (input.isEmpty()) {
                                    learner.room_expense = 0
                                } else {
                                    // The layout lets in at most nine digits, a whole number in
                                    // Int range that toInt() takes. Empty text is stored as 0, not null.
                                    learner.room_expense = input.toInt()
                                }
                                learnerItemFieldChange.onFieldChanged(learner)
                            }
                        }.also { watchers[edtRoom] = it }
                    )
                // Same write-back as the room input, here for pocket_expense.
                findViewById<EditTextCustom>(edtPocket)
                    .addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?, start: Int,
                                count: Int, after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int,
                                before: Int, count: Int
                            ) {
                            }

                            override fun afterTextChanged(editable: Editable?) {
                                val input = editable.toString()
                                if (input.isEmpty()) {
                                    learner.pocket_expense = 0
                                } else {
                                    learner.pocket_expense = input.toInt()
                                }
                                learnerItemFieldChange.onFieldChanged(learner)
                            }
                        }.also { watchers[edtPocket] = it }
                    )
                // Same write-back again, here for clothes_expense.
                findViewById<EditTextCustom>(edtClothes)
                    .addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?, start: Int,
                                count: Int, after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int,
                                before: Int, count: Int
                            ) {
                            }

                            override fun afterTextChanged(editable: Editable?) {
                                val input = editable.toString()
                                if (input.isEmpty()) {
                                    learner.clothes_expense = 0
                                } else {
                                    learner.clothes_expense = input.toInt()
                                }
                                learnerItemFieldChange.onFieldChanged(learner)
                            }
                        }.also { watchers[edtClothes] = it }
                    )
                // Apply existing data to input
                if (learner.room_expense != null) {
                    // Only non-null amounts are written, so for a null amount the input keeps
                    // whatever text it already holds.
                    findViewById<EditTextCustom>(edtRoom).setText(
                        learner.room_expense?.toInt().toString()
                    )
                }
                if (learner.clothes_expense != null) {
                    findViewById<EditTextCustom>(edtClothes).setText(
                        learner.clothes_expense?.toInt().toString()
                    )
                }
                if (learner.pocket_expense != null) {
                    findViewById<EditTextCustom>(edtPocket).setText(
                        learner.pocket_expense?.toInt().toString()
                    )
                }

                // Enable each expense field according to the learner's flags
                setFieldEnabled(0, learner.is_edit_room_expense ?: false)
                // A null per-learner flag counts as false, so that input starts disabled.
                setFieldEnabled(1, learner.is_edit_pocket_expense ?: false)
                setFieldEnabled(2, learner.is_edit_clothes_expense ?: false)

                // Disable all editing unless both editing flags are set
                if (!expenseEditable || (expenseEditable && !editable)) {
                    // Runs after setFieldEnabled so it overrides the per-learner enables; the test
                    // reduces to either flag being false, e.g. editable true with expenseEditable
                    // false still locks the row.
                    disableEditing()
                }

                // Attach listeners
                findViewById<ImageView>(df_learner_location).setOnClickListener {
                    // setOnClickListener replaces the previous listener, so unlike the text
                    // watchers nothing has to be removed; the lambda captures this bind's learner.
                    clickListener.onLearnerClick(learner)
                }

                // Description
                findViewById<ImageView>(df_learner_description).setOnClickListener {
                    // A new dialog is built on each click from the row's context and the
                    // DataManager, then shown for this learner.
                    LearnerDescriptionDialog(itemView.context,mDataManager).show(learner)
                }
            }

        /**
         * Hides the location button and disables all three inputs, overwriting whatever
         * setFieldEnabled set before.
         */
        fun disableEditing() {
            itemView.findViewById<ImageView>(df_learner_location).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(edtRoom).isEnabled = false
            itemView.findViewById<EditTextCustom>(edtClothes).isEnabled = false
            itemView.findViewById<EditTextCustom>(edtPocket).isEnabled = false
        }

        /**
         * mode picks the input: 0 is room with the stay background, 1 pocket with the allowance
         * background, 2 clothes with the apparel background; any other value changes nothing.
         * Enabled inputs get the gray stroke background and disabled ones lose it; the text stays
         * black either way.
         */
        fun setFieldEnabled(mode: Int, isEnabled: Boolean){
            when(mode){
                0 -> {
                    if (isEnabled) {
                        itemView.findViewById<EditTextCustom>(edtRoom).isEnabled = true
                        itemView.findViewById<EditTextCustom>(edtRoom).setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_stay_bg).setBackground(itemView.context.getDrawable(R.drawable.stroke_gray_rad_3));
                    }else{
                        itemView.findViewById<EditTextCustom>(edtRoom).isEnabled = false
                        itemView.findViewById<EditTextCustom>(edtRoom).setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_stay_bg).setBackground(null);
                    }
                }
                1 -> {
                    if (isEnabled) {
                        itemView.findViewById<EditTextCustom>(edtPocket).isEnabled =
                            true
                        itemView.findViewById<EditTextCustom>(edtPocket)
                            .setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_allowance_bg)
                            .setBackground(
                                itemView.context.getDrawable(
                                    R.drawable.stroke_gray_rad_3
                                )
                            );
                    } else {
                        itemView.findViewById<EditTextCustom>(edtPocket).isEnabled =
                            false
                        itemView.findViewById<EditTextCustom>(edtPocket)
                            .setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_allowance_bg)
                            .setBackground(null);
                    }
                }
                2 -> {
                    if (isEnabled) {
                        itemView.findViewById<EditTextCustom>(edtClothes).isEnabled =
                            true
                        itemView.findViewById<EditTextCustom>(edtClothes)
                            .setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_apparel_bg)
                            .setBackground(
                                itemView.context.getDrawable(
                                    R.drawable.stroke_gray_rad_3
                                )
                            );
                    } else {
                        itemView.findViewById<EditTextCustom>(edtClothes).isEnabled =
                            false
                        itemView.findViewById<EditTextCustom>(edtClothes)
                            .setTextColorRes(R.color.black)
                        itemView.findViewById<LinearLayout>(df_learner_apparel_bg)
                            .setBackground(null);
                    }
                }
            }
        }
    }

    companion object
}
