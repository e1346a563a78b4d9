/*
 * Callbacks through which UploadPresenter passes the DataManager and reports a finished upload or
 * deletion.
 */
package app.formquestion

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.ui.base.mvp.MvpView

interface UploadView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun onUploaded(baseUpload: BaseUpload)
    fun onDeleted()
}
