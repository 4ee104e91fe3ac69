package app.main.listeners;

import android.content.DialogInterface;

/**
 * A no-op {@link DialogInterface.OnClickListener} for dialog interactions.
 *
 * <p>This listener performs no action when a dialog button is clicked.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No operation performed
    }
}
