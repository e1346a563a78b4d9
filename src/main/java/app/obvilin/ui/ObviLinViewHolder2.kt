/*
 * Shows the ObviLin content as HTML in a WebView: the init block runs loadContent once at
 * construction, which turns on JavaScript, applies the font size when it lies in range and loads
 * the content only when it is non-null.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin

class ObviLinViewHolder2(private var mContext: Context, itemView: View, private val mDataManager: DataManager, private var obviLin: ObviLin, fontSize: Int) : RecyclerView.ViewHolder(itemView) {
    private val fontSize = fontSize

    init {
        loadContent()
    }

    fun getFontSize(): Int {
        return fontSize
    }

    fun loadContent() {
        itemView.apply {
            findViewById<WebView>(ViewIds.webView).settings?.javaScriptEnabled = true

            // Only font sizes from 8 to 32 are applied
            if (getFontSize() in 8..32) {
                findViewById<WebView>(ViewIds.webView).settings.defaultFontSize = getFontSize()
            }

            // The base URL and history URL are both empty strings; when content is null the
            // WebView is left as it was.
            obviLin.content?.let { findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL("", it, "text/html", "UTF-8", "") }

        }
    }
}
