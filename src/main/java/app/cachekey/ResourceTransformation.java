package app.cachekey;

import android.content.Context;

/**
 * Extends Key, so updateDiskCacheKey(MessageDigest) must be implemented too.
 */
public interface ResourceTransformation<T> extends com.bumptech.glide.load.Key {
    com.bumptech.glide.load.engine.Resource<T> transform(Context context, com.bumptech.glide.load.engine.Resource<T> resource, int width, int height);
}
