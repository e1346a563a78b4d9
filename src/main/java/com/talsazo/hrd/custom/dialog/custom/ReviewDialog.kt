/*
 * Lets the user give a star rating with an optional comment and passes both to a
 * ReviewClickListener on submit. show pre-fills the comment and rating, installs a live character
 * counter, wires the confirm button and stores the listener, all before displaying the dialog. As
 * a result, the listener is set by the time any tap can reach onSubmitClicked. Submitting with no
 * rating keeps the dialog open and shakes the rating bar instead.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RatingBar
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class ReviewDialog (private val context: Context, val dataManager: DataManager) {

    val dialog : Dialog = Dialog(context)
    val view : View

    /**
     * lateinit: reading it before setClickListener throws UninitializedPropertyAccessException.
     * show assigns it before the dialog appears.
     */
    private lateinit var clickListener: ReviewClickListener
    interface ReviewClickListener {
        fun onSubmit (comment:String, rate:Int)
    }

    init {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_review_custom, null, false)
        setupWindow()
    }

    /**
     * A rating of exactly 0 counts as not chosen. Otherwise the dialog is dismissed first, and
     * then the listener receives the comment text and the rating truncated by toInt; for example,
     * 3.5 becomes 3.
     */
    private fun onSubmitClicked (view: View, dialog: ReviewDialog, it: View) {
        val  rate : Float? = view.findViewById<RatingBar>(ViewIds.ratingBar).rating
        if (rate != 0f) {
            dialog.dialog.dismiss()
            dialog.clickListener.onSubmit(dialog.view.findViewById<EditTextCustom>(ViewIds.edtComment).text.toString(), dialog.view.findViewById<RatingBar>(ViewIds.ratingBar).rating.toInt())
        } else {
            // rate not selected
            val anim = AnimationUtils.loadAnimation(view.context, R.anim.shake)
            view.findViewById<RatingBar>(ViewIds.ratingBar).startAnimation(anim)
        }
    }



    private fun setupTextWatcher () {
        val textWatcher : TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // The counter shows the typed length over a fixed 500, followed by the dictionary
                // text. For example, 12 characters gives "12/500 " plus the character_limit entry.
                val counter = String.format("%d/%d %s", sequence.length, 500, dataManager.getDict("character_limit"))
                view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = counter
            }
            override fun afterTextChanged(editable: Editable) {

            }
        }
        view.findViewById<EditTextCustom>(ViewIds.edtComment).addTextChangedListener(textWatcher)
    }

    fun setClickListener (listener: ReviewClickListener) {
        clickListener = listener
    }

    fun setupWindow () {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    @SuppressLint("SetTextI18n")
    fun bindComment (comment : String, rate : Int) {
        // Character count
        val counter = String.format("%d/%d %s", comment.length, 500, dataManager.getDict("character_limit"))
        view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = counter
        view.findViewById<EditTextCustom>(ViewIds.edtComment).setText(comment)
        view.findViewById<RatingBar>(ViewIds.ratingBar).rating = rate.toFloat()

        // Button logic
        val btnSubmit = view.findViewById<ButtonCustom>(ViewIds.btnConfirm)
        btnSubmit.text = dataManager.getDict("confirm")
        // Tints the confirm button background with the primary color from DataManager.
        // Color.parseColor throws IllegalArgumentException if that string is not a valid color.
        btnSubmit.background.setColorFilter(Color.parseColor(dataManager.getPrimaryColor()), PorterDuff.Mode.SRC_IN)
    }
    fun setupSubmitButton () {
        val btnSubmit = view.findViewById<ButtonCustom>(ViewIds.btnConfirm)
        btnSubmit.setOnClickListener {
            // The dialog's own view is passed in, so onSubmitClicked reads the rating bar and
            // comment of this dialog.
            onSubmitClicked(view, this, it)
        }
    }


    fun show (comment : String, rate:Int, clickListener:ReviewClickListener) {

        bindComment(comment, rate)

        setupTextWatcher()

        setupSubmitButton()

        setClickListener(clickListener)

        dialog.show()
    }
}
