/*
 * Holds the views of a one-text row layout, its root and its duration text, together with an int
 * variant. All three are set once through the constructor.
 */
package viewbinding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** Binding of a one-text row, item_multisport_stats_transition (variant 4). */
public final class TextRowBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final TextView duration;
    public final int variant;

    public TextRowBinding(LinearLayoutCompat root, TextView duration, int variant) {
        this.root = root;
        this.duration = duration;
        this.variant = variant;
    }

    /**
     * Narrows the ViewBinding return type to the layout's actual root class.
     */
    @Override
    public final LinearLayoutCompat getRoot() {
        return this.root;
    }
}
