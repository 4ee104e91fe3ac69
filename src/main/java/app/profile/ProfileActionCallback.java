/*
 * Declares one no-argument method, onAction, for implementers to provide.
 */
package app.profile;

public interface ProfileActionCallback {
    void onAction();
}
