/*
 * Screen callbacks that the request-form presenter drives: page switches, summary display, finish
 * success, and a finish loading indicator separate from the base one.
 */
package app.injection.summary

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.ui.base.mvp.MvpView

interface RequestFormView : MvpView {

    fun showFormSaved()

    fun showFormFinished()

    fun showFormDetail()

    fun showSummary(summary: Summary)

    fun onSummarySuccess()

    fun onFinishSuccess()

    fun setDataManager(dataManager: DataManager)

    fun showFinishLoading()

    fun hideFinishLoading()
}
