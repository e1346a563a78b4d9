/*
 * Declares the screen callbacks that CategoryDetailPresenter drives: the category, then its
 * sub-category list, then a page of content, plus toolbar setup and receiving the DataManager.
 */
package com.talsazo.hrd.ui.main.category.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CategoryDetailView : MvpView {

    fun showDataManager(dataManager: DataManager)

    fun setupCategoryToolbar()

    fun showCategory(category: Category)

    fun showSubCategories(subCategories: ArrayList<SubCategory>)

    fun showSubCategoryContent(data: BaseResponseList)

}
