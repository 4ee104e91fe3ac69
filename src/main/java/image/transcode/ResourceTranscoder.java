/*
 * Converts a Resource of Z into a Resource of R using load options.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import options.LoadOptions;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, LoadOptions options);
}
