/*
 * Callback contract with one no-argument method, run on a dismissal.
 */
package app.notifications;

public interface DismissListener {
    void onDismiss();
}
