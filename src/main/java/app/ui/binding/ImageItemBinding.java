/*
 * Binds image item layouts whose root class varies by layout. imageView and backgroundView are
 * stored as Object, so one class can hold several widget kinds. getRoot switches on viewType and
 * casts root to the class that layout uses; for unlisted values it returns imageView instead. bind
 * looks up the background and image children by id and builds a viewType 6 binding over a
 * FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import nu.veldezo.lechampion.R;
import nu.veldezo.shared.components.CheckableImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {

    // Tells which layout this binding was created for; decides the root view's type
    public final int viewType;
    /**
     * Object-typed, so callers must cast it. For any viewType outside 0 to 8, getRoot also returns
     * it as the root.
     */
    public final Object imageView;
    public final View root;
    public final Object backgroundView;

    /**
     * The caller picks viewType, and it must match the class of root for getRoot's cast. For
     * example, viewType 0 needs a CoordinatorLayout and viewType 3 a ConstraintLayout.
     */
    public ImageItemBinding(ViewGroup root, ImageView backgroundView, View imageView, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.backgroundView = backgroundView;
        this.imageView = imageView;
    }

    /**
     * viewType 9: getRoot() falls through to the default branch and returns imageView, not root, so
     * imageView must be a View.
     */
    public ImageItemBinding(View imageView, CheckableImageView root,
                            CheckedTextView backgroundView) {
        this.viewType = 9;
        this.imageView = imageView;
        this.root = root;
        this.backgroundView = backgroundView;
    }


    @Override
    public final View getRoot() {
        // Values 0 to 8 cast root. Example: viewType 1 returns root as a RelativeLayout, while
        // viewType 9 skips root and returns imageView.
        switch (viewType) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (RelativeLayout) root;
            case 2:
                return getLinearRoot();
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return getLinearRoot();
            case 5:
                return getLinearRoot();
            case 6:
                return getFrameRoot();
            case 7:
                return getLinearRoot();
            case 8:
                return getFrameRoot();
            default:
                return (View) imageView;
        }
    }

    /**
     * Both branches cast root to FrameLayout; getRoot calls this for viewTypes 6 and 8.
     */
    public final FrameLayout getFrameRoot() {
        switch (viewType) {
            case 6:
            default:
                return (FrameLayout) root;
        }
    }

    /**
     * Every branch casts root to LinearLayout; getRoot calls this for viewTypes 2, 4, 5 and 7.
     */
    public final LinearLayout getLinearRoot() {
        switch (viewType) {
            case 2:
                 return (LinearLayout) root;
            case 4:
                return (LinearLayout) root;
            case 5:
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * The argument order here is image before background, the reverse of the first general
     * constructor. A call whose two middle arguments are an ImageView and a View resolves to the
     * first constructor instead, as the call in bind does.
     */
    public ImageItemBinding(ViewGroup root,
                            Object imageView,
                            Object backgroundView,
                            int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.imageView = imageView;
        this.backgroundView = backgroundView;
    }

    /**
     * Requires a FrameLayout root with background and image children; the result uses viewType 6,
     * so getRoot() returns getFrameRoot().
     */
    public static ImageItemBinding bind(View rootView) {
        // id always holds the view about to be looked up, so the exception below names the first
        // child that is missing.
        int id = R.id.background;
        ImageView background = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.background);
        if (background != null) {
            id = R.id.image;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.image);
            if (image != null) {
                // With an ImageView and an ImageView as the middle arguments, Java overload
                // resolution picks the ViewGroup, ImageView, View, int constructor. As a result,
                // background lands in backgroundView. A root that is not a FrameLayout throws
                // ClassCastException here.
                return new ImageItemBinding((FrameLayout) rootView, background, image, 6);
            }
        }
        // Reached when either lookup returns null. Example: if background exists but image does
        // not, id holds R.id.image and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
