package app.image.transcode;

import app.cachekey.d_2;
import app.image.strategy.c_2;
import app.buffer.b_2;
import z1.a_2;

import java.nio.ByteBuffer;

/**
 * Returns the bytes from gifData.c(). The input resource is not recycled here.
 */
public class GifToBytesTranscoder implements ResourceTranscoder<q1.c_2, byte[]> {
    @Override
    public c_2<byte[]> transcode(c_2<q1.c_2> resource, d_2 options) {
        q1.c_2 gifData = resource.get();
        ByteBuffer byteBuffer = gifData.c();
        return new b_2(a_2.d(byteBuffer));
    }
}
