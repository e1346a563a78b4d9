/*
 * Callbacks a certificate screen implements: show a certificate with an optional bitmap, toggle
 * progress, receive a DataManager and confirm a save.
 */
package app.certificate

import android.graphics.Bitmap
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ObsaRenView: MvpView {
    fun showCertificate(certificate: Obsaren, base64: Bitmap?)
    fun setDataManager(dataManager: DataManager)
    fun showProgress()
    fun hideProgress()
    fun showSaved()
}
