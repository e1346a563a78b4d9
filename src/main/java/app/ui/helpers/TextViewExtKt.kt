/*
 * Adds TextView extensions. setClickableLinks turns substrings into clickable spans that call each
 * LinkSpan's listener. setRoleText shows a status label built by ExamHintController and colours it
 * from that label's color or from black.
 */
package app.ui.helpers

import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.ExamHintController
import links.LinkSpan
import compat.ColorResolver

/**
 * 视图Text：设置特色文本
 */
fun TextView.setClickableLinks(vararg links: LinkSpan) {
    // The spans go on a copy of the text, which is applied at the end with setText.
    val spanableText = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Make sure selection doesn't occur:
                Selection.setSelection((widget as TextView).text as Spannable, 0)
                widget.invalidate()
                link.listener.onClick(widget)
            }
        }
        // Only the first occurrence is linked. For example, with the text "Read terms" and the
        // link "terms", the span covers 5 to 10. Each link text must occur in the text, or indexOf
        // returns -1 and setSpan throws.
        val startIndexOfLink = this.text.toString().indexOf(link.text)
        spanableText.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, ClickableSpan never receives the touch events.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spanableText, TextView.BufferType.SPANNABLE)
}


/**
 * 查看：解析状态
 * view： TextView
 * roleId：角色id
 * statusId：状态id
 * isCert：是否是证书
 */
fun TextView.setRoleText(mDataManager: DataManager, roleId: Int, statusId: Int, isCert: Boolean) {
    val data = ExamHintController(context, mDataManager).buildStatusLabel(roleId, statusId, isCert)

    this.text = data.label
    // 颜色
    if (statusId == 0) {
        // Status 0 always uses the black resource. Any other status must supply a colour string
        // that Color.parseColor accepts, such as "#FF0000", or parseColor throws
        // IllegalArgumentException.
        this.setTextColor(ColorResolver.getColor(this.context, R.color.black))
    } else {
        this.setTextColor(Color.parseColor(data.color))
    }
}
