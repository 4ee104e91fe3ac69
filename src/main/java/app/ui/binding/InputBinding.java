/*
 * Groups a LinearLayout root with its EventInput and EventActionButton children so callers reach
 * them through fields; getRoot returns the root passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventInput;
import androidx.viewbinding.ViewBinding;

public final class InputBinding implements ViewBinding {
    public final LinearLayout root;
    public final EventInput input;
    public final EventActionButton actionButton;

    public InputBinding(LinearLayout root, EventInput input, EventActionButton actionButton) {
        this.root = root;
        this.input = input;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
