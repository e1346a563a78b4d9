/*
 * Declares the screen callbacks that DrabeVexPresenter drives: showing a program with its content
 * types, showing an empty state, and receiving the DataManager.
 */
package app.injection.drabevex

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.ui.base.mvp.MvpView

interface DrabeVexView : MvpView {

    fun showContentTypes(contentTypes: List<BaseContentType>)

    fun showProgram(program: DrabeVex)
    fun initDataManager(dataManager: DataManager)

    fun showEmptyState()
}
