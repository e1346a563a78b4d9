/*
 * Contract a presenter uses to drive a form screen: showing or clearing the form, toggling the
 * submit button, and switching among content, empty, retry, submitted and error states. The four
 * setup methods have empty default bodies, so implementers may skip them.
 */
package app.form3

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FormView : MvpView {

    fun showForm(formList: FormList)

    fun clearForm()

    fun setSubmitButton(submitButton: Button)

    fun setCancelButton(cancelButton: Button)

    fun disableSubmit()

    fun enableSubmit()

    fun setDataManager(dataManager: DataManager)

    fun showSubmitted()

    fun showFormError()

    fun refresh()

    fun hideContent()

    fun showContent()

    fun setupToolbar() {}

    fun setupView() {}

    fun setupListener() {}

    fun setupRecyclerView() {}

    fun showEmpty()

    fun showRetry()

    fun openObviLinDetail()

    fun openLearningPathSchedule()
}
