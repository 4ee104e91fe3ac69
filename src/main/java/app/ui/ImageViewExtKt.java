package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

public final class ImageViewExtKt {
    /**
     * The returned manager comes from the view's Context; str reaches only the first call.
     */
    public static y1.e_2 getRequestManager(ImageView imageView, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, str);
        return y1.a_2.a(imageView.getContext());
    }
}
