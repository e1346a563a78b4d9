/*
 * The view contract SlotDetailPresenter drives: it receives loaded content, the device id, a
 * DataManager and placeholder requests.
 */
package slot.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.net.MalformedURLException

interface SlotDetailView : MvpView {
    /**
     * Called only for a success status code, with the response body.
     */
    @Throws(MalformedURLException::class)
    fun showContent(content: Content, deviceId: String)
    fun bindDataManager(dataManager: DataManager)
    fun showPlaceholder()
}
