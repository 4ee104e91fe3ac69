/*
 * Defines a one-method listener whose onFinished takes no arguments and returns nothing.
 */
package app.events;

public interface FinishCallback {
    void onFinished();
}
