package app.image.transcode;

import android.graphics.Bitmap;

import app.cachekey.d_2;
import app.image.strategy.c_2;
import app.buffer.b_2;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a bitmap into a byte array. The default is JPEG at quality 100.
 */
public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public c_2<byte[]> transcode(c_2<Bitmap> resource, d_2 key) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.get().compress(format, quality, os);
        // The input bitmap resource is recycled once compressed, so callers must not use it
        // afterwards.
        resource.recycle();
        return new b_2(os.toByteArray());
    }
}
