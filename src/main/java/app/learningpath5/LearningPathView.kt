/*
 * Screen contract driven by the learning path presenter: loading indicators, data manager handoff
 * and the final combined path result.
 */
package app.learningpath5

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView: MvpView {

    fun showContent()

    fun showRefreshLoading()

    fun hideRefreshLoading()

    fun provideDataManager(dataManager: DataManager)

    /**
     * criteria is null when gamification is disabled and no criteria call was made.
     */
    fun showCriteria(learningPath: LearningPath, materials: ArrayList<Material>, schedulePaths: ArrayList<SchedulePath>, criteria: Criteria?)

    fun hideRefresh()
}
