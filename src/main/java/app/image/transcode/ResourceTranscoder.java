package app.image.transcode;

import app.cachekey.d_2;
import app.image.strategy.c_2;

/**
 * Converts a resource of type Z into one of type R; the key is passed in with every call.
 */
public interface ResourceTranscoder<Z, R> {
    c_2<R> transcode(c_2<Z> resource, d_2 key);
}
