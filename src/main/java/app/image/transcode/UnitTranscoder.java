package app.image.transcode;

import app.cachekey.d_2;
import app.image.strategy.c_2;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * One shared instance serves every Z. The unchecked cast holds because transcode returns its
     * input unchanged.
     */
    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public c_2<Z> transcode(c_2<Z> resource, d_2 key) {
        return resource;
    }
}
