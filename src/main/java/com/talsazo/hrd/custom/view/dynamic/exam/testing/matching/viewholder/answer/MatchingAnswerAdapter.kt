/*
 * Lists the choices of one matching question as lettered text or image cards, laid out for a
 * single row of up to three choices or a two-row grid for more. setData must run before binding,
 * because it supplies the context, the list and choiceCount. onBindViewHolder sets margins from a
 * position's place in the row or grid and maps the position to a list index in currentIndex. It
 * then calls the holder's bind, which reads that same field for the letter. Tapping a card opens
 * its text in a dialog or its image full screen.
 */
package com.talsazo.hrd.custom.view.dynamic.exam.testing.matching.viewholder.answer

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.util.DimensionUtils

import dialog.ErrorDialogHelper

import app.ui.helpers.inflateView
import app.ui.helpers.loadImage

class MatchingAnswerAdapter : RecyclerView.Adapter<MatchingAnswerAdapter.MatchingAnswerViewHolder>() {
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var mAnswerGroupList: List<Section.Question.Choice>
    private var firstIndex = 0
    private var currentIndex = 0
    var choiceCount = 0
        private set

    /**
     * Computed on first access and kept after that; MatchingAnswerGroupViewHolder creates a new
     * adapter for each group.
     */
    private val lastIndex: Int by lazy {
        choiceCount - 1
    }

    private fun Int.isOdd() = this % 2 != 0

    override fun getItemCount() = choiceCount

    override fun onBindViewHolder(holder: MatchingAnswerViewHolder, i: Int) {
        //default
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        when(choiceCount){
            1 -> DimensionUtils.setMarginsDp(context, params, 16, 8, 8, 8, holder.itemView)
            2 -> when (i) {
                firstIndex -> DimensionUtils.setMarginsDp(context, params, 16, 8, 8, 8, holder.itemView)
                lastIndex -> DimensionUtils.setMarginsDp(context, params, 8, 8, 16, 8, holder.itemView)
            }
            3 -> when (i) {
                firstIndex -> DimensionUtils.setMarginsDp(context, params, 16, 8, 8, 8, holder.itemView)
                lastIndex -> DimensionUtils.setMarginsDp(context, params, 8, 8, 16, 8, holder.itemView)
            }
            else -> when {
                i == firstIndex -> DimensionUtils.setMarginsDp(context, params, 16, 8, 8, 8, holder.itemView)
                i == (firstIndex + 1) -> DimensionUtils.setMarginsDp(context, params, 16, 8, 8, 8, holder.itemView)
                i == lastIndex -> DimensionUtils.setMarginsDp(context, params, 8, 8, 16, 8, holder.itemView)
                i == (lastIndex - 1) && !choiceCount.isOdd() -> DimensionUtils.setMarginsDp(context, params, 8, 8, 16, 8, holder.itemView)
                else -> DimensionUtils.setMarginsDp(context, params, 8, 8, 8, 8, holder.itemView)
            }
        }

        // In the grid, odd positions take the second half of the list, even positions the first half.
        currentIndex = if (choiceCount < 4) i else if (i.isOdd()) Math.round(choiceCount / 2f) + (i / 2) else i / 2

        // For 5 choices Math.round(2.5f) is 3, so positions 0..4 map to choices 0, 3, 1, 4, 2;
        // filled column by column, the top row reads 0, 1, 2 and the bottom row 3, 4. bind must
        // follow the assignment directly, since it reads currentIndex.
        holder.bind(mAnswerGroupList[currentIndex])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MatchingAnswerViewHolder {
        return MatchingAnswerViewHolder(parent.inflateView(R.layout.vh_exam_testing_matching_answer_item))
    }

    fun setData(context: Context, mDataManager: DataManager, mAnswerGroupList: List<Section.Question.Choice>) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException; the activity
        // shows the dialog and starts PhotoDisplayActivity.
        this.activity = context as Activity
        this.mAnswerGroupList = mAnswerGroupList
        this.choiceCount = mAnswerGroupList.size
    }

    inner class MatchingAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun showDescriptionDialog(itemView: View, choice: Section.Question.Choice) {
            // The dialog title is the card's letter and its message is the choice's description.
            ErrorDialogHelper(activity).showErrorDialog(itemView.findViewById<TextViewCustom>(ViewIds.tvChoiceLetter).text.toString(), choice.desc, false)
        }

        private fun openMaterialImage(choice: Section.Question.Choice) {
            // The !! operators throw NullPointerException when material or its url is null.
            val fullImageUrl: String = choice.material!!.url!!
            PhotoDisplayActivity.start(activity, fullImageUrl)
        }

        fun bind(choice: Section.Question.Choice) {
            itemView.apply {

                // 97 is 'a', so the letter follows the choice's list index, not the adapter
                // position: choice 3 gets "d" wherever it is drawn.
                findViewById<TextViewCustom>(ViewIds.tvChoiceLetter).text = (97 + currentIndex).toChar().toString()

                // Any other type changes neither visibility nor the click listener.
                when (choice.type){
                    "text" -> {
                        findViewById<TextViewCustom>(ViewIds.tvChoiceText).visibility = View.VISIBLE
                        findViewById<ImageView>(ViewIds.imgChoice).visibility = View.GONE
                        findViewById<TextViewCustom>(ViewIds.tvChoiceText).text = choice.desc

                        setOnClickListener {
                            showDescriptionDialog(itemView, choice)
                        }
                    }

                    "material.image" -> {
                        findViewById<TextViewCustom>(ViewIds.tvChoiceText).visibility = View.GONE
                        findViewById<ImageView>(ViewIds.imgChoice).visibility = View.VISIBLE
                        findViewById<ImageView>(ViewIds.imgChoice).loadImage(choice.material!!.url!!)

                        setOnClickListener {
                            openMaterialImage(choice)
                        }
                    }
                }
            }

        }
    }
}
