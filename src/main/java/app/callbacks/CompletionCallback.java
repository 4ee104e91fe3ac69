/*
 * Defines a one-method listener whose onCompleted takes no arguments and returns nothing.
 */
package app.callbacks;

public interface CompletionCallback {
    void onCompleted();
}
