/*
 * Declares the screen callbacks a survey presenter drives: showing sections, advancing or
 * submitting, showing messages and submission, switching between content, hidden and empty states,
 * and wiring buttons, toolbar and the data manager.
 */
package app.injection.survey

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SurveyView: MvpView {
    fun nextSectionOrSubmit()
    fun showSurveySubmitted()
    fun showSections(sections: List<SurveySection>)
    fun showMessage(message: String)
    fun setStartButton(latest: Button)
    fun setNextButton(first: Button)
    fun bindDataManager(dataManager: DataManager)
    fun setupUntitledToolbar()
    fun showContent()
    fun hideContent()
    fun showEmptyState()

}
