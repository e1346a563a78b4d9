/*
 * Shows a dialog for writing or editing a review, with a comment box and a one-to-five star
 * rating. Passing an existing review pre-fills its message and score and disables the stars, so
 * only the comment can change, and submit then reports edit as true. show runs populateTexts,
 * addLengthWatcher and bindClickListeners, stores the listener, then displays. The rating field,
 * written by setRating from star taps or the pre-fill, gates submit: at zero the rating row shakes
 * instead of onEnroll being called. Submit leaves the dialog open and passes it to the listener to
 * close.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint

/**
 * A null review means a new review. A non-null one puts the dialog in edit mode for its whole
 * life, since review is fixed at construction.
 */
class ReviewDialog2(private val context: Context, val dataManager: DataManager, val review: ReviewMessage?) {

    val dialog: Dialog = Dialog(context)
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_review_new_custom, null, false);
    /**
     * Set by show before the dialog is displayed; the submit handler reads it.
     */
    private lateinit var clickListener:ReviewClickListener
    /**
     * 0 means no star has been chosen. setRating keeps this in step with the star tints and the
     * score text.
     */
    private var rating = 0
    init {
        setupWindow()
    }

    fun populateTexts() {
        view.findViewById<EditTextCustom>(R.id.editComment).hint = dataManager.getDict("Write a comment")
        view.findViewById<TextViewCustom>(R.id.textWriteReview).text = dataManager.getDict("write_a_review")
        view.findViewById<TextViewCustom>(R.id.textComment).text = dataManager.getDict("comment")
        view.findViewById<TextViewCustom>(R.id.textRating).text = dataManager.getDict("rating")
        view.findViewById<TextViewCustom>(R.id.btnCancel).text = dataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(R.id.textReview).text = dataManager.getDict("review")

        // An existing review must have a non-null message and score here, or the !! operators
        // throw a NullPointerException.
        if(review != null) {

            // The counter is written by hand because on the first show the length watcher is
            // attached only after populateTexts has run. For example, a 120-character message
            // shows "120/2000 " plus the dictionary text.
            val lengthTextView = view.findViewById<TextViewCustom>(R.id.textCharacterLimit)
            lengthTextView.text = String.format("%d/%d %s", review.message!!.length, 2000, dataManager.getDict("character_limit"))
            view.findViewById<EditTextCustom>(R.id.editComment).setText(review.message)
            // The stars are disabled before the stored score is painted, so the pre-filled rating
            // cannot be changed by tapping.
            updateStarEnabled()
            // A score outside 0 to 5 still sets the rating and the score text but matches no tint
            // branch, so the star tints stay as they were.
            setRating(review.score!!)

        } else {

            updateStarEnabled()
            // A new review starts at zero, so submit is blocked until a star is tapped.
            setRating(0)
        }

        val reviewContainer = view.findViewById<LinearLayout>(R.id.btnReview)
        reviewContainer.setBackgroundTint(dataManager.primaryColor)
    }

    fun show(clickListener: ReviewClickListener) {

        populateTexts()
        addLengthWatcher()
        bindClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    fun setClickListener(clickListener: ReviewClickListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    fun bindClickListeners() {

        // Submit needs a non-zero rating. It passes the comment text, the rating and whether an
        // existing review was given. It does not dismiss; that is left to the listener through the
        // dialog argument.
        view.findViewById<LinearLayout>(R.id.btnReview).setOnClickListener {
            if(rating != 0)
                clickListener.onEnroll(dialog, view.findViewById<EditTextCustom>(R.id.editComment).text.toString(), rating, review != null)
            else {
                val shake = AnimationUtils.loadAnimation(view.context, R.anim.shake)
                view.findViewById<LinearLayout>(R.id.layoutRating).startAnimation(shake)
            }
        }

        // Cancel and the close icon both dismiss without calling the listener.
        view.findViewById<TextViewCustom>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        // Each star sets the rating to its own position. In edit mode the stars are disabled, so
        // these clicks are not delivered.
        view.findViewById<ImageView>(R.id.iconStar1).setOnClickListener {
            setRating(1)
        }

        view.findViewById<ImageView>(R.id.iconStar2).setOnClickListener {
            setRating(2)
        }

        view.findViewById<ImageView>(R.id.iconStar3).setOnClickListener {
            setRating(3)
        }

        view.findViewById<ImageView>(R.id.iconStar4).setOnClickListener {
            setRating(4)
        }

        view.findViewById<ImageView>(R.id.iconStar5).setOnClickListener {
            setRating(5)
        }
    }

    /**
     * Stars are enabled only for a new review. Both branches set all five stars, so the state is
     * explicit either way.
     */
    fun updateStarEnabled() {

        if(review!= null) {

            view.findViewById<ImageView>(R.id.iconStar1).isEnabled = false
            view.findViewById<ImageView>(R.id.iconStar2).isEnabled = false
            view.findViewById<ImageView>(R.id.iconStar3).isEnabled = false
            view.findViewById<ImageView>(R.id.iconStar4).isEnabled = false
            view.findViewById<ImageView>(R.id.iconStar5).isEnabled = false

        } else {

            view.findViewById<ImageView>(R.id.iconStar1).isEnabled = true
            view.findViewById<ImageView>(R.id.iconStar2).isEnabled = true
            view.findViewById<ImageView>(R.id.iconStar3).isEnabled = true
            view.findViewById<ImageView>(R.id.iconStar4).isEnabled = true
            view.findViewById<ImageView>(R.id.iconStar5).isEnabled = true
        }
    }

    /**
     * Stores the rating, shows it as a decimal, and gives the first rating stars the filled tint
     * and the rest the empty tint. For example, 3 shows "3.0" with stars 1 to 3 filled and 4 to 5
     * empty.
     */
    fun setRating(rating: Int) {

        this.rating = rating

        view.findViewById<TextViewCustom>(R.id.textRatingScore).text = rating.toFloat().toString()

        when(rating) {

            // 0 paints all five stars with the empty tint, which is the state shown before any
            // star is picked.
            0 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#ECECED")
            }
            1 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#ECECED")
            }
            2 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#ECECED")
            }
            3 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#ECECED")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#ECECED")
            }
            4 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#ECECED")
            }
            5 -> {
                view.findViewById<ImageView>(R.id.iconStar1).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar2).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar3).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar4).setImageTint("#FFC700")
                view.findViewById<ImageView>(R.id.iconStar5).setImageTint("#FFC700")
            }
        }
    }

    private fun addLengthWatcher() {

        view.findViewById<EditTextCustom>(R.id.editComment).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, index: Int, before: Int, after: Int) {

            }

            // Rewrites the counter against 2000 on each edit; for example, 15 characters show
            // "15/2000 " plus the dictionary text.
            override fun onTextChanged(charSequence: CharSequence, index: Int, before: Int, after: Int) {

                val lengthTextView = view.findViewById<TextViewCustom>(R.id.textCharacterLimit)
                lengthTextView.text = String.format("%d/%d %s", charSequence.length, 2000, dataManager.getDict("character_limit"))
            }

        })
    }

    /**
     * stars is never 0 here, because a zero rating never reaches onEnroll. edit is true when the
     * dialog was built with a review.
     */
    interface ReviewClickListener {
        fun onEnroll(dialog: Dialog, body: String, stars: Int, edit: Boolean)
    }
}
