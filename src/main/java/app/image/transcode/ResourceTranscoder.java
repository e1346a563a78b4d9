/*
 * Redeclares Glide's transcode method under the app's own type, so every app transcoder shares one
 * interface.
 */
package app.image.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R>
        extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options key);
}
