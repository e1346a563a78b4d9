/*
 * The screen's side of the presenter: showing result lists and the provider, instructor and
 * category filter panels, hiding filters, and receiving the DataManager.
 */
package com.talsazo.hrd.ui.main.relatematerial

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.base.mvp.MvpView

interface RelateMaterialView : MvpView {
    fun showRelateMaterials(relateMaterialList: BaseResponseList)
    /**
     * arrayList is the body of the subcategory filter request.
     */
    fun showCategoryFilters(filters: ArrayList<Filter>, arrayList: java.util.ArrayList<SubCategory>)
    fun hideFilters()
    fun setDataManager(dataManager: DataManager)
}
