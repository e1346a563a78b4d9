/*
 * Converts between dp and px with the display density and reports the screen width in pixels. It
 * also finishes this app's tasks whose root activity is one of two content screens. The density is
 * read once, when the helper is built.
 */
package com.talsazo.hrd.util

import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import logging.Logger

class DisplayHelper(
    private val context: Context,
) {
    val screenWidth: Int
        get() = displayMetrics.widthPixels

    fun closeContentActivities() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = activityManager.appTasks

        for (task in taskList) {
            val taskInfo = task.taskInfo
            val baseActivity = taskInfo.baseActivity
            val baseActivityName = baseActivity?.className ?: ""
            Logger.debug("activity is $baseActivityName")
            // Matches by substring of the class name. A task with no base activity gets an empty
            // name and is left open.
            if (baseActivityName.contains("MaterialVdoAudioActivity") ||
                baseActivityName.contains("ObviLinDetailActivity")
            ) {
                task.finishAndRemoveTask()
            }
        }
    }

    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics

    private val density: Float = context.resources.displayMetrics.density

    fun dpToPx(dp: Int): Int {
        // Rounds half away from zero, because toInt truncates: at density 1.5, dp 3 gives 4.5 +
        // 0.5 = 5, and dp -3 gives -5.
        val value = if (dp > 0) (dp * density + 0.5f) else (dp * density - 0.5f)
        return value.toInt()
    }

    fun pxToDp(px: Int): Int {
        // Uses the same rounding: at density 1.5, px 5 gives 3.33 + 0.5, which truncates to 3.
        val value = if (px > 0) (px / density + 0.5f) else (px / density - 0.5f)
        return value.toInt()
    }

    companion object {
        fun getWindowManager(context: Context): WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
}
