/*
 * Binds a keypad layout whose root is a GridLayout. bind checks the backspace and scan buttons,
 * then the ten digit views 0 to 9 in that order, and stops at the first one that is missing. Only
 * the two buttons are kept. The root GridLayout fills both root and keypad, and getRoot returns
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nu.veldezo.lechampion.R;

import androidx.viewbinding.ViewBinding;

public final class KeypadBinding implements ViewBinding {

    /**
     * When built by bind, root and keypad refer to the same GridLayout.
     */
    public final GridLayout root;
    public final ImageView backspaceButton;
    public final ImageView scanQrButton;
    public final GridLayout keypad;

    public KeypadBinding(GridLayout root, ImageView buttonBackspace,
                         ImageView buttonScanQr, GridLayout buttonGrid) {
       this.root = root;
       this.backspaceButton = buttonBackspace;
       this.scanQrButton = buttonScanQr;
       this.keypad = buttonGrid;
    }

    // The digit views are only checked for presence; they are not kept in the binding
    public static KeypadBinding bind(View view) {
        // id is updated before each lookup, so when a lookup fails it still holds that view's id
        // for the exception message.
        int id = R.id.buttonBackspace;
        ImageView buttonBackspace = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.buttonBackspace);
        if (buttonBackspace != null) {
            id = R.id.buttonScanQr;
            ImageView buttonScanQr = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.buttonScanQr);
            if (buttonScanQr != null) {
                id = R.id.digit0;
                // The digit lookups are chained in order from 0 to 9; a null result skips every
                // later check and drops straight to the throw.
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit0) != null) {
                    id = R.id.digit1;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit1) != null) {
                        id = R.id.digit2;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit2) != null) {
                            id = R.id.digit3;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit3) != null) {
                                id = R.id.digit4;
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit4) != null) {
                                    id = R.id.digit5;
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit5) != null) {
                                        id = R.id.digit6;
                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit6) != null) {
                                            id = R.id.digit7;
                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit7) != null) {
                                                id = R.id.digit8;
                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit8) != null) {
                                                    id = R.id.digit9;
                                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.digit9) != null) {
                                                        // The view is passed as both the root and the keypad
                                                        // argument. A root that is not a GridLayout throws
                                                        // ClassCastException here, after all twelve children
                                                        // have been found.
                                                        return new KeypadBinding ((GridLayout)view, buttonBackspace, buttonScanQr, (GridLayout)view);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
            // Reached on the first null lookup. Example: if digits 0 to 3 exist but digit4 does
            // not, id holds R.id.digit4 and the message names only that resource.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
