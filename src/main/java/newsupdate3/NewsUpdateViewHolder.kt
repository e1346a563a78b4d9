/*
 * Shows a NewsUpdate's HTML description in a row's WebView, with a style block in front that loads
 * a bundled font from the asset folder and scales images to the view width. The content is set up
 * once, from the init block, using the NewsUpdate passed to the constructor, so the holder shows
 * only the item it was created with.
 */
package newsupdate3

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.blcp.R.id as ViewIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsUpdateViewHolder(context: Context, itemView: View, val mNewsUpdate: NewsUpdate) :
  RecyclerView.ViewHolder(itemView) {


  init {
    setupContent()
  }

  fun setupContent() {
    itemView.findViewById<WebView>(ViewIds.wv_news_item_desc).settings.javaScriptEnabled = true

    // The description value is captured immediately. Only its delivery moves through the
    // schedulers, and the WebView is touched on the main thread.
    Observable.just(mNewsUpdate.desc)
        .subscribeOn(
            Schedulers.io()
        )
        .observeOn(
            AndroidSchedulers.mainThread()
        )
        .subscribe { html ->
          val updatedStyle = String.format("%s%s",
              "<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;"
                  + "src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{font-family:ibmplexsansmedium} img{display: inline;height: auto;max-width: 100%;", "}</style>")
          // The style block is placed before the HTML so its font and image rules apply to the
          // whole description.
          itemView.findViewById<WebView>(ViewIds.wv_news_item_desc).loadDataWithBaseURL("",
              updatedStyle + html,
              "text/html",
              "UTF-8",
              "")
        }
  }
}
