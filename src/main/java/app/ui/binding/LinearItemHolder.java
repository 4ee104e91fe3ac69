/*
 * Holds a row made of an icon and a title inside a LinearLayout. viewType is stored, but both
 * switches return root for every value, so it never changes which view comes back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearItemHolder implements ViewBinding {

    public final int viewType;
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView titleText;

    /**
     * viewType comes from the caller and has no effect on getRoot or getLinearRoot.
     */
    public LinearItemHolder(LinearLayout root,
                            ImageView checkboxIcon,
                            TextView checkboxTitle,
                            int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.icon = checkboxIcon;
        this.titleText = checkboxTitle;
    }

    @Override
    public final View getRoot() {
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
