/*
 * Fills a version row once, at construction, with a dictionary label for "current_version" and the
 * app_version string resource.
 */
package app.about

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile

class VersionViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    profile: Profile,
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindVersion()
        bindFooter()
    }

    fun bindVersion() {
        itemView.apply {
            findViewById<TextViewCustom>(R.id.tvCurrentVersionLabel).text = dataManager.getDict("current_version")
            // Inside apply, context is the item view's own Context, because the constructor
            // parameter is not kept as a property.
            findViewById<TextViewCustom>(R.id.tvAppVersion).text = context.getString(R.string.app_version)
        }
    }

    fun bindFooter() {
    }
}
