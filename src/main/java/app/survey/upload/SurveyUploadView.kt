/*
 * Callbacks through which SurveyUploadPresenter hands the fragment upload results, delete
 * completion and its DataManager.
 */
package app.survey.upload

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SurveyUploadView : MvpView {
    fun onUploadSucceeded(mUpload: BaseUpload)
    fun onUploadCleared()
    fun setDataManager(dataManager: DataManager)
}
