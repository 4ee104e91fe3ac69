/*
 * Callback contract with one no-argument method, run on a retry request.
 */
package app.ui;

public interface RetryListener {
    void onRetry();
}
