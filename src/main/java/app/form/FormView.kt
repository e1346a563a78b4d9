/*
 * Declares the callbacks FormPresenter uses on its screen, beyond those of MvpView: loading
 * indicators for submits, navigation and empty states, button updates, and showing a loaded form
 * section.
 */
package app.form

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FormView : MvpView {

    fun bindDataManager(dataManager: DataManager)

    fun showSubmitLoading()

    fun showOverview()

    fun openInformation()

    fun dismissDialog()

    fun showSubmitSuccess()

    fun hideKeyboard()

    fun showNoData()

    fun showEmptyState()

    fun bindButton(button: Button)

    fun updateButtonState(button: Button)

    fun hideSubmitLoading()

    /**
     * type receives the formPosition given to the load call.
     */
    fun showFormList(formSection: FormList, type: Int)
}
