package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding over a FrameLayout container that holds a RecyclerView.
 */
public final class FrameListBinding implements ViewBinding {
    public final FrameLayout container;

    public final RecyclerView recyclerView;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Returns container for every variant.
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
     * variant is kept as given and has no effect on which view is returned.
     */
    public FrameListBinding(FrameLayout container, RecyclerView recyclerView, int variant) {
      this.variant = variant;
      this.container = container;
      this.recyclerView = recyclerView;
    }

    /** The row's list, under the name the overview adapter reads. */
    public final RecyclerView getRecycler() {
        return recyclerView;
    }

    /** A row of item_event_list, not attached to parent unless asked. */
    public static FrameListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(nu.veldezo.lechampion.R.layout.item_event_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView recycler = androidx.viewbinding.ViewBindings.findChildViewById(root, nu.veldezo.lechampion.R.id.recyclerView);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(nu.veldezo.lechampion.R.id.recyclerView));
        }
        return new FrameListBinding((FrameLayout) root, recycler, 0);
    }
}
