/*
 * Decodes SVG text with SvgStreamDecoder and turns the result into a PictureDrawable with
 * SvgPictureTranscoder. The drawable must keep the width and height the svg element declares, and
 * text that is not SVG must fail as IOException.
 */
package app.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SvgDecodeTest {
    @Test
    fun svgStreamBecomesPictureDrawableOfItsSize() {
        val svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'><rect width='40' height='20'/></svg>"
        // The width and height passed are 0, yet the drawable must come out 40 by 20, so its size
        // comes from the document and not from these arguments.
        val decoded = SvgStreamDecoder().decode(svg.byteInputStream(), 0, 0, Options())
        val drawable: PictureDrawable = SvgPictureTranscoder().transcode(decoded, Options()).get()
        assertEquals(40, drawable.intrinsicWidth)
        assertEquals(20, drawable.intrinsicHeight)
    }

    @Test(expected = IOException::class)
    fun notSvgFailsAsIOException() {
        SvgStreamDecoder().decode("not svg".byteInputStream(), 0, 0, Options())
    }
}
