package app;

import android.content.Context;

import checks.Intrinsics;

import coil.size.Precision;

import imageloading.ImageLoader;
import imageloading.LoaderFactory;

import lazy.LazyValue;

import requests.DefaultOptions;

import transitions.Transition;

public final class ImageLoaderFactory implements LoaderFactory {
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
        // Builder starts from the application context, so loaders never hold an Activity.
        ImageLoader.Builder builder = new ImageLoader.Builder(applicationContext);

        Precision precision = Precision.AUTOMATIC;
        // The final int is a bitmask of which copy arguments keep their default; this one replaces
        // only precision.
        builder.defaults = DefaultOptions.copy(builder.defaults, null, precision, 32735);

        Transition.Factory sizeResolver = new Transition.Factory(100, 2);
        // Same copy with a different mask, replacing only the transition factory and keeping the
        // precision just set.
        builder.defaults = DefaultOptions.copy(builder.defaults, sizeResolver, null, 32751);

        CacheProvider cacheProvider = new CacheProvider(this$0);
        // Memory cache is built lazily, on first use rather than at loader creation.
        builder.memoryCacheLazy = new LazyValue<>(cacheProvider);

        return builder.build();
    }
}
