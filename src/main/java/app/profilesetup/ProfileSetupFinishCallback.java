/*
 * Single-method callback interface with one no-argument onFinish.
 */
package app.profilesetup;

public interface ProfileSetupFinishCallback {
    void onFinish();
}
