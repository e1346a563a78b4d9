/*
 * Holds chosen values for CacheOption settings and acts as a Glide Key: updateDiskCacheKey gives
 * each stored option its value and the digest, in the map's iteration order. Options missing from
 * the map fall back to their defaults in get but add nothing to the digest.
 */
package app.cachekey;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class CacheOptions implements Key {
    private final SimpleArrayMap<CacheOption<?>, Object> values = new CachedHashCodeArrayMap<>();

    private static <T> void updateDigest(CacheOption<T> option, Object value, MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateDigest(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    public <T> T get(CacheOption<T> option) {
        // containsKey is checked first, so a stored null comes back as null instead of the
        // option's default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    public void putAll(CacheOptions other) {
        // Entries from other replace any whose option has an equal key.
        this.values.putAll(other.values);
    }

    public <T> CacheOptions set(CacheOption<T> option, T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOptions) {
            return this.values.equals(((CacheOptions) o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
