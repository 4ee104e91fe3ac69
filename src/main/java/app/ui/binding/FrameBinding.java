/*
 * Wraps a root view with background and image children for several layouts, casting the root in
 * getRoot according to variant. The static bind method finds both children by ID inside an
 * existing view and builds a variant 4 instance, or fails by naming the first ID it could not
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import nu.veldezo.lechampion.R;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    // Which layout this binding was created for; decides the type of the root view.
    public final int variant;
    public final View root;
    public final View background;
    public final View image;

    public FrameBinding(View root, ImageView background, View image, int variant) {
        this.variant = variant;
        this.root = root;
        this.background = background;
        this.image = image;
    }

    public final FrameLayout getFrameRoot() {
        return (FrameLayout) this.root;
    }

    @Override
    public final View getRoot() {
        // Variant 0 returns root uncast, 1 casts it to LinearLayout, 2 to CardView, and 3 and
        // every other value to FrameLayout; a root of another type throws ClassCastException.
        switch (this.variant) {
            case 0:
                return this.root;
            case 1:
                return (LinearLayout) this.root;
            case 2:
                return (CardView) this.root;
            case 3:
                return this.getFrameRoot();
            default:
                return this.getFrameRoot();
        }
    }

    public static FrameBinding bind(View rootView) {
        // id always holds the ID looked up last, so the exception below names the child that was
        // not found.
        int id = R.id.background;
        ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (background != null) {
            id = R.id.image;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // Casting the root and image to View leaves only the first constructor applicable,
                // which keeps background before image. Without the casts, both constructors would
                // match and the call would not compile.
                return new FrameBinding((View) (FrameLayout) rootView, background, (View) image, 4);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Takes image before background, the reverse of the first constructor.
     */
    public FrameBinding(ViewGroup root, View image, View background, int variant) {
        this.variant = variant;
        this.root = root;
        this.image = image;
        this.background = background;
    }
}
