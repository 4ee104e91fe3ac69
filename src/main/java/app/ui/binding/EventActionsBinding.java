/*
 * Groups a root LinearLayout, an EventActionButton and a RecyclerView into final fields fixed at
 * construction. getRoot returns the LinearLayout, so that is the view a host must place in its
 * hierarchy; the other two are reached through their fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventActionButton;

public final class EventActionsBinding implements ViewBinding {
    public final EventActionButton actionButton;

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public EventActionsBinding(LinearLayout rootLayout, EventActionButton actionButton,
            RecyclerView recyclerView) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
