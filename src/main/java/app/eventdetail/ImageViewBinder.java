package app.eventdetail;

import android.widget.ImageView;

public final class ImageViewBinder {
    // Targets the request at the view and hands the built request to the loader.
    public static void bind(i2.g_2.a_2 requestBuilder, ImageView imageView, y1.e_2 imageLoader) {
        // The target has to be set before the request is built, since the built request is what
        // gets loaded.
        requestBuilder.c(imageView);
        imageLoader.a(requestBuilder.a());
    }
}
