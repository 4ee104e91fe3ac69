/*
 * Transcoder that returns its input resource unchanged and also supplies a memoized value; two
 * separate shared instances are exposed.
 */
package image.transcode;

import app.telemetry.MemoizedSupplier;

import com.bumptech.glide.load.engine.Resource;

import flags.Flag;
import flags.FlagSupplier;
import flags.Flags;

import options.LoadOptions;

public final class IdentityTranscoder implements ResourceTranscoder, FlagSupplier {
    public static final IdentityTranscoder instance = new IdentityTranscoder();
    public static final IdentityTranscoder alternateInstance = new IdentityTranscoder();

    @Override
    public Object get() {
        Flag<Long> longFlag = Flags.longFlag;
        // Reads the memoized supplier, then asks the object it yields for its own value.
        return MemoizedSupplier.INSTANCE.supplier.get().get();
    }

    @Override
    public Resource transcode(Resource resource, LoadOptions options) {
        return resource;
    }
}
