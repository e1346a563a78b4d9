/*
 * Blocks screenshots and screen recording of a window when the configuration disables screen
 * capture.
 */
package com.talsazo.hrd.util

import android.view.Window
import android.view.WindowManager
import app.hrd.ui.DeviceInfo
import com.talsazo.hrd.data.DataManager

class ScreenCaptureGuard(private val dataManager: DataManager) {

    /**
     * Prevent screen capture (Screen recorder, Screenshots)
     * */
    fun applyScreenCaptureBlock(window: Window) {
        // FLAG_SECURE applies only to the window passed in; when capture is enabled, the window is
        // left untouched.
        if (!dataManager.enableScreenCapture) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            window.enterTransition = DeviceInfo.DeviceIdProvider.createTransition()
        }
    }
}
