/*
 * Returns the Coil image loader for the ImageView's context, after a Kotlin null check on the view
 * that uses str as its message.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

public final class ImageViewExtKt {
    public static coil.ImageLoader getRequestManager(ImageView imageView, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, str);
        return coil.Coil.imageLoader(imageView.getContext());
    }
}
