/*
 * Declares a single no-argument hook with no return value for signalling a result.
 */
package app.profile.startnumber;

public interface Callback {
    void onResult();
}
