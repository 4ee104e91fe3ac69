package bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Shared binding of the components that inflate a merge layout into themselves; the variant tells
 * which view each field holds: 10 the sport chip (icon, name, space), 6 the switch item (divider,
 * title, toggle).
 */
public final class MergedBinding implements ViewBinding {
    public final ViewGroup root;
    public final View primaryView;
    public final View labelView;
    public final View extraView;
    public final int variant;

    public MergedBinding(ViewGroup root, View first, View second, View third, int variant) {
        this.root = root;
        // The label is always the second view. Only the first and the third swap roles between
        // variants.
        this.variant = variant;
        this.labelView = second;
        // The switch item's order is divider, title, toggle. So its first view is the extra one,
        // and the toggle is primary.
        if (variant == 6) {
            this.extraView = first;
            this.primaryView = third;
        } else {
            this.primaryView = first;
            this.extraView = third;
        }
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
