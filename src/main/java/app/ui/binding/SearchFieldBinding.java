/*
 * Holds a LinearLayout root with an EditText, clear and leading icon images, a title TextView and
 * its container, plus a variant supplied by the caller. getRoot returns the root LinearLayout for
 * every variant value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SearchFieldBinding implements ViewBinding {
    public final ImageView clearIconImageView;

    public final EditText editText;

    public final LinearLayout rootLayout;

    public final TextView titleTextView;

    public final ImageView iconImageView;

    public final LinearLayout titleContainer;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Both branches return rootLayout, so variant has no effect on the result; getRoot relies on
     * this.
     */
    public final LinearLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Delegates to getRootLayout, so the root is the same LinearLayout whatever variant was
     * passed.
     */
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
     * titleTextView comes last and variant is stored unchecked. Both TextView-like and ImageView
     * arguments sit next to each other, so order matters.
     */
    public SearchFieldBinding(LinearLayout rootLayout, ImageView clearIconImageView, EditText editText,
            ImageView iconImageView, LinearLayout titleContainer, TextView titleTextView, int variant) {
      this.variant = variant;
      this.rootLayout = rootLayout;
      this.clearIconImageView = clearIconImageView;
      this.editText = editText;
      this.iconImageView = iconImageView;
      this.titleContainer = titleContainer;
      this.titleTextView = titleTextView;
    }
}
