/*
 * Encodes a Bitmap resource into bytes with a fixed format and quality, JPEG at 100 unless given
 * otherwise.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import app.buffer.ByteArrayResource;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * quality goes straight to Bitmap.compress, which accepts 0 to 100.
     */
    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options key) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.get().compress(format, quality, os);
        // Recycled only after compress has read the bitmap; the input resource must not be used
        // after transcode returns.
        resource.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
