package common

import android.content.Context
import uiutil.CustomTabsPackageResolver

/** The public-learning screen's name for [CustomTabsPackageResolver]: the browser a Custom Tab opens in. */
class BrowserPackageResolver {

    fun resolveBrowserPackage(context: Context, url: String): String? =
        CustomTabsPackageResolver().resolve(context, url)
}
