/*
 * Single-method callback interface with one no-argument onSkip.
 */
package app.profilesetup;

public interface ProfileSetupSkipCallback {
    void onSkip();
}
