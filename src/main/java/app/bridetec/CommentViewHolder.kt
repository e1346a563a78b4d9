/*
 * Binds the learning-result comment section of a form row and keeps the shared formInfo map in
 * step with what the user types. Construction runs the visibility check at once: the row is
 * collapsed unless "learning_result_comment" is in answer_list, and otherwise bindComment fills
 * the label, restores any saved text, sets the character counter and the required marker, and
 * attaches a text watcher. formInfo is read for the saved comment before the watcher exists and
 * written on every edit afterwards. The text-change listener receives the map on focus changes of
 * the edit field. When submit is hidden, a read-only note replaces the editable field.
 */
package app.bridetec

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import java.util.Locale

class CommentViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val brideTec: BrideTec,
    val formInfo: HashMap<String, Any?>,
    val textChangeListener: BrideTecHolder.TextChangeListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read-only mode is driven entirely by the server flag, so a false is_show_submit_button
     * switches the section to display only.
     */
    private fun isSubmitButtonHidden(): Boolean = !brideTec.is_show_submit_button

    init {
        // Binding runs from init, so every constructor argument must be fully prepared before the
        // holder is created.
        checkCommentVisibility()
    }

    fun checkCommentVisibility() {
        // Without the key, the root view's layout height is set to 0 so the row takes no space,
        // and nothing is bound.
        val shouldShow = brideTec.answer_list.any {
            it == "learning_result_comment"
        }

        if (!shouldShow) {
            itemView.rootView.layoutParams.height = 0
        } else {
            bindComment()
        }
    }

    /**
     * Only ever turns the section on; passing false leaves the current visibility as it is.
     */
    fun showCommentSection(show: Boolean) {
        if (show) {
            itemView.findViewById<LinearLayout>(R.id.llComment).visibility = View.VISIBLE
        }
    }

    fun bindComment() {
        itemView.findViewById<TextViewCustom>(R.id.tvCommentLabel)
            .text =
            dataManager.getDict("learning_result_comment").uppercase(Locale.getDefault())


        //ADD IS TO BIND SAVE COMMENT
        if (formInfo["learning_result_comment"] != null) {
            // Restoring here, before the watcher is added below, keeps this setText from writing
            // back into formInfo; any stored value is shown through toString().
            itemView.findViewById<EditTextCustom>(R.id.etComment)
                .setText(formInfo["learning_result_comment"].toString())
        }


        // Example: a restored comment of 37 characters gives "37/200 " followed by the localized
        // "character_limit" text. The 200 is only displayed; nothing here limits input length.
        val lenText = itemView.findViewById<EditTextCustom>(R.id.etComment).text.length
        val maxLength = 200

        itemView.findViewById<TextViewCustom>(R.id.tvCharacterCount).text =
            String.format("%d/%s %s", lenText, maxLength, dataManager.getDict("character_limit"))


        // On the init path this is always true, because bindComment is only reached when the key
        // is present; it matters when bindComment is called directly.
        val showComment = brideTec.answer_list.any {
            it == "learning_result_comment"
        }

        //add Check Require Comment
        val showRequireComment = brideTec.require_answer_list.any {
            it == "learning_result_comment"
        }
        // The asterisk tracks require_answer_list, independently of whether the section is shown.
        if (showRequireComment)
            itemView.findViewById<TextViewCustom>(R.id.tvCommentAsteriskIndicator).visibility =
                View.VISIBLE
        else
            itemView.findViewById<TextViewCustom>(R.id.tvCommentAsteriskIndicator).visibility =
                View.GONE

        if (!showComment) {
            itemView.findViewById<LinearLayout>(R.id.llComment).visibility = View.GONE
        } else
            itemView.findViewById<LinearLayout>(R.id.llComment).visibility = View.VISIBLE


        // In read-only mode the field and counter are hidden and the note is shown instead, with
        // "-" when it is null or empty.
        if(isSubmitButtonHidden()){
            itemView.findViewById<EditTextCustom>(R.id.etComment).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvCharacterCount).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvShowComment).visibility = View.VISIBLE
            if(brideTec.note.isNullOrEmpty())
                itemView.findViewById<TextViewCustom>(R.id.tvShowComment).text = "-"
            else
                itemView.findViewById<TextViewCustom>(R.id.tvShowComment).text = brideTec.note
        }

        itemView.findViewById<EditTextCustom>(R.id.etComment).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke stores the full current text, so the map always holds the latest
                // value even before any focus change.
                formInfo["learning_result_comment"] = s.toString()

                // The map is handed to the listener on focus gain or loss, not per keystroke, and
                // only once at least one edit has installed this listener.
                itemView.findViewById<EditTextCustom>(R.id.etComment)
                    .setOnFocusChangeListener { view, hasFocus ->
                        textChangeListener.onTextChanged(formInfo)
                    }
            }

            // Recomputes the counter from the editable's length after every change, using the same
            // format as the initial count.
            override fun afterTextChanged(s: Editable) {
                itemView.findViewById<TextViewCustom>(R.id.tvCharacterCount).text =
                    String.format(
                        "%d/%s %s",
                        s.length,
                        maxLength,
                        dataManager.getDict("character_limit")
                    )
            }
        })
    }

    // Method to get current comment value
    fun getCommentText(): String {
        // Reads the live field text rather than formInfo.
        return itemView.findViewById<EditTextCustom>(R.id.etComment).text.toString()
    }
}
