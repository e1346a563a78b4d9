/*
 * The screen contract that FilterPresenter calls back into: showFilters takes the loaded filters
 * and subcategories, and each dialog method opens its matching dialog.
 */
package app.filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FilterView: MvpView {

    fun showFilters(filter: ArrayList<Filter>, category: ArrayList<SubCategory>)

    fun showFilterDialog(dataManager: DataManager)

    fun showProviderDialog()

    fun showInstructorDialog()

    fun showCategoryDialog()

    fun showSubcategoryDialog()
}
