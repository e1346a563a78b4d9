package app.hrd.ui

import android.app.Activity
import android.net.Uri
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity

/**
 * Opens a link after login: the main screen first, then a category link ".../category/<id>"
 * (with "?id=<sub-category>") in its category screen, which reads the sub-category itself.
 * Other links open the main screen only.
 */
class DeepLinkHandler(private val activity: Activity) {

    fun handle(activity: Activity, uri: Uri) {
        MainActivity.launch(activity)
        val segments = uri.pathSegments
        val categoryId = segments.getOrNull(segments.indexOf("category") + 1)?.toIntOrNull()
        if (segments.contains("category") && categoryId != null) {
            NewCategoryDetailActivity.startWithCategory(activity, categoryId, uri.toString())
        }
    }

    fun handleDeepLink(activity: Activity, uri: Uri) = handle(activity, uri)
}
