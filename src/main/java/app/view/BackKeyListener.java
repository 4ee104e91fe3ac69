/*
 * Turns a released back-key event into a click on the stored listener, reporting whether a
 * listener handled it.
 */
package app.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class BackKeyListener {
    public ViewGroup root;
    public View.OnClickListener onBackListener;

    public BackKeyListener(final ViewGroup root, final View.OnClickListener onBackListener) {
        this.root = root;
        this.onBackListener = onBackListener;
    }

    // Returns null when the event is not a released back key (key code 4, action 1).
    public final Boolean onKeyEvent(final KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            return null;
        }
        // A released back key with no listener returns FALSE, unlike the null for other events.
        if (this.onBackListener != null) {
            // root is passed as the clicked view.
            this.onBackListener.onClick((View)this.root);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
