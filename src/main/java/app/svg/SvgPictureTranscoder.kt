/*
 * Turns a decoded SVG into a PictureDrawable for Glide: the SVG is rendered once into a Picture,
 * wrapped in a drawable and returned in a SimpleResource, with the options argument unread.
 */
package app.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import app.image.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgPictureTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
