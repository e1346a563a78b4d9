/*
 * Declares the screen callbacks: showing and hiding a progress dialog, reporting errors, receiving
 * the DataManager and a downloaded file, and updating progress at a position.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.io.File

interface ObviLinDetailView: MvpView{

    fun createDetailProgressDialog()

    fun hideDetailProgressDialog()

    fun showError()

    fun showDataManager(dataManager: DataManager)

    fun showDownloadedFile(file: File)

    fun updateProgress(position: Int, progress: Int)
}
