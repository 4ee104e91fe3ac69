/*
 * Binds two TextViews with a caller-given variant. The first TextView is itself the root, so it is
 * the view to attach, and the second is used only through its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final TextView firstText;

    public final TextView secondText;

    // Which layout this binding was created from.
    public final int variant;

    public final TextView getFirstText() {
        switch (this.variant) {
            case 0:
                return this.firstText;
            default:
                return this.firstText;
        }
    }

    /**
     * Whatever variant holds, the root is firstText, obtained through getFirstText.
     */
    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getFirstText();
            default:
                return getFirstText();
        }
    }

    public TextPairBinding(TextView firstText, TextView secondText, int variant) {
      this.variant = variant;
      this.firstText = firstText;
      this.secondText = secondText;
    }
}
