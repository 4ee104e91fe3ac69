package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import u1.a_2;

/**
 * Binding for a checkbox-style row with a LinearLayout root; viewType does not change what is
 * returned.
 */
public final class LinearItemHolder implements a_2 {

    public final int viewType;
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView titleText;

    public LinearItemHolder(LinearLayout root,
                            ImageView checkboxIcon,
                            TextView checkboxTitle,
                            int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.icon = checkboxIcon;
        this.titleText = checkboxTitle;
    }

    /**
     * Every viewType resolves to the same LinearLayout root.
     */
    @Override
    public final View b() {
        switch (viewType) {
            case 0:
            default:
                return getLinearRoot();
        }
    }

    public final LinearLayout getLinearRoot() {
        switch (viewType) {
            case 0:
            default:
                return root;
        }
    }
}
