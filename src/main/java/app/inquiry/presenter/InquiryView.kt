/*
 * Callbacks InquiryPresenter makes: theming, inquiry count with list flag, empty state.
 */
package app.inquiry.presenter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InquiryView : MvpView {

    fun applyTheme(dataManager: DataManager)

    fun showInquiryCount(count: Int, hasList: Boolean)

    fun showEmptyState()
}
