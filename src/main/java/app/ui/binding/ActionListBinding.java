/*
 * Bundles a root ConstraintLayout with an EventActionButton and a RecyclerView as final public
 * fields, set once by the constructor, so callers reach these views directly. getRoot hands back
 * the ConstraintLayout as the binding's root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventActionButton;

public final class ActionListBinding implements ViewBinding {
    public final EventActionButton actionButton;

    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public ActionListBinding(ConstraintLayout rootLayout, EventActionButton actionButton,
            RecyclerView recyclerView) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.recyclerView = recyclerView;
    }

    /**
     * The ConstraintLayout, not the button or list, is the outermost view, so it is the one to add
     * to a parent.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
