package app.cachekey;

import java.security.MessageDigest;

import o.a_2;

public final class CacheOptions implements d1.b_2 {
    private final a_2<CacheOption<?>, Object> values = new z1.b_2<>();

    private static <T> void updateDigest(CacheOption<T> option, Object value, MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    /**
     * Each stored value goes to its option's updater in the map's index order, so the digest
     * depends on that order.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            updateDigest(this.values.i(i), this.values.m(i), messageDigest);
        }
    }

    /**
     * An explicitly stored null is returned as null; only an absent option falls back to its
     * default.
     */
    public <T> T get(CacheOption<T> option) {
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getValue();
    }

    public void putAll(CacheOptions other) {
        this.values.j(other.values);
    }

    /**
     * Replaces any value under an equal key and returns this for chaining.
     */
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
