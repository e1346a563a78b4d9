/*
 * Declares what the survey presenter can ask its screen for beyond MvpView: a list, a theme and a
 * cleared toolbar title.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SurveyStandaloneView: MvpView {
    fun showSurveyStandaloneList(response: BaseResponseList)
    fun applyTheme(dataManager: DataManager)
    fun clearToolbarTitle()
}
