/*
 * Checks that Glide's registry can decode a File into a PictureDrawable through the SVG type, so
 * SVG images load as drawable pictures.
 */
package com.talsazo.hrd.helper

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.caverock.androidsvg.SVG
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppGlideModuleTest {
    @Test
    fun glideLoadsSvgFilesAsPictureDrawables() {
        val registry = Glide.get(RuntimeEnvironment.getApplication()).registry
        // Lists the in-between resource types Glide registers for turning a File into a
        // PictureDrawable; SVG must be among them.
        val resources = registry.getRegisteredResourceClasses(File::class.java, Any::class.java, PictureDrawable::class.java)
        assertTrue(resources.contains(SVG::class.java))
    }
}
