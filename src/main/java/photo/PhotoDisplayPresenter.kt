package photo

import com.talsazo.hrd.data.DataManager

/**
 * Presenter of PhotoDisplayActivity (the full-screen photo): hands the screen the DataManager it
 * themes itself with, and closes the screen when its close button is pressed.
 */
class PhotoDisplayPresenter(private val dataManager: DataManager) {
    private var view: PhotoDisplayView? = null

    fun attachView(view: PhotoDisplayView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun start() {
        view?.applyTheme(dataManager)
    }

    fun onCloseClick() {
        view?.closeScreen()
    }
}
