package photo

import com.talsazo.hrd.data.DataManager

/** What PhotoDisplayPresenter drives on the full-screen photo screen. */
interface PhotoDisplayView {
    fun applyTheme(mDataManager: DataManager)

    fun closeScreen()
}
