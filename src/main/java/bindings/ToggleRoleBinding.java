/*
 * Holds the role toggle's icon, text and title views with the toggle's own ViewGroup as root, and
 * records the variant number it was built with.
 */
package bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** Binding of toggle_role, inflated into RoleToggle itself (variant 5). */
public final class ToggleRoleBinding implements ViewBinding {
    public final ViewGroup root;
    public final View toggleIcon;
    public final View toggleText;
    public final View toggleTitle;
    public final int variant;

    /**
     * The views are stored as plain Views in the given order, without checks.
     */
    public ToggleRoleBinding(ViewGroup root, View toggleIcon, View toggleText, View toggleTitle, int variant) {
        this.root = root;
        this.toggleIcon = toggleIcon;
        this.toggleText = toggleText;
        this.toggleTitle = toggleTitle;
        this.variant = variant;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
