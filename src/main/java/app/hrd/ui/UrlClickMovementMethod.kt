/*
 * Subclasses supply `onUrlClick`. On finger lift, the touch point is mapped to a character offset
 * in the TextView's layout, and the URL of the first `URLSpan` at that offset is passed to the
 * subclass. Every other touch action is left to `LinkMovementMethod`.
 */
package app.hrd.ui

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * This class is used to apply to textView to detect whether URLSpan is clicked.
 */
abstract class UrlClickMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        if (event?.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        var x = event.x.toInt()
        var y = event.y.toInt()

        // Touch coordinates are relative to the view, so padding is subtracted and scroll added to
        // reach layout coordinates. Example: x 50 with left padding 10 and scrollX 0 gives 40.
        x -= widget!!.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout: Layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        // A span range of (off, off) finds every URLSpan that covers that single offset; only the
        // first one found is reported.
        val link = buffer!!.getSpans(off, off, URLSpan::class.java)
        if (link.isNotEmpty()) {
            onUrlClick(link[0].url)
        }
        // Every ACTION_UP is consumed, even when no link is hit, and the span's own onClick is not
        // invoked on this path.
        return true
    }

    abstract fun onUrlClick(url: String)
}
