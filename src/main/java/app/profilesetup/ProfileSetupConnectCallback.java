/*
 * Single-method callback interface with one no-argument onConnect.
 */
package app.profilesetup;

public interface ProfileSetupConnectCallback {
    void onConnect();
}
