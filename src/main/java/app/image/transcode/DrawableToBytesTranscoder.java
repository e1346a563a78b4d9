package app.image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.cachekey.d_2;
import app.image.strategy.c_2;

/**
 * Chooses by the drawable's runtime type: BitmapDrawable goes to the bitmap transcoder, q1.c_2 to
 * the gif transcoder. Any other drawable yields null, so callers must handle a null result.
 */
public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final h1.e_2 bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<q1.c_2, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(h1.e_2 bitmapPool,
                                             ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                             ResourceTranscoder<q1.c_2, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public c_2<byte[]> transcode(c_2<Drawable> toTranscode, d_2 options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(
                    com.bumptech.glide.load.resource.bitmap.e_2.e(
                            ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);

        } else if (drawable instanceof q1.c_2) {
            // The unchecked cast holds because the wrapped drawable was just checked to be a
            // q1.c_2.
            return gifTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            return null;
        }
    }

    private static c_2<q1.c_2> castToGifResource(
            c_2<Drawable> resource) {

        return (c_2<q1.c_2>) (c_2<?>) resource;
    }
}
