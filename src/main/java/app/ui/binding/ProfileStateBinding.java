/*
 * Binds the profile state button's background, image and progress views, with the button's own
 * ViewGroup as the root. inflate fills the parent from the layout and then looks the three views
 * up inside it. The public constructor serves callers that found the views another way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nu.veldezo.lechampion.R;

/**
 * Binding of button_profile_state, whose views are inflated into the profile state button itself
 * (the root); ProfileStateBindingFactory builds the same from its own lookups.
 */
public final class ProfileStateBinding implements ViewBinding {
    public final ViewGroup root;
    public final ImageView background;
    public final ImageView image;
    public final ProgressBar progress;

    public ProfileStateBinding(ViewGroup root, ImageView background, ImageView image, ProgressBar progress) {
        this.root = root;
        this.background = background;
        this.image = image;
        this.progress = progress;
    }

    /** Inflates the layout into parent and binds its views. */
    public static ProfileStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the layout's views to parent.
        // That is why the lookups below search parent and why parent becomes the root.
        inflater.inflate(R.layout.button_profile_state, parent);
        // id always holds the last id looked up, so when a lookup returns null the exception below
        // names that view. For example, if background is found but image is missing, the message
        // names R.id.image.
        int id = R.id.background;
        ImageView background = ViewBindings.findChildViewById(parent, id);
        if (background != null) {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(parent, id);
            if (image != null) {
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(parent, id);
                if (progress != null) {
                    return new ProfileStateBinding(parent, background, image, progress);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
