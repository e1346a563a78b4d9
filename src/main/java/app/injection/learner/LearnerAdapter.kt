/*
 * Shows a list of learners with a checkbox on each row, and null entries in the list are drawn as
 * loading rows. setup must run before the list is laid out, because getItemCount and binding read
 * fields that stay uninitialized until then. The selected list belongs to the caller: the adapter
 * only reads it to tick rows while binding. Checkbox clicks recolor the row and go to the
 * SelectionListener, which must be set before any click.
 */
package app.injection.learner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setCheckBoxTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import de.hdodenhof.circleimageview.CircleImageView

class LearnerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context : Context
    /**
     * Nullable entries: a null marks a loading row. setLearnerList or setup replaces this
     * reference.
     */
    private lateinit var mLearnerList: ArrayList<Learner?>
    /**
     * Matched by id during binding and never changed here, so the caller must add or remove
     * learners on onSelectionChanged for ticks to survive rebinding.
     */
    private lateinit var mLearnerListSelected: ArrayList<Learner>
    private lateinit var mDataManager: DataManager
    lateinit var activity: Activity
    /**
     * A click before setClickListener throws UninitializedPropertyAccessException, since this is
     * lateinit.
     */
    private lateinit var clickListener  : SelectionListener

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOADING = 1
    }

    override fun getItemCount(): Int {
        return mLearnerList.size
    }

    // A null entry marks the loading row.
    override fun getItemViewType(position: Int): Int {
        return if (mLearnerList[position] != null)
            VIEW_TYPE_ITEM
        else
            VIEW_TYPE_LOADING
    }

    /**
     * Swaps the reference and redraws every row. The other lateinit fields still need setup.
     */
    fun setLearnerList(mLearnerList: ArrayList<Learner?>){
        this.mLearnerList = mLearnerList
        notifyDataSetChanged()
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    fun setup(context: Context, mDataManager: DataManager, mLearnerList: ArrayList<Learner?>, mLearnerListSelected: ArrayList<Learner>, mFmDate: Int){
        this.context = context
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mLearnerList = mLearnerList
        this.mLearnerListSelected = mLearnerListSelected
    }

    fun setClickListener(clickListener: SelectionListener) {
        this.clickListener = clickListener
    }

    interface SelectionListener {
        fun onSelectionChanged(isChecked: Boolean, position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LearnerViewHolder -> {
                // The non-null assertion holds because getItemViewType picks the item type only
                // for non-null entries. Loading rows bind nothing.
                holder.bind(mLearnerList[position]!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val inflatedView = parent.inflateView(R.layout.vh_question_type_learner_item)
                LearnerViewHolder(inflatedView)
            }
            else -> {
                // Every view type other than VIEW_TYPE_ITEM gets the loading layout.
                ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_loading_item, parent, false))
            }
        }
    }

    inner class LearnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(mLearner: Learner) {

            itemView.findViewById<CheckBox>(R.id.checkBox).setCheckBoxTint(mDataManager.primaryColor)

            // String.format prints a null name part as "null", so a missing last name shows as
            // "Ann null".
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = String.format("%s %s", mLearner.first_name, mLearner.last_name)

            itemView.findViewById<CircleImageView>(R.id.imgProfile).loadUserThumb(mLearner.image)

            if (mLearner.code == null) {
                itemView.findViewById<TextViewCustom>(R.id.tvCode).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvCode).visibility = View.VISIBLE
                // Shows the dictionary label for "id" before the code, so code 42 reads "<label> :
                // 42".
                itemView.findViewById<TextViewCustom>(R.id.tvCode).text = String.format("%s : %s", mDataManager.getDict("id"), mLearner.code)
            }

            itemView.findViewById<TextViewCustom>(R.id.tvEmail).text = mLearner.email ?: ""

            // These defaults are written into the learner object itself, so the shared list also
            // holds 0 afterwards.
            if (mLearner.room_expense == null) mLearner.room_expense = 0
            if (mLearner.pocket_expense == null) mLearner.pocket_expense = 0
            if (mLearner.clothes_expense == null) mLearner.clothes_expense = 0

            // Selection is matched by id, not by object identity. The row starts unselected and a
            // match sets the checkbox and background here.
            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = false
            itemView.findViewById<LinearLayout>(R.id.layoutAlpha).setBackgroundRes(R.color.white)
            mLearnerListSelected.filter { p -> p.id == mLearner.id }
                    .map {
                        itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                        itemView.findViewById<LinearLayout>(R.id.layoutAlpha).setBackgroundColor(mDataManager.primaryColor)
                    }

            // By the time the click runs, the checkbox has already toggled, so isChecked is the
            // new state. adapterPosition can be RecyclerView.NO_POSITION while the row is being
            // removed.
            itemView.findViewById<CheckBox>(R.id.checkBox).setOnClickListener {
                if (itemView.findViewById<CheckBox>(R.id.checkBox).isChecked) {
                    itemView.findViewById<LinearLayout>(R.id.layoutAlpha).setBackgroundColor(mDataManager.primaryColor)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.layoutAlpha).setBackgroundRes(R.color.white)
                }
                clickListener.onSelectionChanged(itemView.findViewById<CheckBox>(R.id.checkBox).isChecked, adapterPosition)
            }
        }
    }

}
