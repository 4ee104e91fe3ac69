package app.eventdetail;

import android.widget.ImageView;

public final class ImageViewBinder {
    // Targets the request at the view and hands the built request to the loader.
    public static void bind(coil.request.ImageRequest.Builder requestBuilder, ImageView imageView, coil.ImageLoader imageLoader) {
        // The target has to be set before the request is built, since the built request is what
        // gets loaded.
        requestBuilder.target(imageView);
        imageLoader.enqueue(requestBuilder.build());
    }
}
