/*
 * Declares the screen callbacks that ProfilePresenter invokes to show profile data, transaction
 * content types, errors and image-editing UI, and to hand over its DataManager.
 */
package app.mylibrary

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ProfileMvpView : MvpView {

    fun showProfile(profile: Profile)
    fun showEditScreen()
    fun showTransactionContentTypes(transactionContentTypes: List<BaseContentType>)
    fun showTransactionTypeError()
    fun hideProgress()
    fun setDataManager(dataManager: DataManager)
    fun showEditProfileImage()
    fun showProfileImageDialog()
}
