/*
 * View contract for the domain check: a success callback and warning text.
 */
package app.domain.check

import com.talsazo.hrd.ui.base.mvp.MvpView

interface DomainCheckView : MvpView {
    fun onDomainSupported(domain: String)
    fun setWarningTextVisibility(visible: Boolean, text: String? = null)
}
