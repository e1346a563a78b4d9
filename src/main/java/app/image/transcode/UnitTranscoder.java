/*
 * Returns the given resource untouched, for pipelines where input and output types match.
 */
package app.image.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    public static <Z> ResourceTranscoder<Z, Z> get() {
        // One instance serves all types; the cast holds since transcode never inspects the
        // resource.
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> resource, Options key) {
        return resource;
    }
}
