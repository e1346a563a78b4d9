/*
 * Contract the class detail presenter drives: content is hidden on creation, loading is shown, and
 * the class, its dates, schedule, QR flag and optional criteria arrive together in one
 * showClassDetail call.
 */
package app.classdetail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ClassDetailView : MvpView {
    fun showDataManager(dataManager: DataManager)
    fun showClassDetail(
        classes: Classes,
        dateList: List<Curriculum.DateList>,
        scheduleList: ScheduleList?,
        displayQrCode: Boolean,
        criteria: Criteria?
    )

    fun hideContent()

    fun showBottomView()
}
