/*
 * Checks ContentColorResolver's color rules against a data manager seeded with the color keys
 * below. The alpha helper is tested on its own. Progress colors are looked up by status code, and
 * content colors by content type code.
 */
package com.talsazo.hrd.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentColorResolverTest {
    /**
     * Each key gets a distinct color, so every assertion shows which key was read.
     */
    private val dataManager = dataManagerWith(
        mapOf(
            "progress_completed_color" to "#00AA00",
            "progress_canceled_color" to "#AA0000",
            "progress_expired_color" to "#777777",
            "progress_waiting_approve_color" to "#FFAA00",
            "content_course_color" to "#0000AA",
            "content_public_learning_color" to "#00AAAA",
        )
    )

    @Test
    fun alphaPercentagesInStepsOfFiveBecomeAnAlphaByte() {
        // 50% of 255 is 127.5, which gives 0x80 in front of the color; 5% gives 0x0D, 100% gives
        // FF, and 42, not a step of five, returns the color unchanged.
        assertEquals("#801E88E5", ContentColorResolver.withAlphaPercent("#1E88E5", 50))
        assertEquals("#0D1E88E5", ContentColorResolver.withAlphaPercent("#1E88E5", 5))
        assertEquals("#FF1E88E5", ContentColorResolver.withAlphaPercent("#1E88E5", 100))
        assertEquals("#1E88E5", ContentColorResolver.withAlphaPercent("#1E88E5", 42))
    }

    @Test
    fun progressStatusesShareColorsAndUnknownOnesLookCanceled() {
        // Status 30 takes the completed color, 23 waiting-approve, -2 expired and -4 canceled; 99
        // is unknown and also takes the canceled color.
        assertEquals("#00AA00", ContentColorResolver.getProgressColor(dataManager, 30))
        assertEquals("#FFAA00", ContentColorResolver.getProgressColor(dataManager, 23))
        assertEquals("#777777", ContentColorResolver.getProgressColor(dataManager, -2))
        assertEquals("#AA0000", ContentColorResolver.getProgressColor(dataManager, -4))
        assertEquals("#AA0000", ContentColorResolver.getProgressColor(dataManager, 99))
    }

    @Test
    fun unknownContentTypesTakeThePublicLearningColor() {
        // "course.course" maps to the course color; any other code falls back to the
        // public-learning color.
        assertEquals("#0000AA", ContentColorResolver.getContentColor(dataManager, "course.course"))
        assertEquals("#00AAAA", ContentColorResolver.getContentColor(dataManager, "something.else"))
    }
}
