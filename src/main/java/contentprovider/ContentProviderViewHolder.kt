/*
 * Shows one content provider's image, name, description and profile button in a list row, or
 * collapses the row to zero height when there is no provider or the data manager reports providers
 * as disabled. bind stores the provider and calls refresh, which picks collapse or expand and,
 * when expanding, fills the views through bindContent and then bindProfileButton. The row's height
 * from before its first collapse is kept in expandedHeight, so a later refresh can restore it. The
 * constructor's context must be an Activity, because init casts it.
 */
package contentprovider

import app.hrd.ui.UrlClickMovementMethod
import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import de.hdodenhof.circleimageview.CircleImageView

class ContentProviderViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set once in init from the constructor's context and used to start the detail and web view
     * screens.
     */
    private val activity: Activity
    private var contentProvider: ContentProvider? = null
    private var learningPath: LearningPath? = null
    /**
     * Null until the row is first collapsed, then holds the height it had just before; for example
     * a row with WRAP_CONTENT (-2) keeps -2 here, which is restored when it expands again.
     */
    private var expandedHeight: Int? = null
    /**
     * Reads the holder's contentProvider when the tap happens, not when it was bound, and needs
     * that provider and its id to be non-null then; the id is converted with toInt.
     */
    private fun onViewProfileClick(viewHolder: ContentProviderViewHolder, v: View?) {
        // open the content provider detail screen
        ContentProviderDetailActivity.start(
            viewHolder.getActivity(),
            viewHolder.contentProvider!!.id!!.toInt(),
        )
    }

    init {
        activity = context as Activity
    }

    /**
     * The field must be set before refresh, because refresh and bindContent read it rather than
     * the parameter.
     */
    fun bind(contentProvider: ContentProvider?) {
        this.contentProvider = contentProvider
        refresh()
    }

    fun refresh() {
        // Only the first collapse records the height, so repeated collapses don't replace the
        // saved value with the 0 set below.
        if (contentProvider == null || !getDataManager().providerIsEnabled){
            // collapse the item when there is nothing to show
            if (expandedHeight == null) expandedHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        }else {
            // If the row was never collapsed, expandedHeight is still null and its height is left
            // as it is.
            expandedHeight?.let { itemView.layoutParams.height = it }
            bindContent()
            bindProfileButton()
        }
    }

    fun getActivity(): Activity {
        return activity
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    /**
     * Doesn't refresh the row; the new value only changes the button label on the next bind or
     * refresh.
     */
    fun setLearningPath(learningPath: LearningPath) {
        this.learningPath = learningPath
    }

    /**
     * Sets a new listener on each call, replacing the one from the previous bind.
     */
    fun bindProfileButton() {
        val viewHolder = this
        val btnViewProfile: ButtonCustom = itemView.findViewById(ViewIds.btnViewProfile)
        btnViewProfile.setOnClickListener {
            onViewProfileClick(viewHolder, it)
        }
    }

    fun bindContent() {
        // Does nothing when no provider is set, so it can also be called directly without
        // refresh's check.
        if (contentProvider != null) {

            val tvProviderTitle: TextViewCustom = itemView.findViewById(ViewIds.tvProviderTitle)

            tvProviderTitle.text = getDataManager().getDict("provider")

            val imgContentProvider: CircleImageView = itemView.findViewById(ViewIds.imgContentProvider)
            loadThumb(imgContentProvider, contentProvider!!.image)

            val tvName: TextViewCustom = itemView.findViewById(ViewIds.tvName)
            tvName.text = contentProvider!!.name
            setTextColor(itemView.findViewById(ViewIds.tvName), getDataManager().primaryColor)
            val tvDesc: TextViewCustom = itemView.findViewById(ViewIds.tvDesc)
            tvDesc.text = contentProvider!!.desc
            // With the URL mask, web addresses in the description are linked, and the overridden
            // onUrlClick opens a tapped URL in WebviewActivity on this holder's activity.
            tvDesc.autoLinkMask = Linkify.WEB_URLS
            tvDesc.movementMethod = object : UrlClickMovementMethod() {
                override fun onUrlClick(url: String) {
                    WebviewActivity.start(getActivity(), url)
                }
            }

            setTextColor(itemView.findViewById(ViewIds.btnViewProfile), getDataManager().primaryColor)

            // The button label comes from the dictionary: "view_profile" when no learning path is
            // set, "see_more" once setLearningPath has been called.
            if (this.learningPath == null){
                itemView.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = getDataManager().getDict("view_profile")
            }else{
                itemView.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = getDataManager().getDict("see_more")
            }
        }
    }
}
