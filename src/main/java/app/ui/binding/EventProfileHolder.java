/*
 * Holds the views of one profile row: a state button, an icon, two texts and a DonutProgress from
 * the circleprogress library, all inside a ConstraintLayout. viewType is stored, but every branch
 * of both switches returns the same root, so it never changes the result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;

import androidx.viewbinding.ViewBinding;

public final class EventProfileHolder implements ViewBinding {

    // Tells which layout this binding was created for
    public final int viewType;
    public final ConstraintLayout root;
    public final EventProfileStateButton stateButton;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final DonutProgress progress;

    /**
     * The case 0 and default branches both return root unchanged, so any viewType yields the same
     * view.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (viewType) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    /**
     * Delegates to getConstraintRoot for every viewType, so the root is always the
     * ConstraintLayout passed as the first argument.
     */
    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return getConstraintRoot();
            default:
                return getConstraintRoot();
        }
    }

    /**
     * viewType is kept as given. The two switches above are the only code that reads it, and
     * neither changes its result because of it.
     */
    public EventProfileHolder(ConstraintLayout root,
                              EventProfileStateButton stateButton,
                              ImageView iconView,
                              TextView subtitleText,
                              TextView titleText,
                              DonutProgress progress,
                              int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.stateButton = stateButton;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.progress = progress;
    }

}
