package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.base.mvp.MvpView

interface EnrollView : MvpView {
    /**
     * obsaren and publicRequest are null when the learning path has no certificate or content
     * request.
     */
    fun showEnrollInfo(learningPath: LearningPath, obsaren: Obsaren?,
                       publicRequest: PublicRequest?)
    fun showEnrollFlow(dataManager: DataManager)
    fun showEnrollDialog()
}
