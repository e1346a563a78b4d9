/*
 * Declares an Encoder of Glide resources that also picks an EncodeStrategy from cache options.
 */
package app.cachekey;

public interface EncoderProvider<T> extends com.bumptech.glide.load.Encoder<com.bumptech.glide.load.engine.Resource<T>> {
    com.bumptech.glide.load.EncodeStrategy getEncoder(CacheOptions cacheOptions);
}
