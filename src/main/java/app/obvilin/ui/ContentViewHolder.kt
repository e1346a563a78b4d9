/*
 * Fills one list row with the material's title image and its HTML content, which is shown in a
 * WebView with JavaScript on and a default font size of 24. Binding runs once, from init, using
 * the ObviLin given to the constructor.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import app.ui.helpers.loadImage
import com.talsazo.blcp.R.id as ViewIds

class ContentViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    private val obviLin: ObviLin,
) :
    RecyclerView.ViewHolder(itemView) {

    init {
        bindContent()
    }

    fun bindContent() {
        itemView.findViewById<ImageView>(ViewIds.imgTitle).loadImage(obviLin.image)
        itemView.findViewById<WebView>(ViewIds.webView).settings?.javaScriptEnabled = true
        itemView.findViewById<WebView>(ViewIds.webView).settings.defaultFontSize = 24
        // A null content leaves the WebView with no data loaded.
        obviLin.content?.let {
            itemView.findViewById<WebView>(ViewIds.webView).loadDataWithBaseURL(
                "",
                it, "text/html",
                "UTF-8", ""
            )
        }
    }
}
