/*
 * Declares what a class detail screen offers its presenter: taking the DataManager, and showing
 * one class with its sessions, schedule, survey list and related data.
 */
package app.classdetail2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ClassesView : MvpView {
    fun setDataManager(dataManager: DataManager)
    /**
     * Its nullable arguments match the nullable ones that ClassesAdapter.setData accepts, so they
     * can be passed through as they are; a non-null publicRequest there adds the approval row.
     */
    fun showClassDetail(classes: Classes, sessionList: List<Curriculum.DateList>, scheduleList: ScheduleList?, obsaren: Obsaren?, surveyList: SurveyList, publicRequest: PublicRequest?, enrollable: Boolean, criteria: Criteria?)
    fun isViewAttached()
}
