/*
 * Lists the UI operations a testing screen offers its presenter. Most are paired show and hide
 * calls, for progress, network state, dialogs, snackbar, timer, footer and messages. A few calls
 * pass a Section, an ExamSlot with its title, or a category and subcategory with a filter.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamTestingView : MvpView {
    fun dismissProgress()
    fun showProgress()
    fun showRetry()
    fun setupBottomSheet()
    fun showEmptyView()
    fun showMaterialSheet()
    fun showSectionList()
    fun setDataManager(dataManager: DataManager)
    fun showSectionSheet()
    fun showTitle()
    fun showContent()
    fun hideContent()
    fun showSlotSelected(position: Int, position1: Int)
    fun showNoNetwork()
    fun hideNoNetwork()
    fun showDialog()
    fun hideDialog()
    fun showSnackbar()
    fun hideSnackbar()
    fun showHeader()
    fun showSection(section: Section?)
    fun enableActions()
    fun disableActions()
    fun showFooter()
    fun hideFooter()
    fun showSlotList()
    fun showSlotDetail(slot: ExamSlot, title: String)
    /**
     * The filter maps each key to a list of string values, unlike the HashMap<String, Any?> taken
     * by the exam-list presenter.
     */
    fun showFilteredList(category: Int, subCategory: Int, filter: HashMap<String, ArrayList<String>>)
    fun showTimer()
    fun hideTimer()
    fun showMessage()
    fun hideMessage()
    fun showPicker()
    fun updateHintButton()
}
