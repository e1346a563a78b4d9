/*
 * Callbacks the provider-about presenter uses to pass loaded about content to its screen.
 */
package app.provider

import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ProviderAboutView : MvpView {

    fun showAbout(about: ContentProviderAbout)

}
