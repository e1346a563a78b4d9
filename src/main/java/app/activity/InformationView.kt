/*
 * Declares the callbacks an activity information screen implements so it can be driven through
 * MvpView: progress, empty and error states, a retry hook, attachment, QR code and checklist
 * display, list clearing, refresh and a count.
 */
package app.activity

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.ui.base.mvp.MvpView

/**
 * Screen contract for an activity's information page.
 */
interface InformationView : MvpView {
    fun showEmpty()
    fun showAttachment(baseAttachment: BaseAttachment)
    fun setDataManager(dataManager: DataManager)
    fun showProgress()
    fun showQrCode(baseQrCode: BaseQrCode)
    fun hideProgress()
    fun showError()
    fun onRetry()
    fun clearList()

    fun showCheckList(checkList: CheckList)

    fun refreshView()

    fun showCount(count : Int)
}
