package app.cachekey;

import android.content.Context;

/**
 * Extends d1.b_2, so a(MessageDigest) must be implemented too.
 */
public interface ResourceTransformation<T> extends d1.b_2 {
    g1.c_2<T> transform(Context context, g1.c_2<T> resource, int width, int height);
}
