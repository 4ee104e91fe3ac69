/*
 * Declares a single no-argument completion callback.
 */
package app.startnumber;

public interface StartNumberCallback {
    void onCompleted();
}
