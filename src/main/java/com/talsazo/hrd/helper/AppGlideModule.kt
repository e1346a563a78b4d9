/*
 * Registers SVG support with Glide: SvgStreamDecoder parses an InputStream into an SVG, and
 * SvgPictureTranscoder turns that SVG into a PictureDrawable, so PictureDrawable requests can load
 * SVG data.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.caverock.androidsvg.SVG
import app.svg.SvgPictureTranscoder
import app.svg.SvgStreamDecoder

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgPictureTranscoder())
            .append(java.io.InputStream::class.java, SVG::class.java, SvgStreamDecoder())
    }

    /**
     * Returning false skips the scan of the manifest for Glide modules declared there.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
