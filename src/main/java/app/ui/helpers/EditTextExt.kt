/*
 * Attaches a TextWatcher that recolors a send control whenever an EditText's text becomes empty or
 * non-empty: one variant tints an ImageView's image, the other a TextView's background. Only
 * afterTextChanged acts, so nothing is colored until the first edit, and each call adds another
 * watcher instead of replacing one.
 */
package app.ui.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

fun EditText.watchTextForImageTint(emptyColor: String, textColor: String, btnSend: ImageView) {
    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            // An empty color string falls back to white inside setImageTint and setBackgroundTint.
            if (editable.toString().isEmpty()) btnSend.setImageTint(emptyColor)
            else btnSend.setImageTint(textColor)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.watchTextForTextTint(emptyColor: String, textColor: String, btnSend: TextView) {
    addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().isEmpty()) btnSend.setBackgroundTint(emptyColor)
            else btnSend.setBackgroundTint(textColor)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
