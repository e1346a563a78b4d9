package app.cachekey;

/**
 * getEncoder receives the options so the choice of encoder can depend on them.
 */
public interface EncoderProvider<T> extends d1.a_2<g1.c_2<T>> {
    com.bumptech.glide.load.c_2 getEncoder(CacheOptions cacheOptions);
}
