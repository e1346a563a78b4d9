/*
 * Declares what an MVP view of the enroll screen must offer. showEnrollInfo receives the course
 * and its survey list together with the nullable obsaren, public request and criteria, while
 * setDataManager and refresh supply data access and request a reload.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface EnrollView : MvpView {

    fun showEnrollInfo(
        course: Course,
        obsaren: Obsaren?,
        surveyList: SurveyList,
        publicRequest: PublicRequest?,
        criteria: Criteria?
    )

    fun setDataManager(dataManager: DataManager)

    fun refresh()

}
