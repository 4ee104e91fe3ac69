package app.events.list;

import android.widget.ImageView;

public final class ImageBindings {
    /**
     * The view check runs before target is handled.
     */
    public static void checkAndClearImage(ImageView view, String expression, ImageView target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, expression);
        n2.d_2.c(target).a();
    }
}
