/*
 * Shows a content provider's image, linkified description and an expand/collapse toggle in a list
 * item. The item collapses to zero height when there is no provider or providers are disabled in
 * the DataManager. bind stores the provider and resets to collapsed; bindContent chooses between
 * hiding and showing, restoring the height remembered when the item was first hidden. The
 * description starts at four lines, and a pre-draw listener shows the toggle only when the
 * laid-out text has more than four lines. Each toggle click animates maxLines between 4 and 1000
 * and swaps the button label.
 */
package app.provider

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.UrlClickMovementMethod
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor

import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.DimensionUtils

import de.hdodenhof.circleimageview.CircleImageView

class ContentProviderViewHolder(

    private val context: Context,
    itemView: View,
    val mDataManager: DataManager

) : RecyclerView.ViewHolder(itemView) {


    /**
     * The cast throws ClassCastException unless the context is an Activity; the activity is needed
     * to open WebviewActivity from a link click.
     */
    val activity = context as Activity
    private var contentProvider : ContentProvider? = null
    /**
     * True while the description is expanded; bind resets it, and bindProvider resets maxLines to
     * 4 to match.
     */
    private var expanded = false
    /**
     * The item's height before it was first hidden, kept so a later bind with a provider can
     * restore it; null until the item is hidden once.
     */
    private var expandedHeight: Int? = null
    /**
     * Holds the single pre-draw listener so it is added only once per holder.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    fun bind(contentProvider : ContentProvider?){
        this.contentProvider = contentProvider
        expanded = false
        bindContent()
    }

    fun bindContent(){

        // Hide case: no provider to show, or providers switched off.
        if (contentProvider == null || !mDataManager.providerIsEnabled){
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // Zeroed margins keep a hidden item from leaving a gap in the list.
            DimensionUtils.setMarginsDp(context, layoutParams, 0,0,0,0,itemView)
            // Captured only the first time, because later hides would read the 0 set below.
            if (expandedHeight == null) expandedHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        }
        else {
            // If the item was never hidden, its height is left as it is.
            expandedHeight?.let { itemView.layoutParams.height = it }
            bindProvider()

            // Runs on every bind; setOnClickListener keeps one listener, so earlier ones are
            // replaced.
            setupToggleListener()
        }

    }

    fun setupToggleListener() = with(itemView) {
        val settingsButton = this.findViewById<ButtonCustom>(ViewIds.btnViewProfile)
        settingsButton.setOnClickListener {

            onToggleDescription(this, it)

        }
    }

    /**
     * Expanding animates tvDescription's maxLines to 1000 over 100 ms, and collapsing animates it
     * back to 4. The button label comes from the DataManager dictionary and reads "see less" or
     * "see more" to match the new state.
     */
    private fun onToggleDescription(view: View, toggleButton: View) {
        if (!expanded)
        {
            expanded = true
            val animation = ObjectAnimator.ofInt(itemView.findViewById<TextViewCustom>(ViewIds.tvDescription) , "maxLines", 1000)
            animation.duration = 100
            animation.start()

            itemView.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_less")

        } else {
            expanded = false

            val animation = ObjectAnimator.ofInt(itemView.findViewById<TextViewCustom>(ViewIds.tvDescription), "maxLines", 4)
            animation.duration = 100
            animation.start()

            itemView.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_more")
        }
    }
    /**
     * Pre-draw callback. layout is null before the first layout pass, so nothing happens then. The
     * button becomes visible only above four lines: 6 lines shows it, while 3 leaves it as set by
     * bindProvider. It never hides the button, and it returns true so drawing goes ahead.
     */
    private fun updateToggleVisibility(_view: View): Boolean {

        val isEllipsized = _view.findViewById<TextViewCustom>(ViewIds.tvDescription).layout?.lineCount

        if( isEllipsized!=null && isEllipsized > 4) {
            _view.findViewById<ButtonCustom>(ViewIds.btnViewProfile).visibility = View.VISIBLE

        }
        return true
    }
    fun bindProvider(){

        if (contentProvider != null){

            with(itemView){

                findViewById<TextViewCustom>(ViewIds.tvAboutTitle).text = mDataManager.getDict("about")

                findViewById<CircleImageView>(ViewIds.imgContentProvider).loadThumb(contentProvider!!.image)
                findViewById<TextViewCustom>(ViewIds.tvDescription).text = contentProvider!!.desc

                // Every bind starts collapsed at four lines, in step with expanded being reset in
                // bind.
                findViewById<TextViewCustom>(ViewIds.tvDescription).maxLines = 4
                // Turns web URLs in the description into links.
                findViewById<TextViewCustom>(ViewIds.tvDescription).autoLinkMask = Linkify.WEB_URLS
                // URL clicks reach onUrlClick, which opens the url in WebviewActivity.
                findViewById<TextViewCustom>(ViewIds.tvDescription).movementMethod = object : UrlClickMovementMethod()
                {
                    override fun onUrlClick(url: String) {
                        WebviewActivity.start(activity, url)
                    }
                }



                findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE

                // Hidden on each bind until the pre-draw check finds more than four lines.
                findViewById<ButtonCustom>(ViewIds.btnViewProfile).visibility = View.GONE
                findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_more")

                // Runs before each draw, once line counts are known, to decide whether the toggle
                // is needed. Added once per holder: a recycled holder is rebound while detached,
                // when removing from its (floating) tree observer would miss the window's one.
                if (preDrawListener == null) {
                    val listener = ViewTreeObserver.OnPreDrawListener { updateToggleVisibility(itemView) }
                    preDrawListener = listener
                    findViewById<TextViewCustom>(ViewIds.tvDescription).viewTreeObserver.addOnPreDrawListener(listener)
                }

                // Tints the toggle label with the DataManager's primary color through the
                // setTextColor helper.
                itemView.findViewById<ButtonCustom>(ViewIds.btnViewProfile)
                    .setTextColor(mDataManager.primaryColor)



            }

        }


    }

}
