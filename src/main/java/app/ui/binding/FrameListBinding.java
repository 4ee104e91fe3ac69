/*
 * Pairs a FrameLayout container with a RecyclerView and records a variant number supplied by the
 * caller. The container is the root for every variant value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FrameListBinding implements ViewBinding {
    public final FrameLayout container;

    public final RecyclerView recyclerView;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Both branches return the same container, so the result does not depend on variant; getRoot
     * relies on this method.
     */
    public final FrameLayout getContainer() {
        switch (this.variant) {
            case 0:
                return this.container;
            default:
                return this.container;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getContainer();
            default:
                return getContainer();
        }
    }

    /**
     * variant is stored as given, with no range check; getContainer and getRoot treat every value
     * alike.
     */
    public FrameListBinding(FrameLayout container, RecyclerView recyclerView, int variant) {
      this.variant = variant;
      this.container = container;
      this.recyclerView = recyclerView;
    }

}
