package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a search row under a LinearLayout root, with leading and trailing icons, an input
 * field, a hint and an action area.
 */
public final class SearchFieldBinding implements ViewBinding {
    public final ImageView leadingIcon;

    public final EditText searchInput;

    public final LinearLayout rootLayout;

    public final TextView hintText;

    public final ImageView trailingIcon;

    public final LinearLayout actionLayout;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Both branches return rootLayout, so variant has no effect on the result.
     */
    public final LinearLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * hintText comes last and variant is stored unchecked. Both TextView-like and ImageView
     * arguments sit next to each other, so order matters.
     */
    public SearchFieldBinding(LinearLayout rootLayout, ImageView leadingIcon, EditText searchInput,
            ImageView trailingIcon, LinearLayout actionLayout, TextView hintText, int variant) {
      this.variant = variant;
      this.rootLayout = rootLayout;
      this.leadingIcon = leadingIcon;
      this.searchInput = searchInput;
      this.trailingIcon = trailingIcon;
      this.actionLayout = actionLayout;
      this.hintText = hintText;
    }
}
