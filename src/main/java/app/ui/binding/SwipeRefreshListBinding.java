/*
 * Wraps a root ConstraintLayout, a RecyclerView and an EventSwipeRefreshLayout in final fields
 * fixed by the constructor. getRoot returns the ConstraintLayout, and the list and refresh layout
 * are reached through their fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventSwipeRefreshLayout;

public final class SwipeRefreshListBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final EventSwipeRefreshLayout swipeRefresh;

    public final ConstraintLayout rootLayout;

    public SwipeRefreshListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
            EventSwipeRefreshLayout swipeRefresh) {
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
      this.swipeRefresh = swipeRefresh;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
