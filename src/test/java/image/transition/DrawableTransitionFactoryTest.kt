/*
 * Checks that transitions from the factory skip the animation for an image from the memory cache
 * and cross-fade for a remote one, by applying them to a fake target.
 */
package image.transition

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import com.bumptech.glide.load.DataSource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawableTransitionFactoryTest {
    /**
     * Keeps only the drawable last set, so the test can see what a transition put in place.
     */
    private class Target : Transition.TransitionTarget {
        var shown: Drawable? = null
        override fun getCurrentDrawable() = shown
        override fun setDrawable(drawable: Drawable) { shown = drawable }
    }

    @Test
    fun memoryCacheHitShowsNoTransitionOthersCrossFade() {
        val factory = DrawableTransitionFactory.Builder().build()
        val target = Target()
        // A memory-cache hit is expected to return false, and a remote load to return true after
        // it leaves a TransitionDrawable on the target.
        assertFalse(factory.build(DataSource.MEMORY_CACHE, true).apply(ColorDrawable(Color.RED), target))
        assertTrue(factory.build(DataSource.REMOTE, true).apply(ColorDrawable(Color.RED), target))
        assertTrue(target.shown is TransitionDrawable)
    }
}
