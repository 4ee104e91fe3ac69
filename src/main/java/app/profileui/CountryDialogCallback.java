/*
 * Declares a single callback for reacting to a dismissed dialog.
 */
package app.profileui;

public interface CountryDialogCallback {
    void onDismiss();
}
