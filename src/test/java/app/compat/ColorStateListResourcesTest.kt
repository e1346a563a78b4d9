package app.compat

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColorStateListResourcesTest {
    @Test
    fun resolvesColorsAndDrawablesThroughTheContext() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(Color.BLACK, ColorStateListResources.getColorStateList(context, android.R.color.black).defaultColor)
        assertNotNull(ColorStateListResources.getDrawable(context, android.R.drawable.ic_delete))
    }
}
