/*
 * Turns a GifDrawable resource back into a byte array by copying the drawable's data buffer with
 * Glide's ByteBufferUtil.
 */
package app.image.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import app.buffer.ByteArrayResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * Returns the bytes from gifData.getBuffer(). The input resource is not recycled here.
 */
public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
        GifDrawable gifData = resource.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Wraps the bytes in the app's ByteArrayResource, the same type BitmapToBytesTranscoder
        // returns.
        return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
