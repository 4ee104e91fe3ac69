/*
 * Callback contract with one no-argument method, run on a cancellation.
 */
package app.ui;

public interface CancelListener {
    void onCancel();
}
