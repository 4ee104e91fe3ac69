/*
 * Checks that a view is not null, then has Coil dispose the image request of a possibly different
 * target view.
 */
package app.events.list;

import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

public final class ImageBindings {
    /**
     * Only view is checked, with expression used as the name in the failure message; target alone
     * is disposed.
     */
    public static void checkAndClearImage(ImageView view, String expression, ImageView target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, expression);
        coil.util.CoilUtils.dispose(target);
    }

    /** Stops the image request of target, as checkAndClearImage does. */
    public static void bindImageAndClear(ImageView view, String expression, ImageView target) {
        checkAndClearImage(view, expression, target);
    }
}
