/*
 * Shows a titled text block in a list row, with a button that animates the body between four lines
 * and fully expanded. bind stores the text and HTML flag, then render either collapses the row for
 * empty text or fills the title, body and toggle. HTML bodies open tapped links in
 * WebviewActivity, and plain DESCRIPTION bodies request auto-linking with taps ignored. A pre-draw
 * listener decides after layout whether the toggle is shown at all.
 */
package ui.description

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.hrd.ui.UrlClickMovementMethod
import app.ui.helpers.applyColor
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.webview.WebviewActivity

class DescriptionViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager, val title: String) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The context must be an Activity or construction throws ClassCastException; it is used to
     * start WebviewActivity on link taps.
     */
    private var activity: Activity = context as Activity
    /**
     * True while the body shows all lines; renderContent resets it so a reused holder starts
     * collapsed.
     */
    private var expanded = false
    private var description: String? = null
    private var isHtml = false
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    fun bind(description: String?, isHtml: Boolean = false) {
        this.description = description
        this.isHtml = isHtml
        render()
    }

    fun render() {
        itemView.run {
            when (description.isNullOrEmpty()) {
                true -> {
                    // A null or empty description gives the row zero height instead of removing
                    // it, and skips content and toggle setup.
                    rootView.layoutParams.height = 0
                }
                else -> {
                    rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    renderContent()
                    setupToggle()
                }
            }
        }
    }

    fun setupToggle() {
        itemView.run {
            // setOnClickListener replaces the listener from the previous render, so repeated binds
            // do not stack handlers.
            findViewById<ButtonCustom>(R.id.btnSeeMore).setOnClickListener {
                when (expanded) {
                    false -> {
                        expanded = true
                        // ObjectAnimator drives TextView.setMaxLines from the current value to
                        // 1000 over 100 ms, so text of up to 1000 lines is shown in full.
                        val animation = ObjectAnimator.ofInt(findViewById<TextViewCustom>(R.id.tvInfo), "maxLines", 1000)
                        animation.duration = 100
                        animation.start()

                        findViewById<ButtonCustom>(R.id.btnSeeMore).text = mDataManager.getDict("see_less")
                    }
                    else -> {
                        expanded = false
                        // Collapsing returns to 4 lines, the same limit renderContent sets and the
                        // pre-draw listener tests.
                        val animation = ObjectAnimator.ofInt(findViewById<TextViewCustom>(R.id.tvInfo), "maxLines", 4)
                        animation.duration = 100
                        animation.start()

                        findViewById<ButtonCustom>(R.id.btnSeeMore).text = mDataManager.getDict("see_more")
                    }
                }
            }
        }
    }

    fun renderContent() {
        itemView.run {
            // Only these four titles set the header; any other title leaves tvTitle with its
            // existing text.
            when (title) {
                "INSTRUCTION" -> {
                    findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("instruction")
                }
                "DESCRIPTION" -> {
                    findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("description")
                }
                "CONTACT" -> {
                    findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("contact")
                }
                "CONDITION" -> {
                    findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("condition")
                }
            }

            // Label, flag and line limit are reset together so the button text matches the
            // collapsed state after each bind.
            findViewById<ButtonCustom>(R.id.btnSeeMore).text = mDataManager.getDict("see_more")
            expanded = false
            findViewById<TextViewCustom>(R.id.tvInfo).maxLines = 4

            if (isHtml) {
                val readyDescription = when {
                    // On API 24 and up HtmlCompat with FROM_HTML_MODE_LEGACY separates block
                    // elements with blank lines; older devices use the deprecated Html.fromHtml.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> HtmlCompat.fromHtml(description!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    else -> Html.fromHtml(description)
                }
                findViewById<TextViewCustom>(R.id.tvInfo).text = readyDescription
                findViewById<TextViewCustom>(R.id.tvInfo).movementMethod = object : UrlClickMovementMethod() {
                    override fun onUrlClick(url: String) {
                        WebviewActivity.start(activity, url)
                    }
                }
            } else {
                findViewById<TextViewCustom>(R.id.tvInfo).text = description

                if (title == "DESCRIPTION") {
                    // Linkify.ALL asks for web, email, phone and map links; taps go to
                    // NoOpLinkHandler, whose onUrlClick does nothing.
                    findViewById<TextViewCustom>(R.id.tvInfo).autoLinkMask = Linkify.ALL
                    findViewById<TextViewCustom>(R.id.tvInfo).movementMethod = NoOpLinkHandler()
                }
            }

            // layout is null before the first layout pass, hence the null check. The listener is
            // added once per holder, at its first bind, and runs before every draw. It shows
            // the button when the text is longer than 4 lines and hides it otherwise.
            if (preDrawListener == null) preDrawListener = ViewTreeObserver.OnPreDrawListener {
                val lineCount = findViewById<TextViewCustom>(R.id.tvInfo).layout?.lineCount
                when (lineCount != null && lineCount > 4) {
                    true -> {
                        findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.VISIBLE
                    }
                    false -> {
                        findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.GONE
                    }
                }

                // Returning true lets the pending draw go ahead; false would cancel that frame.
                true
            }.also { findViewById<TextViewCustom>(R.id.tvInfo).viewTreeObserver.addOnPreDrawListener(it) }

            // Tints the toggle with the primary color from DataManager on every render.
            findViewById<ButtonCustom>(R.id.btnSeeMore).applyColor(mDataManager.primaryColor)
        }
    }

    /**
     * Movement method whose onUrlClick is empty, so tapped auto-links in plain descriptions
     * trigger nothing.
     */
    class NoOpLinkHandler : UrlClickMovementMethod() {
        override fun onUrlClick(url: String) {
            // Do nothing
        }
    }
}
