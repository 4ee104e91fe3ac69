/*
 * Builds the app's Coil image loader when Coil asks for one. It uses the owning application's
 * context, so the loader is not tied to any shorter-lived context. Precision is left to Coil,
 * images crossfade, and a CacheProvider built from the application supplies the disk cache.
 */
package app;

import android.content.Context;

import coil.ImageLoader;
import coil.size.Precision;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoaderFactory implements coil.ImageLoaderFactory {
    public final EventBaseApplication owner;

    public ImageLoaderFactory(EventBaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public final ImageLoader newImageLoader() {
        EventBaseApplication this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context applicationContext = this$0.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        ImageLoader.Builder builder = new ImageLoader.Builder(applicationContext);

        // With AUTOMATIC, Coil chooses per request how exactly the decoded size must match the
        // requested size.
        builder.precision(Precision.AUTOMATIC);
        // Images fade in over 100 ms.
        builder.crossfade(100);

        CacheProvider cacheProvider = new CacheProvider(this$0);
        // The disk cache is built lazily, on first use rather than at loader creation.
        builder.diskCache(cacheProvider);

        return builder.build();
    }
}
