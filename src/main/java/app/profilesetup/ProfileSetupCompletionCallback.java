/*
 * Single-method callback interface with one no-argument onComplete.
 */
package app.profilesetup;

public interface ProfileSetupCompletionCallback {
    void onComplete();
}
