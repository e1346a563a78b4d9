/*
 * Declares the calls FormPresenter makes back into its view: upload and delete results, errors,
 * and the repository.
 */
package app.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FormView : MvpView{
    fun showUpload(mUpload: BaseUpload)
    fun onUploadSuccess()
    fun setDataManager(mDataManager: DataManager)

    fun showError(action: Int)
}
