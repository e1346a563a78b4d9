/*
 * Declares the view callbacks the criteria presenter drives: showing fetched criteria, receiving a
 * DataManager, and hiding criteria.
 */
package com.talsazo.hrd.ui.main.criteria

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CriteriaMvpView : MvpView {

    fun showCriteria(criteria: Criteria)

    fun setDataManager(dataManager: DataManager)

    fun hideCriteria()
}
