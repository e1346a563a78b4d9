/*
 * Callbacks that ObviLinListPresenter drives: a BaseResponseList arrives through
 * showLearningMaterials, a LearningContent through showLearningContent, and the filters and
 * subcategories from loadFilters through showFilters.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.util.ArrayList

interface ObviLinListView : MvpView {

    fun showLearningMaterials(learningMaterials: BaseResponseList)
    fun bindDataManager(dataManager: DataManager)
    fun clearFilters()
    fun showLearningContent(learningContent: LearningContent)
    fun showFilters(filters: ArrayList<Filter>, subCategories: ArrayList<SubCategory>)

}
