/*
 * Defines a one-method listener whose onRetry takes no arguments and returns nothing.
 */
package app.screen.observers;

public interface RetryCallback {
    void onRetry();
}
