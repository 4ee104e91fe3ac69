/*
 * Holds an icon and two texts inside a ConstraintLayout. The only constructor sets viewType to 1,
 * and both switches return root in every branch.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleCardHolder implements ViewBinding {

    public final int viewType;
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * viewType is fixed at 1, so the case 0 branches below are never taken for objects built here.
     */
    public SimpleCardHolder(ConstraintLayout root,
                            ImageView ldIcon,
                            TextView ldTitle,
                            TextView ldValue) {
        viewType = 1;
        this.root = root;
        this.icon = ldIcon;
        this.titleText = ldTitle;
        this.subtitleText = ldValue;
    }

    public final ConstraintLayout getConstraintRoot() {
        switch (viewType) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return getConstraintRoot();
            default:
                return getConstraintRoot();
        }
    }
}
