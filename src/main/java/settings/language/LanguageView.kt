/*
 * Callbacks that the language presenter calls on its screen.
 */
package settings.language

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LanguageView : MvpView {

    fun showLanguages(dataManager: DataManager)

    fun initToolbar()

    fun getView()

    fun onLanguageUpdated()

}
