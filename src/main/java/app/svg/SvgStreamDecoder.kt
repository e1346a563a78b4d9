/*
 * Decodes an InputStream into an SVG for Glide and wraps it in a SimpleResource. Parse failures
 * are rethrown as IOException with the parse error kept as the cause, and width, height and
 * options are ignored.
 */
package app.svg

import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        // Claims every stream, whatever its content.
        return true
    }
}
