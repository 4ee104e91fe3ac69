/*
 * Holds a root LinearLayout, an EventActionButton and a RecyclerView as final fields assigned only
 * in the constructor. getRoot returns the LinearLayout, so that layout is what a host attaches,
 * and the button and list are used through their fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventActionButton;

public final class LinearActionListBinding implements ViewBinding {
    public final EventActionButton actionButton;

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public LinearActionListBinding(LinearLayout rootLayout, EventActionButton actionButton,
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
