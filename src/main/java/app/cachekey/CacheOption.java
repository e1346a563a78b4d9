/*
 * Describes one named setting for a Glide cache key: a non-empty key string, a default value and
 * an updater that writes the key's bytes and a chosen value into a MessageDigest. Options made
 * through keyOnly or withValue share an updater that writes nothing, so they never change a
 * digest. Equality and hash code use the key string alone.
 */
package app.cachekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class CacheOption<T> {
    /**
     * One shared updater that ignores all its arguments, which is why getEmptyUpdater can cast it
     * to any T.
     */
    private static final KeyUpdater<Object> EMPTY_UPDATER = new KeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * The key encoded in Key.CHARSET, filled lazily by getKeyBytes; two threads may both encode
     * it, each storing an equal array.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final KeyUpdater<T> updater;
    private final T value;

    public interface KeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    private CacheOption(String key, T value, KeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static <T> CacheOption<T> of(String key, T value, KeyUpdater<T> updater) {
        return new CacheOption<>(key, value, updater);
    }

    private static <T> KeyUpdater<T> getEmptyUpdater() {
        return (KeyUpdater<T>) EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public static <T> CacheOption<T> keyOnly(String key) {
        return new CacheOption<>(key, null, getEmptyUpdater());
    }

    public static <T> CacheOption<T> withValue(String key, T value) {
        return new CacheOption<>(key, value, getEmptyUpdater());
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOption) {
            return this.key.equals(((CacheOption) o).key);
        }
        return false;
    }

    /**
     * Uses the value passed in rather than the stored default, so CacheOptions can supply its own
     * setting.
     */
    public void update(T value, MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + '\'' + '}';
    }
}
