/*
 * Holds a ConstraintLayout root with an EventProfileStateButton and a DonutProgress, plus a
 * caller-supplied variant that nothing in the class reads.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;
import androidx.viewbinding.ViewBinding;

public final class StateButtonBinding implements ViewBinding {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final EventProfileStateButton button;
    public final DonutProgress progress;

    public StateButtonBinding(ConstraintLayout root, EventProfileStateButton button, DonutProgress progress, int variant) {
        this.variant = variant;
        this.root = root;
        this.button = button;
        this.progress = progress;
    }

    public final ConstraintLayout getRoot() {
        return this.root;
    }
}
